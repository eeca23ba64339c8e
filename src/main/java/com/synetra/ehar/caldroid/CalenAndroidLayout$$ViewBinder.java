/*
 * Assigns six view fields of a CalenAndroidLayout by looking up their ids in the given source, and
 * sets the same six fields back to null on unbind. Each field is looked up by id, then cast to the
 * field's declared type, one field after another. The target then holds these views until unbind
 * runs.
 */
package com.synetra.ehar.caldroid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class CalenAndroidLayout$$ViewBinder<T extends CalenAndroidLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required and runs in order, so a missing id throws partway through and leaves
   * the fields before it already assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
    // castView converts the found view to the field's declared type, and a view of another type
    // fails with an error naming the field.
    target.calendarCenter = finder.castView(view, R.id.calendarCenter, "field 'calendarCenter'");
    view = finder.findRequiredView(source, R.id.calendarLeft, "field 'calendarLeft'");
    target.calendarLeft = finder.castView(view, R.id.calendarLeft, "field 'calendarLeft'");
    view = finder.findRequiredView(source, R.id.calendarRight, "field 'calendarRight'");
    target.calendarRight = finder.castView(view, R.id.calendarRight, "field 'calendarRight'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    // The id is layout_calendar but the field is layoutCalendar; the quoted string names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.layout_calendar, "field 'layoutCalendar'");
    target.layoutCalendar = finder.castView(view, R.id.layout_calendar, "field 'layoutCalendar'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
  }

  /**
   * Clearing every field drops the target's references to the views, so it no longer holds them
   * after the layout is gone.
   */
  @Override public void unbind(T target) {
    target.calendarCenter = null;
    target.calendarLeft = null;
    target.calendarRight = null;
    target.calendar = null;
    target.layoutCalendar = null;
    target.layoutHeader = null;
  }
}
