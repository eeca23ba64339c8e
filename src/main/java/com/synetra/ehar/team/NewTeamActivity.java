/*
 * Collects a start date, a starting place or team number, and a trip description, then asks
 * TeamPresenter to create the team under request id 25. The date can only be set through a
 * calendar dialog. Typing into the place and description fields turns the create button on or off.
 * On success the returned TeamDo is saved through TeamDao and handed to page 18 in a Bundle under
 * "key_team". A non-null teamId is sent along as "id".
 */
package com.synetra.ehar.team;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.bitmap.BitmapUtil;
import com.frame.base.util.date.DateUtil;
import com.frame.base.util.other.ToastUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.caldroid.CalenAndroidLayout;
import com.synetra.ehar.team.db.TeamDao;
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.team.presenter.TeamPresenter;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建组队
 */
public class NewTeamActivity extends BaseTitleActivity implements TextWatcher, BaseView {
    /**
     * Tag for the debug log written when the picked calendar date cannot be formatted.
     */
    protected static final String TAG = NewTeamActivity.class.getSimpleName();
    @Bind(R.id.layout)
    ImageView layout;
    @Bind(R.id.edit_mine_account)
    EditText editMineAccount;
    /**
     * A TextView rather than an EditText, because its text is only ever written by the calendar
     * dialog that a tap opens.
     */
    @Bind(R.id.edit_star_date)
    TextView editStarDate;
    @Bind(R.id.edit_star_addr)
    EditText editStarAddr;
    @Bind(R.id.edit_conent_intro)
    EditText editConentIntro;
    @Bind(R.id.btn_create_team)
    Button btnCreateTeam;
    private CalendarView calendarView;
    private ImageButton prevButton;
    private TextView monthTitle;
    private ImageButton nextButton;
    private String teamId;

    /**
     * This method and getHostPresenter both build a fresh TeamPresenter bound to this activity on
     * every call.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public TeamPresenter createPresenter() {
        return new TeamPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_team);
        // The webp background is read from the app's assets and shown in the bound ImageView,
        // using the scale argument 1 passed to BitmapUtil.
        Bitmap bg = BitmapUtil.loadAssetBitmap(getApplicationContext(), "bg_new_group.webp", 1);
        layout.setImageBitmap(bg);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResources().getString(R.string.text_new_tour));
    }

    @Override
    public void onDelayedInit() {
        // Both watchers end in afterTextChanged, which recomputes the button state; the date has
        // no watcher and is checked only when the button is clicked.
        editStarAddr.addTextChangedListener(this);
        editConentIntro.addTextChangedListener(this);
        // Pre-fills the account from shared preferences, or an empty string if none is stored.
        editMineAccount.setText(EHAApplication.prefs.getString("account", ""));
        String freeRemind = getResString(R.string.text_group_free_remind_content);
        dialogManager.showCharing(freeRemind, true, null);

    }


    @Override
    @OnClick({R.id.edit_star_date, R.id.btn_create_team})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_star_date:
                showCalendar();
                break;
            case R.id.btn_create_team:
                // The checks run in a fixed order (date, then place, then description), so each
                // click shows at most one toast, for the first empty field.
                if (getInputLength(editStarDate) == 0) {
                    ToastUtil.show( "请选择起团日期");
                    return;
                }
                if (getInputLength(editStarAddr) == 0) {
                    ToastUtil.show( "请填写出发地点/团号");
                    return;
                }
                if (getInputLength(editConentIntro) == 0) {
                    ToastUtil.show( "请填写旅游行程简介");
                    return;
                }
                Map<String, String> param = new HashMap<String, String>();
                try {
                    // The displayed date is parsed with the pattern yyyy/MM/dd, so the text the
                    // calendar dialog writes must match it; on a parse failure the trace is
                    // printed and nothing is sent, with no toast.
                    param.put("date", DateUtil.parse("yyyy/MM/dd", getInputText(editStarDate)) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // 队伍id为null，表示新建队伍
                if (null != teamId) {
                    param.put("id", teamId);
                }
                param.put("name", getInputText(editStarAddr));
                param.put("description", getInputText(editConentIntro));
                ((TeamPresenter) ensurePresenter()).addGroup(param, 25);
                // Progress stays up until onRequestFailure or onRequestFinish dismisses it; id 25
                // is the case onRequestSuccess matches.
                showProgress();
                break;
        }
    }

    public void showCalendar() {
        // A new calendar view and dialog are built on every tap, so no month position carries over
        // between openings.
        final CalenAndroidLayout calendar = new CalenAndroidLayout(this);
        // Taps inside the dialog on the left and right arrow ids move the calendar one step back
        // or forward.
        final DialogPlus dialog = createDialog(new ViewHolder(calendar), 0, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.calendarLeft:
                        calendar.previousClick();
                        break;
                    case R.id.calendarRight:
                        calendar.nextClick();
                        break;
                }
            }
        });

        calendar.setOnRangeChangedListener(new CalenAndroidLayout.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(Date startDate, Date endDate, Date mCurrentDate) {
                try {
                    // Only mCurrentDate is used; startDate and endDate are ignored. If formatting
                    // throws, the error is logged, the old text stays, and the dialog still
                    // closes.
                    editStarDate.setText(DateUtil.formatDate(mCurrentDate));
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
                dismissDialog(dialog);
            }
        });
    }

    @Override
    public void onRequestFailure(int requestId) {
        dismissProgress();
    }

    @Override
    public void onRequestFinish(int requestId) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object object, int requestId) {
        switch (requestId) {
            case 25:
                // The result for id 25 is cast to TeamDo, stored locally, and passed on under
                // "key_team", the key NewTeamResultActivity.loadTeamInfo reads.
                TeamDo teamDo = (TeamDo) object;
                TeamDao teamDao = new TeamDao(this);
                teamDao.insertTeam(teamDo);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_team", teamDo);
                PageJumper.getInstance().jump(18, bundle, null);
                break;
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when both watched fields have text; for example, place "A"
        // and an empty description give false, so the button is disabled.
        btnCreateTeam.setEnabled(getInputLength(editStarAddr) > 0 && getInputLength(editConentIntro) > 0);
    }
}
