/*
 * Finishes a follow toggle started from a CategoryPresenter. onRequestStart and onFinish call the
 * owner's async start and finish hooks around the request. onSuccess picks the toast text from the
 * reply, and onError shows the error after base handling.
 */
package app.video.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ToastUtils;

import app.net.ResultCallback;

/**
 * Result of a follow toggle. "is_follow" 0 means the target is now unfollowed; any other value
 * means followed. The change is posted on RxBus as "sourceId_targetId" under "/user/follow/do".
 */
public class SearchFollowCallback extends ResultCallback<String> {

    public final CategoryPresenter owner;
    public final int sourceId;
    public final int targetId;

    public SearchFollowCallback(CategoryPresenter owner, Object tag, int sourceId, int targetId) {
        super(tag);
        this.owner = owner;
        this.sourceId = sourceId;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(String json) {
        // The anonymous TypeReference keeps the Map's generic types at runtime, so values parse as
        // Integer.
        Map<String, Integer> map = JSON.parseObject(json, new TypeReference<Map<String, Integer>>() {});
        // Unboxing the value throws NullPointerException when the reply has no "is_follow" key.
        if (map.get("is_follow") == 0) {
            ToastUtils.show(owner.mContext, "取消关注成功");
        } else {
            ToastUtils.show(owner.mContext, "关注成功");
        }
        // With sourceId 3 and targetId 9 the payload is "3_9".
        RxBus.get().post("/user/follow/do", sourceId + "_" + targetId);
    }

    @Override
    public void onRequestStart() {
        owner.onStartAsync();
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        ToastUtils.show(owner.mContext, errorMessage);
    }

    @Override
    public void onFinish() {
        // onFinish pairs with onRequestStart, so the owner's progress state closes after success
        // or error.
        owner.onFinishAsync();
    }
}
