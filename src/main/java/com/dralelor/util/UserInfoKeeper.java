/*
 * Stores the signed-in user's profile fields in a dedicated preferences file and rebuilds a User
 * from it. writeUserInfoToken skips zero or blank fields, so a partial User keeps the stored
 * values for those fields, and then sets the login flag. readUserInfo fills every field, using 0
 * or an empty string for absent keys. hasToken reads only the flag, and clear wipes the whole
 * file, flag included.
 */
package com.dralelor.util;

import android.content.Context;

import com.dralelor.model.User;

/**
 * Function: 便于换取用户id和token
 */
public class UserInfoKeeper {

    private static final String PREFERENCES_NAME = "com_dralelor_app_user";

    private static final String AUTH_V = "auth_v";

    private static final String NICK_NAME = "nick_name";

    private static final String VITA = "vita";

    private static final String HEAD_PIC = "head_pic";

    /**
     * Login flag key, set true on each write and read by hasToken.
     */
    private static final String IS_LOGIN = "dralelor_app_has_token";

    private static final String AREA_CODE = "area_code";

    private static final String USER_ID = "user_id";

    private static final String GENDER = "gender";

    private static final String MOBILE = "mobile";

    /**
     * Fallback for absent string keys in readUserInfo.
     */
    private static final String DEFAULT_VALUE = "";

    /**
     * 需要写入user的token信息
     * @param context
     * @param user
     */
    public static void writeUserInfoToken(Context context, User user) {
        if (context == null || user == null) {
            return;
        }

        // Each put commits on its own, so this method performs one write for every stored field.
        PreferencesUtil helper = new PreferencesUtil(context, PREFERENCES_NAME);

        // A zero id, authV or gender counts as unset and keeps whatever was stored. For example, a
        // User with id 0 leaves the old user_id in place.
        if (user.getId() != 0) {
            helper.putLongPreference(USER_ID, user.getId());
        }

        if (user.getAuthV() != 0) {
            helper.putIntPreference(AUTH_V, user.getAuthV());
        }

        if (!StringUtil.isBlank(user.getNickName())) {
            helper.putStringPreference(NICK_NAME, user.getNickName());
        }

        //签名允许写入空值
        helper.putStringPreference(VITA, user.getVita());

        if (!StringUtil.isBlank(user.getHeadPic())) {
            helper.putStringPreference(HEAD_PIC, user.getHeadPic());
        }

        if (!StringUtil.isBlank(user.getAreaCode())) {
            helper.putStringPreference(AREA_CODE, user.getAreaCode());
        }

        if (user.getGender() != 0) {
            helper.putIntPreference(GENDER, user.getGender());
        }

        if (!StringUtil.isBlank(user.getMobile())) {
            helper.putStringPreference(MOBILE, user.getMobile());
        }

        // Set last, after the profile fields, so hasToken turns true only once they have been
        // written.
        helper.putBooleanPrefenerce(IS_LOGIN, true);
    }

    /**
     * Returns null only for a null context. Otherwise it always builds a User, even if nothing was
     * ever stored, so hasToken is what tells an empty record from a real one.
     */
    public static User readUserInfo(Context context) {
        if (context == null) {
            return null;
        }
        PreferencesUtil helper = new PreferencesUtil(context, PREFERENCES_NAME);

        User user = new User();
        user.setId(helper.getLongPreference(USER_ID, 0L));
        user.setAuthV(helper.getIntPreference(AUTH_V, 0));
        user.setNickName(helper.getStringPreference(NICK_NAME, DEFAULT_VALUE));
        user.setVita(helper.getStringPreference(VITA, DEFAULT_VALUE));
        user.setHeadPic(helper.getStringPreference(HEAD_PIC, DEFAULT_VALUE));
        user.setAreaCode(helper.getStringPreference(AREA_CODE, DEFAULT_VALUE));
        user.setGender(helper.getIntPreference(GENDER, 0));
        user.setMobile(helper.getStringPreference(MOBILE, DEFAULT_VALUE));

        return user;
    }


    /**
     * 清除持久化
     * @param context
     */
    public static void clear(Context context) {
        if (context != null) {
            PreferencesUtil mHelper = new PreferencesUtil(context
                    , PREFERENCES_NAME);
            // Also removes the login flag, so hasToken returns false afterwards.
            mHelper.clearPreference(context);
        }
    }


    /**
     * True after any writeUserInfoToken until clear is called; false if the file has never been
     * written.
     */
    public static boolean hasToken(Context context) {
        PreferencesUtil helper = new PreferencesUtil(context, PREFERENCES_NAME);
        return helper.getBooleanPreference(IS_LOGIN, false);
    }

}
