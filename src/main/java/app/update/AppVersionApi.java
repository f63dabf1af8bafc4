package app.update;

import io.reactivex.Observable;

import annotations.t_2;

/**
 * Returns the server's update answer as an Observable of NewAppEntity.
 */
public interface AppVersionApi {
    @xd.f_2("check-updates/android")
    Observable<NewAppEntity> checkAppVersion(@t_2("key") String key, @t_2("version_code") Integer versionCode, @t_2("package") String packageName, @t_2("lang") String lang, @t_2("channel") String channel);
}
