// Stand-in for the Zhuge analytics SDK's ZhugeSDK (com.zhuge.analysis.stat), which no registry serves.
// It sends nothing: it logs what it is handed.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ZhugeSDK {

    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i(TAG, "init");
    }

    public void track(Context context, String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + properties);
    }

    public void identify(Context context, String userId, JSONObject properties) {
        Log.i(TAG, "identify " + userId + " " + properties);
    }

    public void flush(Context context) {
        Log.i(TAG, "flush");
    }

    public void disablePhoneNumber() {
        Log.i(TAG, "disablePhoneNumber");
    }

    public void disableAccounts() {
        Log.i(TAG, "disableAccounts");
    }
}
