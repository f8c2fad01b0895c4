/*
 * Exception carrying the context of a failed HTTP call: the API path, parameters, request method,
 * an error type string, a user-facing message and a numeric code. An HTTP status can be added
 * afterwards through setHttpCode. The getMessage variants join the message and code.
 * printStackTrace is replaced by one formatted block sent to LoggerUtils instead of a Java stack
 * trace, and that block also reads the token and App-Type entries from the SYSTEM preferences
 * store.
 */
package com.uni.baselib.okhttp;

import android.text.TextUtils;

import com.uni.baselib.utils.LoggerUtils;
import com.uni.baselib.utils.sp.SPUtils;

/**
 * 异常类标准化
 */
public class BaseHttpException extends Exception {

    public static final int TEACHER_AUTH_TIMEOUT = 10007;
    public static final int TEACHER_LOGIN_BY_ONE = 10008;

    //登录认证失败
    public static final int TEACHER_AUTH_ERROR = 10010;

    public static final int PARENT_NO_RELATION = 20025;
    public static final int PARENT_ACCESS_DENY = 20018;
    public static final int PARENT_NO_CHILD = 20034;
    public static final int HTTP_OK = 200;
    public static final int GATE_ERROR = 30002;

    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_FORBIDDEN = 403;
    public static final int HTTP_BAD_REQUEST = 400;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_REQUEST_LARGE = 413;
    public static final int HTTP_SERVER_ERROR_V1 = 500;
    public static final int HTTP_SERVER_ERROR_V2 = 501;
    public static final int HTTP_SERVER_ERROR_V3 = 502;
    //  家长登录被踢下线
    public static final int PARENT_AUTH_OUT = 20049;
    public static final int PARENT_LOGIN_BY_ONE = 20042;

    public static final String DATA_ERR = "DATA Error";
    public static final String JSON_ERR = "JSON Error";
    public static final String HTTP_ERR = "HTTP Error";

    private static final long serialVersionUID = 2673045010522745063L;
    String message;//错误信息。返回给用户
    //错误提示
    String errType;
    String api;
    String requestMethod;
    String param;
    /**
     * getCode returns this number as a string, and the log output labels the value 909 as a custom
     * code.
     */
    int code;
    String codeStr;

    /**
     * Null unless setHttpCode is called; printStackTrace logs it only when it is non-empty.
     */
    String httpCode;

    public BaseHttpException(String api, String param, String errType, String requestMethod, String message, int code) {
        this.api = api;
        this.param = param;
        this.errType = errType;
        this.requestMethod = requestMethod;
        this.message = message;
        this.code = code;
    }

    public String getCode() {
        return this.code + "";
    }

    public String getHttpCode() {
        return this.httpCode;
    }

    /**
     * Joins message and code with a line break and the word code, so message Timeout with code
     * 10007 gives Timeout, a newline, then code 10007.
     */
    @Override
    public String getMessage() {
        return getMsgAndCode("\ncode ");
    }

    /**
     * With isWithCode true the same example yields Timeout, a newline, then 10007; with false only
     * the bare message is returned.
     */
    public String getMessage(boolean isWithCode) {
        if (isWithCode) {
            return getMsgAndCode("\n");
        }
        return this.message;
    }

    public String getMsgAndCode(String conJunctions) {
        return this.message + conJunctions + this.code;
    }

    @Override
    public void printStackTrace() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ERROR_TYPE:         " + this.errType + "\n");
        stringBuilder.append("API:                " + this.api + "\n");
        stringBuilder.append("METHOD:             " + this.requestMethod + "\n");
        // requestMethod must be non-null here because equals is called on it, and message must be
        // non-null for the replace below; parameters are logged only for POST requests.
        if (this.requestMethod.equals("POST")) {
            stringBuilder.append("PARAM:              " + this.param + "\n");
        }
        // Line breaks in the message become spaces so it stays on one log line.
        stringBuilder.append("Message:            " + this.message.replace("\n", " ") + "\n");
        stringBuilder.append("Code:               " + (this.code == 909 ? "909(自定义)" : this.code) + "\n");
        if(!TextUtils.isEmpty(httpCode)){
            stringBuilder.append("Http_Code:          " + this.httpCode + "\n");
        }
        // the token itself is not written to the log
        String token = SPUtils.getInstance("SYSTEM").getString("token");
        stringBuilder.append("token:              " + (TextUtils.isEmpty(token) ? "" : "******") + "\n");
        stringBuilder.append("App-type:           " + SPUtils.getInstance("SYSTEM").getString("App-Type") + "\n");

        LoggerUtils.e(stringBuilder.toString(), null);
    }

    /**
     * Returns this so the status can be chained straight onto the constructor, for example inside
     * a throw expression.
     */
    public BaseHttpException setHttpCode(String httpCode) {
        this.httpCode = httpCode;
        return this;
    }

}
