/*
 * Shows the one-time purchase screen: a horizontally auto-scrolling banner of feature icons, a
 * price label, a close button and a buy button. onCreate picks a layout by screen shape, starts
 * the banner, registers for a local finish broadcast and creates a ModeListener, passing itself as
 * the listener for onBillingReady and onPurchasesUpdated. onBillingReady queries the one-time
 * product and caches its price in default shared preferences, so a later onCreate can show it
 * before billing connects. onPurchasesUpdated records owned purchases and sets primePurchased,
 * which onClick checks before starting a product details query.
 */
package com.camera.function.main.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import com.base.common.UI.AutoPollRecyclerView;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.umeng.analytics.MobclickAgent;

import d.b.a.a.e0;
import d.b.a.a.f_2;
import d.b.a.a.i_2;
import d.b.a.a.m;
import d.b.a.a.m0;
import d.b.a.a.n0;
import d.b.a.a.p;
import d.b.a.a.q;
import d.b.a.a.r;
import d.b.a.a.s;
import app.common.toast.ToastUtils;
import app.camera.core.main.prime.ModeListener;
import app.camera.core.main.prime.ProductDetailsCallback;
import app.camera.core.main.prime.ProductDetailsRequest;
import app.camera.core.main.prime.SkuDetailsCallback;
import app.common.base.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PrimeActivity extends AppCompatActivity implements ModeListener.PurchaseListener, View.OnClickListener {
    public AutoPollRecyclerView autoScrollView;
    public FrameLayout tryPrimeButton;
    public TextView priceText;
    /**
     * Display height divided by width; above 1.9 the taller layouts are used for both the activity
     * and the banner items. For 1080x2220 this is about 2.06, so the s8 layouts are chosen.
     */
    public float screenRatio;
    /**
     * Drawable ids that the banner cycles through; BannerAdapter indexes this list by position
     * modulo its size.
     */
    public ArrayList<Integer> pageIcons = new ArrayList<>();
    /**
     * Starts false on each creation and is set only by onPurchasesUpdated, so it reflects
     * purchases reported while this activity lives.
     */
    public boolean primePurchased;
    public BannerAdapter adapter;
    public ModeListener billingClient;
    public FrameLayout closeButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenRatio = getResources().getDisplayMetrics().heightPixels * 1f / getResources().getDisplayMetrics().widthPixels * 1f;
        if (screenRatio > 1.9) {
            setContentView(R.layout.activity_prime_s8);
        } else {
            setContentView(R.layout.activity_prime);
        }
        // Lets other components close this screen with a local broadcast whose action is
        // receiver_finish; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiver_finish");
        LocalBroadcastManager.getInstance(PrimeActivity.this).registerReceiver(finishReceiver, filter);
        getWindow().setBackgroundDrawable((Drawable)null);
        // Created before the views are looked up; this activity is passed as both context and
        // listener.
        this.billingClient = new ModeListener(this, this);
        this.closeButton = findViewById(R.id.close);
        this.autoScrollView = findViewById(R.id.auto_scroll_view);
        this.tryPrimeButton = findViewById(R.id.try_prime);
        this.priceText = findViewById(R.id.prime_price);
        this.pageIcons.clear();
        this.pageIcons.add(R.drawable.ic_prime_page_filter);
        this.pageIcons.add(R.drawable.ic_prime_page_ad);
        this.pageIcons.add(R.drawable.ic_prime_page_effect);
        this.pageIcons.add(R.drawable.ic_prime_page_sticker);
        this.pageIcons.add(R.drawable.ic_prime_page_text);
        this.adapter = new BannerAdapter();
        // Horizontal orientation (0), not reversed.
        this.autoScrollView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.autoScrollView.setAdapter(this.adapter);
        // restart the automatic scrolling of the banner
        AutoPollRecyclerView scrollView = this.autoScrollView;
        // Stopping first avoids posting a second autoPollTask when one is already running; the
        // first tick is posted after 16 ms.
        if (scrollView.running) {
            scrollView.stop();
        }
        scrollView.canRun = true;
        scrollView.running = true;
        scrollView.postDelayed(scrollView.autoPollTask, 16L);
        // Shows the price cached by an earlier onBillingReady, otherwise a fixed fallback text
        // that stays until a query succeeds.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("prime_onetimepay_price", (String)null) != null) {
            String price = PreferenceManager.getDefaultSharedPreferences(this).getString("prime_onetimepay_price", (String)null);
            this.priceText.setText("One-Time Purchase " + price);
        } else {
            this.priceText.setText("One-Time Purchase $9.9");
        }
        this.closeButton.setOnClickListener(this);
        this.tryPrimeButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(PrimeActivity.this).unregisterReceiver(finishReceiver);
        }
        if (this.billingClient != null) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
        if (this.autoScrollView != null) {
            this.autoScrollView.stop();
        }
    }

    @Override
    public void onBillingReady() {
        if (this.billingClient != null) {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("s20_camera_one_time_pay");
            this.billingClient.executeServiceRequest(new ProductDetailsRequest(this.billingClient, skuList, "inapp", new s() {
                @Override
                public void a(@NonNull i_2 billingResult, List<q> skuDetailsList) {
                    // Nothing changes unless the result's a field is 0 and at least one entry came
                    // back, so the cached or fallback text stays in place.
                    if (billingResult.a == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
                        for(int i = 0; i < skuDetailsList.size(); ++i) {
                            q skuDetails = skuDetailsList.get(i);
                            String price = skuDetails.b.optString("price");
                            // Cached for every returned entry before the id check; only the label
                            // update depends on the id matching.
                            PreferenceManager.getDefaultSharedPreferences(PrimeActivity.this).edit().putString("prime_onetimepay_price", price).apply();
                            if (TextUtils.equals("s20_camera_one_time_pay", skuDetails.a())) {
                                if (PrimeActivity.this.priceText != null) {
                                    PrimeActivity.this.priceText.setText("One-Time Purchase " + price);
                                }
                            }
                        }
                    }

                }
            }));
        }

    }

    @Override
    public void onPurchasesUpdated(List<m> list) {
        if (list != null && list.size() > 0) {
            boolean bitmip = false;

            for(int i = 0; i < list.size(); ++i) {
                m purchase = list.get(i);
                // The monthly id is tested first, so an entry whose a() value contains both ids
                // counts only as monthly.
                if (purchase.a().contains("one_s_cam_monthly")) {
                    bitmip = true;
                } else if (purchase.a().contains("s20_camera_one_time_pay")) {
                    // For each matching one-time entry: set the flag, save is_remove_ad, log an
                    // analytics event and write one_time_pay to pay.txt in the internal files
                    // directory.
                    this.primePurchased = true;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", true).apply();
                    MobclickAgent.onEvent(this, "one_time_pay_success");
                    FileUtils.write(this.getFilesDir().getAbsolutePath() + File.separator + "pay.txt", "one_time_pay");
                }
            }

            // Example: a list with only the one-time purchase leaves bitmip false, so
            // is_prime_month is written false while is_remove_ad is true. Any monthly match writes
            // true and stores the current time in milliseconds in sub.txt.
            if (bitmip) {
                this.primePurchased = true;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", true).apply();
                MobclickAgent.onEvent(this, "month_success");
                FileUtils.write(this.getFilesDir().getAbsolutePath() + File.separator + "sub.txt", String.valueOf(System.currentTimeMillis()));
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PrimeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PrimeActivity");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            this.finish();
            this.overridePendingTransition(0, R.anim.activity_out);
        } else if (id == R.id.try_prime) {
            if (this.primePurchased) {
                ToastUtils.makeText(PrimeActivity.this, PrimeActivity.this.getResources().getString(R.string.prime_user_toast), 0).show();
            } else {
                // Saved before the query starts, whatever the query's outcome.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_user_click_one_time_pay_btn", true).apply();
                ModeListener modeListener = this.billingClient;
                // Cast to f_2; a client of another type throws ClassCastException here.
                f_2 client = (f_2) modeListener.client;
                // use product details when the client supports them, otherwise fall back to sku details
                if ((!client.a() ? e0.l : client.s ? e0.k : e0.t).a == 0) {
                    // Builds a one-entry product list with id s20_camera_one_time_pay and type
                    // inapp.
                    ArrayList<p.b_2> productList = new ArrayList<>();
                    p.b_2.a_2 productBuilder = new p.b_2.a_2();
                    productBuilder.a = "s20_camera_one_time_pay";
                    productBuilder.b = "inapp";
                    if ("s20_camera_one_time_pay" == null) {
                        throw new IllegalArgumentException("Product id must be provided.");
                    }
                    if ("inapp" == null) {
                        throw new IllegalArgumentException("Product type must be provided.");
                    }
                    productList.add(new p.b_2(productBuilder));
                    p.a_2 paramsBuilder = new p.a_2();
                    if (productList.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    // Collects distinct product types, skipping play_pass_subs; more than one type
                    // is rejected. With the single inapp product the set has one entry and passes.
                    HashSet<String> productTypes = new HashSet<>();
                    for (p.b_2 product : productList) {
                        if (!"play_pass_subs".equals(product.b)) {
                            productTypes.add(product.b);
                        }
                    }
                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    paramsBuilder.a = zzu.zzj(productList);
                    p params = new p(paramsBuilder);
                    ProductDetailsCallback callback = new ProductDetailsCallback(modeListener, "s20_camera_one_time_pay", null, "inapp");
                    // Each failing case reports to the callback with an empty list: client.a()
                    // false, client.s false after a log line, or client.i returning null, which
                    // reports client.g().
                    if (!client.a()) {
                        callback.a(e0.l, new ArrayList<>());
                    } else if (!client.s) {
                        zzb.zzj("BillingClient", "Querying product details is not supported.");
                        callback.a(e0.t, new ArrayList<>());
                    } else if (client.i(new m0(client, params, callback), 30000L, new n0(callback), client.e()) == null) {
                        callback.a(client.g(), new ArrayList<>());
                    }
                } else {
                    // Same single inapp id, sent through client.c and handled by
                    // SkuDetailsCallback.
                    ArrayList<String> skuList = new ArrayList<>();
                    skuList.add("s20_camera_one_time_pay");
                    ArrayList<String> skus = new ArrayList<>(skuList);
                    r skuParams = new r();
                    skuParams.a = "inapp";
                    skuParams.b = skus;
                    modeListener.client.c(skuParams, new SkuDetailsCallback(modeListener, "s20_camera_one_time_pay", null, "inapp"));
                }
            }
        }

    }

    /**
     * Finishes with the same exit animation as the close button when a receiver_finish broadcast
     * arrives.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("receiver_finish")) {
                PrimeActivity.this.finish();
                PrimeActivity.this.overridePendingTransition(0, R.anim.activity_out);
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Holds the one image of a banner item, found by id image_icon in either item layout.
     */
    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public IconViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.image_icon);
        }
    }

    /**
     * Gives the banner an effectively endless list by cycling pageIcons.
     */
    public class BannerAdapter extends RecyclerView.Adapter {
        public BannerAdapter() {
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Uses the larger item layout on the same tall screens that got the s8 activity
            // layout.
            if (PrimeActivity.this.screenRatio > 1.9) {
                view = LayoutInflater.from(PrimeActivity.this).inflate(R.layout.image_list_item_max, parent, false);
                return new PrimeActivity.IconViewHolder(view);
            } else {
                view = LayoutInflater.from(PrimeActivity.this).inflate(R.layout.image_list_item, parent, false);
                return new PrimeActivity.IconViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            try {
                // Position 7 with five icons gives index 2, the effect page. Any exception, such
                // as division by zero on an empty list, is swallowed and the holder keeps its
                // previous image.
                int icon = (Integer)PrimeActivity.this.pageIcons.get(position % PrimeActivity.this.pageIcons.size());
                ((PrimeActivity.IconViewHolder)holder).icon.setImageResource(icon);
            } catch (Exception ex) {
            }

        }

        @Override
        public int getItemCount() {
            // Integer.MAX_VALUE items keep scrolling from reaching an end; the modulo in
            // onBindViewHolder maps them back onto the five icons.
            return Integer.MAX_VALUE;
        }
    }
}
