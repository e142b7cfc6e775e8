package d.b.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Stand-in for Play Billing's Purchase (minified name), read from the store's JSON ({@code productIds}, {@code purchaseState}). */
public class m {
    public final JSONObject json;

    public m(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    /** The product ids of this purchase. */
    public ArrayList<String> a() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }

    /** 1 = purchased (paid), 2 = pending, 0 = unspecified. */
    public int getPurchaseState() {
        return json.optInt("purchaseState", 0);
    }
}
