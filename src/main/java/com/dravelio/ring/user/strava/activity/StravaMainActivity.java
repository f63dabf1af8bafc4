/*
 * Shows whether Strava is connected, judged only by a non-empty stored access token, and offers
 * connect or disconnect. Connecting hands off to the browser and the tokens arrive later through
 * another screen, so the state is read again on every resume as well as on first load.
 */
package com.dravelio.ring.user.strava.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityStravaMainBinding;
import com.dravelio.ring.user.strava.utils.StravaProvider;

import java.io.IOException;

import logging.AppLogger;

/**
 * Strava connection page: connect opens Strava's authorisation page (its answer comes back to
 * StravaOauthActivity); disconnect deauthorises the app on Strava and forgets the tokens.
 */
public class StravaMainActivity extends BaseVbActivity<ActivityStravaMainBinding> {

    @Override
    protected void initBinding() {
        binding.ivTitleBack.setOnClickListener(v -> finish());
        binding.btnConnect.setOnClickListener(v -> connect());
        binding.btnUnbind.setOnClickListener(v -> disconnect());
    }

    @Override
    protected void loadData() {
        showState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showState();
    }

    private void showState() {
        // Only the access token decides: an empty string, which is also what the store returns
        // when none is saved, counts as not connected.
        boolean connected = !StravaProvider.getAccessToken().isEmpty();
        binding.tvStravaConnected.setVisibility(connected ? View.VISIBLE : View.GONE);
        binding.shadowConnect.setVisibility(connected ? View.GONE : View.VISIBLE);
        binding.shadowUnbind.setVisibility(connected ? View.VISIBLE : View.GONE);
    }

    private void connect() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StravaProvider.getAuthorizeUrl())));
        } catch (ActivityNotFoundException e) {
            AppLogger.error("strava authorize: no browser", e);
        }
    }

    private void disconnect() {
        // The token is read before it is cleared, because clearing removes it from the store and
        // the deauthorize call still needs it.
        String accessToken = StravaProvider.getAccessToken();
        // Local state goes first, so the page flips to not connected at once, whatever the network
        // does later.
        StravaProvider.clearToken();
        showState();
        // The call runs on its own thread because execute() blocks; a failure is only logged, and
        // the local tokens stay removed.
        new Thread(() -> {
            try {
                StravaProvider.getApi().deauthorize(accessToken).execute();
            } catch (IOException | RuntimeException e) {
                AppLogger.error("strava deauthorize failed", e);
            }
        }, "strava-deauthorize").start();
    }
}
