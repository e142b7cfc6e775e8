package app.camera.core.main.prime;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import d.b.a.a.i_2;
import d.b.a.a.q;
import d.b.a.a.s;

/** Gets the product details asked for before a purchase, and starts the purchase of the product. */
public class ProductDetailsCallback implements s {
    private final ModeListener billingManager;
    private final String productId;
    private final String type;

    /** oldProductIds: the subscriptions a new one replaces (none in this app). */
    public ProductDetailsCallback(ModeListener billingManager, String productId, ArrayList<String> oldProductIds, String type) {
        this.billingManager = billingManager;
        this.productId = productId;
        this.type = type;
    }

    @Override
    public void a(i_2 billingResult, List<q> details) {
        if (billingResult.a == 0 && details != null) {
            for (q product : details) {
                if (productId.equals(product.a())) {
                    billingManager.initiatePurchaseFlow(productId, type);
                    return;
                }
            }
        }
        Log.w("BillingManager", "No details of " + productId + ": " + billingResult.a);
    }
}
