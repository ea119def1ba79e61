/*
 * Republishes a non-empty result list on RxBus under "/search/search/cpc" as a JSON string. Null
 * or empty results post nothing, onFinish does nothing, and errors get only the base handling.
 */
package app.video.ui;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.net.ResultCallback;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;

public class SearchCpcCallback extends ResultCallback {

    public SearchCpcCallback(HomeVideoPresenter ignore) {
        super(null);
    }

    @Override
    public void onSuccess(Object data) {
        List list = (List) data;
        if (list != null && list.size() > 0) {
            RxBus.get().post("/search/search/cpc", JSON.toJSONString(list));
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String info) {
        super.onError(info);
    }

}
