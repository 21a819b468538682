// Stand-in for the Umeng push SDK's IUmengRegisterCallback, the result of the push registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
