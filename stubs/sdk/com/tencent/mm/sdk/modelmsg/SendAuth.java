// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg), which no registry serves:
// the sign-in request LoginActivity sends, and WeChat's answer to it.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        @Override
        public String toString() {
            return "SendAuth.Req{scope=" + scope + ", state=" + state + "}";
        }
    }

    public static class Resp extends BaseResp {

        public String code;
        public String state;
    }
}
