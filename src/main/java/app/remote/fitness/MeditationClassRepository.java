/*
 * Fetches a meditation online class detail from MeditationApiService and converts it to
 * OnlineClassBean for the ClassProgressSource contract. It follows the same steps as the coach
 * course detail: reject a non-positive id, request with the server language, take the first
 * emission, validate code and payload through ResponseValidator, then convert.
 */
package app.remote.fitness;

import classes.ClassProgressSource;

import com.dravelio.ring.health.meditation.base.MeditationApiManager;
import com.dravelio.ring.health.meditation.base.MeditationApiService;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;
import com.dravelio.ring.health.meditation.model.online.OnlineClassResp;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;

import io.reactivex.Single;

public final class MeditationClassRepository implements ClassProgressSource {
    private final MeditationApiService api;

    public MeditationClassRepository() {
        this(MeditationApiManager.getInstance().getApi());
    }

    /**
     * Package-private so another MeditationApiService can be passed in; the public constructor
     * takes it from MeditationApiManager.
     */
    MeditationClassRepository(MeditationApiService api) {
        this.api = api;
    }

    @Override
    public Single<OnlineClassBean> fetchClassDetail(int id) {
        if (id <= 0) {
            return Single.error(new IllegalArgumentException("classId must be positive"));
        }
        return api.requestMeditationOnlineClassDetail(id, ServerLanguageUtil.getLanguage())
                .firstOrError()
                .map(response -> {
                    // With no response, code -1 makes the validator throw an IOException labelled
                    // meditation detail.
                    int code = response == null ? -1 : response.getCode();
                    OnlineClassResp data =
                            response == null ? null : response.getData();
                    data = (OnlineClassResp) ResponseValidator.checkResponse(
                            code, data, "meditation detail");
                    return OnlineClassBean.convert(data);
                });
    }
}
