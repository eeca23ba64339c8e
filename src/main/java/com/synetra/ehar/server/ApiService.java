/*
 * Declares the app's HTTP endpoints as a Retrofit interface, with each method mapped to one POST
 * request. Each method returns an RxJava 1 Observable; under Retrofit's RxJava adapter, the
 * request is sent on subscription and the parsed body is emitted. Most methods take a
 * Cache-Control header value and a map whose entries are sent as form fields. The body is parsed
 * into ShowApiResponse, typed with the payload where one is declared and raw where it is not. The
 * calls cover groups, dynamics with their actions and comments, accounts, users, friends, uploads,
 * weather, districts and a place search.
 */
package com.synetra.ehar.server;

import com.frame.base.callback.entity.ShowApiResponse;
import com.synetra.ehar.common.entity.BackgroundItemDo;
import com.synetra.ehar.common.entity.CodeToken;
import com.synetra.ehar.common.entity.District;
import com.synetra.ehar.common.entity.QiNiuToKen;
import com.synetra.ehar.footprint.entity.CommentItemDo;
import com.synetra.ehar.footprint.entity.FootprintItemDo;
import com.synetra.ehar.im.entity.FriendApplyItemDo;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.loginreg.entity.UserInfo;
import com.synetra.ehar.map.entity.BaiduAddressDo;
import com.synetra.ehar.map.entity.JFWLoaction;
import com.synetra.ehar.mine.entity.MineDtlInfoResultDo;
import com.synetra.ehar.mine.entity.MineEditResultDo;
import com.synetra.ehar.team.entity.GroupApplyItemDo;
import com.synetra.ehar.team.entity.GroupMemberDo;
import com.synetra.ehar.team.entity.TeamDo;
import com.synetra.ehar.weather.WeatherDo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations at runtime, and paths resolve against
 * the base URL given to that Retrofit instance.
 */
public interface ApiService<T> {

