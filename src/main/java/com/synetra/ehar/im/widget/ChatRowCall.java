/*
 * Renders a voice or video call record in the chat list, choosing a sent or received layout from
 * the message's boolean attributes and its direction. The text body is then shown in
 * tv_chatcontent, so the view lookups depend on onInflateView having inflated a layout with these
 * ids.
 */
package com.synetra.ehar.im.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.synetra.ehar.R;

public class ChatRowCall extends com.easeui.widget.chatrow.EaseChatRow{

	private TextView contentText;
	private ImageView callIcon;
	
	public ChatRowCall(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		// is_voice_call is checked first, so a message flagged as both voice and video gets the
		// voice layout.
		boolean isVoiceCall = message.getBooleanAttribute(
				"is_voice_call", false);
		if (isVoiceCall) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_voice_call
					: R.layout.ease_row_sent_voice_call, this);
		} else if (message.getBooleanAttribute("is_video_call", false)) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_video_call
					: R.layout.ease_row_sent_video_call, this);
		}
	}
	
	@Override
	protected void onFindViewById() {
        contentText = (TextView) findViewById(R.id.tv_chatcontent);
        callIcon = (ImageView) findViewById(R.id.iv_call_icon);
	}

	@Override
	protected void onSetUpView() {
		// The body must be an EMTextMessageBody; any other body type makes this cast throw.
		EMTextMessageBody txtBody = (EMTextMessageBody)message.getBody();
		contentText.setText(txtBody.getMessage());
	}

	@Override
	protected void onUpdateView() {
	}

	@Override
	protected void onBubbleClick() {
	}
}
