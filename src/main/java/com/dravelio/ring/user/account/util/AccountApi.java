/*
 * Wraps the account endpoints of the shared API service. Each public method builds a request,
 * usually a JSON body from an insertion-ordered map plus a Bearer header made from the caller's
 * token. It runs the call on the io scheduler and delivers the outcome on the main thread into a
 * MutableLiveData that the caller supplies. Most calls share createResultObserver, which posts the
 * server code; the login, captcha and third-party login and register flows have their own
 * observers. After a successful login, loadUserInfo fetches the profile with the new token and
 * only then posts the login result, while the login info is stored through AccountUtil. getCaptcha
 * is the one method that fills two String values instead of an int result.
 */
package com.dravelio.ring.user.account.util;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.dravelio.ring.common.db.entity.UserEntity;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;
import com.dravelio.ring.user.account.model.NetGetResultEntity;
import com.dravelio.ring.user.account.model.NetResultEntity;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;

import db.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.userinfo.UserInfoHelper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import api.ApiManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import logging.AppLogger;

public class AccountApi {

    /**
     * Serializes the map with a new Gson instance. Callers use LinkedHashMap, so the JSON keys
     * follow the order of the put calls, e.g. email, password, app_name for loginByEmail. The body
     * is tagged as UTF-8 JSON.
     */
    private static RequestBody buildJsonBody(Map<String, Object> params) {
        String json = new Gson().toJson(params);
        return RequestBody.Companion.create(json, MediaType.get("application/json; charset=utf-8"));
    }

    /**
     * Shared observer for calls whose result is only a status. A delivered response posts its code
     * unchanged, zero included, so the caller decides what each code means. setValue is used,
     * which LiveData allows only on the main thread, and every subscription here observes on
     * AndroidSchedulers.mainThread so that this holds.
     */
    private static ResultObserver createResultObserver(MutableLiveData<Integer> result) {
        return new ResultObserver() {
            public void handleResult(NetResultEntity netResultEntity) {
                AppLogger.log("------------------netResultEntity: " + netResultEntity.getCode());
                result.setValue(netResultEntity.getCode());
            }

            @Override
            public void onNext(Object o) {
                // The service emits untyped items, so each one is cast to NetResultEntity before
                // its code is read.
                handleResult((NetResultEntity) o);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.log("--------onError----------netResultEntity: " + e.getMessage());
                // This matches on the message text. Any error whose message contains "401" maps to
                // 401. Every other failure posts -1, so observers always learn the call failed.
                if (e.getMessage() != null && e.getMessage().contains("401")) {
                    result.setValue(401);
                } else {
                    result.setValue(-1);
                }
            }
        };
    }

