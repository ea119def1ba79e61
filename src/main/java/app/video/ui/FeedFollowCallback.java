/*
 * Handles the response to a follow or unfollow request made through a ListPresenter. The body is
 * parsed as a string-to-integer map. An is_follow of 0 shows the unfollow toast, and any other
 * value shows the follow toast. Either way, "/user/follow/do" is posted on RxBus with userId and
 * followType joined by an underscore, for example 42_1. Request start and finish switch the
 * owner's async state on and off, and errors are shown as a toast.
 */
package app.video.ui;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import app.net.ResultCallback;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ToastUtils;

public class FeedFollowCallback extends ResultCallback<String> {

    public final ListPresenter owner;
    public final int userId, followType;

    public FeedFollowCallback(ListPresenter owner, Object tag, int userId, int followType) {
        super(tag);
        this.owner = owner;
        this.userId = userId;
        this.followType = followType;
    }

    @Override
    public void onSuccess(String data) {
        Map<String, Integer> map = JSON.parseObject(data, new IntMapTypeRef(this));
        if (map.get("is_follow") == 0) {
            ToastUtils.show(owner.mContext, "取消关注成功");
        } else {
            ToastUtils.show(owner.mContext, "关注成功");
        }
        RxBus.get().post("/user/follow/do", userId + "_" + followType);
    }

    @Override
    public void onRequestStart() {
        owner.onStartAsync();
    }

    @Override
    public void onError(String info) {
        super.onError(info);
        ToastUtils.show(owner.mContext, info);
    }

    @Override
    public void onFinish() {
        owner.onFinishAsync();
    }

}
