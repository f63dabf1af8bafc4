package com.dravelio.ring.user.account.model;

/**
 * The signed-in account as the server gives it at login and with the user info: the token for the
 * Authorization header, and the profile. Stored whole as JSON by AccountUtil.saveLoginInfo.
 * birth is in seconds; height, weight and step_size are decimal strings.
 */
public class UserLoginInfoEntity {
    private String token;
    private String email;
    private String nickname;
    private String avatar;
    /** 1 when the account has a password, 0 when it was made by a third-party login only. */
    private int password;
    private String[] bound_platforms;
    private int gender;
    private String birth;
    private String height;
    private String weight;
    private String step_size;

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public String[] getBound_platforms() {
        return bound_platforms;
    }

    public void setBound_platforms(String[] bound_platforms) {
        this.bound_platforms = bound_platforms;
    }

    public int getGender() {
        return gender;
    }

    public String getBirth() {
        return birth;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getStep_size() {
        return step_size;
    }
}
