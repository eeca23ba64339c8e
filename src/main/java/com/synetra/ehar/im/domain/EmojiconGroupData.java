package com.synetra.ehar.im.domain;

import com.easeui.domain.EaseEmojiconGroupEntity;

// The service chat's own emoticon group (empty: the app ships no emoticons).
public class EmojiconGroupData {

    public static EaseEmojiconGroupEntity getData() {
        return new EaseEmojiconGroupEntity();
    }
}
