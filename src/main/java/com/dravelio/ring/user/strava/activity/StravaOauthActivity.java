/*
 * Finishes Strava authorisation by reading the code from the opening link and swapping it for
 * tokens through the async Strava call. It then stores the tokens and returns to the connection
 * page. Each failure path, a missing code, an unsuccessful or empty response or a network error,
 * ends in the same failure view.
 */
package com.dravelio.ring.user.strava.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityStravaOauthBinding;
import com.dravelio.ring.user.strava.model.StravaTokenResp;
import com.dravelio.ring.user.strava.utils.StravaProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened by Strava's redirect (StravaProvider.REDIRECT_URI) with the authorisation code: exchanges
 * it for the tokens, then returns to the Strava page; a refusal or failed exchange is shown.
 */
public class StravaOauthActivity extends BaseVbActivity<ActivityStravaOauthBinding> {

    @Override
    protected void initBinding() {
        binding.ivTitleBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        Uri data = getIntent().getData();
        // A link without data, or without a code query parameter as on a refusal, gets the failure
        // view and no network call.
        String code = data == null ? null : data.getQueryParameter("code");
        if (code == null || code.isEmpty()) {
            showFailed();
            return;
        }
        binding.tvOauthIng.setVisibility(View.VISIBLE);
        StravaProvider.getApi().exchangeCode(StravaProvider.CLIENT_ID, StravaProvider.CLIENT_SECRET, code, "authorization_code")
                .enqueue(new Callback<StravaTokenResp>() {
                    @Override
                    public void onResponse(Call<StravaTokenResp> call, Response<StravaTokenResp> response) {
                        // A non-2xx status or an empty body counts as failure, and nothing is
                        // stored then.
                        if (!response.isSuccessful() || response.body() == null) {
                            showFailed();
                            return;
                        }
                        // Tokens are saved before the binding check, so they persist even when
                        // this page no longer has its views.
                        StravaProvider.saveToken(response.body());
                        if (binding == null) {
                            return;
                        }
                        binding.tvOauthIng.setVisibility(View.GONE);
                        binding.stravaCheck.setVisibility(View.VISIBLE);
                        // CLEAR_TOP with SINGLE_TOP returns to an existing connection page instead
                        // of stacking a new one, and its onResume then shows the connected state.
                        startActivity(new Intent(StravaOauthActivity.this, StravaMainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }

                    @Override
                    public void onFailure(Call<StravaTokenResp> call, Throwable t) {
                        showFailed();
                    }
                });
    }

    private void showFailed() {
        // Callbacks can arrive late, so with no binding this does nothing rather than touch views.
        if (binding == null) {
            return;
        }
        binding.tvOauthIng.setVisibility(View.GONE);
        binding.tvOauthFailed.setVisibility(View.VISIBLE);
        binding.tvOauthFailedTips.setVisibility(View.VISIBLE);
    }
}
