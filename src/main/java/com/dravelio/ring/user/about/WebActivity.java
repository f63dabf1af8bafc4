/*
 * Shows a web page inside an AgentWeb view under a title bar, with the title and URL taken from
 * the extras that newIntent sets. initBinding sets the title and the back button. loadData builds
 * the AgentWeb instance and loads the URL. The pause, resume and destroy callbacks are forwarded
 * to it. Back steps through the web history first and closes the activity only when there is
 * nothing left to go back to.
 */
package com.dravelio.ring.user.about;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityWebBinding;

public class WebActivity extends BaseVbActivity<ActivityWebBinding> {

    /**
     * Created in loadUrl. goBack and the lifecycle overrides use it without a null check, so they
     * rely on loadData having run first.
     */
    protected AgentWeb agentWeb;

    public static Intent newIntent(Context context, String title, String url){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        return intent;
    }

    @Override
    protected void initBinding() {
        setTitle();
    }

    @Override
    protected void loadData() {
        loadUrl();
    }

    private void setTitle() {
        String title = getIntent().getStringExtra("title");
        // A missing or empty title keeps whatever text the layout already shows.
        if(!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        binding.ivBack.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        goBack();
    }

    @Override
    public void onBackPressed(){
        // System back also goes through the web history instead of closing at once.
        goBack();
    }

    private void loadUrl() {
        String url = getIntent().getStringExtra("url");
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.webRoot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.agentweb_no_network_page,0)
                .setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // onPageLoaded fires only when the view reports full progress at finish,
                        // so finish events at lower progress are ignored.
                        if (view.getProgress() == 100) {
                            onPageLoaded();
                        }
                    }

                })
                .setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // When the page title equals either of these two fixed error titles, the
                        // title bar shows the app's own localized message instead.
                        if(title.equals("网页无法打开") || title.equals("Webpage not available")){
                            String noNetTitle =  getString(R.string.web_can_not_open_titile) ;
                            binding.tvTitle.setText(noNetTitle);
                        }

                    }
                }).createAgentWeb()
                .ready()
                .go(url);

    }

    /**
     * Does nothing here. Subclasses override it to react when a page has fully loaded.
     */
    protected void onPageLoaded() {

    }

    public void goBack() {
        // back() returns false when there is no web history left to go back through, and only then
        // is the activity closed.
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before super.onPause, and resumed before super.onResume below.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before the activity's own teardown.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
