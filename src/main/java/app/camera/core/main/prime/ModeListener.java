package app.camera.core.main.prime;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import d.b.a.a.e0;
import d.b.a.a.f_2;
import d.b.a.a.i_2;
import d.b.a.a.m;

/**
 * The app's billing manager: connects the Play Billing client, hands the paid purchases that the
 * store reports to its listener and starts purchases.
 */
public class ModeListener implements f_2.StateListener, f_2.PurchasesListener {

    /** Gets what the billing manager learns from the store. */
    public interface PurchaseListener {
        /** The client has connected. */
        default void onBillingReady() {
        }

        /** The paid purchases the store reports, one-time and subscriptions together. */
        default void onPurchasesUpdated(List<m> purchases) {
            handlePurchases(purchases);
        }

        /** The same as {@link #onPurchasesUpdated}, under the main screen's name. */
        default void handlePurchases(List<m> purchases) {
        }
    }

    public f_2 client;
    private final Activity activity;
    private final PurchaseListener listener;
    private boolean connected;
    private boolean purchased;
    private final List<Runnable> pendingRequests = new ArrayList<>();

    public ModeListener(Activity activity, final PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.client = new f_2(activity, this);
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                listener.onBillingReady();
                queryPurchases();
            }
        });
    }

    /** Runs the request now if the client is connected, else once it has connected. */
    public void executeServiceRequest(Runnable request) {
        if (connected) {
            request.run();
        } else {
            pendingRequests.add(request);
            client.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(i_2 billingResult) {
        if (billingResult.a != 0) {
            Log.w("BillingManager", "Billing setup failed: " + billingResult.a);
            pendingRequests.clear();
            return;
        }
        connected = true;
        List<Runnable> requests = new ArrayList<>(pendingRequests);
        pendingRequests.clear();
        for (Runnable request : requests) {
            request.run();
        }
    }

    public void initiatePurchaseFlow(final String productId, final String type) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                client.launchBillingFlow(activity, productId, type);
            }
        });
    }

    /** Asks the store for the one-time purchases and the subscriptions, and reports them together. */
    public void queryPurchases() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                client.queryPurchases("inapp", new f_2.PurchasesListener() {
                    @Override
                    public void onPurchasesUpdated(i_2 inappResult, final List<m> inapp) {
                        if (inappResult.a != 0 || inapp == null) {
                            return;
                        }
                        client.queryPurchases("subs", new f_2.PurchasesListener() {
                            @Override
                            public void onPurchasesUpdated(i_2 subsResult, List<m> subs) {
                                List<m> all = new ArrayList<>(inapp);
                                if (subsResult.a == 0 && subs != null) {
                                    all.addAll(subs);
                                }
                                ModeListener.this.onPurchasesUpdated(e0.k, all);
                            }
                        });
                    }
                });
            }
        });
    }

    /** The store's answer to a purchase flow or a query: only paid purchases reach the listener. */
    @Override
    public void onPurchasesUpdated(i_2 billingResult, List<m> purchases) {
        if (billingResult.a != 0 || purchases == null) {
            Log.i("BillingManager", "No purchase: " + billingResult.a + " " + billingResult.b);
            return;
        }
        List<m> paid = new ArrayList<>();
        for (m purchase : purchases) {
            if (purchase.getPurchaseState() == 1) {
                paid.add(purchase);
            }
        }
        purchased = !paid.isEmpty();
        listener.onPurchasesUpdated(paid);
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void endConnection() {
        connected = false;
        pendingRequests.clear();
        client.endConnection();
    }
}
