/* Stand-in for the WeChat SDK's BaseResp: no WeChat answer ever arrives here. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
