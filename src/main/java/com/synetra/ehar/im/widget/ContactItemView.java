/*
 * A LinearLayout that inflates a contact-row layout into itself and sets its name and optional
 * avatar from XML attributes. It also exposes an unread-count badge whose number and visibility
 * are set by separate calls.
 */
package com.synetra.ehar.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetra.ehar.R;

public class ContactItemView extends LinearLayout{
    private TextView unreadCountView;

	public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    
    public ContactItemView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs){
        // With null attrs, which the one-argument constructor passes, no values are found, so name
        // and avatar both come back null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ContactItemView);
        String name = ta.getString(R.styleable.ContactItemView_contactItemName);
        Drawable avatar = ta.getDrawable(R.styleable.ContactItemView_contactItemImage);
        ta.recycle();
        
        LayoutInflater.from(context).inflate(R.layout.em_widget_contact_item, this);
        ImageView avatarView = (ImageView) findViewById(R.id.avatar);
        unreadCountView = (TextView) findViewById(R.id.unread_msg_number);
        TextView nameView = (TextView) findViewById(R.id.name);
        
        // When the avatar attribute is absent, the avatar view keeps whatever image the inflated
        // layout gives it.
        if(avatar != null){
            avatarView.setImageDrawable(avatar);
        }
        nameView.setText(name);
    }
    
    /**
     * This only changes the number; the badge stays shown or hidden until showUnreadBadge or
     * hideUnreadBadge is called.
     */
    public void setUnreadCount(int unreadCount){
    	unreadCountView.setText(String.valueOf(unreadCount));
    }
    
    public void showUnreadBadge(){
        unreadCountView.setVisibility(View.VISIBLE);
    }
    
    public void hideUnreadBadge(){
        // INVISIBLE, rather than GONE, keeps the badge's space in the row's layout.
        unreadCountView.setVisibility(View.INVISIBLE);
    }
}
