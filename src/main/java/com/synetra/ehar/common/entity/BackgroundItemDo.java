/*
 * Holds a response with a total count and a list of DataBean code/value pairs, exposing getters
 * only.
 */
package com.synetra.ehar.common.entity;

import java.util.List;

/**
 * 系统配置项(编码对应图片地址)
 */
public class BackgroundItemDo {

    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry: a code string with its value string.
     */
    public static class DataBean {

        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }
}
