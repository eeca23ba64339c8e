package com.frame.base.mvp.model;

/**
 * model 标记接口
 */
public interface BaseModel {
}
