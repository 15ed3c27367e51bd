/*
 * Wraps one named private SharedPreferences file, defaulting to a shared settings name, with typed
 * put and get helpers. Each put fetches a fresh editor and commits it, so the write finishes
 * before the call returns.
 */
package com.dralelor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferencesUtil {
    private static final String TAG = "dralelor_tag_setting";
    Context mContext;
    private String mPrefName;


    public PreferencesUtil(Context c) {
        mContext = c;
        mPrefName = TAG;
    }


    public PreferencesUtil(Context c, String prefName) {
        mContext = c;
        mPrefName = prefName;
    }


    public SharedPreferences getPreferecnce() {
        return mContext.getSharedPreferences(mPrefName,
                Context.MODE_PRIVATE);
    }


    public Editor getEdit() {
        return getPreferecnce().edit();
    }


    public void putLongPreference(String k, long v) {
        Editor meditor = getEdit();
        meditor.putLong(k, v);
        // commit writes synchronously, so a read right after this call sees the new value.
        meditor.commit();
    }


    /**
     * Returns a boxed Long; for a missing key this is def.
     */
    public Long getLongPreference(String k, long def) {
        return getPreferecnce().getLong(k, def);
    }


    public void putStringPreference(String k, String v) {
        Editor meditor = getEdit();
        meditor.putString(k, v);
        meditor.commit();
    }


    public String getStringPreference(String k, String def) {
        return getPreferecnce().getString(k, def);
    }


    public void putIntPreference(String k, int v) {
        Editor meditor = getEdit();
        meditor.putInt(k, v);
        meditor.commit();
    }


    /**
     * Returns def when the key is absent.
     */
    public int getIntPreference(String k, int def) {
        return getPreferecnce().getInt(k, def);
    }


    public void putBooleanPrefenerce(String k, boolean v) {
        Editor meditor = getEdit();
        meditor.putBoolean(k, v);
        meditor.commit();
    }


    public boolean getBooleanPreference(String k, boolean def) {
        return getPreferecnce().getBoolean(k, def);
    }


    /**
     * Removes every key in the file named mPrefName, opening it through the context passed in
     * rather than mContext.
     */
    public void clearPreference(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                mPrefName, Context.MODE_APPEND);
        Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

}
