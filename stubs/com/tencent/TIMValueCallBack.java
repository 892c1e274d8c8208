/* Stand-in for the Tencent IM SDK's TIMValueCallBack: the result of a call that hands back a value. */
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
