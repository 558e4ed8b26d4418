/*
 * Plain holder of a logged-in user's fields, with public fields and a no-argument constructor.
 */
package com.fennera.fa.base.data.login;

/**
 * 登录用户信息（新接口用nickName/phone，旧接口用nickname/mobile）
 */
public class Login {
    public String userId;
    public String token;
    public String nickname;
    public String nickName;
    public String avatarUrl;
    public String studentNo;
    public String mobile;
    public String phone;
    public String unionid;

    public Login() {
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * Returns the lower-case nickname field, not nickName. getMobile likewise returns mobile and
     * ignores phone.
     */
    public String getNickName() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }
}
