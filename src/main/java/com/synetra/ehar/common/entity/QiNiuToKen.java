package com.synetra.ehar.common.entity;

// Qiniu upload token returned by public/get_upload_token.
public class QiNiuToKen {

    private String token;

    public String getToken() {
        return token;
    }
}
