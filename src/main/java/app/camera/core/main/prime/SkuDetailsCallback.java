package app.camera.core.main.prime;

import java.util.ArrayList;

/** The same as {@link ProductDetailsCallback}, for clients that know SKU details only. */
public class SkuDetailsCallback extends ProductDetailsCallback {
    public SkuDetailsCallback(ModeListener billingManager, String productId, ArrayList<String> oldProductIds, String type) {
        super(billingManager, productId, oldProductIds, type);
    }
}
