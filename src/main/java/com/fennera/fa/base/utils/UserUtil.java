/*
 * Keeps the signed-in user's profile in one shared object, cached in fields and mirrored to
 * SPUtils under fixed string keys. Each setter writes both the field and storage and returns the
 * object for chaining. Most getters go to storage only while their cached value is empty, or 0 for
 * the user type; the token, openid and id-name getters reread storage on every call. saveUserInfo
 * copies a Login into the store, clear blanks most of it, and login state follows from the stored
 * token.
 */
package com.fennera.fa.base.utils;

import android.text.TextUtils;

import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.log.Logger;
import com.fennera.fa.base.utils.url.UrlUtils;

/**
 * 用户数据管理
 */
public class UserUtil {

    /**
     * Created when the class loads, so every caller of instance() shares the same cached fields.
     */
    private static UserUtil instance = new UserUtil();

    public static UserUtil instance() {
        return instance;
    }

    /**
     * Goes through getUserType, so the stored type is loaded on first use.
     */
    public boolean isUserVisitor() {
        return getUserType() == 2;
    }

    /**
     * 0 doubles as "not loaded yet", so a stored type of 0 is read again from storage on every
     * getUserType call.
     */
    private int userType;

    public int getUserType() {
        if (userType == 0) {
            this.userType = SPUtils.getInstance().getInteger("userType", 0);
        }
        return userType;
    }

    /**
     * Writes memory and storage together so the next process start sees the same type; clear()
     * uses this with 0.
     */
    public UserUtil setUserType(int userType) {
        this.userType = userType;
        SPUtils.getInstance().setInteger("userType", userType);
        return this;
    }

    private String wxToken;

    /**
     * Always rereads storage, so the field only holds the last value read and a token written
     * straight to "wx_token" is seen at once.
     */
    public String getWxToken() {
        this.wxToken = SPUtils.getInstance().getString("wx_token");
        return wxToken;
    }

    public UserUtil setWxToken(String wxToken) {
        this.wxToken = wxToken;
        SPUtils.getInstance().setString("wx_token", wxToken);
        return this;
    }

    /**
     * 微信
     */
    private String unionid;

    public String getUnionid() {
        // An empty cache, null or "", triggers a reload; after clear() stores "", each call reads
        // storage again and gets "" back.
        if (TextUtils.isEmpty(unionid)) {
            this.unionid = SPUtils.getInstance().getString("wx_union_id");
        }
        return unionid;
    }

    public UserUtil setUnionid(String unionid) {
        this.unionid = unionid;
        SPUtils.getInstance().setString("wx_union_id", unionid);
        return this;
    }

    private String aliasUserid;

    public String getAliasUserid() {
        if (TextUtils.isEmpty(aliasUserid)) {
            this.aliasUserid = SPUtils.getInstance().getString("alias_userid");
        }
        return aliasUserid;
    }

    public UserUtil setAliasUserid(String aliasUserid) {
        this.aliasUserid = aliasUserid;
        SPUtils.getInstance().setString("alias_userid", aliasUserid);
        return this;
    }

    /**
     * 用户手机号码
     */
    private String mobile;

    public String getMobile() {
        if (TextUtils.isEmpty(mobile)) {
            this.mobile = SPUtils.getInstance().getString("mobile");
        }
        return mobile;
    }

    public UserUtil setMobile(String mobile) {
        this.mobile = mobile;
        SPUtils.getInstance().setString("mobile", mobile);
        return this;
    }

