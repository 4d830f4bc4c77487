package com.tencent.tauth;

/** Plain stand-in of the QQ sign-in SDK (not served): the callback of a QQ request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
