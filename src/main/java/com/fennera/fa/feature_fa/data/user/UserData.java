package com.fennera.fa.feature_fa.data.user;

import com.fennera.fa.base.data.login.Login;

/**
 * 旧接口User/Info返回的用户信息，字段同登录用户信息Login
 */
public class UserData extends Login {
}
