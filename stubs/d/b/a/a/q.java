package d.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's SkuDetails (minified name): the store's JSON of one product ({@code productId}, {@code type}, {@code price}). */
public class q {
    public final JSONObject b;

    public q(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public String a() {
        return b.optString("productId");
    }
}
