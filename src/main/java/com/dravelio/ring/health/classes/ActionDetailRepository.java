/*
 * Fetches the detail of one coach action from the classes API as an RxJava Observable, sending the
 * current server language with the request and unwrapping the response envelope. An id of zero or
 * less fails at once with no network call. A null response, a code other than 2000 or missing data
 * reaches subscribers as onError with NetworkErrorException.
 */
package com.dravelio.ring.health.classes;

import android.accounts.NetworkErrorException;

import com.dravelio.ring.health.classes.coach.model.net.ActionDetailResp;
import com.dravelio.ring.health.classes.meditation.model.BaseResponseBean;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;

import io.reactivex.Observable;

public class ActionDetailRepository {
    /**
     * The service comes from the shared ApiClient, so every repository instance uses the same
     * Retrofit service.
     */
    private final ClassesApiService api = ApiClient.getInstance().getApi();

    public Observable<ActionDetailResp> fetchActionDetail(int actionId) {
        // Rejected ids return an error Observable rather than throwing, so callers handle them in
        // the same onError path as network failures.
        if (actionId <= 0) {
            return Observable.error(new IllegalArgumentException("actionId must be positive"));
        }
        return api.requestCoachActionDetail(actionId, currentLanguage())
                .map(response -> {
                    if (response == null || response.getCode() != 2000 || response.getData() == null) {
                        // RxJava 2 map functions may throw checked exceptions, so this throw
                        // reaches the subscriber as an error.
                        throw new NetworkErrorException("fitness action response invalid");
                    }
                    return response.getData();
                });
    }

    private String currentLanguage() {
        return ServerLanguageUtil.getLanguage();
    }
}
