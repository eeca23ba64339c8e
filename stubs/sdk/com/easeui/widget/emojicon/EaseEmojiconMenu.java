// Stand-in for EaseUI: the emoticon panel of the chat input (the stand-in shows no emoticons).
package com.easeui.widget.emojicon;

import com.easeui.domain.EaseEmojiconGroupEntity;

public class EaseEmojiconMenu {

    public void addEmojiconGroup(EaseEmojiconGroupEntity groupEntity) {
    }
}
