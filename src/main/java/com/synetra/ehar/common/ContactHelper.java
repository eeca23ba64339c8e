package com.synetra.ehar.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easeui.domain.EaseUser;
import com.hyphenate.chat.EMClient;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.im.db.UserDao;
import com.synetra.ehar.im.entity.FriendItemDo;
import com.synetra.ehar.im.fragment.ContactListFragment;
import com.synetra.ehar.im.utils.EaseUserJsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 环信联系人与后台好友列表的同步
 */
public class ContactHelper {
    private static ContactHelper instance;

    public static ContactHelper getInstance() {
        if (instance == null) {
            instance = new ContactHelper();
        }
        return instance;
    }

    /** 用有环信账号的好友替换已保存的联系人 */
    public void saveContacts(List<FriendItemDo> friends) {
        List<EaseUser> users = new ArrayList<>();
        for (FriendItemDo friend : friends) {
            // Friends without a chat_id are left out of both memory and the database.
            if (friend.getChat_id() != null) {
                users.add(EaseUserJsonUtil.getInstance().parseUser((JSONObject) JSON.toJSON(friend)));
            }
        }
        Map<String, EaseUser> contacts = ImSession.getInstance().getContactList();
        // The map is cleared in place, so an empty list removes every contact. If usernames
        // repeat, the last user wins.
        contacts.clear();
        for (EaseUser user : users) {
            contacts.put(user.getUsername(), user);
        }
        new UserDao(EHAApplication.peekInstance()).saveContactList(users);
    }

    /** 从环信、数据库和会话中删除联系人 */
    public void deleteContact(Context context, EaseUser user, ContactListFragment.ContactOperationCallback callback) {
        try {
            // If the server call throws, the local database and memory are left untouched. Any
            // exception reports onFailure.
            EMClient.getInstance().contactManager().deleteContact(user.getUsername());
            new UserDao(context).deleteContact(user.getUsername());
            ImSession.getInstance().getContactList().remove(user.getUsername());
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure();
        }
    }

    public void addToBlacklist(Context context, EaseUser user, ContactListFragment.ContactOperationCallback callback) {
        try {
            // Only the server-side blacklist changes, and the contact stays in the local list.
            EMClient.getInstance().contactManager().addUserToBlackList(user.getUsername(), false);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFailure();
        }
    }
}
