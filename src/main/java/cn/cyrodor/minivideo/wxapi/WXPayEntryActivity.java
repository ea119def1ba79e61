/*
 * Receives WeChat pay results. onCreate builds an IWXAPI and passes it the launching intent, and
 * onNewIntent does the same for later intents. onResp shows a toast chosen by the error code of
 * pay responses, and requests are ignored.
 */
package cn.cyrodor.minivideo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.lorsanex.footstone.utils.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// Unlike the login activity, this one never calls registerApp.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The stored intent is replaced first, so getIntent matches the result being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type, and pay codes outside 0 to -5, produce no toast.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode){
				case 0:
					ToastUtils.show(this, "支付成功");
					break;
				case -1:
					ToastUtils.show(this, "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");
					break;
				case -2:
					ToastUtils.show(this, "用户取消");
					break;
				case -3:
					ToastUtils.show(this, "支付失败");
					break;
				case -4:
					ToastUtils.show(this, "认证失败");
					break;
				case -5:
					ToastUtils.show(this, "该微信版本不支持支付功能");
					break;
			}
		}
	}
}
