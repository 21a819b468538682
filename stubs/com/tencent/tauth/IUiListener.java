// Stand-in for the QQ open SDK's IUiListener, the result of a QQ request such as a share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
