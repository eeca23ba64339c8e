/*
 * Holds a verification code token string, read and written through a plain getter and setter.
 */
package com.synetra.ehar.common.entity;

public class CodeToken {

    private String verify_code_token;

    public String getVerify_code_token() {
        return verify_code_token;
    }

    public void setVerify_code_token(String verify_code_token) {
        this.verify_code_token = verify_code_token;
    }
}
