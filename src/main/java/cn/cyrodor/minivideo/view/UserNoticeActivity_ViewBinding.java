/*
 * Binds the four ToggleButtons of a UserNoticeActivity layout to the activity's fields and nulls
 * them on unbind, after which the binding cannot be used again.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class UserNoticeActivity_ViewBinding implements Unbinder {
    public UserNoticeActivity target;

    public UserNoticeActivity_ViewBinding(UserNoticeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not a ToggleButton,
        // so the fields are set only when all four toggles are present.
        target.tbComment = Utils.findRequiredViewAsType(source, R.id.tb_comment, "field 'tbComment'", ToggleButton.class);
        target.tbCommentReply = Utils.findRequiredViewAsType(source, R.id.tb_comment_reply, "field 'tbCommentReply'", ToggleButton.class);
        target.tbFansAdd = Utils.findRequiredViewAsType(source, R.id.tb_fans_add, "field 'tbFansAdd'", ToggleButton.class);
        target.tbFriendDynamic = Utils.findRequiredViewAsType(source, R.id.tb_friend_dynamic, "field 'tbFriendDynamic'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        UserNoticeActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run, and a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbComment = null;
        target.tbCommentReply = null;
        target.tbFansAdd = null;
        target.tbFriendDynamic = null;
    }
}
