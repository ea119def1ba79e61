/*
 * Caches the channel totals as a JSON string under the total key and asks the fragment to redraw
 * its counters. A null result keeps both the previous cache and the views untouched.
 */
package app.home.video;

import app.home.model.ChannelStats;
import app.net.ResultCallback;

import com.alibaba.fastjson.JSON;

import org.lorsanex.footstone.utils.SharedUtils;

public class TotalStatsCallback extends ResultCallback<ChannelStats> {

    public final UserCenterFragment fragment;

    public TotalStatsCallback(UserCenterFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChannelStats data) {
        if (data != null) {
            SharedUtils.put("/user/index/total", JSON.toJSONString(data));
            UserCenterFragment.reloadTotals(fragment);
        }
    }
}
