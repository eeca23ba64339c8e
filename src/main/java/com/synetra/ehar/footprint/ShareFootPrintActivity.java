/*
 * Composes and posts a new footprint from text, up to six picked photos and an optional picked
 * location. The photo grid starts with a single placeholder icon; tapping it asks for permissions
 * and opens the multi-image selector, and the selector's result replaces the grid contents.
 * Picking a location stores its coordinates and starts a reverse geocode that fills in the address
 * later. The header's right button uploads the photos through QiniuUploader, joins the returned
 * URLs into a comma-separated list, and then onLoadEmpty sends the description, pictures and
 * location to FootprintHisPresenter with code 4. On success it posts "update_foot_print_list" on
 * RxBus and closes.
 */
package com.synetra.ehar.footprint;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.frame.base.activity.BaseActivity;
import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.list.ListConfig;
import com.frame.base.view.list.ListDivider;
import com.frame.base.view.list.ListController;
import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.common.QiniuUploader;
import com.synetra.ehar.footprint.adapter.SelectImageGridAdapter;
import com.synetra.ehar.footprint.presenter.FootprintHisPresenter;
import com.synetra.ehar.map.entity.JFWLoaction;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

public class ShareFootPrintActivity extends BaseTitleActivity implements OnGetGeoCoderResultListener, BaseView {

