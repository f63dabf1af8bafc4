/*
 * Sends a workflow request through InsightRepository to the local server and reads the reply into
 * InsightDifyResp.
 */
package insight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.health.Insights.model.InsightDifyResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

/** An insight request through the insights client; its snake_case answer reads into the bean. */
@RunWith(RobolectricTestRunner.class)
public class InsightRepositoryTest {

    @Test
    public void runsTheWorkflowAndReadsItsOutputs() throws Exception {
        LocalServer.start();
        String request = "{\"inputs\":{\"averageSleepTime\":400},\"response_mode\":\"blocking\",\"user\":\"u\"}";
        // blockingFirst waits on the calling thread for the first emitted answer, so the
        // assertions below see a finished reply.
        InsightDifyResp resp = new InsightRepository().fetchMeditationTags(request, InsightRepository.insightApiKey).blockingFirst();
        assertNotNull(resp.getWorkflowRunId());
        assertEquals("succeeded", resp.getData().getStatus());
        assertTrue(resp.getData().getOutputs().getText().contains("\"title\""));
    }
}
