package com.synetra.ehar.common;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.event.EventKeys;
import com.synetra.ehar.map.entity.TouristLocationDo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信透传消息的发送,并应答位置请求
 */
public class EaseMessageHelper {
    private static EaseMessageHelper instance;

    public static EaseMessageHelper getInstance() {
        if (instance == null) {
            instance = new EaseMessageHelper();
        }
        return instance;
    }

    /** 通知对方已被我删除好友 */
    public void sendFriendDelete(String toUser, EMCallBack callback) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // The receiver recognizes this by the action string "friend_delete".
        message.addBody(new EMCmdMessageBody("friend_delete"));
        message.setReceipt(toUser);
        message.setMessageStatusCallback(callback);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** 请求团员上报位置,团员以 reply_location 应答 */
    public void requestLocation(String groupId, EMCallBack callback) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // As a group chat, the receipt is the group id, so every member gets the request.
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new EMCmdMessageBody("request_location"));
        message.setReceipt(groupId);
        message.setMessageStatusCallback(callback);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** 应答团员的位置请求,并把团员的位置交给地图 */
    public void listenForLocations() {
        // Each call adds another listener, so a second call would answer every request twice.
        // ImSession.init calls this.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    String action = ((EMCmdMessageBody) message.getBody()).action();
                    // Requests are answered only when they arrive as group messages. The reply
                    // goes straight to the sender.
                    if ("request_location".equals(action) && message.getChatType() == EMMessage.ChatType.GroupChat) {
                        replyLocation(message.getFrom());
                    } else if ("reply_location".equals(action)) {
                        // Gson turns a missing location attribute into null.
                        RxBus.get().post(EventKeys.UPDATE_TOURING_GROUP_MEMBER_LOCATION, new Gson().fromJson(
                                message.getStringAttribute("location", null), TouristLocationDo.class));
                    }
                }
            }

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }

    /** 没有定位时不应答 */
    private void replyLocation(String toUser) {
        // Without a last fix there is no reply, and the requester never hears back.
        BDLocation fix = EHAApplication.locationService.getLastLocation();
        if (fix == null) {
            return;
        }
        Map<String, String> location = new HashMap<>();
        // All values are sent as strings. uid is "-1" and the text fields are "" when nothing is
        // stored.
        location.put("uid", String.valueOf(EHAApplication.prefs.getInt("uid", -1)));
        location.put("lat", String.valueOf(fix.getLatitude()));
        location.put("lon", String.valueOf(fix.getLongitude()));
        location.put("avatar", EHAApplication.prefs.getString("avatar", ""));
        location.put("display_name", EHAApplication.prefs.getString("name", ""));
        location.put("address", fix.getAddress().address);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.addBody(new EMCmdMessageBody("reply_location"));
        message.setReceipt(toUser);
        message.setAttribute("location", new Gson().toJson(location));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** 聊天消息附带的发送者信息和原因 */
    public String buildReasonJson(String reason) {
        // This uses the same sender fields as the location reply, plus chat_id and the reason.
        // Missing values become "" and uid becomes "-1".
        Map<String, String> info = new HashMap<>();
        info.put("uid", String.valueOf(EHAApplication.prefs.getInt("uid", -1)));
        info.put("chat_id", EHAApplication.prefs.getString("chat_id", ""));
        info.put("display_name", EHAApplication.prefs.getString("name", ""));
        info.put("avatar", EHAApplication.prefs.getString("avatar", ""));
        info.put("reason", reason);
        return new Gson().toJson(info);
    }
}
