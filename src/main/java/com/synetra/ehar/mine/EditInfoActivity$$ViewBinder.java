/*
 * Wires the profile-editing screen's views to its fields and click handling. bind looks up each
 * view by resource id in source, casts it into the matching field on target, and gives each of the
 * eight buttons a debouncing listener that calls target.onClick. unbind sets all nine fields back
 * to null. The fields hold views only between a bind call and the following unbind.
 */
package com.synetra.ehar.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class EditInfoActivity$$ViewBinder<T extends com.synetra.ehar.mine.EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws rather than returning null when an id is absent from source, and the
   * quoted description names the field in that error, so a layout missing any of these ids fails
   * here instead of later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each setOnClickListener must follow its own
    // findRequiredView, or the listener would land on the previous view.
    View view;
    // The avatar image gets only a field and no click listener, so taps on it never reach onClick.
    view = finder.findRequiredView(source, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    target.imgMineAvatar = finder.castView(view, R.id.img_mine_avatar, "field 'imgMineAvatar'");
    view = finder.findRequiredView(source, R.id.btn_edit_avatar, "field 'btnEditAvatar' and method 'onClick'");
    target.btnEditAvatar = finder.castView(view, R.id.btn_edit_avatar, "field 'btnEditAvatar'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap on these buttons triggers onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // All eight buttons share this single handler, so onClick has to tell them apart by v's
          // id; adding a button means adding its id there too.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mine_name, "field 'btnMineName' and method 'onClick'");
    target.btnMineName = finder.castView(view, R.id.btn_mine_name, "field 'btnMineName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mine_data, "field 'btnMineData' and method 'onClick'");
    target.btnMineData = finder.castView(view, R.id.btn_mine_data, "field 'btnMineData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mine_sex, "field 'btnMineSex' and method 'onClick'");
    target.btnMineSex = finder.castView(view, R.id.btn_mine_sex, "field 'btnMineSex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mine_city, "field 'btnMineCity' and method 'onClick'");
    target.btnMineCity = finder.castView(view, R.id.btn_mine_city, "field 'btnMineCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mine_tag, "field 'btnMineTag' and method 'onClick'");
    target.btnMineTag = finder.castView(view, R.id.btn_mine_tag, "field 'btnMineTag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_mine_mood, "field 'btnMineMood' and method 'onClick'");
    target.btnMineMood = finder.castView(view, R.id.btn_mine_mood, "field 'btnMineMood'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_motify_psw, "field 'btnMotifyPsw' and method 'onClick'");
    target.btnMotifyPsw = finder.castView(view, R.id.btn_motify_psw, "field 'btnMotifyPsw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.imgMineAvatar = null;
    target.btnEditAvatar = null;
    target.btnMineName = null;
    target.btnMineData = null;
    target.btnMineSex = null;
    target.btnMineCity = null;
    target.btnMineTag = null;
    target.btnMineMood = null;
    target.btnMotifyPsw = null;
  }
}
