/*
 * Drives the about and support screens end to end against a local server that setUp starts before
 * each test. Each screen is reached as a user would reach it: tapMeRow hosts the Me tab's fragment
 * in a bare activity, clicks the row of the wanted setting type and returns the intent that the
 * click starts, which the test then builds into the next activity. Later screens follow the same
 * pattern through nextStarted, which runs the main looper while background work finishes. The band
 * state and the update preferences are reset after each test because they outlive it in the
 * process.
 */
package com.dravelio.ring.user.about;

import static com.dravelio.ring.user.ScreenWaits.idleUntil;
import static com.dravelio.ring.user.ScreenWaits.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.config.BandConfigInitiator;
import com.dravelio.ring.user.UserItemModel;
import com.dravelio.ring.user.UserSettingFragment;
import com.dravelio.ring.user.customer.CustomerWebActivity;

import net.lingala.zip4j.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.media.PreferenceStore;
import app.prefs.BandSettings;
import app.update.AppUpdatePrefs;
import app.update.UpdateDialog;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;
import network.NetConfig;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.LocalServer;

/**
 * About and support as a user reaches them from the Me tab: the about page shows the version and, after five
 * taps on its icon, the debug settings that export the app logs; the user guide and the
 * customer-service page load from the servers; and the main screen's update check offers the
 * newer version that the update server holds and leads to its store page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutSupportJobTest {

    /**
     * Started anew for each test; the tests set fields of its product and update parts directly to
     * decide what the screens receive.
     */
    private LocalServer server;
    private Application app;
    /**
     * Created by the first tapMeRow call of a test and reused by its later calls, so one Me tab
     * serves several taps.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
    }

    @After
    public void clearPreferences() {
        // Resets the values that the tests change, so a later test in the same process sees the
        // band as off and no stored update.
        BandSettings.setBandState(false);
        AppUpdatePrefs.clear();
    }

    /** Taps the Me tab's row of the given kind and returns the screen that it starts. */
    private Intent tapMeRow(UserItemModel.SettingType type) throws InterruptedException {
        if (host == null) {
            host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserSettingFragment()).commitNow();
        }
        // The list ignores a tap within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = host.findViewById(R.id.rcv_user_band_options);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list is filled after the fragment starts, so the test waits for its data before
        // searching it; if the list is still empty after about five seconds, the search below
        // fails.
        idleUntil(() -> !adapter.getData().isEmpty());
        List<?> items = adapter.getData();
        // Adapter positions count header views first, so the search starts after them and
        // subtracts the header count to index the data; with one header, the first item sits at
        // position 1 and data index 0. If no item has the type, the loop runs past the list and
        // throws.
        int position = adapter.getHeaderLayoutCount();
        while (((UserItemModel) items.get(position - adapter.getHeaderLayoutCount())).getSettingType() != type) {
            position++;
        }
        // Scrolling, measuring and laying out give the target row a bound view holder, since
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out; the
        // 4000-pixel height leaves room for many rows.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click may start the next screen only after background work, so the test waits for
        // the started intent instead of reading it at once.
        return nextStarted(host);
    }

    private static String page(Request request) throws Exception {
        // Fetches the page synchronously on the test thread, without the screen's WebView, to read
        // the body that the server returns.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void aboutShowsTheVersionAndItsDebugSettingsExportTheLogs() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, tapMeRow(UserItemModel.SettingType.ABOUT)).setup().get();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The label joins the installed version name and the band configuration version; a version
        // name of 1.2 with a configuration version of 3 would read v1.2-3.
        assertEquals("v" + version + "-" + BandConfigInitiator.getBandConfigVersion(),
                ((TextView) about.findViewById(R.id.tv_app_verison)).getText().toString());

        // Five taps on the icon open the debug settings, and nextStarted picks up the intent that
        // they start.
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.iv_app_icon).performClick();
        }
        SettingDebugActivity debug = Robolectric.buildActivity(SettingDebugActivity.class, nextStarted(about)).setup().get();
        // The file provider keeps the roots it first read, under an earlier test's files dir, for
        // the whole process: it reads this test's.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The export runs off the main thread and ends by starting a share chooser, which
        // nextStarted waits for.
        debug.findViewById(R.id.rl_export_app_log).performClick();
        Intent chooser = nextStarted(debug);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", send.getType());
        // The stream URI comes from the file provider, and its last segment names the zip, which
        // is opened from the app's external files dir to check that it is encrypted and holds at
        // least one entry.
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        ZipFile zip = new ZipFile(new File(debug.getExternalFilesDir(null), shared.getLastPathSegment()));
        assertTrue(zip.isEncrypted());
        assertTrue(zip.getFileHeaders().size() > 0);
    }

    @Test
    public void theUserGuideAndCustomerServiceOpenTheirPagesFromTheServers() throws Exception {
        // Set before the first tapMeRow call builds the Me tab, so the list is built with the band
        // marked as on; clearPreferences turns it off again.
        BandSettings.setBandState(true);
        WebActivity guide = Robolectric.buildActivity(WebActivity.class, tapMeRow(UserItemModel.SettingType.DEVICE_USER_GUIDE)).setup().get();
        assertEquals(guide.getString(R.string.user_guide_title), ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        // The shadow records the URL handed to the WebView, which lets the test check the address
        // without loading it.
        String guideUrl = shadowOf(guide.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl();
        // NetConfig.url maps the address the way the app does, so the check holds whatever base
        // the local server uses.
        assertEquals(NetConfig.url("https://cdn.example/guide/user-guide.html"), guideUrl);
        assertTrue(page(new Request.Builder().url(guideUrl).build()).contains("User guide"));

        CustomerWebActivity support = Robolectric.buildActivity(CustomerWebActivity.class, tapMeRow(UserItemModel.SettingType.CUSTOMER_SERVICE)).setup().get();
        WebView web = support.agentWeb.getWebCreator().getWebView();
        String supportUrl = shadowOf(web).getLastLoadedUrl();
        // Only the mapped base and the start of the language query are checked; the URL doubles as
        // the failure message.
        assertTrue(supportUrl, supportUrl.startsWith(NetConfig.url("https://support.example") + "?lang="));
        // The page's script calls back into the activity itself, through the interface registered
        // under this name.
        assertEquals(support, shadowOf(web).getJavascriptInterface("JsToAndroid"));

        // The page's own form sends the message (the WebView here neither fetches nor renders);
        // the support agent's answer then shows on the page.
        page(new Request.Builder().url(supportUrl)
                .post(new FormBody.Builder().add("device_id", "").add("text", "The ring does not charge").build()).build());
        // Adds the agent's reply to the conversation that the form just opened, under the device
        // id that the form sent.
        server.product.tickets.get("").add(new String[]{"support", "Clean the charging contacts"});
        // A fresh GET returns both the user's message and the reply, each prefixed by who wrote
        // it.
        String shown = page(new Request.Builder().url(supportUrl).build());
        assertTrue(shown, shown.contains("user: The ring does not charge") && shown.contains("support: Clean the charging contacts"));
    }

    @Test
    public void theMainScreenOffersTheNewerVersionAndOpensItsStorePage() throws Exception {
        // One above the installed version code, so the app takes the server's version as newer.
        server.update.latestVersionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + 1;
        server.update.updateType = 1;
        // An earlier start's check would hold this one back for hours.
        PreferenceStore.getInstance().remove("check_app_version_time");
        // Starting the main screen runs the update check; the dialog appears only after the
        // check's network reply, which is why the test waits for it.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog));
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).findFirst().get();
        // The dialog title is the app name, a space and the server's version name; the change log
        // shows the server's detail text unchanged.
        assertEquals(app.getString(R.string.app_name) + " " + server.update.latestVersionName,
                ((TextView) update.findViewById(R.id.tv_app_name_version)).getText().toString());
        assertEquals(server.update.detail, ((TextView) update.findViewById(R.id.tv_change_log)).getText().toString());

        update.findViewById(R.id.tv_update).performClick();
        // Other screens may already have been started on the application, so started intents are
        // skipped until the first view intent; if there is none, store is null and the assertion
        // throws.
        Intent store = shadowOf(app).getNextStartedActivity();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("market://details?id=" + app.getPackageName(), store.getData().toString());
    }
}
