/*
 * Loads the paged comments of one video into a list and handles the actions on it: likes, replies,
 * deletion, copying and expanding reply threads. onStart reads the video id from the view, builds
 * a CommentAdapter and fetches page 1. Refresh and load-more change page and call loadComments,
 * whose callback either replaces or appends rows. Likes, reply deletions and new replies change
 * the local Comment or Reply on success and then call notifyItemChanged with the payload "update",
 * which the adapters' payload overload treats as a light rebind. Each comment row builds its own
 * ReplyAdapter that remembers the parent row, so reply actions can find and redraw that comment.
 */
package app.video.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.model.Comment;
import app.home.model.Reply;
import app.home.model.UserSummary;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.ui.dialog.BaseSizedDialog;

import cn.cyrodor.minivideo.view.dialog.CommentInputDialog;
import cn.cyrodor.minivideo.view.dialog.SelectDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.listener.OnItemChildClickListener;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.TimeUtils;
import org.lorsanex.footstone.utils.ToastUtils;

import common.support.AppHelper;

public class CommentPresenter<T extends PostView> extends BaseListPresenter<T> {

    /**
     * Next page to request, starting at 1. Refresh resets it and load-more raises it before the
     * request is sent.
     */
    public int page = 1;

    public CommentAdapter commentAdapter;

    /**
     * Unsent text from the input dialog, passed into the next dialog's arguments so it is not lost
     * when the dialog closes. It is cleared once a comment or reply is submitted.
     */
    public String draft;

    public CommentInputDialog inputDialog;
    /**
     * Id of the video whose comments are listed. onStart reads it from the view's page type, and
     * it is sent as item_id.
     */
    public int itemId;

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public void onFinish() {
        // Shows the busy state and requests the current page again.
        onStartAsync();
        loadComments();
    }

    @Override
    public void startLoadMore() {
        // Raised before loading; the error path in loadComments steps it back if this page fails.
        page++;

        loadComments();
    }

    @Override
    public void startRefresh() {
        page = 1;

        loadComments();
    }

    public final void loadComments() {

        // Both values are copied so the callback judges the response by the page it asked for,
        // even if page changes while the request is in flight.
        int pageType = this.itemId;
        int requestPage = this.page;

        ResultCallback callback = new ResultCallback<List<Comment>>(null) {

            @Override
            public void onSuccess(List<Comment> commentList) {
                // Page 1 replaces the list. The footer is the loading footer only when rows came
                // back, and old rows are cleared before the new ones are appended; later pages are
                // only appended.
                if (requestPage == 1) {
                    endRefresh();
                    if (commentList.size() > 0) commentAdapter.setFooterView(R.layout.footer_loading);
                    else commentAdapter.setFooterView(null);
                    commentAdapter.clearDatas();
                }

                commentAdapter.notifyDataChangedAfterLoadMore(commentList);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                showMessage(error);
                if (requestPage == 1) endRefresh();
                else {
                    // Rolls back only if no refresh or other load has changed page since. For
                    // example, page 3 fails while page is still 3, so page returns to 2 and the
                    // next load-more asks for 3 again.
                    if (CommentPresenter.this.page == requestPage) CommentPresenter.this.page--;
                    endLoadMore();
                }
            }

            @Override
            public void onFinish() {
                onFinishAsync();
                // Runs after both success and error, so the empty view reflects the final row
                // count.
                updateEmptyView();
            }

        };

        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("item_type", "video");
        param.put("item_id", pageType);
        param.put("page", requestPage);
        // Asks for ten comments per page and sends a reply_limit of 1; collapsing a thread
        // likewise keeps a single reply.
        param.put("limit", 10);
        param.put("reply_limit", 1);

        HttpClient.request("/comment/comment/list", param, callback);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Has to be set before loadComments, which sends it as item_id.
        this.itemId = ((PostView) mView).getPageType();

        commentAdapter = new CommentAdapter(mActivity);
        // The empty layout is filled by CommentAdapter.setEmptyData.
        commentAdapter.setEmptyView(R.layout.empty_comments, true);
        bindAdapter(commentAdapter, true);

        onStartAsync();
        loadComments();
    }

