/*
 * Uploads images to Qiniu storage through one lazily built, static UploadManager, after fetching
 * an upload token from the app's API. uploadFirstImage gets a token, saves it in
 * EHAApplication.prefs under qiniu_token, then starts a chain where ImageUploadHandler uploads the
 * paths one at a time and reports each to the static uploadListener. uploadImage does the same for
 * one path but hands the result to a handler the caller gives. uploadImages instead posts only the
 * first file to the API's uploadAvatar call and just logs the outcome. The listener must be set
 * before a batch starts, since those callbacks call it without a null check.
 */
package com.synetra.ehar.common;

import android.content.SharedPreferences;
import android.util.Log;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.util.ParamsConverter;
import com.frame.base.util.image.ImageUtil;
import com.frame.base.util.other.ToastUtil;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.entity.QiNiuToKen;
import com.synetra.ehar.server.ApiManager;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class QiniuUploader {
    private static String qiniuToken = "";
    /**
     * Created on the first getUploadManager call and reused by every upload after that.
     */
    private static UploadManager uploadManager;
    /**
     * One listener shared by every batch; setting it through any instance replaces it for all of
     * them.
     */
    public  static UploadListener uploadListener;

    public static void uploadImages(List<String> imagePaths){
        if(imagePaths == null || imagePaths.size() == 0){
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), new File(imagePaths.get(0)));

        // The request runs on the io scheduler and its callbacks arrive on the Android main
        // thread.
        ApiManager.getApiService().uploadAvatar("123",requestBody).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<Object>>(new ResultCallback<Object>() {
                    @Override
                    public void onStart() {
                        Log.d("uploader","onStart");
                    }

                    @Override
                    public void onFinish() {
                        Log.d("uploader","onStart");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        Log.d("uploader",""+obj);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.d("uploader",""+e);
                    }
                }) {
                });


    }

    /**
     * On a null or empty list, onComplete fires at once and no token is requested.
     */
    public static void uploadFirstImage(final List<String> imagePaths){
        if(imagePaths == null || imagePaths.size() == 0){
            uploadListener.onComplete();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The session token from prefs, or -1 when none is stored.
        params.put("token",EHAApplication.prefs.getString("token","-1"));
        requestQiniuToken(params, new ResultCallback() {

            @Override
            public void onStart() {
                Log.d("uploader","onStart");
            }

            @Override
            public void onFinish() {
                Log.d("uploader","onStart");
            }

            @Override
            public void onSuccess(Object obj) {
                handleToken((QiNiuToKen)obj);
            }

            @Override
            public void onFailure(Throwable e) {
                // Without an upload token no file can be sent, so every path is reported failed,
                // followed by one onComplete.
                Log.d("uploader",""+e);
                for (String path : imagePaths) {
                    uploadListener.onUploadFailed(path);
                }
                uploadListener.onComplete();
            }

            // commit writes synchronously, so the getString call below reads back the token just
            // stored.
            public void handleToken(QiNiuToKen qiNiuToKen) {
                Log.d("uploader",""+qiNiuToKen);
                SharedPreferences.Editor editor = EHAApplication.prefs.edit();
                editor.putString("qiniu_token", qiNiuToKen.getToken());
                editor.commit();
                // Only the head of the list is read here, and ImageUploadHandler uploads the rest.
                // If the head can't be read, the batch ends with a toast and onComplete, and no
                // path is reported failed.
                byte[] data = ImageUtil.readBytes(imagePaths.get(0));
                if(data == null){
                    uploadListener.onComplete();
                    ToastUtil.show("图片不存在");
                }else {
                    // A null key leaves the key choice to Qiniu, and one handler instance carries
                    // the whole list through every upload.
                    getUploadManager().put(data, null, EHAApplication.prefs.getString("qiniu_token","")
                            , new ImageUploadHandler(imagePaths), null);
                }
            }
        });
    }

    // Uploads the queued images one after another, reporting each result to the listener
    public static class ImageUploadHandler implements UpCompletionHandler{
        /**
         * The same list object the caller passed. Each completion removes its head, so the
         * caller's list shrinks as uploads finish.
         */
        private List<String> pendingPaths;

        public ImageUploadHandler(List<String> imagePaths){
            pendingPaths = imagePaths;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // With no listener set, nothing is reported and no further upload starts, so the chain
            // stops here.
            if(uploadListener != null) {
                try {
                    // The URL is the eha.server property (or a fixed default) plus "/" plus the
                    // key from the response. For example, key abc with eha.server set to S gives
                    // S/abc. A null response or a missing key throws, and the head path is
                    // reported failed instead.
                    uploadListener.onUploaded(pendingPaths.get(0),System.getProperty("eha.server", "http://uploads.example") + "/" + response.getString("key"));
                }catch (Exception e){
                    e.printStackTrace();
                    uploadListener.onUploadFailed(pendingPaths.get(0));
                }
                // The head is removed only after reporting, so reports name the file that just
                // finished.
                pendingPaths.remove(0);

                if(pendingPaths == null || pendingPaths.size() == 0){
                    uploadListener.onComplete();

                }else {
                    // An unreadable next file ends the whole batch, and the paths after it get
                    // neither onUploaded nor onUploadFailed.
                    byte[] data = ImageUtil.readBytes(pendingPaths.get(0));
                    if(data == null){
                        uploadListener.onComplete();
                        ToastUtil.show("图片不存在");
                        return;
                    }
                    // Passing this handler again continues the chain, with the token saved at
                    // batch start used for every file.
                    getUploadManager().put(data, null, EHAApplication.prefs.getString("qiniu_token","")
                            , this, null);
                }

            }

        }
    }

    /**
     * The callback's onSuccess receives the QiNiuToKen on the main thread; the given map is
     * converted and sent with the common params.
     */
    public static void requestQiniuToken(Map<String,String> param, ResultCallback callback){
        ApiManager.getApiService().getQiNiuToken(ApiManager.getCommonParam(), ParamsConverter.convert(param)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<QiNiuToKen>>(callback) {

                });
    }

    public static UploadManager getUploadManager() {
        if (uploadManager != null) {
            return uploadManager;
        } else {
            // The eha.server property is read only on this first build. When it is set, both
            // service addresses point at it; otherwise zone0 is used.
            Configuration config = new Configuration.Builder()
                    .chunkSize(256 * 1024)  //分片上传时，每片的大小
                    .putThreshhold(512 * 1024)  // 启用分片上传阀值
                    .connectTimeout(10) // 链接超时
                    .responseTimeout(60) // 服务器响应超时
                    .zone(System.getProperty("eha.server") == null ? Zone.zone0 : new Zone(new ServiceAddress(System.getProperty("eha.server")), new ServiceAddress(System.getProperty("eha.server")))) // 设置区域
                    .build();
            uploadManager = new UploadManager(config);
            return uploadManager;
        }
    }

    /**
     * Single-file variant: the caller's handler gets the Qiniu result directly, and uploadListener
     * is never called.
     */
    public static void uploadImage(final String imagePath, final UpCompletionHandler upCompletionHandler) {

        HashMap<String, String> params = new HashMap<>();
        params.put("token",EHAApplication.prefs.getString("token","-1"));
        requestQiniuToken(params, new ResultCallback() {
            @Override
            public void onStart() {
                Log.d("uploader","onStart");
            }

            @Override
            public void onFinish() {
                Log.d("uploader","onStart");
            }

            @Override
            public void onSuccess(Object obj) {
                handleToken((QiNiuToKen)obj);
            }

            @Override
            public void onFailure(Throwable e) {
                Log.d("uploader",""+e);
                // A token failure reaches the same handler as an invalid-token ResponseInfo with a
                // null key and response, so the caller handles both outcomes in one place.
                upCompletionHandler.complete(null, ResponseInfo.invalidToken("" + e), null);
            }

            public void handleToken(QiNiuToKen qiNiuToKen) {
                Log.d("uploader",""+qiNiuToKen);
                SharedPreferences.Editor editor = EHAApplication.prefs.edit();
                editor.putString("qiniu_token", qiNiuToKen.getToken());
                editor.commit();
                getUploadManager().put(ImageUtil.readBytes(imagePath), null, EHAApplication.prefs.getString("qiniu_token","")
                        , upCompletionHandler, null);
            }
        });
    }

    /**
     * An instance method, but it writes the static field, so it affects uploads started from
     * anywhere.
     */
    public void setUploadListener(UploadListener listener){
        uploadListener = listener;
    }

    /**
     * onUploaded and onUploadFailed fire per processed path in list order, and onComplete marks
     * the end of a batch.
     */
    public interface UploadListener{
        void onUploaded(String originalPath, String qiniuPath);
        void onUploadFailed(String originalPath);
        void onComplete();
    }
}
