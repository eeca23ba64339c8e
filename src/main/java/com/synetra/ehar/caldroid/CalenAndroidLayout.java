/*
 * Compound view that inflates a month header and a CalendarView, sizes the header from the screen
 * height, and shows the displayed month as a year-month title. Range selections from the calendar
 * go to a single OnRangeChangedListener, and previousClick and nextClick step the calendar by one
 * month and refresh the title.
 */
package com.synetra.ehar.caldroid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synetra.ehar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalenAndroidLayout extends LinearLayout{
	/**
	 * Receives each selection forwarded from the inner calendar; while it is null, selections are
	 * dropped.
	 */
	public OnRangeChangedListener listener;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	@Bind(R.id.calendarCenter) TextView calendarCenter;
	@Bind(R.id.calendarLeft) ImageView calendarLeft;
	@Bind(R.id.calendarRight) ImageView calendarRight;
	@Bind(R.id.calendar) CalendarView calendar;
	@Bind(R.id.layout_calendar) RelativeLayout layoutCalendar;
	@Bind(R.id.layout_header) LinearLayout layoutHeader;
	/**
	 * Replaces the calendar's default width (screen width less 32dp) for its next measure.
	 */
	public void setWidth(int width){
		calendar.setContentWidth(width);
		postInvalidate();
	}

	/**
	 * defStyleAttr is ignored; construction goes through the two-argument constructor.
	 */
	public CalenAndroidLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		this(context, attrs);
	}

	public CalenAndroidLayout(Context context) {
		this(context, null);
	}

	public CalenAndroidLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context, attrs, 0);
	}
	public void initView(final Context context, AttributeSet attrs, int defStyle) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_calroid_view, this);
		// Binding has to follow inflation, because the bound views come from the inflated layout.
		ButterKnife.bind(this,this);

		//设置尺寸和view大小
		float calRealHeight = (getResources().getDisplayMetrics().heightPixels * 2 / 5);
		// Uses the calendar's own header proportions: on a 1920-pixel-high screen, calRealHeight
		// is 768 (the integer division runs first), fontHeight is about 142.6 and headerHeight
		// about 49.9.
		float fontHeight =  ((calRealHeight/7)+0.3f*(calRealHeight/7));
		float headerHeight = (float)(fontHeight*0.7) * 0.5f;
		calendarCenter.setTextSize(headerHeight*0.5f);
		ViewGroup.LayoutParams params = layoutHeader.getLayoutParams();
		// The cast applies before the doubling, so 49.9 becomes 49 and the height becomes 98.
		params.height = (int)headerHeight*2 ;
		layoutHeader.setLayoutParams(params);
		calendar.setSelectMore(false);

		// The fixed literal always parses, so the catch only logs.
		try {
			Date date = dateFormat.parse("2015-01-01");
			calendar.setCalendarData(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String yearAndMonth = calendar.getYearAndMonth();
		// getYearAndMonth joins the year and the 1-based month with a dash, so the split yields
		// exactly two parts.
		String [] strList = yearAndMonth.split("-");
		calendarCenter.setText(strList[0]+"年"+strList[1]+"月");

		calendar.setOnRangeSelectedListener(new CalendarView.OnRangeSelectedListener() {
			public void onRangeSelected(Date startDate, Date endDate,
										Date touchedDate) {
				if (listener != null) {
					listener.onRangeChanged(startDate, endDate, touchedDate);
				}
			}

		});

	}

	public void previousClick() {
		String yearAndMonth = calendar.previousMonth();
		String [] strList = yearAndMonth.split("-");
		calendarCenter.setText(strList[0]+"年"+strList[1]+"月");
	}
	public void     nextClick() {
		String yearAndMonth = calendar.nextMonth();
		String [] strList = yearAndMonth.split("-");
		calendarCenter.setText(strList[0]+"年"+strList[1]+"月");
	}
	public void setOnRangeChangedListener(OnRangeChangedListener listener) {
		this.listener = listener;
	}
	public  interface OnRangeChangedListener {

		public void onRangeChanged(Date startDate, Date endDate,Date touchedDate);
	}
}
