/*
 * Lets the user edit their list of profile tags and save it. Tags arrive in the "tags" intent
 * extra, separated by "、", and fill a recycler list through a ListController. The add button
 * appends the typed text to that list. The header's right button joins the typed text and every
 * list item with commas and sends them to MineEditPresenter.saveMineEdit under "tags" with request
 * code 13. On success, the returned comma-separated tags are split into a list, posted on RxBus as
 * "update_mine_tags", and the screen closes. tagAdapter is only assigned in onDelayedInit, and
 * both the save handler and the add handler dereference it.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.other.InputUtil;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListController;
import com.frame.base.view.list.ListDivider;
import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.mine.callback.MineEditCallback;
import com.synetra.ehar.mine.entity.MineEditResultDo;
import com.synetra.ehar.mine.presenter.MineEditPresenter;
import com.synetra.ehar.mine.tag.TagListAdapter;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息标签编辑活动.
 */
public class EditTagActivity extends BaseTitleActivity implements TextWatcher, View.OnClickListener, MineEditCallback<MineEditResultDo> {
    @Bind(R.id.et_new_tag)
    EditText etNewTag;
    @Bind(R.id.tr_tag_list)
    TRecyclerView trTagList;
    @Bind(R.id.btn_add_tag)
    TextView btnAddTag;

    /**
     * Controller over the tag adapter. It holds the tags that the add button appends to and that
     * the save handler reads back by index.
     */
    private ListController tagAdapter;

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    /**
     * Passes this activity as the edit callback and null as the first argument. Each call builds a
     * new presenter, so getPresenter and getHostPresenter each return a fresh instance.
     */
    public MineEditPresenter createPresenter() {
        return new MineEditPresenter(null, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_tag);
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
        setHeaderTitle(getResString(R.string.text_mine_tag));
        setHeaderRightTitle(getResources().getString(R.string.text_save));

        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text still in the field is saved ahead of the listed tags even if it was never
                // added. For example, field "run" with items ["a","b"] gives "run,a,b", and an
                // empty field gives "a,b".
                String result = getInputText(etNewTag);
                for (int i = 0; i < tagAdapter.getCount(); i++) {
                    if (i != 0) {
                        result += "," + tagAdapter.getAdapter().getItems().get(i);
                    } else {
                        // The first item gets a leading comma only when the field contributed
                        // text. Every later item always does.
                        if (result.length() > 0) {
                            result += "," + tagAdapter.getAdapter().getItems().get(i);
                        } else {
                            result += tagAdapter.getAdapter().getItems().get(i);
                        }
                    }
                }

                //保存
                Map<String, String> params = new HashMap<>();
                // trim only strips outer whitespace, so an empty field with no items sends "".
                params.put("tags", result.trim());
                ((MineEditPresenter) ensurePresenter()).saveMineEdit(params, 13);
            }
        });

    }

    @Override
    public void onDelayedInit() {

        etNewTag.addTextChangedListener(this);

        // The cap of 12 characters matches the upper bound checked in onClick.
        InputUtil.setMaxLength(etNewTag, 12);

        List<String> tagList = new ArrayList<>();

        String tags = (String) getIntent().getExtras().get("tags");

        // A null value, an empty value and the literal text "null" all start the list empty.
        if (tags != null && tags.length() > 0 && !"null".equals(tags)) {
            // Incoming tags are split on "、", while the save request and the server result use
            // ",".
            String[] tagArr = tags.split("、");

            for (int i = 0; i < tagArr.length; i++) {
                tagList.add(tagArr[i]);
            }
        }

        // A staggered grid with one span lays the tags out as a single vertical column.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        trTagList.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h5)));
        TagListAdapter adapter = new TagListAdapter(this);
        tagAdapter = new ListController();
        ListConfig mTrContainer = new ListConfig.Builder<>()
                .setAdapter(adapter)
                .setRecyclerView(trTagList)
                .setLayoutManager(gridLayoutManager)
                .build();
        tagAdapter.setConfig(mTrContainer);
        tagAdapter.setData(tagList);
    }

    @OnClick(R.id.btn_add_tag)
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_add_tag://添加标签
                // Accepts 2 to 12 characters. A single character gets the same toast as an
                // overlong one.
                if (getInputLength(etNewTag) > 1 && getInputLength(etNewTag) < 13) {
                    tagAdapter.addItem(getInputText(etNewTag));
                    etNewTag.setText("");

                    // The count is only checked after an add. Reaching six tags hides both the add
                    // button and the input field.
                    if (tagAdapter.getCount() >= 6) {
                        btnAddTag.setVisibility(View.GONE);
                        etNewTag.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show("请输入不超过12个字符的标签");
                }
                break;
            default:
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
        // Only toggles the button on non-empty input. The length rule is enforced later in
        // onClick.
        btnAddTag.setEnabled(getInputLength(etNewTag) > 0);
    }

    @Override
    public void onRequestFinish(int requestCode) {

    }

    @Override
    public void onRequestFailure(int requestCode) {

    }

    public void onMineEditSuccess(MineEditResultDo resultDo) {

    }

    /**
     * The server's comma-separated tags become the list posted on the bus. A null or empty value
     * posts an empty list, so MineActivity.updateMineTags clears its tags.
     */
    public void onRequestSuccess(MineEditResultDo result, int requestCode) {

        //更新本地标签
        List<String> tagList = new ArrayList<>();
        String tags = result.getTags();
        if (tags != null && tags.length() > 0) {
            String[] tagArr = tags.split(",");
            for (int i = 0; i < tagArr.length; i++) {
                tagList.add(tagArr[i]);
            }
        }
        RxBus.get().post("update_mine_tags", tagList);

        // Closes only after the post, so the profile screen already holds the new tags.
        goBack();
    }
}
