/*
 * Keeps a single InsightApiClient, created on the first getInstance call, and its constructor
 * installs the Rx error handler. The InsightApi service is built on first request and reused
 * afterwards.
 */
package com.dravelio.ring.health.Insights;

import com.dravelio.ring.common.network.RxErrorHandler;
import com.dravelio.ring.health.meditation.base.BaseApiClient;

import data.codec.JsonConverterFactory;

public class InsightApiClient extends BaseApiClient {
    private InsightApi insightApi;

    public static InsightApiClient getInstance() {
        return InstanceHolder.getInstance();
    }

    public InsightApi getInsightApi() {
        // The service is built once with the JSON converter factory, and later calls return the
        // cached instance.
        if (insightApi == null) {
            insightApi = buildApiService("https://dify.api.example", JsonConverterFactory.create(), InsightApi.class);
        }
        return insightApi;
    }

    private static class InstanceHolder {
        private static final InsightApiClient INSTANCE = new InsightApiClient();

        static InsightApiClient getInstance() {
            return INSTANCE;
        }
    }

    private InsightApiClient() {
        RxErrorHandler.install();
    }
}
