/*
 * Reply envelope whose success is decided by a numeric code.
 */
package com.fennera.fa.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回：code为0表示成功
 */
public class BaseModel extends AbstractModel {

    public static final int CODE_SUCCESS = 0;

    /**
     * Starts at -1, so a reply without a code field does not count as success.
     */
    public int code = -1;

    /**
     * Gson fills this from either "message" or "msg" in the JSON.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    public String message;

    public int code() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean success() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String message() {
        return message;
    }
}