    /**
     * 昵称
     */
    private String userName;

    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            this.userName = SPUtils.getInstance().getString("userName");
        }
        return userName;
    }

    public UserUtil setUserName(String userName) {
        this.userName = userName;
        SPUtils.getInstance().setString("userName", userName);
        return this;
    }

    /**
     * 头像地址
     */
    private String userAvatar;

    public String getUserAvatar() {
        if (TextUtils.isEmpty(userAvatar)) {
            this.userAvatar = SPUtils.getInstance().getString("avatar");
        }
        return userAvatar;
    }

    public UserUtil setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        SPUtils.getInstance().setString("avatar", userAvatar);
        return this;
    }

    /**
     * 班级名字
     */
    private String userClassName;
    public String getUserClassName() {
        if (TextUtils.isEmpty(userClassName)) {
            this.userClassName = SPUtils.getInstance().getString("user_class_name");
        }
        return userClassName;
    }

    public UserUtil setUserClassName(String userClassName) {
        this.userClassName = userClassName;
        SPUtils.getInstance().setString("user_class_name", userClassName);
        return this;
    }

    private String studentNo;

    /**
     * The string read defaults to "" when the key is missing; SPUtils throws ClassCastException
     * when the stored value is an int, which the catch turns into text.
     */
    public String getStudentNo() {
        if (TextUtils.isEmpty(studentNo)) {
            try {
                this.studentNo = SPUtils.getInstance().getString("student_no", "");
            } catch (ClassCastException e) {
                // 旧版本可能以int型保存
                int studentNoInt = SPUtils.getInstance().getInteger("student_no");
                Logger.d("<studentNo>取值有异常，需要重新获取int型的值" + studentNoInt);
                // Only a positive int is taken, e.g. a stored 1024 becomes "1024"; 0 or less
                // leaves the field as it was, null or empty.
                if (studentNoInt > 0) {
                    this.studentNo = String.valueOf(studentNoInt);
                }
            }
        }
        return studentNo;
    }

    public UserUtil setStudentNo(String studentNo) {
        this.studentNo = studentNo;
        SPUtils.getInstance().setString("student_no", studentNo);
        return this;
    }

    /**
     * qq
     */
    private String qq;

    public String getQq() {
        if (TextUtils.isEmpty(qq)) {
            this.qq = SPUtils.getInstance().getString("student_qq");
        }
        return qq;
    }

    public UserUtil setQq(String qq) {
        this.qq = qq;
        SPUtils.getInstance().setString("student_qq", qq);
        return this;
    }

    private String userId;

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            this.userId = SPUtils.getInstance().getString("userId");
        }
        return userId;
    }

    public UserUtil setUserId(String userId) {
        this.userId = userId;
        SPUtils.getInstance().setString("userId", userId);
        return this;
    }

    private String jrjOpenid;

    /**
     * Rereads storage on every call, like the token getter.
     */
    public String getJrjOpenid() {
        this.jrjOpenid = SPUtils.getInstance().getString("jrjOpenid");
        return jrjOpenid;
    }

    public UserUtil setJrjOpenid(String jrjOpenid) {
        this.jrjOpenid = jrjOpenid;
        SPUtils.getInstance().setString("jrjOpenid", this.jrjOpenid);
        return this;
    }

    private String idName;

    /**
     * Rereads storage on every call; clear() does not reset this key.
     */
    public String getIdName() {
        this.idName = SPUtils.getInstance().getString("id_name");
        return idName;
    }

    public UserUtil setIdName(String idName) {
        this.idName = idName;
        SPUtils.getInstance().setString("id_name", idName);
        return this;
    }

    /**
     * Login state is exactly "token is non-empty", so clear(), which stores "", makes this return
     * false.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getWxToken());
    }

    /**
     * Same as the two-argument form with an empty type, which leaves the type segment out.
     */
    public String getKeyUser(String key) {
        return getKeyUser(key, "");
    }

    /**
     * Prefixes the key with the user id so each account gets its own storage keys, e.g. id "42",
     * type "a", key "b" gives "42_a_b" and no type gives "42_b"; a null id turns into the text
     * "null" by string concatenation.
     */
    public String getKeyUser(String key, String type) {
        if (!TextUtils.isEmpty(type)) {
            key = getUserId() + "_" + type + "_" + key;
        } else {
            key = getUserId() + "_" + key;
        }
        return key;
    }

    /**
     * The login's user id is stored both as alias id and as user id. The API switch picks the name
     * and phone source: the public nickName and phone fields for the new API, the getters
     * otherwise. User type, openid, QQ, class name and id name are not touched here.
     */
    public void saveUserInfo(Login login) {
        setWxToken(login.getToken());
        setAliasUserid(login.getUserId());
        setStudentNo(login.getStudentNo());
        setUserAvatar(login.getAvatarUrl());
        setUserId(login.getUserId());
        setUnionid(login.getUnionid());
        if (UrlUtils.isNewApi()) {
            setUserName(login.nickName);
            setMobile(login.phone);
        } else {
            setUserName(login.getNickName());
            setMobile(login.getMobile());
        }
    }

    /**
     * Blanks the fields that saveUserInfo sets plus the openid and the user type; QQ, class name
     * and id name keep their stored values.
     */
    public void clear() {
        setUserName("");
        setMobile("");
        setAliasUserid("");
        setWxToken("");
        setUnionid("");
        setUserAvatar("");
        setStudentNo("");
        setUserId("");
        setUserType(0);
        setJrjOpenid("");
    }

    /**
     * 判断手机号是否已经被绑定
     *
     * @return true 未被绑定，false 已被绑定
     */
    public boolean judgeBindPhoneState() {
        // Goes through the shared instance and getMobile, so a phone number kept only in storage
        // still counts as bound.
        return TextUtils.isEmpty(instance().getMobile());
    }

    /**
     * 判断微信是否被绑定
     *
     * @return true 未被绑定，false 已被绑定
     */
    public boolean judgeBindWxState() {
        // Same pattern as the phone check, using the WeChat union id.
        return TextUtils.isEmpty(instance().getUnionid());
    }

}
