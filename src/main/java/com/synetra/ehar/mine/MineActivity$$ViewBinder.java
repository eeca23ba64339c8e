/*
 * Binds a MineActivity's profile text, image, layout and tag views to twelve fields on target, and
 * unbind clears the same twelve. Three of the TextViews and the logout Button also get a debounced
 * click listener. Each of these listeners forwards to target's single onClick and passes the
 * clicked view, which is all that tells the four apart there. A missing id or a wrong view type
 * stops bind with an exception, so the layout and these field types must be kept in step.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.frame.base.view.flowlayout.TagFlowLayout;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        target.imgMineAvatar = (RatioImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_mine_avatar, "field 'imgMineAvatar'"), R.id.img_mine_avatar, "field 'imgMineAvatar'");
        target.txtMineName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_mine_name, "field 'txtMineName'"), R.id.txt_mine_name, "field 'txtMineName'");
        // Clickable views are looked up once into view, so the same reference both fills the typed
        // field and gets the listener. The description mentions the method, so an error names both
        // uses.
        view = (View) finder.findRequiredView(source, R.id.btn_edit_info, "field 'btnEditInfo' and method 'onClick'");
        target.btnEditInfo = (TextView) finder.castView(view, R.id.btn_edit_info, "field 'btnEditInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txtMineContentCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_mine_content_city, "field 'txtMineContentCity'"), R.id.txt_mine_content_city, "field 'txtMineContentCity'");
        target.txtMineMood = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_mine_mood, "field 'txtMineMood'"), R.id.txt_mine_mood, "field 'txtMineMood'");
        target.txtMineContentMood = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_mine_content_mood, "field 'txtMineContentMood'"), R.id.txt_mine_content_mood, "field 'txtMineContentMood'");
        target.layoutMoodParent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_mood_parent, "field 'layoutMoodParent'"), R.id.layout_mood_parent, "field 'layoutMoodParent'");
        // view is reused for each clickable lookup, so its listener has to be attached before the
        // next findRequiredView reassigns it.
        view = (View) finder.findRequiredView(source, R.id.btn_mine_obout, "field 'btnMineObout' and method 'onClick'");
        target.btnMineObout = (TextView) finder.castView(view, R.id.btn_mine_obout, "field 'btnMineObout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_mine_bind, "field 'btnMineBind' and method 'onClick'");
        target.btnMineBind = (TextView) finder.castView(view, R.id.btn_mine_bind, "field 'btnMineBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flowTagList = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flow_tag_list, "field 'flowTagList'"), R.id.flow_tag_list, "field 'flowTagList'");
        // This one is cast to Button rather than TextView, so the element with this id in the
        // layout must be a Button or a subclass of it.
        view = (View) finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
        target.btnLogout = (Button) finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Lookups run in order, so a failure here leaves every earlier field already assigned on
        // target.
        target.txtMineContentAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_mine_content_account, "field 'txtMineContentAccount'"), R.id.txt_mine_content_account, "field 'txtMineContentAccount'");
    }

    @Override
    public void unbind(T target) {

        // Nulling the fields drops target's references to the views. The listeners attached in
        // bind are not removed and still capture target.
        target.imgMineAvatar = null;
        target.txtMineName = null;
        target.btnEditInfo = null;
        target.txtMineContentCity = null;
        target.txtMineMood = null;
        target.txtMineContentMood = null;
        target.layoutMoodParent = null;
        target.btnMineObout = null;
        target.btnMineBind = null;
        target.flowTagList = null;
        target.btnLogout = null;
        target.txtMineContentAccount = null;
    }
}
