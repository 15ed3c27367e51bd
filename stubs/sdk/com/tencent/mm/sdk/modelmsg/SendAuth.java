// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg), which no registry serves:
// the sign-in request LoginActivity sends.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        @Override
        public String toString() {
            return "SendAuth.Req{scope=" + scope + ", state=" + state + "}";
        }
    }
}
