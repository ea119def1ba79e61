// Stand-in for Aliyun push (not served by any registry): the push channel: it is open ("on") and binds an account to this device; no message arrives through it.
package com.alibaba.sdk.android.push;

public class CloudPushService {

    private String account;

    public void checkPushChannelStatus(CommonCallback callback) {
        callback.onSuccess("on");
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (account == null || account.isEmpty()) {
            callback.onFailed("-1", "empty account");
            return;
        }
        this.account = account;
        callback.onSuccess(account);
    }
}
