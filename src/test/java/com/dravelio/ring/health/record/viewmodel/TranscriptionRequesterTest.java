package com.dravelio.ring.health.record.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.db.proxy.RecordingTranscriptionDaoProxy;

import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.Predicate;

import mindmap.MindMapNode;
import mindmap.MindMapParser;
import stubs.server.LocalServer;

/**
 * A recording's transcript: the recording is sent to the transcription service, its
 * transcript is stored and shown, then its summary and mind map and a translation are asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class TranscriptionRequesterTest {

    @BeforeClass
    public static void startServers() throws Exception {
        LocalServer.start();
    }

    /**
     * The requester is one per process, and so are its results. A result posted by an earlier
     * test's background work after that test's last idle is dropped with the reset main looper,
     * and LiveData then drops every later post to it; a fresh requester starts clean.
     */
    @Before
    public void freshRequester() throws Exception {
        Field instance = TranscriptionRequester.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static <T> T await(LiveData<T> data, Predicate<T> done) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            ShadowLooper.idleMainLooper();
            T value = data.getValue();
            if (value != null && done.test(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer: " + data.getValue());
    }

    @Test
    public void transcriptSummaryMindMapAndTranslationArriveAndAreStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        File audio = new File(context.getFilesDir(), "1765800000.mp3");
        Files.write(audio.toPath(), new byte[4096]);
        RecordingTranscription record = new RecordingTranscription();
        record.setFileName(audio.getName());
        record.setFilePath(audio.getAbsolutePath());
        record.setFileMd5("md5");
        RecordingTranscriptionDaoProxy.getInstance().save(record);

        TranscriptionRequester requester = TranscriptionRequester.getInstance();
        requester.requestTranscription(record, "en-US", "en-US");
        assertEquals(4, (int) await(requester.getTranscriptionStateResult(), state -> state >= 2));
        RecordingTranscriptionEntity transcript = requester.getTranscriptionResult().getValue();
        assertFalse(transcript.getItems().get(0).getText().isEmpty());
        // The record is stored on a background thread after the state is posted: wait for it.
        RecordingTranscription stored = null;
        for (int i = 0; i < 200 && (stored == null || stored.getTranscriptionStatus() != 4); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            stored = RecordingTranscriptionDaoProxy.getInstance().getByFileMd5AndPath("md5", audio.getAbsolutePath());
        }
        assertEquals(4, stored.getTranscriptionStatus());
        assertTrue(stored.getTranscription().contains(transcript.getItems().get(0).getText()));

        requester.requestSummary("general");
        String summary = await(requester.getSummaryResult(), text -> !text.isEmpty());
        // The mind map that the recording's screen opens: its summary, then its transcript.
        MindMapNode gist = MindMapParser.parseSummary(await(requester.getSummaryMindMapResult(), text -> !text.isEmpty()))
                .children.get(0);
        assertEquals(summary, gist.title);
        assertEquals(transcript.getItems().get(0).getText(), gist.children.get(0).title);

        requester.requestLanguageTranscription("es-ES");
        await(requester.getTranscriptionResult(),
                entity -> !entity.getItems().get(0).getTranslationText().isEmpty());
    }
}
