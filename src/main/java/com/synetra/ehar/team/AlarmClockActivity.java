/*
 * Lets the user pick an hour and minute on two cyclic wheels preset to the current time, add
 * reminder text, and send a group alarm as a countdown from now. onCreate fills the 24 hour labels
 * and 60 minute labels before onDelayedInit builds the wheel adapters from them, so that order
 * must hold. Pressing set turns the chosen time into milliseconds from now through
 * buildAlarmParams and hands the map to TeamPresenter under request code 34. A successful response
 * shows a toast and closes the screen.
 */
package com.synetra.ehar.team;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.synetra.ehar.R;
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.team.presenter.TeamPresenter;
import com.synetra.ehar.view.clock.WheelChangedListener;
import com.synetra.ehar.view.clock.WheelView;
import com.synetra.ehar.view.clock.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmClockActivity extends BaseTitleActivity implements BaseView ,WheelChangedListener{

    @Bind(R.id.wheel_hour_view)
    WheelView wheelHourView;
    @Bind(R.id.wheel_min_view)
    WheelView wheelMinView;
    @Bind(R.id.edit_remind_content)
    EditText editRemindContent;
    @Bind(R.id.btn_set_clock)
    TextView btnSetClock;
    @Bind(R.id.btn_delete_clock)
    TextView btnDeleteClock;

    private final int hoursPerDay = 24;
    private List<String> hourItems;

    private final int minutesPerHour = 60;
    private List<String> minuteItems;

    private TeamDo team;

    /**
     * The lists are created here so the fill methods called from onCreate can clear and refill
     * them.
     */
    public AlarmClockActivity(){
        this.hourItems  = new ArrayList<>();
        this.minuteItems = new ArrayList<>();
    }

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public TeamPresenter createPresenter(){
        return new TeamPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_clock);

        // The Intent must supply a serializable TeamDo under key_team, because buildAlarmParams
        // reads its id when set is pressed.
        team = (TeamDo)getIntent().getSerializableExtra("key_team");

        fillHourItems();
        fillMinuteItems();
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_color_636769);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_alarm));
    }

    @Override
    public void onDelayedInit() {
        wheelHourView.setCyclic(true);
        wheelHourView.setTitle(getResString(R.string.text_alarm_hour));

        wheelMinView.setCyclic(true);
        wheelMinView.setTitle(getResString(R.string.text_alarm_min));

        wheelHourView.setVisibleItems(3);
        wheelMinView.setVisibleItems(3);

        // Item i holds the label String.valueOf(i), so a wheel index equals the hour or minute it
        // shows, and both refreshCurrentTime and buildAlarmParams rely on that.
        wheelHourView.setViewAdapter(new ArrayWheelAdapter<>(AlarmClockActivity.this, hourItems));
        wheelMinView.setViewAdapter(new ArrayWheelAdapter<>(AlarmClockActivity.this, minuteItems));

        wheelHourView.addChangingListener(this);
        wheelMinView.addChangingListener(this);

        refreshCurrentTime();
    }

    private void refreshCurrentTime(){
        Calendar calendar = Calendar.getInstance();

        // Date.getHours and getMinutes return the local hour 0–23 and minute 0–59, which map
        // directly to wheel indices.
        wheelHourView.setCurrentItem(calendar.getTime().getHours());
        wheelMinView.setCurrentItem(calendar.getTime().getMinutes());
    }

    private void fillHourItems(){
        hourItems.clear();

        for(int i = 0;i < hoursPerDay;i++){

            hourItems.add(String.valueOf(i));
        }
    }

    private void fillMinuteItems(){

        minuteItems.clear();
        for(int i = 0;i < minutesPerHour;i++) {


            minuteItems.add(String.valueOf(i));
        }
    }

    @Override
    @OnClick({R.id.btn_set_clock,R.id.btn_delete_clock})
    public void onClick(View view) {
        super.onClick(view);

        switch(view.getId()){
            case R.id.btn_set_clock:{
                try{
                    Map<String,String> bodyMap = buildAlarmParams();
                    // A null map means validation failed and a hint was already shown, so no
                    // request is sent and no progress indicator appears.
                    if(bodyMap != null) {
                        ((TeamPresenter) ensurePresenter()).addGroupClock(bodyMap, 34);
                        showProgress();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;


        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    public void onRequestFailure(int requestCode) {

    }

    @Override
    public void onRequestFinish(int requestCode) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object objResult, int requestCode) {
      switch(requestCode){
          // 34 matches the request code passed to addGroupClock in onClick.
          case 34:{

              ToastUtil.show(getResString(R.string.text_success_set_alarm_clock));
              goBack();
          }
          break;
      }
    }

    private Map<String,String> buildAlarmParams()throws Exception{
        Calendar calendar = Calendar.getInstance();

        // The hour and minute differences are taken separately against the current clock, ignoring
        // the current seconds. Their sum is negative when the picked time is earlier today.
        int hourDiff = (wheelHourView.getCurrentItem() - calendar.getTime().getHours()) * 60 * 60;

        int minMinuteDiff = (wheelMinView.getCurrentItem() - calendar.getTime().getMinutes()) * 60;
        // Example: at 14:30 with 15:05 picked, (15-14)*3600 + (5-30)*60 = 3600 - 1500 = 2100
        // seconds; picking 14:30 gives 0.
        long seconds = hourDiff + minMinuteDiff;

        // Both terms are whole minutes, so this rejects 0 and anything negative, and the picked
        // time must be at least one minute later than now on the same day.
        if(seconds <= 10){
            ToastUtil.show(getResString(R.string.text_alarm_tip));
            return null;
        }


        // An empty reminder only triggers a hint; the alarm is still sent
        if(getInputLength(editRemindContent) == 0){
            ToastUtil.show(getResString(R.string.text_alarm_tip_empty_content));
        }
        Map<String,String> bodyMap = new HashMap<String,String>();
        bodyMap.put("id",team.getId());
        bodyMap.put("content",getInputText(editRemindContent));
        // The countdown is in milliseconds as a decimal string, computed on the long seconds
        // value, so 2100 seconds becomes "2100000".
        bodyMap.put("countdown",""+seconds * 1000);

        return bodyMap;
    }
}
