/*
 * Converts between fastjson objects and EaseUser records through one lazily created instance:
 * parseUser copies chat_id, display_name and avatar into a new user and keeps the whole JSON as
 * its cached info, and toJson rebuilds the JSON from that cache.
 */
package com.synetra.ehar.im.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.easeui.domain.EaseUser;

public class EaseUserJsonUtil {

    private EaseUserJsonUtil() {}

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, because the holder class is only initialised
         * then.
         */
        private static final EaseUserJsonUtil instance = new EaseUserJsonUtil();
    }

    public static EaseUserJsonUtil getInstance() {
        return SingletonHolder.instance;
    }

    public EaseUser parseUser(JSONObject json) {
        EaseUser user = new EaseUser();
        user.setUsername(json.getString("chat_id"));
        user.setNick(json.getString("display_name"));
        user.setAvatar(json.getString("avatar"));
        user.setUserInfo(json.toJSONString());

        com.easeui.utils.EaseCommonUtils.setUserInitialLetter(user);

        return user;
    }

    public JSONObject toJson(EaseUser user) {
        JSONObject json = new JSONObject();
        String cache = user.getUserInfo();
        // A null cache, or one that fastjson cannot parse, yields the empty object created above.
        if (cache != null) {
            try {
                json = JSONObject.parseObject(cache);
            } catch (JSONException e) {
                Log.d("JSONUtil----->>", "User2Json error");
            }
        }
        return json;
    }

}
