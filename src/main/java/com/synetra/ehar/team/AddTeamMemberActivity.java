/*
 * Shows a friend passed in the launching Intent and, when the add button is pressed, asks
 * TeamPresenter to join that friend to a group. It sends the group id and the friend's uid under
 * request code 1. onDelayedInit must run before any click, because the click reads the friend
 * loaded there. On success it shows a toast, posts an RxBus event and closes the screen. On
 * failure it shows a toast, and onRequestFinish hides the progress indicator shown at click time.
 */
package com.synetra.ehar.team;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.widget.RatioImageView;
import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.team.presenter.TeamPresenter;

import java.util.HashMap;
import java.util.Map;

public class AddTeamMemberActivity extends BaseTitleActivity implements BaseView{

    @Bind(R.id.img_friend_view)
    RatioImageView imgFriendView;
    @Bind(R.id.btn_add_friend)
    Button btnAddFriend;
    @Bind(R.id.txt_friend_name)
    TextView txtFriendName;

    private String teamId;
    private FriendItemDo friendItem;

    /**
     * Each call builds a new TeamPresenter, so getPresenter and getHostPresenter never return the
     * same instance.
     */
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
        setContentView(R.layout.activity_add_team_member);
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
        setHeaderTitle(getResources().getString(R.string.txt_add_client));

    }

    private void setupViews(){

    }

    @Override
    public void onDelayedInit() {

        setupViews();
        // The Intent must carry a serializable FriendItemDo under "friend"; if it is absent, the
        // next line throws NullPointerException.
        friendItem = (FriendItemDo)getIntent().getSerializableExtra("friend");
        ImageLoader.load(friendItem.getAvatar(), imgFriendView);
        txtFriendName.setText(friendItem.getDisplay_name());

    }


    @Override
    @OnClick({R.id.btn_add_friend})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.btn_add_friend:
                // Any exception in this block, such as friendItem still being null, is caught, so
                // showProgress is skipped.
                try{

                    Map<String,String> bodyMap = new HashMap<String,String>();
                    // The group id comes from the Intent extra "id", and getStringExtra returns
                    // null when that extra is missing, putting a null value in the map.
                    bodyMap.put("id",getIntent().getStringExtra("id"));
                    bodyMap.put("uid",friendItem.getUid());

                    ((TeamPresenter) ensurePresenter()).joinGroup(bodyMap,1);
                    showProgress();

                }catch (Exception e){

                    new Throwable("Exception to add team");
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode) {
        ToastUtil.show("纳入当前团失败");
    }

    @Override
    public void onRequestFinish(int requestCode) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object objResult, int requestCode) {
        Toast.makeText(getApplicationContext(),"成功纳入当前团!",Toast.LENGTH_SHORT).show();
        // RxBus.post takes the tag first and the event second, so subscribers to
        // update_touring_group_member receive the string AddTeamMemberActivity as the event.
        RxBus.get().post("update_touring_group_member","AddTeamMemberActivity");
        goBack();
    }
}
