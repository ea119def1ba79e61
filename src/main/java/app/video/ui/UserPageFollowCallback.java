/*
 * Handles the reply to a follow or unfollow request from a user page. It toasts the outcome,
 * stores the new follow state on the presenter and broadcasts it. The presenter's async start and
 * finish hooks bracket the request.
 */
package app.video.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import app.net.ResultCallback;

import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ToastUtils;

public class UserPageFollowCallback  extends ResultCallback<String> {


    public final UserPagePresenter presenter;

    public final int userId;
    public final int targetId;

    public UserPageFollowCallback(UserPagePresenter presenter, Object tag, int userId, int targetId) {
        super(tag);
        this.presenter = presenter;
        this.userId = userId;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(String json) {
        Map map = JSON.parseObject(json, new TypeReference<Map<String, Integer>>() {
        });
        // An is_follow of 0 means the target is now unfollowed, and any other value counts as
        // followed.
        int is_follow = (Integer) map.get("is_follow");
        if (is_follow == 0) {
            ToastUtils.show(presenter.mContext, "取消关注成功");
        } else {
            ToastUtils.show(presenter.mContext, "关注成功");
        }
        presenter.userInfo.is_follow=is_follow;
        // The event payload joins the ids, so userId 5 and targetId 9 give "5_9".
        RxBus.get().post("/user/follow/do", userId + "_" + targetId);
    }


    @Override
    public void onRequestStart() {
        presenter.onStartAsync();
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        ToastUtils.show(presenter.mContext, error);

    }

    @Override
    public void onFinish() {
        presenter.onFinishAsync();
    }

}
