package d.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Play Billing's BillingClientImpl (minified name). There is no store here: the client
 * connects at once, lists every product it is asked for with a price, and answers every purchase and
 * every purchases query as unpaid (a purchase flow ends "canceled", a query finds no purchase).
 */
public class f_2 {
    /** The stand-in's list price of every product. */
    public static final String PRICE = "$9.99";

    public interface StateListener {
        void onBillingSetupFinished(i_2 billingResult);
    }

    /** Gets the answer of a purchase flow and of a purchases query. */
    public interface PurchasesListener {
        void onPurchasesUpdated(i_2 billingResult, List<m> purchases);
    }

    /** Querying product details is supported (set once connected). */
    public boolean s;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesListener purchasesListener;
    private ExecutorService executor;

    public f_2(Context context, PurchasesListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public void startConnection(final StateListener listener) {
        if (!a()) {
            executor = Executors.newSingleThreadExecutor();
            s = true;
        }
        handler.post(() -> listener.onBillingSetupFinished(e0.k));
    }

    public void endConnection() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        s = false;
    }

    /** isReady */
    public boolean a() {
        return executor != null;
    }

    /** The handler that answers are given on. */
    public Handler e() {
        return handler;
    }

    /** The result to give when a request could not be run. */
    public i_2 g() {
        return a() ? new i_2(6, "An internal error occurred.") : e0.l;
    }

    /** Runs task in the background; onTimeout runs on timeoutHandler if it is not done in time. */
    public Future<?> i(Callable<?> task, long timeoutMillis, final Runnable onTimeout, Handler timeoutHandler) {
        if (!a()) {
            return null;
        }
        final Future<?> future = executor.submit(task);
        timeoutHandler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** querySkuDetailsAsync */
    public void c(r params, s listener) {
        if (!a()) {
            handler.post(() -> listener.a(e0.l, null));
            return;
        }
        List<q> details = new ArrayList<>();
        for (String id : params.b) {
            details.add(details(id, params.a));
        }
        handler.post(() -> listener.a(e0.k, details));
    }

    void queryProductDetails(p params, s listener) {
        List<q> details = new ArrayList<>();
        for (p.b_2 product : params.a) {
            details.add(details(product.a, product.b));
        }
        handler.post(() -> listener.a(e0.k, details));
    }

    private static q details(String productId, String type) {
        try {
            return new q(new JSONObject().put("productId", productId).put("type", type).put("price", PRICE).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a purchase; no payment can be made here, so the flow ends "canceled" with no purchase. */
    public i_2 launchBillingFlow(Activity activity, String productId, String type) {
        if (!a()) {
            return e0.l;
        }
        Log.i("BillingClient", "Purchase of " + productId + " (" + type + ") answered unpaid.");
        handler.post(() -> purchasesListener.onPurchasesUpdated(new i_2(1, "User canceled."), null));
        return e0.k;
    }

    /** queryPurchasesAsync: finds no paid purchase. */
    public void queryPurchases(String type, PurchasesListener listener) {
        handler.post(() -> listener.onPurchasesUpdated(a() ? e0.k : e0.l, new ArrayList<>()));
    }
}
