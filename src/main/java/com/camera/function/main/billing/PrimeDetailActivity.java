/*
 * Shows one of two bundled HTML pages in a WebView: the prime detail page when the launching
 * intent's is_prime_detail extra equals prime, otherwise the privacy page. onCreate reads the
 * extra before calling setupWebView, and a shared WebViewClient shows a loading dialog during a
 * normal load and retries once from cache after an error. Back moves through page history before
 * closing, and onDestroy detaches and destroys the WebView.
 */
package com.camera.function.main.billing;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import camera.one.s20.camera.R;

import com.umeng.analytics.MobclickAgent;

import app.ui.widget.loading.LoadingDialog;

public class PrimeDetailActivity extends AppCompatActivity {
    public WebView webView;
    public String pageType;

    /**
     * Needs pageType set first; null or any value other than prime loads the privacy page. Renders
     * with a software layer and JavaScript enabled.
     */
    public final void setupWebView() {
        this.webView = this.findViewById(R.id.webview);
        this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.webView.setVisibility(View.VISIBLE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setWebViewClient(this.webViewClient);
        if (TextUtils.equals(this.pageType, "prime")) {
            this.webView.loadUrl("file:///android_asset/s10_prime_detail.html");
        } else {
            this.webView.loadUrl("file:///android_asset/x_privacy.html");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while inflating, reading the extra or loading finishes the activity at once.
        try {
            this.setContentView(R.layout.activity_prime_detail);
            this.pageType = this.getIntent().getStringExtra("is_prime_detail");
            this.setupWebView();
            this.getWindow().setBackgroundDrawable((Drawable) null);
        } catch (Exception ex) {
            this.finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the WebView from its parent, clears and destroys it, then nulls the field; any
        // exception is ignored.
        try {
            if (this.webView != null) {
                ((ViewGroup)this.webView.getParent()).removeView(this.webView);
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                this.finish();
                this.overridePendingTransition(0, R.anim.activity_out);
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PrimeDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PrimeDetailActivity");
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Mode -1 is LOAD_DEFAULT, so the dialog appears on a normal load but not on the cache
            // retry.
            if (view.getSettings().getCacheMode() == -1) {
                PrimeDetailActivity.showLoading(PrimeDetailActivity.this);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PrimeDetailActivity.hideLoading(PrimeDetailActivity.this);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // retry once from the cache after a load error
            if (view.getSettings().getCacheMode() == -1) {
                // Mode 1 (LOAD_CACHE_ELSE_NETWORK) makes this check false on later errors, so only
                // one retry happens per WebView.
                view.getSettings().setCacheMode(1);
                view.loadUrl(failingUrl);
            }

            PrimeDetailActivity.hideLoading(PrimeDetailActivity.this);
        }
    };

    public static void hideLoading(PrimeDetailActivity activity) {
        LoadingDialog.dismiss();
    }

    public static void showLoading(PrimeDetailActivity activity) {
        // Failures to show the dialog are ignored, so the page load goes on without it.
        try {
            LoadingDialog.show(activity, "Loading...");
        } catch (Exception ex) {
        }

    }
}