    @Bind(R.id.edit_centent)
    EditText editCentent;
    @Bind(R.id.grid)
    TRecyclerView grid;
    @Bind(R.id.btn_share_locate)
    TextView btnShareLocate;
    @Bind(R.id.pb_load_local)
    ProgressBar pbLoadLocal;
    private ListController photoList;
    /**
     * Request codes for the two screens this activity starts; onActivityResult matches on them.
     */
    private final int requestPickPhotos = 0x01, requestLocate = 0x02;
    /**
     * Photo paths from the selector, null until photos are picked; they are also passed back to
     * the selector so the current choice starts preselected.
     */
    private ArrayList<String> selectedPhotos;
    /**
     * Upload URLs keyed by upload key; insertion order is kept, so the joined list follows the
     * order of the upload callbacks. It is cleared whenever new photos are picked.
     */
    private Map<String, String> uploadedUrls = new LinkedHashMap<String, String>();
    /**
     * Comma-joined URL list built in onComplete and read by onLoadEmpty; null or empty means no
     * "pic" parameter is sent.
     */
    private String uploadedPicUrls = null;
    /**
     * Null until a location is picked; its presence decides whether the post has "type" 1 or 0.
     */
    protected JFWLoaction location;
    private GeoCoder geoCoder = null;

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public FootprintHisPresenter createPresenter() {
        return new FootprintHisPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_foot_print);
        // The listener is attached here, before onActivityResult can start any reverse geocode.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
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
        this.setHeaderTitle(getResString(R.string.text_foot_print_share_step));
        this.setHeaderRightTitle(getResString(R.string.text_foot_print_post));
        this.setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post is refused only when there are no photos and the input length is at most
                // 1; for example, no photos with the text "ok" (length 2) is allowed, and any
                // photo allows empty text.
                if ((selectedPhotos == null || selectedPhotos.size() <= 0) && getInputLength(editCentent) <= 1) {
                    ToastUtil.show(getResString(R.string.text_foot_print_error_share_content));
                } else {
                    uploadPhotosAndPost();
                }
            }
        });
    }


    @Override
    public void onDelayedInit() {
        photoList = new ListController();
        SelectImageGridAdapter adapter = new SelectImageGridAdapter(this);
        StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        grid.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.list_divider_h0_white)));
        grid.addItemDecoration(new ListDivider(this, StaggeredGridLayoutManager.HORIZONTAL, getResources().getDrawable(R.drawable.list_divider_h0_white)));
        ListConfig config = new ListConfig.Builder().setLayoutManager(layout).setRecyclerView(grid).setAdapter(adapter).build();
        photoList.setConfig(config);
        // The placeholder is stored as an Integer resource id, which lets the click listener tell
        // it apart from String photo paths by type.
        List<Object> list = new ArrayList<Object>();
        list.add(R.mipmap.icon_footprint_share_photo);
        photoList.setHasMore(true);
        photoList.setData(list);
        grid.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                // the placeholder icon (an Integer resource) opens the photo picker
                if (photoList.getAdapter().getItems().get(position) instanceof Integer) {
                    pickPhotos();
                }
            }
        });
    }

    @Override
    public void onRequestFinish(int requestCode) {
        dismissProgress();
    }

    @Override
    public void onRequestFailure(int requestCode) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object response, int requestCode) {
        // requestCode is not checked, because addFootprint with code 4 is the only request this
        // activity sends.
        RxBus.get().post("update_foot_print_list", "");
        ToastUtil.show(getResString(R.string.text_foot_print_share_success));
        goBack();
    }

    @Override
    public void onLoadEmpty() {
        // Serves as the submit step here and is called from the upload onComplete callback.
        super.onLoadEmpty();
        Map<String, String> para = new HashMap<String, String>();
        para.put("description", getInputText(editCentent));
        if (uploadedPicUrls != null && uploadedPicUrls.length() != 0) {
            para.put("pic", uploadedPicUrls);
        }
        // With a location the post has "type" 1 plus coordinates and the address; without one it
        // has only "type" 0.
        if (this.location != null) {
            para.put("type", "1");
            para.put("longitude", this.location.getLongitude() + "");
            para.put("latitude", this.location.getLatitude() + "");
            para.put("location", this.location.getAddress() + "");
        } else {
            para.put("type", "0");
        }
        ((FootprintHisPresenter) ensurePresenter()).addFootprint(para, 4);
    }

    @OnClick({R.id.btn_share_locate})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_share_locate:
                Bundle bundle = new Bundle();
                bundle.putString("key_action", "value_select_location");
                // Page 48 is opened for a result under requestLocate, and the chosen point arrives
                // in onActivityResult.
                PageJumper.getInstance().jumpForResult(this, 48, bundle, requestLocate);
                break;
        }
    }

    private void pickPhotos() {
        // Asks for storage and camera permissions; if they are denied, nothing happens.
        checkPermissions(getResString(R.string.text_camera_request_permission), new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                MultiImageSelector selector = MultiImageSelector.create(ShareFootPrintActivity.this);
                selector.showCamera(true);
                // The limit of 6 matches the threshold in onActivityResult that drops the
                // placeholder.
                selector.count(6);
                selector.origin(selectedPhotos);
                selector.multi();
                selector.start(ShareFootPrintActivity.this, requestPickPhotos);
            }

            @Override
            public void onDenied() {
            }
        }, 0, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void uploadPhotosAndPost() {
        // The progress dialog shown here is dismissed in onComplete.
        dialogManager.showProgress(getResString(R.string.text_uploading), true);
        // The listener is assigned to a static field, so it replaces any earlier one; each
        // onUploaded stores its URL under its key.
        QiniuUploader.uploadListener = new QiniuUploader.UploadListener() {
            @Override
            public void onUploaded(String key, String url) {
                Log.d("share_upload", key + " :  " + url);
                uploadedUrls.put(key, url);
            }

            @Override
            public void onComplete() {
                dismissProgress();
                uploadedPicUrls = null;
                // For example, uploads a→u1 and then b→u2 give "u1,u2".
                for (Map.Entry<String, String> entry : uploadedUrls.entrySet()) {
                    System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                    if (uploadedPicUrls != null && uploadedPicUrls.length() != 0) {
                        uploadedPicUrls += "," + entry.getValue();
                    } else {
                        uploadedPicUrls = entry.getValue();
                    }
                }
                // The post is sent only after onComplete, so it includes every URL recorded by
                // then.
                onLoadEmpty();
            }

            @Override
            public void onUploadFailed(String key) {
            }
        };
        QiniuUploader.uploadFirstImage(selectedPhotos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestLocate:
                    pbLoadLocal.setVisibility(View.VISIBLE);
                    LatLng latLng = data.getParcelableExtra("latlng");
                    // The reverse geocode is asynchronous: the coordinates are stored now, while
                    // the address and the hidden spinner wait for onGetReverseGeoCodeResult.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                    // An existing location object is reused, so picking again overwrites its
                    // coordinates.
                    if (location == null)
                        location = new JFWLoaction();
                    location.setLatitude(latLng.latitude);
                    location.setLongitude(latLng.longitude);
                    break;
                case requestPickPhotos:
                    selectedPhotos = data.getStringArrayListExtra("select_result");
                    uploadedUrls.clear();
                    if (selectedPhotos != null) {
                        // For example, 3 photos give 3 paths plus the placeholder (4 cells), while
                        // 6 photos give 6 cells with no placeholder, so the picker cannot be
                        // reopened from the grid. A null result leaves only the placeholder.
                        if (selectedPhotos.size() >= 6) {
                            photoList.getAdapter().getItems().clear();
                            photoList.getAdapter().getItems().addAll(selectedPhotos);
                        } else {
                            photoList.getAdapter().getItems().clear();
                            photoList.getAdapter().getItems().addAll(selectedPhotos);
                            photoList.getAdapter().getItems().add(R.mipmap.icon_footprint_share_photo);
                        }
                    } else {
                        photoList.getAdapter().getItems().clear();
                        photoList.getAdapter().getItems().add(R.mipmap.icon_footprint_share_photo);
                    }
                    photoList.getAdapter().notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // The spinner is hidden either way; on an error the button text and the stored address
        // stay as they were, but the new coordinates are kept.
        pbLoadLocal.setVisibility(View.GONE);
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            btnShareLocate.setText(reverseGeoCodeResult.getAddress() + "");
            if (location != null)
                location.setAddress(reverseGeoCodeResult.getAddress() + "");
        }
    }
}
