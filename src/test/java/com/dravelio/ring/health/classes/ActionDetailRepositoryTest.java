package com.dravelio.ring.health.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import android.accounts.NetworkErrorException;

import com.dravelio.ring.health.classes.coach.model.net.ActionDetailResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.LocalServer;

/** Coach actions through the classes client against the local classes server. */
@RunWith(RobolectricTestRunner.class)
public class ActionDetailRepositoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void fetchesAnActionAndItsVideoDownloads() throws Exception {
        ActionDetailResp action = new ActionDetailRepository().fetchActionDetail(101).blockingFirst();
        assertEquals("Warm-up march", action.getName());
        byte[] video = new OkHttpClient().newCall(new Request.Builder().url(action.getVideo_url()).build())
                .execute().body().bytes();
        assertTrue(video.length > 0);
    }

    @Test
    public void anUnknownOrInvalidIdFailsTheStream() {
        new ActionDetailRepository().fetchActionDetail(99999).test()
                .awaitDone(10, TimeUnit.SECONDS).assertError(NetworkErrorException.class);
        new ActionDetailRepository().fetchActionDetail(0).test().assertError(IllegalArgumentException.class);
    }
}
