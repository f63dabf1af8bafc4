/*
 * Runs personal data management in order: it opens the delete and export screens from the
 * management screen, exports and unpacks the shared zip, then deletes the data and goes back. The
 * file provider's static cache is cleared first, and the test database holds a default user so
 * there is a row to export and delete. The delete screen's intent is taken at the start and the
 * screen is built only after the export is checked.
 */
package com.dravelio.ring.user.profile.privacy;

import static com.dravelio.ring.user.ScreenWaits.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.userinfo.UserInfoHelper;
import db.DbManager;
import db.TestDatabase;

/** Personal data management exports the data as a zip to share, then deletes it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDataJobTest {

    @Test
    public void managementExportsAZipToShareThenDeletesTheData() throws Exception {
        // The file provider keeps the roots it first read, under an earlier test's files dir.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The test database and default user give the export a user table and the deletion a row
        // to remove.
        TestDatabase.open();
        UserInfoHelper.getInstance().createDefaultUserInfo();
        PrivacyDataManagementActivity management =
                Robolectric.buildActivity(PrivacyDataManagementActivity.class).setup().get();
        management.findViewById(R.id.rl_delete_personal_data).performClick();
        // The deletion screen's intent is held here and used only after the export checks.
        Intent deletion = nextStarted(management);
        management.findViewById(R.id.rl_export_personal_data).performClick();
        PrivacyExportActivity export =
                Robolectric.buildActivity(PrivacyExportActivity.class, nextStarted(management)).setup().get();

        export.findViewById(R.id.shadow_export).performClick();
        Intent chooser = nextStarted(export);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", send.getType());
        List<String> names = new ArrayList<>();
        // The shared link names the zip in the app's downloads folder.
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The zip is found in the export screen's external downloads folder by the last segment of
        // the shared URI.
        File archive = new File(export.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), shared.getLastPathSegment());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            // Collects every entry name; the loop ends when the stream returns no further entry.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        // On failure the message lists every entry that was found.
        assertTrue(names.toString(), names.contains("user_entity.csv") && names.contains("sp_config.csv"));

        PrivacyDeleteActivity delete = Robolectric.buildActivity(PrivacyDeleteActivity.class, deletion).setup().get();
        View button = delete.findViewById(R.id.shadow_delete);
        button.performClick();
        // Confirms the deletion in the dialog the delete button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Polls up to 500 times, 10 ms each, about 5 s, while the button stays disabled; the sleep
        // gives other threads time and the idle runs what they posted to the main thread.
        for (int i = 0; i < 500 && button.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The deletion has left the user table empty.
        assertEquals(0, DbManager.getInstance().getDaoSession().getUserDao().count());
        // Back after the deletion returns to the Me tab with a fresh default user.
        delete.getOnBackPressedDispatcher().onBackPressed();
        Intent home = nextStarted(delete);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The tab extra defaults to 0, so the Me tab's id must have been put on the intent.
        assertEquals(R.id.navigation_user, home.getIntExtra("extra_tab_item_id", 0));
        // Going back added one user to the table that was empty a moment before.
        assertEquals(1, DbManager.getInstance().getDaoSession().getUserDao().count());
    }
}