    /**
     * 评论点赞按钮事件
     */
    public void thumbUp(String type, int itemId, int thumb, int position, int childPosition) {

        // When not logged in, returns without a request, so nothing changes locally.
        if (!HttpClient.checkLogin()) return;

        // The tag carries the row to the callback as type_position_childPosition, such as
        // "reply_2_0" for the first reply of row 2 or "comment_2_-1" for the comment itself.
        // split("_") then yields [type, position, childPosition].
        ResultCallback callback = new ResultCallback<String>(type + "_" + position + "_" + childPosition) {
            @Override
            public void onSuccess(String result) {
                String[] array = tag.toString().split("_");
                Comment comment = (Comment) commentAdapter.getItem(Integer.valueOf(array[1]));
                // The result string is not read. The local like flag and count are flipped instead
                // of reloading the row.
                switch (array[0]) {
                    case "comment":
                        if (comment.is_thumb) {
                            comment.is_thumb = false;
                            comment.thumb_count--;
                        } else {
                            comment.is_thumb = true;
                            comment.thumb_count++;
                        }
                        break;
                    case "reply":
                        Reply reply = comment.reply_list.get(Integer.valueOf(array[2]));
                        if (reply.is_thumb) {
                            reply.is_thumb = false;
                            reply.thumb_count--;
                        } else {
                            reply.is_thumb = true;
                            reply.thumb_count++;
                        }
                        break;
                }

                int position = Integer.valueOf(array[1]);
                // The "update" payload sends CommentAdapter down its partial rebind path, which
                // also rebuilds the nested reply list, so a changed reply shows too.
                commentAdapter.notifyItemChanged(position, "update");
            }

            @Override
            public void onRequestStart() {
                onStartAsync();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                showMessage(error);
            }

            @Override
            public void onFinish() {
                onFinishAsync();
            }

        };

        HttpClient.postThumb(type, itemId, thumb, callback);
    }

    public void deleteComment(String type, int itemId, int position, int childPosition) {

        if (!HttpClient.checkLogin()) return;

        // The same type_position_childPosition tag as thumbUp, but the type may be
        // "comment_reply".
        ResultCallback callback = new ResultCallback<Object>(type + "_" + position + "_" + childPosition) {
            @Override
            public void onSuccess(Object none) {
                // Splits only on underscores followed by a digit, or by a minus and a digit,
                // because "comment_reply" itself contains an underscore. So "comment_reply_4_1"
                // becomes ["comment_reply", "4", "1"], where split("_") would give four parts.
                String[] array = tag.toString().split("_(?=-?\\d)");
                switch (array[0]) {
                    case "comment":
                        ToastUtils.show(mContext, "删除评论成功");
                        int position = Integer.valueOf(array[1]);
                        // Removes the row first, then broadcasts the video's id as a
                        // string on the RxBus topic, so other screens can update their counts.
                        commentAdapter.removeItem(position);

                        ((PostView) mView).setLoading(false);
                        RxBus.get().post("/comment/comment/del", String.valueOf(CommentPresenter.this.itemId));
                        break;
                    case "comment_reply":
                        ToastUtils.show(mContext, "删除回复成功");
                        Comment comment = (Comment) commentAdapter.getItem(Integer.valueOf(array[1]));
                        // If the row is gone or has no loaded replies, nothing local changes.
                        if (comment == null) break;
                        if (comment.reply_list == null) break;
                        for (int i = 0; i < comment.reply_list.size(); i++) {
                            // Matches by reply id, the itemId sent to the server, not by
                            // childPosition. Only the first match is removed.
                            if (comment.reply_list.get(i).reply_id == itemId) {
                                comment.reply_list.remove(i);
                                break;
                            }
                        }
                        // The count drops whether or not a loaded reply matched.
                        comment.reply_count--;
                        commentAdapter.notifyItemChanged(Integer.valueOf(array[1]), "update");
                        break;
                }
            }

            @Override
            public void onRequestStart() {
                onStartAsync();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                showMessage(error);
            }

            @Override
            public void onFinish() {
                onFinishAsync();
            }

        };

        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put("item_type", type);
        param.put("item_id", itemId);

        HttpClient.request("/comment/comment/del", param, callback);
    }

