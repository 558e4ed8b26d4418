/*
 * Defines the two answers every reply type gives: whether it succeeded, and its message.
 */
package com.fennera.fa.http.model;

/**
 * 接口返回基类：是否业务成功、提示信息
 */
public abstract class AbstractModel {

    public abstract boolean success();

    public abstract String message();
}
