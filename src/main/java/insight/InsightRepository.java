/*
 * Posts a caller-supplied JSON string to the insight API's meditation-tag endpoint with a bearer
 * key. The response is logged and passed through unchanged. The two keys are public mutable
 * statics, so callers can change them at runtime.
 */
package insight;

import logging.AppLogger;
import app.text.JsonUtils;

import android.accounts.NetworkErrorException;

import com.dravelio.ring.health.Insights.InsightApi;
import com.dravelio.ring.health.Insights.InsightApiClient;
import com.dravelio.ring.health.Insights.model.InsightDifyResp;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InsightRepository {
    public static String meditationTagApiKey = "YOUR_MEDITATION_TAG_APP_KEY";
    public static String insightApiKey = "YOUR_INSIGHT_APP_KEY";

    private final InsightApi insightApi;


    public InsightRepository() {
        insightApi = InsightApiClient.getInstance().getInsightApi();
    }

    /**
     * data is sent as-is as an application/json body, and apiKey is prefixed with "Bearer ". A
     * null response becomes a NetworkErrorException, which the Observable delivers as an error.
     */
    public Observable<InsightDifyResp> fetchMeditationTags(String data, String apiKey) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        return insightApi.requestMeditationTagList("Bearer " + apiKey, body)
                .map(insightResp -> {
                    if (insightResp == null) {
                        throw new NetworkErrorException("net error");
                    }
                    AppLogger.log("RecoveryLog:::requestInsight insightResp:" + JsonUtils.toJsonString(insightResp));
                    return insightResp;
                });
    }
}