    public void showInputDialog(String actionType, String itemType, int itemId, int position) {
        // When not logged in, returns without opening the dialog.
        if (!HttpClient.checkLogin(((PostView) mView).getMyFragmentManager())) return;

        CommentInputDialog dialog = new CommentInputDialog();
        // Arguments in order: action type, item type, target id, comment row position and the
        // saved draft.
        dialog.setArguments(BaseSizedDialog.createArgs(new Object[]{//
                actionType, itemType, itemId, position, draft}));
        inputDialog = dialog;
        inputDialog.setOnContentChangeListener(new CommentInputDialog.ContentChangeListener() {
            @Override
            public void onContentChanged(String content, boolean isSubmitted, int positionChild) {
                // Submitted content arrives as JSON of the created object. Unsubmitted changes
                // only update the draft.
                if (isSubmitted) {
                    draft = null;

                    // A negative position means a new top-level comment, inserted at row 0.
                    // Otherwise it is a reply appended to the comment at that row.
                    if (positionChild < 0) {
                        Comment comment = JSON.parseObject(content, Comment.class);
                        commentAdapter.addData(0, comment, true);

                        ((PostView) mView).setLoading(true);
                    } else {
                        Reply reply = JSON.parseObject(content, Reply.class);

                        Comment item = (Comment) commentAdapter.getItem(positionChild);
                        // A comment without replies may have a null list, so one is created before
                        // adding.
                        if (item.reply_list == null) item.reply_list = new ArrayList<Reply>();

                        item.reply_count++;
                        item.reply_list.add(reply);
                        commentAdapter.notifyItemChanged(positionChild, "update");
                    }
                } else {
                    draft = content;
                }

                mView.showError(draft);
            }
        });
        inputDialog.showDialog(((PostView) mView).getMyFragmentManager(), "Input");

        // These are set after showDialog, on the same instance whose arguments already carry them.
        inputDialog.actionType = actionType;
        inputDialog.itemType = itemType;
        inputDialog.itemId = itemId;
    }


