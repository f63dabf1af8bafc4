package com.dravelio.ring.user.strava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.workout.gps.GpsAMapWorkoutStatisticsActivity;
import com.dravelio.ring.health.workout.gps.GpsBaseWorkOutStatisticsActivity;
import com.dravelio.ring.health.workout.gps.TrainingLocationPoint;
import com.dravelio.ring.user.strava.activity.StravaMainActivity;
import com.dravelio.ring.user.strava.activity.StravaOauthActivity;
import com.dravelio.ring.user.strava.utils.StravaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.db.proxy.WorkOutRecordsDaoProxy;
import app.media.PreferenceStore;
import app.text.JsonUtils;
import app.text.TrackFileUtils;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.LocalServer;

/**
 * Strava through the screens: the Strava page connects through Strava's authorisation page and the
 * redirect back to the app, the statistics page of a GPS workout just finished uploads it, and
 * disconnecting revokes the app's token on Strava.
 */
@RunWith(RobolectricTestRunner.class)
public class StravaJobTest {

    /** Runs the main looper until the condition holds: the HTTP answers come on OkHttp's threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A GPS run as the workout screen stores it when it ends: a 600 m track over five minutes. */
    private static void finishedRun(long id) {
        long start = System.currentTimeMillis() - 400_000L;
        List<TrainingLocationPoint> track = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            track.add(new TrainingLocationPoint(22.54 + i * 0.0009, 113.95, 2f, 5f, 10, start + i * 50_000L));
        }
        File file = TrackFileUtils.writeTextFile(String.valueOf(start), JsonUtils.toJsonString(track));
        WorkOutRecordsEntity record = new WorkOutRecordsEntity();
        record.setId(id);
        record.setStartDate(new Date(start));
        record.setEndDate(new Date(start + 300_000L));
        record.setTrainingType(31);
        record.setTrainingSeconds(300);
        record.setDistance(600);
        record.setCalories(40f);
        record.setStep(700);
        record.setGoalType(0);
        record.setType(0);
        record.setTrainingState(0);
        record.setRawTime(start);
        record.setFilePath(file.getPath());
        new WorkOutRecordsDaoProxy().saveWorkOut(record);
    }

    @Test
    public void connectsUploadsAFinishedWorkoutAndDisconnects() throws Exception {
        LocalServer server = LocalServer.start();
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        Application app = RuntimeEnvironment.getApplication();
        StravaProvider.clearToken();

        Activity strava = Robolectric.buildActivity(StravaMainActivity.class).setup().get();
        assertEquals(View.GONE, strava.findViewById(R.id.tv_strava_connected).getVisibility());
        strava.findViewById(R.id.btn_connect).performClick();
        // The browser opens Strava's page, which approves and sends the code to the app's URI.
        Intent browser = shadowOf(strava).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Response page = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(browser.getData().toString()).build()).execute();
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.header("Location")));
        assertEquals(StravaOauthActivity.class.getName(),
                app.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        // Created only: off Android, Retrofit answers on OkHttp's thread, which may not touch the
        // views of a shown window as the main thread that Android answers on does.
        Activity oauth = Robolectric.buildActivity(StravaOauthActivity.class, redirect).create().get();
        await(() -> oauth.isFinishing());
        Intent back = shadowOf(oauth).getNextStartedActivity();
        assertEquals(StravaMainActivity.class.getName(), back.getComponent().getClassName());
        Activity connected = Robolectric.buildActivity(StravaMainActivity.class, back).setup().get();
        assertEquals(View.VISIBLE, connected.findViewById(R.id.tv_strava_connected).getVisibility());
        String token = StravaProvider.getAccessToken();

        // The workout screen opens the statistics of the run it has just stored.
        // Strava keeps each workout once: the id is one that it hasn't had in this process.
        int uploads = server.strava.uploads.size();
        int id = 4201 + uploads;
        finishedRun(id);
        Robolectric.buildActivity(GpsAMapWorkoutStatisticsActivity.class,
                GpsBaseWorkOutStatisticsActivity.createIntent(app, id, 0, false)).setup();
        await(() -> StravaProvider.isSharedTraining(id));
        assertEquals(uploads + 1, server.strava.uploads.size());
        Map<String, String> upload = server.strava.uploads.get(uploads);
        assertTrue(upload.get("file").contains("<Trackpoint>"));
        // and Strava lists it among the athlete's activities
        OkHttpClient client = new OkHttpClient();
        String activities = browser.getData().toString().replaceFirst("oauth/.*", "api/v3/athlete/activities");
        try (Response listed = client.newCall(new Request.Builder().url(activities)
                .header("Authorization", "Bearer " + token).build()).execute()) {
            assertTrue(listed.body().string().contains(upload.get("external_id")));
        }

        connected.findViewById(R.id.btn_unbind).performClick();
        assertEquals(View.GONE, connected.findViewById(R.id.tv_strava_connected).getVisibility());
        // Strava no longer takes the app's token.
        await(() -> {
            try (Response answer = client.newCall(new Request.Builder().url(activities)
                    .header("Authorization", "Bearer " + token).build()).execute()) {
                return answer.code() == 401;
            } catch (IOException e) {
                return false;
            }
        });
        PreferenceStore.getInstance().remove("strava_uploaded_training_ids");
    }
}