    /**
     * Fetches the profile after a login, using the token from loginResult, whose data must be a
     * UserLoginInfoEntity. The profile outcome only changes local state; result always receives
     * the outcome of the login itself, on success and on failure. source picks the form:
     * "thirdLogin" posts the raw login code, and any other value (loginByEmail passes "login")
     * posts the LOGIN message resource for that code. source must not be null, since equals is
     * called on it.
     */
    public static void loadUserInfo(NetResultEntity loginResult, MutableLiveData<Integer> result, final String source) {
        UserLoginInfoEntity loginInfo = (UserLoginInfoEntity) loginResult.getData();
        String token = loginInfo.getToken();
        String authHeader = "Bearer " + token;
        ApiManager.getInstance().getApiService()
                .getUserInfo(authHeader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    public void handleResult(NetResultEntity netResultEntity) {
                        AppLogger.log("getUserInfo Success, code: " + netResultEntity.getCode());
                        // The profile is used only on code 0. The editing flag is set from whether
                        // the converted entity is incomplete, and the entity is saved only when it
                        // is complete, so an incomplete profile changes the flag but not the
                        // stored user.
                        if (netResultEntity.getCode() == 0) {
                            UserEntity entity = AccountUtil.toUserEntity((UserLoginInfoEntity) netResultEntity.getData());
                            boolean editingFlag = UserInfoHelper.isUserInfoIncomplete(entity);
                            UserInfoHelper.getInstance().setEditingFlag(editingFlag);
                            if (!editingFlag) {
                                AccountUtil.saveUserEntity(entity);
                            }
                        }
                        // This runs even when the profile code is non-zero, so a failed profile
                        // fetch still reports the login as it was.
                        if (source.equals("thirdLogin")) {
                            result.setValue(loginResult.getCode());
                        } else {
                            result.setValue(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.LOGIN, loginResult.getCode()));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((NetResultEntity) o);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed profile request posts the same login-based value as a success,
                        // so result alone does not show whether the profile loaded.
                        if (source.equals("thirdLogin")) {
                            result.setValue(loginResult.getCode());
                        } else {
                            result.setValue(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.LOGIN, loginResult.getCode()));
                        }
                    }
                });
    }


    /**
     * Sends type and cancel_day in that key order; the server code is posted as it is, and no
     * local account data is touched here.
     */
    public static void cancelAccount(String token, int type, int cancelDay, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("cancel_day", cancelDay);
        // The header is "Bearer " plus the token as given; a null token yields "Bearer null",
        // because string concatenation turns null into that text.
        String authHeader = "Bearer " + token;
        ApiManager.getInstance().getApiService()
                .CancelAccount(authHeader, buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    public static void changePassword(String token, String originPassword, String newPassword, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("origin_password", originPassword);
        params.put("new_password", newPassword);
        String authHeader = "Bearer " + token;
        ApiManager.getInstance().getApiService()
                .ChangePassword(authHeader, buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    /**
     * Fetches a captcha and posts its key, then its image, into the two live values. Errors are
     * ignored, so after a failure neither value changes and the caller receives nothing.
     */
    public static void getCaptcha(MutableLiveData<String> key, MutableLiveData<String> img) {
        ApiManager.getInstance().getApiService()
                .GetCaptcha()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    public void handleResult(NetGetResultEntity resultEntity) {
                        key.setValue(resultEntity.getKey());
                        img.setValue(resultEntity.getImg());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((NetGetResultEntity) o);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Logs in with email and password. On success, result is not posted here; loadUserInfo posts
     * it later, once the profile request ends.
     */
    public static void loginByEmail(String email, String password, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("app_name", "Da Halo");
        ApiManager.getInstance().getApiService()
                .EmailLoginByPassword(buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    public void handleResult(NetResultEntity netResultEntity) {
                        // Non-zero codes are turned into message resources. A failed request
                        // reports the login message resource for code -1 from onError.
                        if (netResultEntity.getCode() == 0) {
                            // loadUserInfo only subscribes here. Its callback is delivered on the
                            // main thread, which is busy running this handler, so saveLoginInfo
                            // below finishes before the profile response is handled.
                            loadUserInfo(netResultEntity, result, "login");
                            AccountUtil.saveLoginInfo((UserLoginInfoEntity) netResultEntity.getData());
                        } else {
                            result.setValue(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.LOGIN, netResultEntity.getCode()));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((NetResultEntity) o);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        result.setValue(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.LOGIN, -1));
                    }
                });
    }

    /**
     * Only the server code is posted; this method clears no local login data.
     */
    public static void logout(String token, MutableLiveData<Integer> result) {
        String authHeader = "Bearer " + token;
        ApiManager.getInstance().getApiService()
                .Logout(authHeader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    /**
     * lang is read from ServerLanguageUtil at call time, together with the code and name the
     * caller supplies.
     */
    public static void registerByEmail(String email, String password, String code, String name, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("app_name", "Da Halo");
        params.put("lang", ServerLanguageUtil.getServerLanguage());
        params.put("code", code);
        params.put("name", name);
        ApiManager.getInstance().getApiService()
                .EmailRegisterByPassword(buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    /**
     * Needs no token. password and password_confirm are both sent as given, and nothing here
     * checks that they match.
     */
    public static void resetPassword(String email, String code, String password, String passwordConfirm, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("lang", ServerLanguageUtil.getServerLanguage());
        params.put("app_name", "Da Halo");
        params.put("code", code);
        params.put("password", password);
        params.put("password_confirm", passwordConfirm);
        ApiManager.getInstance().getApiService()
                .ResetPassword(buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    /**
     * captcha and captcha_key are sent as given, alongside the email and key.
     */
    public static void sendEmailCode(String email, String key, String captcha, String captchaKey, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("key", key);
        params.put("app_name", "Da Halo");
        params.put("lang", ServerLanguageUtil.getServerLanguage());
        params.put("captcha", captcha);
        params.put("captcha_key", captchaKey);
        ApiManager.getInstance().getApiService()
                .SendEmailCode(buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    /**
     * Sends only new_password, whereas changePassword also sends origin_password.
     */
    public static void setPassword(String token, String newPassword, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("new_password", newPassword);
        String authHeader = "Bearer " + token;
        ApiManager.getInstance().getApiService()
                .SetPassword(authHeader, buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    /**
     * Binds the third-party identity in idToken and platform to the account that the token belongs
     * to.
     */
    public static void thirdBind(String token, String idToken, String platform, String code, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id_token", idToken);
        params.put("platform", platform);
        params.put("app_name", "Da Halo");
        params.put("lang", ServerLanguageUtil.getServerLanguage());
        params.put("code", code);
        String authHeader = "Bearer " + token;
        ApiManager.getInstance().getApiService()
                .ThirdBind(authHeader, buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    /**
     * Unlike the other calls, lang is fixed to "en" here. A non-zero code is posted raw, without
     * AccountErrorUtil mapping. A failed request posts -2.
     */
    public static void thirdLogin(String idToken, String platform, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id_token", idToken);
        params.put("platform", platform);
        params.put("app_name", "Da Halo");
        params.put("lang", "en");

        ApiManager.getInstance().getApiService()
                .ThirdLogin(buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    public void handleResult(NetResultEntity netResultEntity) {
                        if (netResultEntity.getCode() == 0) {
                            // Passing "thirdLogin" makes loadUserInfo post the raw login code,
                            // here 0, rather than a message resource.
                            loadUserInfo(netResultEntity, result, "thirdLogin");
                            AccountUtil.saveLoginInfo((UserLoginInfoEntity) netResultEntity.getData());
                            AppLogger.log("thirdLogin UserLoginInfoEntity received");
                        } else {
                            result.setValue(netResultEntity.getCode());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((NetResultEntity) o);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // -2 is the code the login screen shows as an error.
                        result.setValue(-2);
                    }
                });
    }

    /**
     * Saves the login info on code 0 but does not fetch the profile. result always receives the
     * server code, zero included, and -1 when the request fails.
     */
    public static void thirdRegister(String idToken, String platform, String email, String code, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id_token", idToken);
        params.put("platform", platform);
        params.put("app_name", "Da Halo");
        params.put("lang", ServerLanguageUtil.getServerLanguage());
        params.put("email", email);
        params.put("code", code);
        ApiManager.getInstance().getApiService()
                .ThirdRegister(buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    public void handleResult(NetResultEntity netResultEntity) {
                        if (netResultEntity.getCode() == 0) {
                            AccountUtil.saveLoginInfo((UserLoginInfoEntity) netResultEntity.getData());
                            AppLogger.log("thirdRegister UserLoginInfoEntity received");
                        }
                        result.setValue(netResultEntity.getCode());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((NetResultEntity) o);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        result.setValue(-1);
                    }
                });
    }

    /**
     * Identifies the binding by platform alone; no id token is sent.
     */
    public static void thirdUnbind(String token, String platform, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("app_name", "Da Halo");
        params.put("platform", platform);
        params.put("lang", ServerLanguageUtil.getServerLanguage());
        String authHeader = "Bearer " + token;
        ApiManager.getInstance().getApiService()
                .ThirdUnBind(authHeader, buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    public static void uploadUserInfo(String token,
                                      String name,
                                      int gender,
                                      String birth,
                                      int weight,
                                      int height,
                                      int stepSize,
                                      MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        // name is left out when it is null or empty, e.g. name "" sends only gender, birth,
        // weight, height and step_size; those five are always put in the map as given.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("gender", gender);
        params.put("birth", birth);
        params.put("weight", weight);
        params.put("height", height);
        params.put("step_size", stepSize);
        String authHeader = "Bearer " + token;
        ApiManager.getInstance().getApiService()
                .UpLoadUserInfo(authHeader, buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    public static void uploadAvatar(String token, File file, MutableLiveData<Integer> result) {
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "avatar",
                file.getName(),
                RequestBody.Companion.create(file, MediaType.get("image/*")));
        String authHeader = "Bearer " + token;
        ApiManager.getInstance().getApiService()
                .UploadUserAvatar(authHeader, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }

    /**
     * Checks an emailed code against the email and key; unlike sendEmailCode, it sends no lang.
     */
    public static void verifyEmailCode(String email, String key, String code, MutableLiveData<Integer> result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("key", key);
        params.put("app_name", "Da Halo");
        params.put("code", code);
        ApiManager.getInstance().getApiService()
                .VerifyEmailCode(buildJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResultObserver(result));
    }
}
