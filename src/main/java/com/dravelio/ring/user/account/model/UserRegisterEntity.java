/*
 * Carries the details of a new account (account, password, app name, language, code, nickname, id
 * token, platform and email) as nine nullable strings that can be passed between Android
 * components through a Parcel. Callers set the values either all at once through the nine-argument
 * constructor, or one by one through the setters after the empty constructor. writeToParcel and
 * the Parcel constructor move the same fields in the same fixed order, and CREATOR rebuilds an
 * instance on the receiving side.
 */
package com.dravelio.ring.user.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public class UserRegisterEntity implements Parcelable {

    private String account;
    private String password;
    private String app_name;
    private String lang;
    private String code;
    private String nickname;
    private String id_token;
    private String platform;
    private String email;

    /**
     * Leaves every field null; callers fill only the fields they need, and any field never set
     * travels through the Parcel as null.
     */
    public UserRegisterEntity() {
    }

    public String getAccount() {
        return account;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getId_token() {
        return id_token;
    }

    public String getLang() {
        return lang;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Joins all nine fields, each quoted, in declaration order; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "UserRegisterEntity{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", app_name='" + app_name + '\'' +
                ", lang='" + lang + '\'' +
                ", code='" + code + '\'' +
                ", nickname='" + nickname + '\'' +
                ", id_token='" + id_token + '\'' +
                ", platform='" + platform + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because the Parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. A
        // Parcel stores no field names, so swapping two lines would silently put, for example, the
        // password into account on the other side.
        dest.writeString(this.account);
        dest.writeString(this.password);
        dest.writeString(this.app_name);
        dest.writeString(this.lang);
        dest.writeString(this.code);
        dest.writeString(this.nickname);
        dest.writeString(this.id_token);
        dest.writeString(this.platform);
        dest.writeString(this.email);
    }

    public UserRegisterEntity(String account, String password,
                              String app_name, String lang,
                              String code, String nickname,
                              String id_token, String platform,
                              String email) {
        this.account = account;
        this.password = password;
        this.app_name = app_name;
        this.lang = lang;
        this.code = code;
        this.nickname = nickname;
        this.id_token = id_token;
        this.platform = platform;
        this.email = email;
    }

    protected UserRegisterEntity(Parcel in) {
        this.account = in.readString();
        this.password = in.readString();
        this.app_name = in.readString();
        this.lang = in.readString();
        this.code = in.readString();
        this.nickname = in.readString();
        this.id_token = in.readString();
        this.platform = in.readString();
        this.email = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel; newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<UserRegisterEntity> CREATOR = new Parcelable.Creator<UserRegisterEntity>() {
        @Override
        public UserRegisterEntity createFromParcel(Parcel source) {
            return new UserRegisterEntity(source);
        }

        @Override
        public UserRegisterEntity[] newArray(int size) {
            return new UserRegisterEntity[size];
        }
    };
}
