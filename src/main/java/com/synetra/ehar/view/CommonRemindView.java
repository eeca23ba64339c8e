/*
 * Builds a dialog-style prompt from an inflated layout holding a title, a message and two buttons
 * with a divider between them. Chainable setters show or hide each piece, and a null text hides
 * the title or a button. Clicks on either button reach the single listener given to
 * setOnClickListener, which receives the tapped button so it can tell the two apart by id.
 */
package com.synetra.ehar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class CommonRemindView extends LinearLayout implements View.OnClickListener{

    @Bind(R.id.txt_title)
    TextView txtTitle ;

    @Bind(R.id.txt_remind)
    TextView txtRemind ;

    @Bind(R.id.btn_cancel)
    TextView btnCancel ;

    @Bind(R.id.btn_true)
    TextView btnTrue ;

    @Bind(R.id.line)
    View line ;

    private OnClickListener clickListener ;

    public CommonRemindView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public CommonRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CommonRemindView(Context context) {
        this(context,null);
    }

    public void init(Context context,AttributeSet attrs, int defStyle) {

        setGravity(Gravity.CENTER);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the layout's children directly into this LinearLayout,
        // so the bind call below can find them as fields.
        View parent = inflater.inflate(R.layout.layout_commen_remind,this) ;

        parent.findViewById(R.id.btn_true).setOnClickListener(this);
        parent.findViewById(R.id.btn_cancel).setOnClickListener(this);

        ButterKnife.bind(this,this);
    }

    /**
     * Stores the listener instead of registering it on this view, so taps on the body do nothing
     * and only the two buttons forward clicks through onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener ;
    }

    public CommonRemindView setTitle(String title){
        if(title == null){
            txtTitle.setVisibility(GONE);
        }else {
            txtTitle.setVisibility(VISIBLE);
            txtTitle.setText(title);
        }
        return this ;
    }


    /**
     * Values of zero or below are ignored, which leaves the message gravity unchanged when
     * Gravity.NO_GRAVITY is passed.
     */
    public void setContentGravity(int gravity){
        if(gravity > 0){
            txtRemind.setGravity(gravity);
        }
    }

    /**
     * A null text keeps whatever message was shown before.
     */
    public CommonRemindView setRemindText(String title){
        if(title != null){
            txtRemind.setText(title);
        }
        return this ;
    }

    public CommonRemindView setTrueButtonText(String title){
        if(title == null){
            btnTrue.setVisibility(GONE);
            line.setVisibility(GONE);
        }else {
            btnTrue.setVisibility(VISIBLE);
            btnTrue.setText(title);
            // The divider shows only while both buttons are visible, whichever setter runs last,
            // and hiding either button always hides it.
            if(btnCancel.getVisibility() == VISIBLE){
                line.setVisibility(VISIBLE);
            }
        }
        return this ;
    }

    public CommonRemindView setCancelButtonText(String title){
        if(title == null){
            btnCancel.setVisibility(GONE);
            line.setVisibility(GONE);
        }else {
            btnCancel.setVisibility(VISIBLE);
            btnCancel.setText(title);
            if(btnTrue.getVisibility() == VISIBLE){
                line.setVisibility(VISIBLE);
            }
        }
        return this ;
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }
}
