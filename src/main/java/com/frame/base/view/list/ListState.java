package com.frame.base.view.list;

/**
 * 列表的加载状态(配置项,目前没有成员)
 */
public class ListState {
}
