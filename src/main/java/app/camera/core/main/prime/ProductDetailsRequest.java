/*
 * Builds a store query for the details of the given products of one type and hands it, with the
 * caller's listener, to the billing manager's client, which answers that listener.
 */
package app.camera.core.main.prime;

import java.util.ArrayList;

import d.b.a.a.r;
import d.b.a.a.s;

/** Asks the store for the details (price) of the given products of one type. */
public class ProductDetailsRequest implements Runnable {
    private final ModeListener billingManager;
    private final ArrayList<String> productIds;
    private final String type;
    private final s listener;

    public ProductDetailsRequest(ModeListener billingManager, ArrayList<String> productIds, String type, s listener) {
        this.billingManager = billingManager;
        this.productIds = productIds;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        r params = new r();
        params.a = type;
        // A fresh copy, so later changes to the caller's list leave the query as it was sent.
        params.b = new ArrayList<>(productIds);
        billingManager.client.c(params, listener);
    }
}
