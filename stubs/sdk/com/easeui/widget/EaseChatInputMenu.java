// Stand-in for EaseUI: the chat input (a text box and a send button; an empty box sends nothing).
package com.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.easeui.R;
import com.easeui.widget.emojicon.EaseEmojiconMenu;

public class EaseChatInputMenu extends LinearLayout {
    private final EditText editText;
    private final EaseEmojiconMenu emojiconMenu = new EaseEmojiconMenu();
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setId(R.id.et_sendmessage);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(R.id.btn_send);
        send.setText(R.string.ease_send);
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (content.trim().length() == 0 || listener == null) {
                    return;
                }
                editText.setText("");
                listener.onSendMessage(content);
            }
        });
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }
}
