// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), which no registry serves:
// the type IWXAPIEventHandler.onResp receives. Without the WeChat app no response ever arrives.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
