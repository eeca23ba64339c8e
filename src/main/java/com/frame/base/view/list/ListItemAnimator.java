package com.frame.base.view.list;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 列表条目动画
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
