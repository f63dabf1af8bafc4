/*
 * Drives StravaHttpDelegate against the local server that answers as Strava. Before each test,
 * setup runs the OAuth authorisation-code flow and stores the resulting token through
 * StravaProvider. The delegate's callbacks arrive off the test thread, so each one becomes a short
 * text pushed onto a blocking queue, which the tests read in order with a bounded wait. The tests
 * check three things: a workout is uploaded as TCX and marked shared, and a repeat of the same id
 * is refused with 409; an expired token is refreshed; and a revoked token reports the connection
 * invalid.
 */
package com.dravelio.ring.user.strava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.user.strava.model.StravaTokenResp;
import com.dravelio.ring.user.strava.utils.StravaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.media.PreferenceStore;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.LocalServer;

/** Connecting to the local Strava stand-in and sharing workouts through StravaHttpDelegate. */
@RunWith(RobolectricTestRunner.class)
public class StravaHttpDelegateTest {

    private LocalServer server;
    /**
     * Written by the callbacks and read by next(); a LinkedBlockingQueue lets the test thread wait
     * for an event posted from another thread.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final StravaHttpDelegate delegate = new StravaHttpDelegate(new StravaHttpDelegate.CallBack() {
        @Override
        public void onTokenRefreshed() {
            events.add("refreshed");
        }

        @Override
        public void onStravaOauthInvalid() {
            events.add("invalid");
        }

        @Override
        public void onUploadSuccess(String info) {
            events.add("uploaded");
        }

        @Override
        public void onUploadFailed(String info) {
            // The info text is kept after the prefix so a test can check the HTTP status, e.g.
            // "failed http 409".
            events.add("failed " + info);
        }
    });

    @Before
    public void connect() throws Exception {
        server = LocalServer.start();
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The authorisation page answers the redirect URI with a code, as the browser hands it to the app.
        Response authorize = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(StravaProvider.getAuthorizeUrl()).build()).execute();
        // HttpUrl.get parses only http and https URLs, so the redirect URI prefix is swapped for a
        // plain http one before the code query parameter is read.
        String code = HttpUrl.get(authorize.header("Location").replace(StravaProvider.REDIRECT_URI, "http://app/")).queryParameter("code");
        // Trades the code for a token with the standard OAuth 2.0 grant type; execute() is
        // synchronous, so the token is saved before any test body runs.
        StravaTokenResp token = StravaProvider.getApi()
                .exchangeCode(StravaProvider.CLIENT_ID, StravaProvider.CLIENT_SECRET, code, "authorization_code").execute().body();
        StravaProvider.saveToken(token);
    }

    private static WorkOutRecordsEntity workout(long id) {
        WorkOutRecordsEntity entity = new WorkOutRecordsEntity();
        entity.setId(id);
        entity.setStartDate(new Date(1_700_000_000_000L));
        entity.setTrainingSeconds(600);
        entity.setDistance(1500);
        entity.setCalories(90f);
        return entity;
    }

    private String next() throws InterruptedException {
        // Waits at most ten seconds; on timeout "none" makes the following assertEquals fail with
        // a readable value instead of null.
        String event = events.poll(10, TimeUnit.SECONDS);
        return event == null ? "none" : event;
    }

    @Test
    public void uploadsAWorkoutOnceAndMarksItShared() throws Exception {
        assertFalse(StravaProvider.isSharedTraining(7));
        delegate.createActivityPop(workout(7));
        assertEquals("uploaded", next());
        assertTrue(StravaProvider.isSharedTraining(7L));
        assertTrue(server.strava.uploads.get(server.strava.uploads.size() - 1).get("file").contains("<TrainingCenterDatabase"));

        // Same id again: the server refuses a workout it already holds, and the delegate reports
        // it as a failure carrying the 409 status.
        delegate.createActivityPop(workout(7));
        assertTrue(next().startsWith("failed http 409"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndARevokedOneAsksToConnectAgain() throws Exception {
        // An expiry of zero makes the stored token look expired, so the next call refreshes it;
        // only the refresh is reported, and the upload needs a second call.
        PreferenceStore.getInstance().putLong("strava_expires_at", 0L);
        delegate.createActivityPop(workout(8));
        assertEquals("refreshed", next());
        delegate.createActivityPop(workout(8));
        assertEquals("uploaded", next());

        server.strava.expire(StravaProvider.getAccessToken());
        // A fresh id, so the failure can only come from the revoked token and not from a duplicate
        // upload.
        delegate.createActivityPop(workout(9));
        assertEquals("invalid", next());
    }
}
