/*
 * Connects an alarm-clock screen's views to fields of its activity through ButterKnife. bind looks
 * up each view by resource id in the source, casts it to the field's type and stores it on the
 * target. It also gives the set and delete buttons debounced click listeners that both forward to
 * the target's one onClick. unbind clears the same fields, so the fields hold views only between
 * the two calls.
 */
package com.synetra.ehar.team;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;
import com.synetra.ehar.view.clock.WheelView;

public class AlarmClockActivity$$ViewBinder<T extends com.synetra.ehar.team.AlarmClockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // lacking any of these ids stops binding immediately.
    view = finder.findRequiredView(source, R.id.wheel_hour_view, "field 'wheelHourView'");
    target.wheelHourView = finder.castView(view, R.id.wheel_hour_view, "field 'wheelHourView'");
    view = finder.findRequiredView(source, R.id.wheel_min_view, "field 'wheelMinView'");
    target.wheelMinView = finder.castView(view, R.id.wheel_min_view, "field 'wheelMinView'");
    view = finder.findRequiredView(source, R.id.edit_remind_content, "field 'editRemindContent'");
    target.editRemindContent = finder.castView(view, R.id.edit_remind_content, "field 'editRemindContent'");
    view = finder.findRequiredView(source, R.id.btn_set_clock, "field 'btnSetClock' and method 'onClick'");
    target.btnSetClock = finder.castView(view, R.id.btn_set_clock, "field 'btnSetClock'");
    // target.onClick gets the clicked view, which is how it tells the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete_clock, "field 'btnDeleteClock' and method 'onClick'");
    target.btnDeleteClock = finder.castView(view, R.id.btn_delete_clock, "field 'btnDeleteClock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are nulled here.
   */
  @Override public void unbind(T target) {
    target.wheelHourView = null;
    target.wheelMinView = null;
    target.editRemindContent = null;
    target.btnSetClock = null;
    target.btnDeleteClock = null;
  }
}
