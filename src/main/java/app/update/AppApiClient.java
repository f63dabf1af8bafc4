/*
 * Keeps one process-wide client that builds the Retrofit service for version checks with a Gson
 * converter on first request and reuses it afterward. Creating the client installs the shared Rx
 * error handler first.
 */
package app.update;

import com.dravelio.ring.common.network.RxErrorHandler;
import com.dravelio.ring.health.meditation.base.BaseApiClient;

import retrofit2.converter.gson.GsonConverterFactory;

public class AppApiClient extends BaseApiClient {

    private AppVersionApi api;

    public static AppApiClient getInstance() {
        return InstanceHolder.get();
    }

    public AppVersionApi getApi() {
        if (api == null) {
            api = buildApiService("https://app.vendor.example/",
                    GsonConverterFactory.create(), AppVersionApi.class);
        }
        return api;
    }

    private AppApiClient() {
        RxErrorHandler.install();
    }

    /**
     * The holder class loads only when get() first runs, so the constructor and its error-handler
     * install happen once, on the first getInstance() call.
     */
    private static class InstanceHolder {
        private static final AppApiClient instance = new AppApiClient();

        static AppApiClient get() {
            return InstanceHolder.instance;
        }
    }
}
