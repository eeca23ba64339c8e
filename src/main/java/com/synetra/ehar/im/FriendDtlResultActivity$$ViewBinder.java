/*
 * Binds FriendDtlResultActivity's view fields to the views with matching ids in the source, and
 * routes clicks on the send-message and foot-print buttons to the activity's single onClick. It
 * relies on ButterKnife's Finder, which looks views up in the source and casts them to each
 * field's type. unbind clears the same fields that bind filled, so it should only follow a bind on
 * the same target.
 */
package com.synetra.ehar.im;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class FriendDtlResultActivity$$ViewBinder<T extends com.synetra.ehar.im.FriendDtlResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, and castView converts the View to the field's declared type.
    target.imgFriendView = finder.castView((View) finder.findRequiredView(source, R.id.img_friend_view, "field 'imgFriendView'"), R.id.img_friend_view, "field 'imgFriendView'");
    target.txtFriendName = finder.castView((View) finder.findRequiredView(source, R.id.txt_friend_name, "field 'txtFriendName'"), R.id.txt_friend_name, "field 'txtFriendName'");
    target.txtTag = finder.castView((View) finder.findRequiredView(source, R.id.txt_tag, "field 'txtTag'"), R.id.txt_tag, "field 'txtTag'");
    target.flowTagList = finder.castView((View) finder.findRequiredView(source, R.id.flow_tag_list, "field 'flowTagList'"), R.id.flow_tag_list, "field 'flowTagList'");
    target.txtMineCity = finder.castView((View) finder.findRequiredView(source, R.id.txt_mine_city, "field 'txtMineCity'"), R.id.txt_mine_city, "field 'txtMineCity'");
    target.txtMineContentCity = finder.castView((View) finder.findRequiredView(source, R.id.txt_mine_content_city, "field 'txtMineContentCity'"), R.id.txt_mine_content_city, "field 'txtMineContentCity'");
    target.txtMineMood = finder.castView((View) finder.findRequiredView(source, R.id.txt_mine_mood, "field 'txtMineMood'"), R.id.txt_mine_mood, "field 'txtMineMood'");
    target.txtMineContentMood = finder.castView((View) finder.findRequiredView(source, R.id.txt_mine_content_mood, "field 'txtMineContentMood'"), R.id.txt_mine_content_mood, "field 'txtMineContentMood'");
    target.layoutInfo = finder.castView((View) finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'"), R.id.layout_info, "field 'layoutInfo'");
    // The raw View is kept in a local so the click listener goes on the same instance that is
    // stored in the field.
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onClick'");
    target.btnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'");
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one. Both
    // buttons call the same target.onClick, so that method has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_foot_print, "field 'btnFootPrint' and method 'onClick'");
    target.btnFootPrint = finder.castView(view, R.id.btn_foot_print, "field 'btnFootPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, but the click listeners stay attached to their
    // views.
    target.imgFriendView = null;
    target.txtFriendName = null;
    target.txtTag = null;
    target.flowTagList = null;
    target.txtMineCity = null;
    target.txtMineContentCity = null;
    target.txtMineMood = null;
    target.txtMineContentMood = null;
    target.layoutInfo = null;
    target.btnSendMsg = null;
    target.btnFootPrint = null;
  }
}
