/*
 * Shows a help page in a WebView. The caller builds the launch intent with a URL extra, and
 * loadData reads it back and loads it. The WebViewClient installed in initBinding sends main-page
 * load failures to showLoadError. showLoadError replaces the WebView with an error text view,
 * which is the screen's only error state. A missing or empty URL goes the same way without loading
 * anything, and onDestroy detaches and destroys the WebView.
 */
package com.dravelio.ring.health.record;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityRecordLearnMoreBinding;

public class RecordLearnMoreActivity extends BaseVbActivity<ActivityRecordLearnMoreBinding> {

    /**
     * The "url" key must match the one read in loadData. A null URL is stored as is and later
     * leads to the error view.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, RecordLearnMoreActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void initBinding() {
        binding.bar.toolbar.setBackgroundColor(getResources().getColor(R.color.main_bg_f7));
        binding.bar.ivTitleBack.setOnClickListener(v -> finish());
        binding.bar.tvTitle.setText(R.string.recording_device_guide_title);

        binding.webManual.getSettings().setJavaScriptEnabled(true);
        binding.webManual.getSettings().setDomStorageEnabled(true);
        binding.webManual.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Newer platforms report through the WebResourceRequest variant below
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only a main-frame response with status 400 or above counts as a failure, so a
                // 404 on an image or script inside the page leaves the page visible.
                if (request != null && request.isForMainFrame() && errorResponse != null && errorResponse.getStatusCode() >= 400) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the certificate instead of proceeding, so a page with an SSL
                // error is not shown and the error view replaces it.
                if (handler != null) {
                    handler.cancel();
                }
                showLoadError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A null request is treated as a main-frame failure, while errors from
                // subresources are ignored.
                if (request == null || request.isForMainFrame()) {
                    showLoadError();
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void loadData() {
        String url = getIntent().getStringExtra("url");
        // Both null and empty skip loadUrl and go straight to the error view.
        if (url == null || url.isEmpty()) {
            showLoadError();
            return;
        }
        binding.webManual.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the load and dropping the client first keeps late callbacks from reaching
        // showLoadError while the view is torn down. destroy then releases the WebView.
        binding.webManual.stopLoading();
        binding.webManual.setWebViewClient(null);
        binding.webManual.destroy();
        super.onDestroy();
    }

    private void showLoadError() {
        // Ignores callbacks that arrive while the activity is finishing or before the binding
        // exists.
        if (isFinishing() || binding == null) {
            return;
        }
        // A second error from the same load just applies the same visibility again.
        binding.webManual.stopLoading();
        binding.webManual.setVisibility(View.GONE);
        binding.tvManualError.setVisibility(View.VISIBLE);
    }
}
