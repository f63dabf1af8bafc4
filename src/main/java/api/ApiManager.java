/*
 * Provides one shared account-server client: Holder creates the ApiManager on the first
 * getInstance call, which installs RxErrorHandler. getApiService builds the Retrofit service once,
 * with a Gson converter, and returns that same service afterwards.
 */
package api;

import com.dravelio.ring.common.network.RxErrorHandler;
import com.dravelio.ring.health.meditation.base.BaseApiClient;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account server's client: one ApiService, built on first use.
 */
public class ApiManager extends BaseApiClient {

    private static final String BASE_URL = "https://account.vendor.example/";

    private ApiService apiService;

    public static ApiManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized ApiService getApiService() {
        // Synchronized, so two first calls at the same moment cannot each build a service.
        if (apiService == null) {
            apiService = buildApiService(BASE_URL, GsonConverterFactory.create(), ApiService.class);
        }
        return apiService;
    }

    private ApiManager() {
        RxErrorHandler.install();
    }

    private static class Holder {
        private static final ApiManager INSTANCE = new ApiManager();
    }
}
