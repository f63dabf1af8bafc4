/*
 * Runs the classes client against the local server, started once for the class. It fetches an
 * action by id and downloads the video from the URL in the answer, checks the errors for an
 * unknown or invalid id, and pages through related courses.
 */
package com.dravelio.ring.health.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.NetworkErrorException;

import com.dravelio.ring.health.classes.coach.model.net.ActionDetailResp;
import com.dravelio.ring.health.classes.coach.model.net.RelatedCourseResp;
import com.dravelio.ring.health.classes.data.repository.ErrorClassifier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.LocalServer;

/** The classes client against the local classes server: actions, their files and paged lists. */
@RunWith(RobolectricTestRunner.class)
public class ClassesApiTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void fetchesAnActionAndItsVideoDownloads() throws Exception {
        // blockingFirst waits for the stream's first answer.
        ActionDetailResp action = new ActionDetailRepository().fetchActionDetail(101).blockingFirst();
        assertEquals("Warm-up march", action.getName());
        // A plain OkHttp call downloads the video URL from the answer, so the server must serve
        // the file itself.
        byte[] video = new OkHttpClient().newCall(new Request.Builder().url(action.getVideo_url()).build())
                .execute().body().bytes();
        assertTrue(video.length > 0);
    }

    @Test
    public void anUnknownOrInvalidIdFailsTheStream() {
        // The unknown id fails asynchronously, so the test waits up to ten seconds for the error.
        new ActionDetailRepository().fetchActionDetail(99999).test()
                .awaitDone(10, TimeUnit.SECONDS).assertError(NetworkErrorException.class);
        // Nothing is awaited here: id 0 must already have failed by the time test() has
        // subscribed.
        new ActionDetailRepository().fetchActionDetail(0).test().assertError(IllegalArgumentException.class);
        // A cancelled request is logged as such, not as a bad answer from the server.
        assertEquals("category=CANCELLED, cause=CancellationException",
                ErrorClassifier.describeError(new CancellationException()));
    }

    @Test
    public void relatedCoursesArePagedAndLeaveOutTheCourseShown() {
        ClassesApiService api = ApiClient.getInstance().getApi();
        // Pages 1 and 2, the third argument, each give one course, ids 2 and then 3, and page 3 is
        // empty.
        List<RelatedCourseResp> first = api.requestCoachRelatedCourseList("en", "strength", 1, 1, 1).blockingFirst().getData();
        List<RelatedCourseResp> second = api.requestCoachRelatedCourseList("en", "strength", 2, 1, 1).blockingFirst().getData();
        assertEquals(1, first.size());
        assertEquals(2, first.get(0).getId());
        assertEquals(3, second.get(0).getId());
        assertTrue(api.requestCoachRelatedCourseList("en", "strength", 3, 1, 1).blockingFirst().getData().isEmpty());
    }
}