    @Override
    public void onItemChildClicked(View childView, int position) {
        // Every case below acts on the comment of the tapped row.
        Comment item = (Comment) commentAdapter.getItem(position);

        switch (childView.getId()) {
            case R.id.user:
            case R.id.nick:
                HttpClient.openUserPage(mView, item.from_uid);
                break;

            case R.id.date://回复或复制
                SelectDialog selectDialog = SelectDialog.newInstance();
                // Own comments get the delete menu and others the reply menu. CommentMenuListener
                // repeats this check to decide what item 0 does.
                selectDialog.itemsResId = SharedUtils.getString("UserOpenId"//
                ).equals(String.valueOf(item.from_uid)) ? R.array.menu_comment_del : R.array.menu_comment_reply;
                selectDialog.setOnItemClickListener(new CommentMenuListener(this, item, position));
                selectDialog.showDialog(((PostView) mView).getMyFragmentManager(), "Select");
                break;

            case R.id.thumb:
            case R.id.thumb_up:
                // Sends 0 to remove an existing like and 1 to add one; childPosition -1 marks the
                // comment itself.
                thumbUp("comment", item.comment_id, item.is_thumb ? 0 : 1, position, -1);
                break;

            case R.id.reply://展开/收起回复
                // If fewer replies are loaded than the total, the next page is fetched; otherwise
                // the thread collapses.
                if (item.reply_list.size() < item.reply_count) {
                    // replyPage is raised before the request and handed to ReplyCallback together
                    // with the row position.
                    item.replyPage++;

                    int itemId = item.comment_id;
                    ReplyCallback callback = new ReplyCallback(this, position, item.replyPage);

                    LinkedHashMap<String, Object> param = new LinkedHashMap<>();

                    param.put("comment_id", itemId);
                    param.put("reduce_num", 1);
                    param.put("page", item.replyPage);
                    param.put("limit", 10);

                    HttpClient.request("/comment/comment/replylist", param, callback);
                } else {//点击该view的时候变成收起状态
                    // Collapsing keeps only the first reply and resets replyPage to 0, so the next
                    // expand asks for page 1 again. The toggle is shown only when reply_count is
                    // at least 2, and this branch needs that many loaded replies, so index 0
                    // exists.
                    Reply reply = item.reply_list.get(0);

                    item.replyPage = 0;//重置页数
                    item.reply_list.clear();
                    item.reply_list.add(reply);//保留

                    commentAdapter.notifyItemChanged(position, "update");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClicked(int position) {
    }

    /**
     * Binds each Comment to item_comment and nests a ReplyAdapter for its replies. The payload
     * overload repeats the text, like and reply parts without reattaching click listeners or
     * reloading the avatar.
     */
    public class CommentAdapter extends BaseRecyclerAdapter<Comment> {//CommentAdapter

        public Activity activity;

        public CommentAdapter(Activity activity) {
            super(activity, R.layout.item_comment);
            this.activity = activity;
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Comment item) {
            // Registers the six child views whose ids onItemChildClicked handles.
            if (item != null) {
                helper.setItemChildClickListener(R.id.user);
                helper.setItemChildClickListener(R.id.nick);
                helper.setItemChildClickListener(R.id.date);
                helper.setItemChildClickListener(R.id.thumb);
                helper.setItemChildClickListener(R.id.thumb_up);
                helper.setItemChildClickListener(R.id.reply);

                UserSummary userInfo = item.from_user;
                if (userInfo != null) {
                    ImageView user = (ImageView) helper.getView(R.id.user);
                    AppHelper.loadImage(activity, userInfo.getShowAvatar(), user, R.drawable.default_headpic);
                    helper.setText(R.id.nick, userInfo.getShowName());
                }

                TextView date = (TextView) helper.getView(R.id.date);

                // The date follows the content after two spaces, and only that suffix is styled.
                // For content "nice" (4 chars), both spans run from 4 to 4 plus the suffix length,
                // drawn at 12dp in light gray.
                String timeSuffix = "  " + TimeUtils.transformDate10(item.date_time);
                SpannableString spanString = new SpannableString(item.content + timeSuffix);
                spanString.setSpan(new AbsoluteSizeSpan(12, true), item.content.length(), item.content.length() + timeSuffix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorLightGray)
                ), item.content.length(), item.content.length() + timeSuffix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                date.setText(spanString);

                helper.setImageResource(R.id.thumb, item.is_thumb ? R.drawable.thumb_up_76_f : R.drawable.thumb_up_76);
                helper.setText(R.id.thumb_up, item.getThumbCountString());

                // The reply area appears only when the server count is positive. A fresh
                // ReplyAdapter is made on each bind and remembers this row as parentPosition.
                if (item.reply_count > 0) {
                    RecyclerView list = (RecyclerView) helper.getView(R.id.list);
                    list.setLayoutManager(new LinearLayoutManager(activity));

                    ReplyAdapter adapter = new ReplyAdapter(activity, position);
                    list.setAdapter(adapter);

                    // A null list is replaced with an empty one stored on the comment, so later
                    // code can add to it.
                    if (item.reply_list == null) item.reply_list = new ArrayList<>();
                    adapter.setDatas(item.reply_list);

                    helper.setVisibility(R.id.list_area, true);

                    // With one reply the toggle is hidden. Otherwise it reads expand while fewer
                    // replies are loaded than reply_count, and collapse once all are loaded,
                    // matching the branch onItemChildClicked takes.
                    if (item.reply_count == 1) {//仅剩一个回复
                        helper.setVisibility(R.id.reply, false);
                    } else {
                        helper.setVisibility(R.id.reply, true);

                        TextView reply = (TextView) helper.getView(R.id.reply);

                        Drawable drawable;
                        if (item.reply_list.size() < item.reply_count) {
                            drawable = mContext.getResources().getDrawable(R.drawable.unfold88);//图标
                            reply.setText("展开更多回复");
                        } else {
                            drawable = mContext.getResources().getDrawable(R.drawable.put_away88);//图标
                            reply.setText("收起");
                        }

                        //必须设置图片大小，否则不显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        reply.setCompoundDrawables(null, null, drawable, null);
                    }
                } else {
                    helper.setVisibility(R.id.list_area, false);
                }
            }
        }

        @Override
        public void setEmptyData(ViewHolderHelper helper, int position) {
            TextView text = (TextView) helper.getView(R.id.text);
            text.setText("暂无评论");

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.comment_88);//图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //必须设置图片大小，否则不显示
            text.setCompoundDrawables(null, drawable, null, null);
        }

        @Override
        public void onBindViewHolder(SuperRecyclerHolder holder, int position, List<Object> payloads) {
            // An empty payload list means a full bind through the base class. Any payload, such as
            // "update" from the like, reply or delete paths, redraws only the parts that change.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                ViewHolderHelper helper = holder.getViewHolderHelper();

                Comment item = (Comment) getItem(position);
                if (item != null) {
                    TextView date = (TextView) helper.getView(R.id.date);

                    String timeSuffix = "  " + TimeUtils.transformDate10(item.date_time);
                    SpannableString spanString = new SpannableString(item.content + timeSuffix);
                    spanString.setSpan(new AbsoluteSizeSpan(12, true), item.content.length(), item.content.length() + timeSuffix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorLightGray)
                    ), item.content.length(), item.content.length() + timeSuffix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    date.setText(spanString);

                    helper.setImageResource(R.id.thumb, item.is_thumb ? R.drawable.thumb_up_76_f : R.drawable.thumb_up_76);
                    helper.setText(R.id.thumb_up, item.getThumbCountString());

                    // Same reply-area logic as setItemData, so a new or deleted reply updates the
                    // nested list and the toggle text.
                    if (item.reply_count > 0) {
                        RecyclerView list = (RecyclerView) helper.getView(R.id.list);
                        list.setLayoutManager(new LinearLayoutManager(activity));

                        ReplyAdapter adapter = new ReplyAdapter(activity, position);
                        list.setAdapter(adapter);

                        if (item.reply_list == null) item.reply_list = new ArrayList<>();
                        adapter.setDatas(item.reply_list);

                        helper.setVisibility(R.id.list_area, true);

                        if (item.reply_count == 1) {//仅剩一个回复
                            helper.setVisibility(R.id.reply, false);
                        } else {
                            helper.setVisibility(R.id.reply, true);

                            TextView reply = (TextView) helper.getView(R.id.reply);

                            Drawable drawable;
                            if (item.reply_list.size() < item.reply_count) {
                                drawable = mContext.getResources().getDrawable(R.drawable.unfold88);//图标
                                reply.setText("展开更多回复");
                            } else {
                                drawable = mContext.getResources().getDrawable(R.drawable.put_away88);//图标
                                reply.setText("收起");
                            }

                            //必须设置图片大小，否则不显示
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            reply.setCompoundDrawables(null, null, drawable, null);
                        }
                    } else {
                        helper.setVisibility(R.id.list_area, false);
                    }
                }
            }
        }
    }

    /*
     * 回复的adapter
     */
    public class ReplyAdapter extends BaseRecyclerAdapter<Reply> implements OnItemChildClickListener {

        /**
         * Row of the parent comment in CommentAdapter. The like, reply menu and reply deletion use
         * it to find and redraw that comment.
         */
        public int parentPosition;
        public Activity activity;

        public ReplyAdapter(Activity activity, int position) {
            super(activity, R.layout.item_reply);
            this.activity = activity;
            this.parentPosition = position;
        }

        /**
         * Lets ReplyMenuListener and ReplyDeleteConfirmListener reach the presenter through this
         * inner adapter.
         */
        public CommentPresenter<T> getPresenter() {
            return CommentPresenter.this;
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Reply item) {
            if (item != null) {
                // Child taps in a reply row are handled by this adapter's onItemChildClick, not by
                // the presenter.
                helper.setOnItemChildClickListener(this);

                helper.setItemChildClickListener(R.id.user);
                helper.setItemChildClickListener(R.id.nick);
                helper.setItemChildClickListener(R.id.date);
                helper.setItemChildClickListener(R.id.thumb);
                helper.setItemChildClickListener(R.id.thumb_up);

                UserSummary userInfo = item.from_user;
                if (userInfo != null) {
                    ImageView user = (ImageView) helper.getView(R.id.user);
                    AppHelper.loadImage(activity, userInfo.getShowAvatar(), user, R.drawable.default_headpic);
                    helper.setText(R.id.nick, userInfo.getShowName());
                }

                TextView date = (TextView) helper.getView(R.id.date);

                String timeSuffix = "  " + TimeUtils.transformDate10(item.date_time);
                SpannableString spanString = new SpannableString(item.content + timeSuffix);
                spanString.setSpan(new AbsoluteSizeSpan(12, true), item.content.length(), item.content.length() + timeSuffix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorLightGray)
                ), item.content.length(), item.content.length() + timeSuffix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                date.setText(spanString);

                helper.setImageResource(R.id.thumb, item.is_thumb ? R.drawable.thumb_up_76_f : R.drawable.thumb_up_76);
                helper.setText(R.id.thumb_up, item.getThumbCountString());
            }
        }

        @Override
        public void onBindViewHolder(SuperRecyclerHolder holder, int position, List<Object> payloads) {
            // Payload rebinds of a reply refresh only its text and like state.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                ViewHolderHelper helper = holder.getViewHolderHelper();

                Reply item = (Reply) getItem(position);
                if (item != null) {
                    TextView date = (TextView) helper.getView(R.id.date);

                    String timeSuffix = "  " + TimeUtils.transformDate10(item.date_time);
                    SpannableString spanString = new SpannableString(item.content + timeSuffix);
                    spanString.setSpan(new AbsoluteSizeSpan(12, true), item.content.length(), item.content.length() + timeSuffix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorLightGray)
                    ), item.content.length(), item.content.length() + timeSuffix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    date.setText(spanString);

                    helper.setImageResource(R.id.thumb, item.is_thumb ? R.drawable.thumb_up_76_f : R.drawable.thumb_up_76);
                    helper.setText(R.id.thumb_up, item.getThumbCountString());
                }
            }
        }

        @Override
        public void onItemChildClick(View childView, int position) {
            Reply item = (Reply) getItem(position);

            switch (childView.getId()) {
                case R.id.user:
                case R.id.nick:
                    HttpClient.openUserPage(CommentPresenter.this.mView, item.from_uid);
                    break;

                case R.id.date://回复或复制
                    SelectDialog selectDialog = SelectDialog.newInstance();
                    selectDialog.itemsResId = SharedUtils.getString("UserOpenId"//
                    ).equals(String.valueOf(item.from_uid)) ? R.array.menu_comment_del : R.array.menu_comment_reply;
                    selectDialog.setOnItemClickListener(new ReplyMenuListener(this, item));
                    selectDialog.showDialog(((PostView) CommentPresenter.this.mView).getMyFragmentManager(), "Select");
                    break;

                case R.id.thumb:
                case R.id.thumb_up:
                    // childPosition is this reply's index in the parent's reply_list, which
                    // thumbUp's callback uses to find the Reply.
                    thumbUp("reply", item.reply_id, item.is_thumb ? 0 : 1, parentPosition, position);
                    break;

                default:
                    break;
            }
        }
    }
}
