/*
 * Declares one GET request that sends the key, current version code, package, language and channel
 * as query parameters and emits the parsed NewAppEntity.
 */
package app.update;

import io.reactivex.Observable;

import retrofit2.http.Query;

public interface AppVersionApi {
    @retrofit2.http.GET("check-updates/android")
    Observable<NewAppEntity> checkAppVersion(@Query("key") String key, @Query("version_code") Integer versionCode, @Query("package") String packageName, @Query("lang") String lang, @Query("channel") String channel);
}
