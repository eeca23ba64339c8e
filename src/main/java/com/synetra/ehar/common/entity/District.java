/*
 * Carries one country or region's id, mobile prefix, Chinese name and English name, with a getter
 * and setter for each. Being Serializable, an instance can be put into an Intent or Bundle extra
 * as a whole.
 */
package com.synetra.ehar.common.entity;

import java.io.Serializable;

/**
 * 国家或地区及其电话区号
 */
public class District implements Serializable {
    private int id;
    /**
     * The prefix is kept as a String, so it is passed through as text, never parsed as a number.
     */
    private String mobile_prefix;
    private String name_cn;
    private String name_en;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile_prefix() {
        return mobile_prefix;
    }

    public void setMobile_prefix(String mobile_prefix) {
        this.mobile_prefix = mobile_prefix;
    }

    public String getName_cn() {
        return name_cn;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }
}
