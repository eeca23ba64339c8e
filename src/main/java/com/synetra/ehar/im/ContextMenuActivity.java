/*
 * Shows a long-press menu for a chat message read from the "message" intent extra, picking a
 * layout from the message type and its attributes. The caller gets back one of the result codes
 * below when a menu button is pressed; any other touch closes the menu with no result set. The
 * copy, delete and forward handlers take a View so that layout buttons can call them on click.
 */
package com.synetra.ehar.im;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.synetra.ehar.R;
import com.synetra.ehar.im.base.BaseActivity;

/**
 * 长按消息菜单对话框
 * 
 */
public class ContextMenuActivity extends BaseActivity{
	/**
	 * Result codes sent back through setResult; each button handler sets exactly one and then
	 * closes.
	 */
	public static final int RESULT_COPY = 1;
	public static final int RESULT_DELETE = 2;
	public static final int RESULT_FORWARD = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The extra must be present, since getType below is called on it without a null check.
		final EMMessage message = getIntent().getParcelableExtra("message");
		boolean ischatroom = getIntent().getBooleanExtra("ischatroom", false);
		final EMMessage.Type type = message.getType();
		if(type == EMMessage.Type.TXT){
			// Call-record text messages reuse the location layout, and big-expression messages
			// reuse the image layout.
			if(message.getBooleanAttribute("is_video_call", false)
					|| message.getBooleanAttribute("is_voice_call", false)){
				setContentView(R.layout.em_context_menu_for_location);
			}else if(message.getBooleanAttribute("em_is_big_expression", false)){
				setContentView(R.layout.em_context_menu_for_image);
			}else{
				setContentView(R.layout.em_context_menu_for_text);
			}

		}else if(type == EMMessage.Type.LOCATION){
			setContentView(R.layout.em_context_menu_for_location);
		}else if (type == EMMessage.Type.IMAGE) {
			setContentView(R.layout.em_context_menu_for_image);
		} else if (type == EMMessage.Type.VOICE) {
			setContentView(R.layout.em_context_menu_for_voice);
		} else if (type == EMMessage.Type.VIDEO) {
			setContentView(R.layout.em_context_menu_for_video);
		} else if (type == EMMessage.Type.FILE) {
			// FILE also reuses the location layout; types not listed here get no content view at
			// all.
			setContentView(R.layout.em_context_menu_for_location);
		}
		// In chat rooms the forward entry is hidden; the null check covers layouts without a
		// forward view and the case where no layout was set.
		if (ischatroom) {
			View view = findViewById(R.id.forward);
			if (view != null) {
				view.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no menu view consumes closes the menu, leaving the caller with the default
		// cancelled result.
		finish();
		return true;
	}
	
	public void copy(View view){
		setResult(RESULT_COPY);
		finish();
	}
	
	public void delete(View view){
		setResult(RESULT_DELETE);
		finish();
	}

	public void forward(View view) {
		setResult(RESULT_FORWARD);
		finish();
	}

}
