/*
 * Stores the signed-in user's profile in the application's shared preferences, one key per field.
 * saveUserInfo first calls clear, which resets known keys to defaults, and then writes the new
 * values; both commit synchronously. All methods are static and read EHAApplication.prefs, so that
 * field has to be set before any call.
 */
package com.synetra.ehar.user;

import android.content.SharedPreferences;

import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.loginreg.entity.UserInfo;

import java.util.Map;

public class UserPrefs {
    private UserPrefs() {

    }

    /**
     * The instance is created through the holder class, which the JVM initializes only on first
     * access to INSTANCE.
     */
    public static UserPrefs getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final UserPrefs INSTANCE = new UserPrefs();
    }

    /**
     * A null map is ignored; each entry is written as a string, overwriting any value under the
     * same key, and all entries are committed together.
     */
    public static void saveAll(Map<String, String> preferences) {
        if (null != preferences) {
            SharedPreferences.Editor pe = EHAApplication.prefs.edit();
            for(Map.Entry<String, String> entry : preferences.entrySet()) {
                pe.putString(entry.getKey(), entry.getValue());
            }
            pe.commit();
        }
    }

    public static void saveUserInfo(UserInfo newUserInfo) {
        // clear commits its defaults before these writes, so a save makes two commits; account is
        // not among clear's keys and is only changed here.
        clear();
        final SharedPreferences.Editor prefs = EHAApplication.prefs.edit();
        prefs.putInt("uid", newUserInfo.getUid());
        prefs.putString("account", newUserInfo.getAccount());
        prefs.putString("avatar", newUserInfo.getAvatar());
        prefs.putString("name", newUserInfo.getDisplay_name());
        prefs.putString("token", newUserInfo.getToken());

        prefs.putInt("sex", newUserInfo.getGender());
        prefs.putLong("birthday", newUserInfo.getBirthday());
        prefs.putString("introduction", newUserInfo.getIntroduction());
        prefs.putString("qrcode", newUserInfo.getQrcode());

        prefs.putString("chat_id", newUserInfo.getChat_id());

        prefs.putString("chat_password", newUserInfo.getChat_password());

        prefs.putString("country", newUserInfo.getCountry());
        prefs.putInt("country_id", newUserInfo.getCountryId());
        prefs.putString("province", newUserInfo.getProvince());
        prefs.putInt("province_id", newUserInfo.getProvince_id());
        prefs.putString("city", newUserInfo.getCity());
        prefs.putInt("city_id", newUserInfo.getCity_id());
        prefs.putString("mobile_prefix", newUserInfo.getMobile_prefix());
        prefs.putString("mobile", newUserInfo.getMobile());
        prefs.putString("email", newUserInfo.getEmail());
        // A null role is stored as 1. Otherwise the string has to parse as an integer, or
        // Integer.valueOf throws after clear has already committed.
        prefs.putInt("role", Integer.valueOf(newUserInfo.getRole() == null ? "1" : newUserInfo.getRole()));
        prefs.commit();
    }

    public static void clear() {
        final SharedPreferences.Editor prefs = EHAApplication.prefs.edit();
        prefs.putInt("uid", -1);
        prefs.putString("avatar", "");
        prefs.putString("name", "");
        prefs.putString("token", "");

        prefs.putInt("sex", 1);
        prefs.putLong("birthday", 1111111111L);
        prefs.putString("introduction", "");
        prefs.putString("qrcode", "");
        prefs.putString("chat_id", "");
        prefs.putString("chat_password", "");
        prefs.putString("country", "");
        prefs.putInt("country_id", -1);
        prefs.putString("province", "");
        prefs.putInt("province_id", -1);
        prefs.putString("city", "");
        prefs.putInt("city_id", -1);
        prefs.putString("mobile_prefix", "");
        prefs.putString("mobile", "");
        prefs.putString("email", "");
        // The default role is the integer parsed from the role string resource.
        prefs.putInt("role", Integer.valueOf(EHAApplication.getInstance().getResources().getString(R.string.role)));
        prefs.commit();
    }

}
