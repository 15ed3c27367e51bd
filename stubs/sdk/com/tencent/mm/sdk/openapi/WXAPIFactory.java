// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry serves.
// Without the system property wechat.code the IWXAPI it makes answers as a phone without the WeChat app:
// not installed, every request refused (and logged), no WeChat data in any intent. With it, it answers as
// a phone with WeChat whose user agrees to sign in: a SendAuth.Req comes back to the activity that made
// the api (single top) as an intent carrying that code, which handleIntent turns into a SendAuth.Resp.
// Share requests are only logged.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    private static final String TAG = "WXAPI";
    private static final String AUTH_CODE = "wechat.stand-in.auth.code";
    private static final String AUTH_STATE = "wechat.stand-in.auth.state";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        final String code = System.getProperty("wechat.code");
        Log.i(TAG, "createWXAPI " + appId + (code == null ? ": WeChat is not installed" : ""));
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i(TAG, "registerApp " + id + (code == null ? ": WeChat is not installed" : ""));
                return code != null;
            }

            @Override
            public boolean isWXAppInstalled() {
                return code != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i(TAG, "sendReq " + req + (code == null ? ": WeChat is not installed" : ""));
                if (code != null && req instanceof SendAuth.Req) {
                    Intent answer = new Intent(context, context.getClass())
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra(AUTH_CODE, code)
                            .putExtra(AUTH_STATE, ((SendAuth.Req) req).state);
                    context.startActivity(answer);
                }
                return code != null;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(AUTH_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra(AUTH_CODE);
                resp.state = intent.getStringExtra(AUTH_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
