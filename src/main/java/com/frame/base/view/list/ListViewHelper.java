package com.frame.base.view.list;

/**
 * 列表的视图辅助(配置项,目前没有成员)
 */
public class ListViewHelper {
}
