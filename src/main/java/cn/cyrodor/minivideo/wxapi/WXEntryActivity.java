/*
 * Receives callbacks from the WeChat open SDK for login and share. onCreate creates and registers
 * an IWXAPI and hands it the launching intent, and onNewIntent does the same for later intents.
 * onResp maps the error code and response type to a toast. On a successful login it posts the auth
 * code on RxBus instead, and after every response it closes the activity. onReq only logs the
 * request.
 */
package cn.cyrodor.minivideo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.util.text.builder.MessageFormatter;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    // 响应类型：1 登录授权，2 分享
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and registered with the same app id each time the activity is created; false
        // turns off the SDK signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.registerApp("YOUR_WEIXIN_APP_ID");

        try {
            // An exception while reading the launching intent is printed and swallowed, so
            // onCreate returns normally and no callback runs.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The stored intent is replaced before handling, so getIntent returns the intent whose
        // response is being processed.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
		Logger.e(MessageFormatter.format("BaseReq：").append(JSON.toJSONString(baseReq)).toString());
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
		Logger.e(MessageFormatter.format("BaseResp：").append(baseResp.errCode).append(" type:").append(baseResp.getType()).toString());
        // Any code other than ERR_USER_CANCEL or ERR_OK takes the default branch and shows a
        // failure toast; types other than login and share show nothing.
        switch (baseResp.errCode) {
            default:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        ToastUtils.show(this, "登录失败");
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtils.show(this, "分享失败");
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        ToastUtils.show(this, "登录取消");
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtils.show(this, "取消分享");
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
						// Only a successful login passes data on: the auth code is posted under
						// the RxBus tag "/user/weixin/login". A successful share shows no toast.
						SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        String code = resp.code;
						RxBus.get().post("/user/weixin/login", code);
                        break;
                }
                break;
        }
        // Runs for every response, whatever its code or type.
        finish();
    }

}
