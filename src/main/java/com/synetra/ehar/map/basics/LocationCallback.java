package com.synetra.ehar.map.basics;

import com.synetra.ehar.map.entity.JFWLoaction;

/**
 * 位置点回调<br/>
 * 选中、添加和删除位置时，可实现此接口定制操作事件
 *
 */
public interface LocationCallback {

    /**
     * 选中某个位置时调用
     */
    void onItemSelected(JFWLoaction DaPointInfo);

    /**
     * 添加位置时调用
     */
    void onItemAdded(JFWLoaction DaPointInfo);

    /**
     * 删除位置时调用
     */
    void onItemRemoved(JFWLoaction DaPointInfo);

}
