package com.dravelio.ring.health.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.health.record.adapter.RecordAdapter;
import com.dravelio.ring.health.record.util.RecordUtil;
import com.dravelio.ring.health.record.util.RecordingEnhancedPaths;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import app.prefs.BandSettings;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;

/**
 * A recording opened from the Record tab's list plays, and its audio is exported through
 * the share sheet with the file attached.
 */
@RunWith(RobolectricTestRunner.class)
// The tab's plain layout stacks its status views above the list: a tall screen leaves it room.
@Config(qualifiers = "h1400dp")
public class PlayRecordActivityTest {

    private ActivityController<MainActivity> main;

    /** The record tab's listeners and its settings outlive a test in this process. */
    @After
    public void tearDown() {
        ShadowMediaPlayer.resetStaticState();
        main.destroy();
        BandSettings.setRecordTabSlot(false);
        RecordUtil.delete();
    }

    @Test
    public void aListedRecordingPlaysAndItsAudioIsShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file provider keeps the roots it first read, under an earlier test's files dir, for
        // the whole process: it reads this test's.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // the shared test database, before the app's stores first bind to one
        TestDatabase.open();
        // the profile that first use leaves, which the Today tab reads
        UserInfoHelper.getInstance().createDefaultUserInfo();
        RecordingManager.getInstance().setContext(app);
        File audio = new File(RecordingManager.getInstance().getRecordingDir(), "1765800000_merged.mp3");
        Files.write(audio.toPath(), "a recording".getBytes());
        // An import leaves the recording's enhanced copy beside it, and that copy is exported.
        File enhanced = RecordingEnhancedPaths.getMp3FileFor(audio);
        Files.write(enhanced.toPath(), "enhanced".getBytes());
        // Robolectric's player decodes nothing: it is told the length of each file it opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        BandSettings.setRecordTabSlot(true);
        RecordUtil.saveAutoTranscriptionEnable(false);

        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_record);
        RecyclerView list = null;
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = main.get().findViewById(R.id.rv);
            // The swipe menu's list wraps the tab's adapter.
            SwipeRecyclerView swipe = (SwipeRecyclerView) list;
            RecordAdapter rows = (RecordAdapter) swipe.getOriginAdapter();
            for (int j = 0; rows != null && j < rows.getData().size(); j++) {
                row = rows.getData().get(j).getFilePath().equals(audio.getPath())
                        ? swipe.getHeaderCount() + rows.getHeaderLayoutCount() + j : row;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The row sits inside its swipe menu's layout.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.root).performClick();
        // Among the tab's permission requests, the recording's screen opens.
        Intent open = null;
        for (Intent next; (next = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            open = next.getComponent() != null ? next : open;
        }
        assertEquals(PlayRecordActivity.class.getName(), open.getComponent().getClassName());

        PlayRecordActivity player = Robolectric.buildActivity(PlayRecordActivity.class, open).setup().get();
        ImageView play = player.findViewById(R.id.iv_play);
        play.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_record_stop, shadowOf(play.getDrawable()).getCreatedFromResId());

        player.findViewById(R.id.iv_record).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_export_audio).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dravelio.dahalo.fileprovider", stream.getAuthority());
        assertEquals("/files/recording/enhanced/" + enhanced.getName(), stream.getPath());
    }
}
