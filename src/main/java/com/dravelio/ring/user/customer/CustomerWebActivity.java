/*
 * Hosts a customer-support web page in the shared web screen and links it to the page's scripts in
 * both directions. createIntent builds the page URL from a token plus query parameters. loadData
 * exposes this activity to the page as JsToAndroid, so the page can report a flag that hides or
 * shows the native back icon and changes what goBack does. When the first page load finishes, app
 * info and theme colors go to the page once as two JSON arguments of initCustomerData.
 */
package com.dravelio.ring.user.customer;

import app.display.ColorHexFormatter;
import app.prefs.BandSettings;
import app.text.JsonUtils;
import app.util.LocaleUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.about.WebActivity;
import com.dravelio.ring.user.customer.model.ColorInfo;
import com.dravelio.ring.user.customer.model.CustomerInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CustomerWebActivity extends WebActivity {
    /**
     * Set only after initCustomerData has been called, so later page loads in this activity do not
     * send the data again.
     */
    private boolean customerDataSent = false;
    /**
     * Last value reported by the page through sendDisplayButtonFlag; goBack reads it.
     */
    private boolean displayButtonFlag = false;

    public static Intent createIntent(Context context, String token) {
        Intent intent = new Intent(context, CustomerWebActivity.class);
        StringBuilder sb = new StringBuilder(token);
        sb.append("?")
                .append("lang=").append(LocaleUtils.getLanguage())
                .append("&time=").append(System.currentTimeMillis())
                .append("&type=2");
        intent.putExtra("url", sb.toString());
        return intent;
    }

    @Override
    protected void initBinding() {
        // Same color as the web view gets in loadData, so the root and the page background match.
        int bgColor = ContextCompat.getColor(this, R.color.main_bg_f7);
        binding.webRoot.setBackgroundColor(bgColor);
        super.initBinding();
    }

    @Override
    protected void loadData() {
        super.loadData();
        int bgColor = ContextCompat.getColor(this, R.color.main_bg_f7);
        agentWeb.getWebCreator().getWebView().setBackgroundColor(bgColor);
        // Page scripts call the @JavascriptInterface methods of this activity through the name
        // JsToAndroid.
        agentWeb.getJsInterfaceHolder().addJavaObject("JsToAndroid", this);
    }

    /**
     * Called by page script on a WebView binder thread rather than the main thread, so the view
     * update is posted to the main thread while the flag is written at once.
     */
    @JavascriptInterface
    public void sendDisplayButtonFlag(boolean show) {
        this.displayButtonFlag = show;
        Observable.just(show)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateBackVisibility);
    }

    private void updateBackVisibility(Boolean show) {
        // true hides the back icon and false shows it.
        if (show) {
            binding.ivBack.setVisibility(View.GONE);
        } else {
            binding.ivBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void goBack() {
        // back() returns false when the web view has no history to step back into; then the
        // activity closes.
        if (!agentWeb.back()) {
            finish();
            return;
        }
        // The web view has already stepped back; when the page asked for it, its router is also
        // told to go to its index.
        if (displayButtonFlag) {
            agentWeb.getJsAccessEntrace().quickCallJs("backRouterToIndex");
        }
    }

    @Override
    protected void onPageLoaded() {
        super.onPageLoaded();
        if (!customerDataSent) {
            sendCustomerInitData();
        }
    }

    public void sendCustomerInitData() {
        BandSettings.getBandVersion();
        String app_name = getString(R.string.app_name);
        BandSettings.getBoundDeviceName();

        CustomerInfo customerInfo = new CustomerInfo();
        customerInfo.setApp_name(app_name);
        customerInfo.setDevice_id("");
        // Same value as the type=2 parameter that createIntent puts in the URL.
        customerInfo.setQuestion_type(2);

        ColorInfo colorInfo = new ColorInfo();
        // Each color resource becomes a hex string through ColorHexFormatter; only
        // faqs_arrows_color passes "33" instead of "FF".
        colorInfo.setMain_bg(ColorHexFormatter.toHexColor(R.color.main_bg_f7, this, "FF"));
        colorInfo.setTitle_color(ColorHexFormatter.toHexColor(R.color.assist_assist_1_22, this, "FF"));
        colorInfo.setFaqs_bg(ColorHexFormatter.toHexColor(R.color.main_bg_ff, this, "FF"));
        colorInfo.setFaqs_high_color(ColorHexFormatter.toHexColor(R.color.main_main, this, "FF"));
        colorInfo.setFaqs_arrows_high_color(ColorHexFormatter.toHexColor(R.color.main_main, this, "FF"));
        colorInfo.setFaqs_color(ColorHexFormatter.toHexColor(R.color.assist_assist_1_22, this, "FF"));
        colorInfo.setFaqs_arrows_color(ColorHexFormatter.toHexColor(R.color.assist_assist_1_22, this, "33"));

        colorInfo.setFaqs_line_color(ColorHexFormatter.toHexColor(R.color.assist_assist_3_d0, this, "FF"));
        colorInfo.setFaq_title_color(ColorHexFormatter.toHexColor(R.color.assist_assist_1_22, this, "FF"));
        colorInfo.setFaq_line_color(ColorHexFormatter.toHexColor(R.color.assist_assist_3_d0, this, "FF"));
        colorInfo.setFaq_answer_color(ColorHexFormatter.toHexColor(R.color.assist_assist_2_a9, this, "FF"));
        colorInfo.setFaqs_type_color(ColorHexFormatter.toHexColor(R.color.assist_assist_2_a9, this, "FF"));

        agentWeb.getJsAccessEntrace().quickCallJs("initCustomerData", JsonUtils.toJsonString(customerInfo), JsonUtils.toJsonString(colorInfo));
        // Set after the call, so if quickCallJs throws, the next onPageLoaded tries again.
        customerDataSent = true;
    }

}
