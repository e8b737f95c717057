package com.ld.sdk.account.api.result;

/**
 * The envelope of every cloud API answer: {code, message, data}. Code 200 is success.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
