package com.dravelio.ring.health.record;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.manager.RecordingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** Job 21, the Record tab: an imported recording in the recording folder is listed. */
@RunWith(RobolectricTestRunner.class)
public class RecordMainFragmentTest {

    @Test
    public void importedRecordingIsListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordingManager.getInstance().setContext(context);
        Files.write(new File(RecordingManager.getInstance().getRecordingDir(), "1765800000_merged.mp3").toPath(), new byte[2048]);

        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RecordMainFragment()).commitNow();
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            list = activity.findViewById(R.id.rv);
            Thread.sleep(50);
        }
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
