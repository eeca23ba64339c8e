/*
 * Builds a new EaseEmojiconGroupEntity on each call and sets nothing on it.
 */
package com.synetra.ehar.im.domain;

import com.easeui.domain.EaseEmojiconGroupEntity;

/**
 * 客服聊天的表情组(为空)
 */
public class EmojiconGroupData {

    public static EaseEmojiconGroupEntity getData() {
        return new EaseEmojiconGroupEntity();
    }
}
