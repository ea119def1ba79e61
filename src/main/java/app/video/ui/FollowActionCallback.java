/*
 * Callback for a thumb request on a list presenter. On success it shows one of two toasts, chosen
 * by the action tag, and posts the target id and thumb value on the RxBus. On error it shows the
 * message, and on finish it ends the presenter's async state and clears its loading flag.
 */
package app.video.ui;

import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ToastUtils;

import app.net.ResultCallback;

public class FollowActionCallback extends ResultCallback<String> {

    public final int targetId, thumbValue;
    public final ListPresenter presenter;

    public FollowActionCallback(ListPresenter presenter, Object action, int targetId, int thumbValue) {

        super(action);
        this.presenter = presenter;
        this.targetId = targetId;
        this.thumbValue = thumbValue;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onSuccess(String data) {

        // tag is cast to int, so a null or non-Integer tag throws here; 1 picks the first toast
        // and any other value picks the second.
        int action = (int) tag;
        if (action == 1) ToastUtils.show(presenter.mContext, "点赞成功");
        else ToastUtils.show(presenter.mContext, "取消点赞成功");
        // The payload joins both ids with an underscore, e.g. targetId 42 and thumbValue 1 give
        // "42_1".
        RxBus.get().post("/user/thumb/do", targetId + "_" + thumbValue);
    }

    @Override
    public void onError(String message) {

        super.onError(message);
        ToastUtils.show(presenter.mContext, message);
    }

    @Override
    public void onFinish() {

        presenter.onFinishAsync();
        presenter.loading = false;
    }
}
