/*
 * Custom view that draws one month as a Sunday-first grid of 6 rows by 7 columns under a week-day
 * header, filling the cells before and after the month with days of the neighbouring months, and
 * lets the user pick a day or a range by touch. Each draw recomputes the 42 day numbers and the
 * grid's first and last dates, paints selection circles, then paints the numbers over them. A
 * single shared Calendar serves as scratch space and is reset before each use. Sizes come from
 * onMeasure, paints and cell metrics from DrawParams.initPaints on layout, and touches update the
 * selected dates and notify the listener.
 */
package com.synetra.ehar.caldroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.frame.base.util.display.DensityUtil;
import com.synetra.ehar.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarView extends View implements View.OnTouchListener {

  private static final String TAG = "anCalendar";

  public interface OnRangeSelectedListener {
    public void onRangeSelected(Date startDate,Date endDate, Date touchedDate);
  }

  // 行列方式渲染
  private int[] dayNumbers = new int[6 * 7];
  /**
   * Scratch calendar shared by every method; each one sets its time before reading it.
   */
  private Calendar calendar;
  private DrawParams drawParams;

  private Date today;
  private Date gridEndDate;
  /**
   * First date shown in the grid; this is always a previous-month day, because day 1 never lands
   * in cell 0.
   */
  private Date monthStartDate;
  private Date selectedStartDate;
  private Date selectedEndDate;
  /**
   * Decides which month is shown; its time of day, taken from today in init, is carried into every
   * date built from it.
   */
  private Date currentMonthDate;
  private Date touchedDate;
  /**
   * Index of day 1 in dayNumbers, from 1 to 7; lastDayIndex is the first next-month cell.
   */
  private int firstDayOffset;
  private int lastDayIndex;
  private int downIndex;

  /**
   * In multi-select mode, true once a tap has extended the range, so that the next tap starts a
   * new range.
   */
  private boolean rangeStarted = false;
  private boolean selectMore = false;
  private int textSize;

  // touched cell index
  private int touchedIndex = -1;
  private OnRangeSelectedListener onRangeSelectedListener;

  public CalendarView(Context context) {
    super(context);
    init();
  }

  public CalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    today = new Date();
    selectedStartDate = selectedEndDate = currentMonthDate = today;

    calendar = Calendar.getInstance();
    calendar.setTime(currentMonthDate);

    drawParams = new DrawParams();
    drawParams.density = getResources().getDisplayMetrics().density;
    setBackgroundColor(drawParams.backgroundColor);  //设置背景颜色
    setOnTouchListener(this);
  }
  
  public void setContentWidth(int width){

	  drawParams.width = width;
	  postInvalidate();
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	 if (drawParams.width == 0) {
		 drawParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(32.0F);  //尺寸由调用父类决定,这里是如果第一次没有设置的话
	}
	 // Height is always two fifths of the screen height, whatever the parent offers.
	 drawParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;		 //需要重新定义尺寸
	int widthSpec = MeasureSpec.makeMeasureSpec(drawParams.width,
			MeasureSpec.EXACTLY);
	int heightSpec = MeasureSpec.makeMeasureSpec(drawParams.height,
			MeasureSpec.EXACTLY);
	setMeasuredDimension(widthSpec, heightSpec);

	// With EXACTLY specs, super.onMeasure records these same sizes as the measured dimensions.
	super.onMeasure(widthSpec, heightSpec);
}
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    Log.d(TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left + " top:" + top + " right:" + right + " bottom:" + bottom);
    // Paints, cell sizes and the grid path depend on the measured size, so they are rebuilt only
    // when the size changes; onDraw needs them to exist.
    if ( changed ) {
      drawParams.initPaints();
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Log.d(TAG, "onDraw");
    canvas.drawPath(drawParams.gridPath, drawParams.gridPaint);

    float x = 0f, y = 0f;
    float height = drawParams.gridTop;
    //draw week header
    y = height + drawParams.headerHeight * 3f / 4f;
    for (int i = 0; i < drawParams.weekDayNames.length; i++) {
      x = i * drawParams.cellWidth
              + (drawParams.cellWidth - drawParams.weekHeaderPaint.measureText(drawParams.weekDayNames[i])) / 2;
      canvas.drawText(drawParams.weekDayNames[i], x, y,
              drawParams.weekHeaderPaint);
    }

    // Must run before drawSelection and the loop, which read the day numbers, offsets and grid
    // dates it computes.
    fillDayNumbers();

    drawSelection(canvas);

    int todayIndex = -1;
    calendar.setTime(currentMonthDate);
    String monthKey = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
    calendar.setTime(today);
    String todayKey = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
    if (monthKey.equals(todayKey)) {
      todayIndex = calendar.get(Calendar.DAY_OF_MONTH) + firstDayOffset - 1;
    }

    int index = 0;
    for (index = 0; index < 6 * 7; index++) {
      // The tapped cell is drawn white over its marker, and neighbouring-month days use the grid
      // colour.
      int color = drawParams.primaryTextColor;
      if(isTouchedCell(index)) {
        color = Color.WHITE;
      }else if(isPreviousMonth(index)) {
        color = drawParams.gridColor;
      }else if (isNextMonth(index)) {
        color = drawParams.gridColor;
      }
      drawDayText(canvas, index, "" + dayNumbers[index], color);
    }
    super.onDraw(canvas);
  }

  /**
   * Example: a 30-day month starting on a Wednesday gives offset 3, cells 0 to 2 holding the
   * previous month's last three days, cells 3 to 32 holding 1 to 30, lastDayIndex 33, and cells 33
   * to 41 holding 1 to 9, so gridEndDate is the 9th of the next month.
   */
  private void fillDayNumbers() {

    calendar.setTime(currentMonthDate);
    calendar.set(Calendar.DAY_OF_MONTH, 1); // to the beginning of the month
    int day = calendar.get(Calendar.DAY_OF_WEEK);
    Log.d(TAG, "day in week:" + day);
    // Maps Monday to 1 through Saturday to 6 and Sunday to 7, so a month that starts on Sunday
    // gives its whole first row to the previous month.
    int offset = day == Calendar.SUNDAY ? 8 : day;
    offset = offset - 1;
    firstDayOffset = offset;
    dayNumbers[offset] = 1;
    if (offset > 0) {
      // The lenient Calendar rolls day 0 back to the previous month's last day, across a year
      // boundary too.
      calendar.set(Calendar.DAY_OF_MONTH, 0);  // to the last day of the last month
      day = calendar.get(Calendar.DAY_OF_MONTH);
      for (int i = offset - 1; i >= 0; i--) {
        dayNumbers[i] = day;
        day--;
      }
      // now calendar is set to the first day shown in the grid
      calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
    }
    monthStartDate = calendar.getTime();
    // to the next month
    calendar.setTime(currentMonthDate);
    calendar.add(Calendar.MONTH, 1);
    // add clamps the day first (the 31st plus one month becomes the next month's last day), so
    // setting day 0 still lands on the shown month's last day.
    calendar.set(Calendar.DAY_OF_MONTH, 0);


    day = calendar.get(Calendar.DAY_OF_MONTH);
    for (int i = 1; i < day; i++) {
      dayNumbers[offset + i] = i + 1;
    }
    lastDayIndex = offset + day;
    for (int i = offset + day; i < 6 * 7; i++) {
      dayNumbers[i] = i - (offset + day) + 1;
    }

    // Steps into the next month so the day set below names a next-month date; at most 7 + 31 cells
    // are used, so this always happens.
    if (lastDayIndex < 6 * 7) {
      calendar.add(Calendar.DAY_OF_MONTH, 1);
    }
    calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[6 * 7 - 1]);
    gridEndDate = calendar.getTime();
  }

  /**
   * 绘制文字
   * @param canvas
   * @param index
   * @param text
   * @param color
   */
  private void drawDayText(Canvas canvas, int index, String text, int color) {
    int column = getColumn(index);
    int row = getRow(index);

    drawParams.dayNumberPaint.setColor(color);
    Paint.FontMetrics fm = drawParams.dayNumberPaint.getFontMetrics();
    float textY = 0f;
    float textHeight = fm.bottom - fm.top;
    // Baseline that centres the font's top-to-bottom box vertically in a cell; the next line
    // shifts it to the cell's row below the header.
    textY = drawParams.cellHeight - (drawParams.cellHeight - textHeight) / 2
            - fm.bottom;
    textY = drawParams.gridTop + drawParams.headerHeight + (row - 1)
            * drawParams.cellHeight + textY;

    canvas.drawText(text,
            (column - 1)
                    * drawParams.cellWidth
                    + (drawParams.cellWidth - drawParams.dayNumberPaint
                    .measureText(text)) / 2, textY,
            drawParams.dayNumberPaint);
  }

  /**
   * 绘制圆形标记
   * @param canvas
   * @param index
   * @param color
   */
  private void drawDayMarker(Canvas canvas, int index, int color) {
    int column = getColumn(index);
    int row = getRow(index);

    drawParams.markerPaint.setColor(color);
    // Circle of radius one third of the cell height at the cell centre, moved left and down by one
    // stroke width.
    float cx = (column - 1) * drawParams.cellWidth + drawParams.cellWidth / 2 - drawParams.strokeWidth;
    float cy = drawParams.gridTop + drawParams.headerHeight + (row - 1)
            * drawParams.cellHeight + drawParams.cellHeight / 2
            + drawParams.strokeWidth;

    canvas.drawCircle(cx, cy, drawParams.cellHeight / 3, drawParams.markerPaint);
  }

  /**
   * 绘制选择时间
   * @param canvas
   */
  private void drawSelection(Canvas canvas) {
    // The pressed cell gets a light marker before the press is released.
    if(touchedDate != null) {
      drawDayMarker(canvas, downIndex, drawParams.rangeColor);
    }

    // Draws nothing more when the selection ends before the first grid date or starts after the
    // last one.
    if (selectedEndDate.before(monthStartDate)
            || selectedStartDate.after(gridEndDate)) {
      return;
    }
    int[] startEndIdx = new int[] { -1, -1 };
    // Searches the previous-month cells, then the month itself, then the next-month cells, each
    // with the calendar set to that month, and stops once the end date has been found.
    calendar.setTime(currentMonthDate);
    calendar.add(Calendar.MONTH, -1); // to the previous month
    findSelectionIndices(0, firstDayOffset, calendar, startEndIdx);
    if (startEndIdx[1] == -1) {
      calendar.setTime(currentMonthDate);
      findSelectionIndices(firstDayOffset, lastDayIndex, calendar, startEndIdx);
    }
    if (startEndIdx[1] == -1) {
      calendar.setTime(currentMonthDate);
      calendar.add(Calendar.MONTH, 1);
      findSelectionIndices(lastDayIndex, 6 * 7, calendar, startEndIdx);
    }
    // A start before the grid leaves index 0 and an end after it leaves the last cell, so the
    // markers cover the visible part of the range.
    if (startEndIdx[0] == -1) {
      startEndIdx[0] = 0;
    }
    if (startEndIdx[1] == -1) {
      startEndIdx[1] = 6 * 7 - 1;
    }

    // draw selection
    int i = startEndIdx[0];
    for (; i <= startEndIdx[1]; i++) {
      drawDayMarker(canvas, i, drawParams.accentColor);
    }
  }

  /**
   * Matches by exact Date equality, which works because the selected dates and these candidates
   * are both built from currentMonthDate and share its time of day.
   */
  private void findSelectionIndices(int start, int end, Calendar calendar,
                                    int[] startEndIdx) {
    Date current;
    for (int i = start; i < end; i++) {
      calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
      current = calendar.getTime();
      if (current.compareTo(selectedStartDate) == 0) {
        startEndIdx[0] = i;
      }
      if (current.compareTo(selectedEndDate) == 0) {
        startEndIdx[1] = i;
        break;
      }
    }

  }

  private class DrawParams {
    public float density;
    public float gridTop;
    public float headerHeight = 0;
    public float cellHeight;
    public float cellWidth;
    public int width;
    public int height;
    public int backgroundColor = Color.parseColor("#FFFFFF");
    private int primaryTextColor = getResources().getColor(R.color.app_font_color_33);
    private int secondaryTextColor = getResources().getColor(R.color.app_font_color_99);
    private int gridColor = Color.parseColor("#CCCCCC");
    public int selectedColor = Color.RED;
    public int rangeColor = Color.parseColor("#CCFFFF");
    public int accentColor = getResources().getColor(R.color.app_main_color);
    public String[] weekDayNames = new String[] { "周日", "周一", "周二", "周三", "周四",
            "周五", "周六" };

    public float strokeWidth;
    public Paint gridPaint;
    public Paint dayPaint;
    public Paint weekHeaderPaint;
    public Paint dayNumberPaint;
    public Paint textPaint;
    public Paint markerPaint;

    public Path gridPath;

    public void initPaints() {
      gridTop = 0;
      // The header is 0.91 of a seventh of the height: for a 768-pixel view, 768/7 × 1.3 × 0.7 ≈
      // 99.8, which leaves six rows of about 111.4 each.
      headerHeight = (float)(((height/7f) + 0.3f * (height/7f)) * 0.7);
      float gridHeight = height - gridTop - headerHeight;
      cellHeight = gridHeight / 6;
      cellWidth = width / 7f;

      gridPaint = new Paint();
      gridPaint.setColor(gridColor);
      gridPaint.setStyle(Paint.Style.STROKE);
      strokeWidth = (float)(0.5 * density);
      // Half a dp of stroke, never thinner than one pixel.
      strokeWidth = strokeWidth < 1 ? 1 : strokeWidth;
      gridPaint.setStrokeWidth(strokeWidth); // half of dp
      dayPaint = new Paint();
      dayPaint.setColor(primaryTextColor);
      dayPaint.setAntiAlias(true);
      float tempTextSize = cellHeight * 0.4f;
      Log.d(TAG, "text size:" + tempTextSize);
      dayPaint.setTextSize(tempTextSize);

      weekHeaderPaint = new Paint();
      weekHeaderPaint.setColor(primaryTextColor);
      weekHeaderPaint.setAntiAlias(true);
      tempTextSize = headerHeight * 0.4f;
      weekHeaderPaint.setTextSize(tempTextSize);

      dayNumberPaint = new Paint();
      dayNumberPaint.setColor(primaryTextColor);
      dayNumberPaint.setAntiAlias(true);
      tempTextSize = cellHeight * 0.4f;
      dayNumberPaint.setTextSize(tempTextSize);

      gridPath = new Path();
      // One line under the header and one between each pair of the six rows, six lines in all; no
      // vertical lines are drawn.
      gridPath.moveTo(0, gridTop + headerHeight);
      gridPath.rLineTo(width, 0);
      for (int i = 1; i < 6; i++) {
        gridPath.moveTo(0, gridTop + headerHeight + i * cellHeight);
        gridPath.rLineTo(width, 0);
      }

      textPaint = new Paint();
      textPaint.setAntiAlias(true);
      textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      textPaint.setColor(secondaryTextColor);

      markerPaint = new Paint();
      markerPaint.setAntiAlias(true);
      markerPaint.setStyle(Paint.Style.FILL);
      markerPaint.setColor(accentColor);

      textSize = (int) (headerHeight * 0.5f);
    }
  }

  public Date getSelectedStartDate() {
    return selectedStartDate;
  }

  public Date getSelectedEndDate() {
    return selectedEndDate;
  }

  /*
   * is index belongs to previous month
   */
  private boolean isPreviousMonth(int i) {
    return i < firstDayOffset;
  }


  private boolean isTouchedCell(int i) {
    return i == touchedIndex;
  }

  /*
   * is index belongs to next month
   */
  private boolean isNextMonth(int i) {
    return i >= lastDayIndex;
  }

  // column index starts from 1 - 7(SunDay-Saturday)
  private int getColumn(int i) {
    // Cell 15, for example, is column 2 and row 3.
    return i % 7 + 1;
  }

  private int getRow(int i) {
    return i / 7 + 1;
  }

  public String getYearAndMonth() {

    calendar.setTime(currentMonthDate);

    String yearAndMonth = calendar.get(Calendar.YEAR) + "-"
            + (calendar.get(Calendar.MONTH)+1);

    return yearAndMonth;

  }

  /**
   * Moves the shown month back one, drops the pending tap so it is not drawn in the new month, and
   * redraws; the selection is kept.
   */
  public String previousMonth() {
    calendar.setTime(currentMonthDate);
    calendar.add(Calendar.MONTH, -1);
    currentMonthDate = calendar.getTime();
    touchedDate = null;
    touchedIndex = -1;
    invalidate();
    return getYearAndMonth();
  }

  public String nextMonth() {
    calendar.setTime(currentMonthDate);
    calendar.add(Calendar.MONTH, 1);
    currentMonthDate = calendar.getTime();
    touchedDate = null;
    touchedIndex = -1;
    invalidate();
    return getYearAndMonth();
  }

  /**
   * Sets only the scratch calendar, which onDraw and the month methods reseed from
   * currentMonthDate.
   */
  public void setCalendarData(Date date) {
    calendar.setTime(date);
    invalidate();
  }

  public void getCalendarData() {
    calendar.getTime();
  }
  
  public boolean isSelectMore() {
    return selectMore;
  }

  /**
   * 设置可否多选.
   * @param selectMore
   */
  public void setSelectMore(boolean selectMore) {
    this.selectMore = selectMore;
  }

  /**
   * Converts a touch to a cell: with cells 149.7 wide and 111.4 high, x 200 and a y 250 below the
   * header give column 2 and row offset 2, so the index is 2 + 14 − 1 = 15. A touch on the header
   * clears the tap.
   */
  private void selectAt(float x, float y) {
    if (y > drawParams.gridTop + drawParams.headerHeight) {
      downIndex = (int) (Math.floor(x / drawParams.cellWidth) + 1)
              + (int) (Math.floor((y - (drawParams.gridTop + drawParams.headerHeight)) / (drawParams.cellHeight)) + 1 - 1)
              * 7 - 1;

      Log.d(TAG, "downIndex:" + downIndex);
      touchedIndex = downIndex;
      calendar.setTime(currentMonthDate);

      if (isPreviousMonth(downIndex)) {
        calendar.add(Calendar.MONTH, -1);
      } else if (isNextMonth(downIndex)) {
        calendar.add(Calendar.MONTH, 1);
      }
      calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[downIndex]);

      touchedDate = calendar.getTime();
    } else {
      touchedDate = null;
      touchedIndex = -1;
    }
    invalidate();
  }



  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Down only marks the cell; the selection changes on up.
    switch (event.getAction()){
      case MotionEvent.ACTION_DOWN:{
        selectAt(event.getX(), event.getY());
        break;
      }
      case MotionEvent.ACTION_UP:{
        if (touchedDate != null) {
          if (selectMore) {
            // In multi-select mode, the first tap-up extends the range from the current start,
            // swapping when needed so start stays before end, and notifies; the next tap-up resets
            // to a single day without notifying.
            if (!rangeStarted) {
              if (touchedDate.before(selectedStartDate)) {
                selectedEndDate = selectedStartDate;
                selectedStartDate = touchedDate;
              } else {
                selectedEndDate = touchedDate;
              }
              rangeStarted = true;
              // The listener is called without a null check, so it must be set before the first
              // tap.
              onRangeSelectedListener.onRangeSelected(selectedStartDate, selectedEndDate, touchedDate);
            } else {
              selectedStartDate = selectedEndDate = touchedDate;
              rangeStarted = false;
            }
          } else {
            selectedStartDate = selectedEndDate = touchedDate;
            onRangeSelectedListener.onRangeSelected(selectedStartDate, selectedEndDate, touchedDate);
          }
          invalidate();
        }
        break;
      }
    }
    // Consuming every event keeps the up event arriving after the down.
    return true;
  }

  public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
    this.onRangeSelectedListener = listener;
  }

  public int getTextSize() {
    return textSize;
  }
}