    /**
     * Most methods follow this shape: the first argument becomes the Cache-Control request header,
     * and each map entry becomes one url-encoded form field, so a map {id=7} yields the body id=7.
     * A null header argument leaves the header out, while a null map, or a null key or value
     * inside it, makes Retrofit throw IllegalArgumentException when the call is built.
     */
    @FormUrlEncoded
    @POST("group/like_groups")
    Observable<ShowApiResponse<List<TeamDo>>> getLikeGroups(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    /**
     * The payload is parsed as a list of FootprintItemDo, and the request carries only the fields
     * the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("dynamic/lists")
    Observable<ShowApiResponse<List<FootprintItemDo>>> getDynamicLists(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    /**
     * It has the same path, encoding and result type as getDynamicLists, so the two send identical
     * requests when given identical arguments.
     */
    @FormUrlEncoded
    @POST("dynamic/lists")
    Observable<ShowApiResponse<List<FootprintItemDo>>> getDynamicListsAlt(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    /**
     * The raw ShowApiResponse carries no payload type, as in the other add, delete and status
     * calls that use it, so callers get the envelope without a typed payload.
     */
    @FormUrlEncoded
    @POST("dynamic/add")
    Observable<ShowApiResponse> addDynamic(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    @FormUrlEncoded
    @POST("dynamic/delete")
    Observable<ShowApiResponse> deleteDynamic(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    @FormUrlEncoded
    @POST("dynamic/add_action")
    Observable<ShowApiResponse> addDynamicAction(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    @FormUrlEncoded
    @POST("dynamic/delete_action")
    Observable<ShowApiResponse> deleteDynamicAction(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    @FormUrlEncoded
    @POST("dynamic/add_comment")
    Observable<ShowApiResponse> addDynamicComment(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    @FormUrlEncoded
    @POST("dynamic/delete_comment")
    Observable<ShowApiResponse> deleteDynamicComment(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    /**
     * Comments come back as CommentItemDo, and which dynamic they belong to is set entirely by the
     * map entries.
     */
    @FormUrlEncoded
    @POST("dynamic/comment_lists")
    Observable<ShowApiResponse<List<CommentItemDo>>> getDynamicComments(@Header("Cache-Control")String strHeader,@FieldMap Map<String,String> bodyMap);

    /**
     * Weather and the system config item below each return a single payload object rather than a
     * list.
     */
    @FormUrlEncoded
    @POST("public/get_weather")
    Observable<ShowApiResponse<WeatherDo>> getWeather(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);

    @FormUrlEncoded
    @POST("public/get_system_config_item")
    Observable<ShowApiResponse<BackgroundItemDo>> getSystemConfigItem(@Header("Cache-Control")String strHeader, @FieldMap Map<String ,String > bodyMap);


    /**
     * 创建新的组
     * @param strHeader
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("group/add")
    Observable<ShowApiResponse<TeamDo>> addGroup(@Header("Cache-Control") String strHeader,@FieldMap Map<String,String> bodyMap);

    /**
     * Join applications come back as GroupApplyItemDo, a separate type from the TeamDo used by the
     * group list and detail calls.
     */
    @FormUrlEncoded
    @POST("group/apply_lists")
    Observable<ShowApiResponse<List<GroupApplyItemDo>>> getGroupApplyLists(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("group/set_status")
    Observable<ShowApiResponse> setGroupStatus(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("group/set_apply_status")
    Observable<ShowApiResponse> setGroupApplyStatus(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    /**
     * Members are parsed as GroupMemberDo, which is distinct from the FriendItemDo entries
     * returned by friend/lists.
     */
    @FormUrlEncoded
    @POST("group/members")
    Observable<ShowApiResponse<List<GroupMemberDo>>> getGroupMembers(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    /**
     * Detail shares the TeamDo type with addGroup and the group list calls, so any change to
     * TeamDo affects all of them.
     */
    @FormUrlEncoded
    @POST("group/detail")
    Observable<ShowApiResponse<TeamDo>> getGroupDetail(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("group/add_notice")
    Observable<ShowApiResponse> addGroupNotice(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("group/add_clock")
    Observable<ShowApiResponse> addGroupClock(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("group/join")
    Observable<ShowApiResponse> joinGroup(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("group/set_member_status")
    Observable<ShowApiResponse> setGroupMemberStatus(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("group/quit")
    Observable<ShowApiResponse> quitGroup(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    /**
     * 搜索可以加入的群
     * @param strHeader
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("group/add_lists")
    Observable<ShowApiResponse<List<TeamDo>>> getGroupAddLists(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);


    @FormUrlEncoded
    @POST("place/v2/search")
    Observable<BaiduAddressDo> searchPlace(@Header("Cache-Control")String strHeader,@Field("q") String query,@Field("region") String region,@Field("output") String output,@Field("ak") String ak,@Field("mcode") String mcode);


    /**
     * A leading slash makes Retrofit resolve the path from the root of the base URL's host and
     * drop any path segments the base URL has. Paths without the slash, such as
     * account/send_email_code, are appended to the base URL's path instead. Both forms appear in
     * this interface, so a base URL that carries a path affects them differently.
     */
    @FormUrlEncoded
    @POST("/account/register_temporary")
    Observable<ShowApiResponse<UserInfo>> registerTemporary(@Header("Cache-Control")String strHeader,@FieldMap Map<String,String> bodyMap);

    /**
     * The part name embeds a filename, so Retrofit writes Content-Disposition as form-data;
     * name="file"; filename="avatar.png" and the part is sent as a file upload. It shares its path
     * with uploadFiles and with the form-encoded token request below, and only the encoding and
     * the parts differ.
     */
    @Multipart
    @POST("/public/get_upload_token")
    Observable<ShowApiResponse<Object>> uploadAvatar(@Part("token") String token,@Part("file\"; filename=\"avatar.png\"") RequestBody fileMap);

    /**
     * 验证验证码
     * @return
     */
    @FormUrlEncoded
    @POST("/account/check_mobile_code")
    Observable<ShowApiResponse<CodeToken>> checkMobileCode(@FieldMap Map<String,String> bodyMap);

    /**
     * register, registerTemporary and login all parse their payload into UserInfo, so a change to
     * that type affects all three.
     */
    @FormUrlEncoded
    @POST("/account/register")
    Observable<ShowApiResponse<UserInfo>> register(@Header("Cache-Control")String strHeader,@FieldMap Map<String,String> bodyMap);

    /**
     * 发送验证码
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("/account/send_mobile_code")
    Observable<ShowApiResponse<Object>> sendMobileCode(@FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("/account/login")
    Observable<ShowApiResponse<UserInfo>> login(@Header("Cache-Control")String strHeader, @FieldMap Map<String,String> bodyMap);

    /**
     * send email code
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("account/send_email_code")
    Observable<ShowApiResponse> sendEmailCode(@FieldMap Map<String,String> bodyMap);

    @Multipart
    @POST("/public/get_upload_token")
    Observable<ShowApiResponse<Object>> uploadFiles(@Part("token") String token, @PartMap Map<String,RequestBody> fileMap);

    /**
     * This is a form-encoded request to the same path as the two multipart uploads, and its
     * payload is parsed into a token object instead of a generic Object.
     */
    @FormUrlEncoded
    @POST("/public/get_upload_token")
    Observable<ShowApiResponse<QiNiuToKen>> getQiNiuToken(@Header("Cache-Control") String strHeader,@FieldMap Map<String ,String > bodyMap);

    @FormUrlEncoded
    @POST("/public/get_district")
    Observable<ShowApiResponse<List<District>>> getDistricts(@Header("Cache-Control")String strHeader, @FieldMap Map<String,String> bodyMap);

    /**
     * mine info
     *
     * @return
     */

    @FormUrlEncoded
    @POST("/user/get_user_info")
    Observable<ShowApiResponse<MineDtlInfoResultDo>> getUserInfo(@Header("Cache-Control")String strHeader,@FieldMap Map<String,String> bodyMap);



    /**
     * This path is relative, unlike the rooted /user/ paths around it, so when the base URL has a
     * path segment this request lands under it while getUserInfo does not.
     */
    @FormUrlEncoded
    @POST("user/edit_user_info")
    Observable<ShowApiResponse<MineEditResultDo>> editUserInfo(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);


    /**
     * The payload is typed as Object, so the converter produces a generic structure rather than a
     * domain type.
     */
    @FormUrlEncoded
    @POST("/user/feedback")
    Observable<ShowApiResponse<Object>> submitFeedback(@Header("Cache-Control")String strHeader, @FieldMap Map<String,String> bodyMap);



    /**
     * account/reset_password and account/forget_password are relative, while account/login and
     * account/register are rooted; see registerTemporary for how the two forms resolve.
     */
    @FormUrlEncoded
    @POST("account/reset_password")
    Observable<ShowApiResponse> resetPassword(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    /**
     * 忘记密码
     * @param strHeader
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("account/forget_password")
    Observable<ShowApiResponse> forgetPassword(@Header("Cache-Control") String strHeader,@FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("account/bind_mobile")
    Observable<ShowApiResponse> bindMobile(@Header("Cache-Control") String strHeader,@FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("account/check_email_code")
    Observable<ShowApiResponse> checkEmailCode(@Header("Cache-Control") String strHeader, @FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("user/update_location")
    Observable<ShowApiResponse> updateLocation(@Header("Cache-Control") String header, @FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("user/get_location_lists")
    Observable<ShowApiResponse<List<JFWLoaction>>> getLocationLists(@Header("Cache-Control") String header, @FieldMap Map<String,String> bodyMap);

    /**
     * 搜索朋友
     * @param header
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("user/search")
    Observable<ShowApiResponse<List<FriendItemDo>>> searchUsers(@Header("Cache-Control") String header, @FieldMap Map<String,String> bodyMap);

    /**
     * Friend lists and user search results share FriendItemDo, while pending applications use
     * FriendApplyItemDo below.
     */
    @FormUrlEncoded
    @POST("friend/lists")
    Observable<ShowApiResponse<List<FriendItemDo>>> getFriendLists(@Header("Cache-Control") String header,@FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("friend/apply_lists")
    Observable<ShowApiResponse<List<FriendApplyItemDo>>> getFriendApplyLists(@Header("Cache-Control") String header,@FieldMap Map<String,String> bodyMap);

    /**
     * 申请加为好友
     * @param header
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("friend/apply")
    Observable<ShowApiResponse> applyFriend(@Header("Cache-Control") String header, @FieldMap Map<String,String> bodyMap);

    /**
     * 同意加为好友
     * @param header
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("friend/confirm")
    Observable<ShowApiResponse> confirmFriend(@Header("Cache-Control") String header,@FieldMap Map<String,String> bodyMap);

    /**
     * 不同意加为好友
     * @param header
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("friend/refuse")
    Observable<ShowApiResponse> refuseFriend(@Header("Cache-Control") String header,@FieldMap Map<String,String> bodyMap);

    /**
     * 删除好友
     * @param header
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("friend/delete")
    Observable<ShowApiResponse> deleteFriend(@Header("Cache-Control") String header,@FieldMap Map<String,String> bodyMap);

    /**
     * 添加到黑名单
     * @param strHeader
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("friend/add_black")
    Observable<ShowApiResponse> addBlackFriend(@Header("Cache-Control") String strHeader,@FieldMap Map<String,String> bodyMap);

    /**
     * 从黑名单删除
     * @param strHeader
     * @param bodyMap
     * @return
     */
    @FormUrlEncoded
    @POST("friend/delete_black")
    Observable<ShowApiResponse> deleteBlackFriend(@Header("Cache-Control") String strHeader,@FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("friend/delete_apply")
    Observable<ShowApiResponse> deleteFriendApply(@Header("Cache-Control") String strHeader,@FieldMap Map<String,String> bodyMap);

    @FormUrlEncoded
    @POST("group/join_lists")
    Observable<ShowApiResponse<List<TeamDo>>> getGroupJoinLists(@Header("Cache-Control") String strHeader,@FieldMap Map<String,String> bodyMap);
}
