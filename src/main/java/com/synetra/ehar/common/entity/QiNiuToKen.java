/*
 * Holds a single token string, readable only through getToken.
 */
package com.synetra.ehar.common.entity;

/**
 * 七牛上传凭证
 */
public class QiNiuToKen {

    private String token;

    public String getToken() {
        return token;
    }
}
