/*
 * Presents a full-width grid of share targets for one piece of content and routes each tap either
 * to a social platform share or to an action reported back to the host. initView reads the content
 * type, target id, action type, title, summary, image URL and link from the arguments, builds the
 * item list and maps each tapped position to a platform index or an action code. Platform taps go
 * through submitAction, which starts a network request and hands the dialog and index to a
 * callback. shareToPlatform sends the stored fields to WeChat, QQ, Qzone or Weibo, fetching a
 * 60×60 thumbnail off the main thread where needed, and then tells OnShareListener which platform
 * was used.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.video.ui.DialogActionCallback;
import app.net.HttpClient;
import app.ui.dialog.BaseSizedDialog;
import app.ui.dialog.ShareCredentialCallback;
import app.ui.dialog.ShareLinkCallback;
import app.ui.dialog.QqShareListener;
import app.ui.dialog.QzoneShareListener;
import app.ui.dialog.WeiboShareListener;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import common.util.text.builder.MessageFormatter;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.SuperRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.utils.ToastUtils;

public class ShareDialog extends BaseSizedDialog {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Share fields are filled in initView and read later by the background tasks and by
     * shareToPlatform, so they must be set before any share starts.
     */
    public String title;
    public String summary;
    public String targetUrl;
    public String imageUrl;
    /**
     * Content type decides both the extra video items and which request submitAction makes;
     * initView calls equals on it, so it must not be null.
     */
    public String contentType;
    public int targetId;
    /**
     * 0 adds no action item, 1 adds a report item, 2 adds a delete item; the value is also passed
     * back as the action code.
     */
    public int actionType;

    /**
     * Created lazily on the first Weibo share and kept for later shares from the same dialog.
     */
    public IWeiboShareAPI weiboShareApi;

    /**
     * initView reads the arguments under keys p0 to p6 as content type, target id, action type,
     * title, summary, image URL and link, so the args must produce those keys in that order.
     */
    public static ShareDialog newInstance(Object... args) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(BaseSizedDialog.createArgs(args));
        return shareDialog;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_share;
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // A saved state is used only if it holds p0; otherwise the arguments are read, or an empty
        // bundle when there are none, which leaves the strings null, the ints 0 and the link
        // empty.
        if (savedInstanceState == null || !savedInstanceState.containsKey("p0")) {
            savedInstanceState = getArguments() == null ? new Bundle() : getArguments();
        }
        contentType = savedInstanceState.getString("p0");
        targetId = savedInstanceState.getInt("p1", 0);
        actionType = savedInstanceState.getInt("p2", 0);
        title = savedInstanceState.getString("p3");
        summary = savedInstanceState.getString("p4");
        imageUrl = savedInstanceState.getString("p5");
        targetUrl = savedInstanceState.getString("p6", "");

        SuperRecyclerAdapter adapter = new ShareItemAdapter(activity);
        // Four columns put the first four platforms in row one and everything from Qzone onward in
        // the following rows.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter);

        List<ShareItem> list = new ArrayList<>();

        // Labels and icons of the five share platforms
        String[] strings = activity.getResources().getStringArray(R.array.share_platforms);
        Integer[] images = new Integer[]{R.drawable.icon_share_weixin, R.drawable.icon_share_pyq,
                R.drawable.icon_share_qq_grid, R.drawable.icon_share_sina, R.drawable.icon_share_qqkj};
        // Bounded by the icon array, so share_platforms must hold at least five labels, in the
        // same order as the icons.
        for (int i = 0; i < images.length; i++) {
            ShareItem item = new ShareItem();
            item.label = strings[i];
            item.iconRes = images[i];
            list.add(item);
        }
        // The action item, when present, always sits at position 5, right after the five
        // platforms.
        if (actionType != 0) {
            ShareItem item = new ShareItem();
            switch (actionType) {
                case 1:
                    item.label = "举报";
                    item.iconRes = R.drawable.icon_share_report;
                    break;
                case 2:
                    item.label = "删除";
                    item.iconRes = R.drawable.icon_share_delete;
                    break;
            }
            list.add(item);
        }

        // Save and blacklist are appended last; the tap handler relies on this order to tell them
        // apart.
        if (contentType.equals("video")) {
            ShareItem item = new ShareItem();
            item.label = "保存至本地";
            item.iconRes = R.drawable.icon_share_save;
            list.add(item);

            ShareItem blacklist = new ShareItem();
            blacklist.label = "拉黑";
            blacklist.iconRes = R.drawable.icon_share_blacklist;
            list.add(blacklist);
        }

        adapter.setDatas(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions 3 and 4 map to platform indexes 4 and 3
                // Without an action item, the video-only entries sit one position earlier.
                if (actionType == 0 && position >= 5) {
                    position++;
                }
                // Worked example: for a video with actionType 0 the list is five platforms, save,
                // blacklist; tapping save (position 5) becomes 6 and blacklist (position 6)
                // becomes 7, so case 5 is only reached when an action item exists.
                switch (position) {
                    case 0:
                        submitAction(ShareDialog.this, 0);
                        return;
                    case 1:
                        submitAction(ShareDialog.this, 1);
                        return;
                    case 2:
                        submitAction(ShareDialog.this, 2);
                        return;
                    case 3:
                        submitAction(ShareDialog.this, 4);
                        return;
                    case 4:
                        submitAction(ShareDialog.this, 3);
                        return;
                    // Reports the dialog's own actionType (1 or 2) with the target id;
                    // itemListener must implement DialogActionCallback or the cast throws.
                    case 5:
                        if (itemListener != null) {
                            ((DialogActionCallback) itemListener).onAction(ShareDialog.this, new Object[]{actionType, targetId});
                        }
                        dismissAllowingStateLoss();
                        return;
                    // Save is reported with code 3, after the action codes 1 and 2.
                    case 6:
                        if (itemListener != null) {
                            ((DialogActionCallback) itemListener).onAction(ShareDialog.this, new Object[]{3, targetId});
                        }
                        dismissAllowingStateLoss();
                        return;
                    case 7:
                        // Blacklisting needs confirmation from a child dialog; the share dialog
                        // stays open until the user answers.
                        AlertDialog dialog = AlertDialog.newInstance("", "确认要拉黑吗？", "取消", "确定", 0);
                        dialog.setClickListener(new AlertDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(int button) {
                                // Only button 1 sends code 4 and closes the share dialog; any
                                // other button just closes the confirmation.
                                if (button == 1) {
                                    if (itemListener != null) {
                                        ((DialogActionCallback) itemListener).onAction(ShareDialog.this, new Object[]{4, targetId});
                                    }
                                    dismissAllowingStateLoss();
                                }
                            }
                        });
                        dialog.showDialog(getChildFragmentManager(), "blacklist");
                        return;
                }
            }
        });
    }

    /**
     * Takes the platform index chosen in the tap handler; the share itself starts only when the
     * request's callback responds.
     */
    public static void submitAction(ShareDialog dialog, int i) {
        switch (dialog.contentType) {
            case "video":
                // Video shares post an empty parameter map and pass the index twice to the
                // callback; every other content type asks for share info by content type and
                // target id.
                HttpClient.request("/video/home/policy", new LinkedHashMap<>(), new ShareCredentialCallback(dialog, i, i));
                break;
            default:
                HttpClient.requestShareInfo(dialog.contentType, dialog.targetId, new ShareLinkCallback(dialog, i));
                break;
        }
    }

    /**
     * ShareDialog_ViewBinding wires the exit button to this method.
     */
    @OnClick({R.id.btn_exit})
    @Override
    public void onClick(View v) {

        exit();
    }

    /**
     * When null, shareToPlatform reports nothing and skips its final dismiss.
     */
    public OnShareListener sharedListener;

    public void setOnSharedListener(OnShareListener listener) {
        this.sharedListener = listener;
    }

    public interface OnShareListener {
        /**
         * index is the platform index given to shareToPlatform, platform is a tag such as "weixin"
         * or "download" (null for an unknown index), and ext receives the target link.
         */
        void onShared(int targetId, int index, String platform, String ext);
    }

    public class ShareItemAdapter extends BaseRecyclerAdapter {
        public ShareItemAdapter(Context context) {
            super(context, R.layout.item_share);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int pos, Object item) {
            // Items are always ShareItem, since initView fills the list with nothing else.
            ShareItem si = (ShareItem) item;
            helper.setText(R.id.tv_platform, si.label);
            helper.setImageResource(R.id.iv_platform, si.iconRes);
        }
    }

    public class ShareItem {
        public String label;
        public Integer iconRes;
    }

    /**
     * Runs only for the Weibo branch, where the caller blocks on get with a timeout, so it must
     * finish quickly or be abandoned.
     */
    public class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;

            // An empty or null image URL skips the network and goes straight to the bundled icon.
            if (!TextUtils.isEmpty(imageUrl)) {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HttpURLConnection connection = null;
                InputStream input = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    input = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(input);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally so the stream and connection are released whichever step
                    // failed.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            // Either way a bitmap is returned: the launcher icon when download or decoding failed,
            // otherwise a 60×60 copy.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            } else {
                // The scaled copy is made before the original is recycled, which frees the
                // full-size pixels at once.
                Bitmap bm = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
                bitmap.recycle();
                bitmap = bm;
            }

            return bitmap;
        }
    }

    /**
     * Builds and sends a WeChat webpage message off the main thread, then dismisses the dialog.
     */
    public class WeChatShareTask extends AsyncTask<Integer, Void, Integer> {
        @Override
        public Integer doInBackground(Integer... params) {
            // Passed straight to req.scene; shareToPlatform uses 0 for a chat share and 1 for
            // Moments, matching the SDK's session and timeline scenes.
            int scene = params[0];

            Bitmap bitmap = null;

            if (!TextUtils.isEmpty(imageUrl)) {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The target link becomes the page WeChat opens, with title and summary as its text.
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = targetUrl;

            WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.title = title;
            message.description = summary;

            // The launcher icon is used only while the activity is still attached; otherwise the
            // message goes without a thumbnail.
            if (bitmap == null) {
                if (activity != null && activity.getResources() != null) {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                }
            } else {
                Bitmap bm = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
                bitmap.recycle();
                bitmap = bm;
            }

            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect; the bitmap is recycled
                // right after, since only the bytes are kept.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                bitmap.recycle();

                byte[] bytes = stream.toByteArray();

                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                message.thumbData = bytes;
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is built from "webpage" and the current time in milliseconds.
            req.transaction = MessageFormatter.newBuilder("webpage")
                    .append(System.currentTimeMillis()).toString();
            req.message = message;
            req.scene = scene;

            final String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";
            // The send is skipped with a failure toast once the activity is gone or finishing,
            // because the API is created from it.
            if (activity != null && !activity.isFinishing()) {
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, WE_CHAT_APP_ID, false);
                    api.registerApp(WE_CHAT_APP_ID);
                    api.sendReq(req);
                } catch (Exception e) {
                    ToastUtils.show(activity, "分享失败");
                }
            } else {
                ToastUtils.show(activity, "分享失败");
            }
            // The result is not used; returning just triggers onPostExecute.
            return 0;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Runs on the main thread after the send attempt, so the dialog closes only when
            // WeChat has been called.
            dismissAllowingStateLoss();
        }
    }


    /**
     * Shares to the platform at the given index (0 WeChat, 1 Moments, 2 QQ, 3 Qzone, 4 Weibo),
     * or only reports a download when {@code download} is set.
     */
    public static void shareToPlatform(ShareDialog dialog, int shareTo, boolean download) {
        // Stays null when download is false and shareTo is outside 0 to 4, and that null is still
        // reported to the listener.
        String platform = null;
        if (download) {
            platform = "download";
        } else {
            switch (shareTo) {
                case 0:
                    // WeChat sharing is asynchronous; the task itself dismisses the dialog in
                    // onPostExecute.
                    dialog.new WeChatShareTask().execute(0);
                    platform = "weixin";
                    break;
                case 1:
                    dialog.new WeChatShareTask().execute(1);
                    platform = "pyq";
                    break;
                case 2:
                    // cflag joins the app name and the QQ app id with no separator.
                    final String QQ_APP_ID = "YOUR_QQ_APP_ID";
                    Tencent tencent = Tencent.createInstance(QQ_APP_ID, dialog.activity);
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("targetUrl", dialog.targetUrl);
                    params.putString("title", dialog.title);
                    params.putString("imageUrl", dialog.imageUrl);
                    params.putString("summary", dialog.summary);
                    params.putString("appName",
                            dialog.activity.getString(R.string.app_name));
                    params.putString("cflag", dialog.activity.getString(R.string.app_name) + QQ_APP_ID);
                    tencent.shareToQQ(dialog.activity, params, new QqShareListener(dialog));
                    // The dialog closes as soon as the request is handed to the SDK; the outcome
                    // arrives through QqShareListener.
                    dialog.dismissAllowingStateLoss();
                    platform = "qq";
                    break;
                case 3:
                    Tencent qZone = Tencent.createInstance(
                            "YOUR_QQ_APP_ID",
                            dialog.activity);
                    Bundle qzoneParams = new Bundle();
                    qzoneParams.putInt("req_type", 1);
                    qzoneParams.putString("title", dialog.title);
                    qzoneParams.putString("summary", dialog.summary);
                    qzoneParams.putString("targetUrl", dialog.targetUrl);
                    // Qzone takes a list of image URLs; here it holds exactly one entry, which is
                    // null when no image URL was given.
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(dialog.imageUrl);
                    qzoneParams.putStringArrayList("imageUrl", imgs);
                    qZone.shareToQzone(dialog.activity, qzoneParams, new QzoneShareListener(dialog));
                    dialog.dismissAllowingStateLoss();
                    platform = "qqkj";
                    break;
                case 4:
                    // Creating the API only once keeps the same instance for repeated Weibo shares
                    // from this dialog.
                    if (dialog.weiboShareApi == null) {
                        final String WE_IBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
                        dialog.weiboShareApi = WeiboShareSDK.createWeiboAPI(dialog.activity, WE_IBO_APP_KEY);
                    }

                    dialog.weiboShareApi.registerApp();
                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    TextObject text = new TextObject();
                    text.text = (dialog.summary == null ? "" : dialog.summary) + dialog.targetUrl;
                    weiboMessage.textObject = text;
                    ImageObject image = new ImageObject();
                    Bitmap bitmap = null;
                    try {
                        // The caller's thread waits for the image at most 2 s, well under the 5 s
                        // not-responding limit; a slower host gets the bundled image.
                        bitmap = dialog.new LoadBitmapTask().execute().get(2, TimeUnit.SECONDS);
                    } catch (InterruptedException | ExecutionException | TimeoutException e) {
                        e.printStackTrace();
                        bitmap = BitmapFactory.decodeResource(dialog.activity.getResources(), R.mipmap.ic_launcher);
                    }
                    image.setImageObject(bitmap);
                    weiboMessage.imageObject = image;

                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;

                    final String WE_IBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
                    AuthInfo authInfo = new AuthInfo(dialog.activity, WE_IBO_APP_KEY,
                            "https://api.weibo.com/oauth2/default.html",
                            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                    Context context = dialog.activity.getApplicationContext();
                    // Token fields come from the SDK's preferences file, defaulting to empty
                    // strings and 0 when nothing is stored.
                    Oauth2AccessToken accessToken = null;
                    if (context != null) {
                        accessToken = new Oauth2AccessToken();
                        SharedPreferences pref = context
                                .getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
                        accessToken.setUid(pref.getString("uid", ""));
                        accessToken.setToken(pref.getString("access_token", ""));
                        accessToken.setRefreshToken(pref.getString("refresh_token", ""));
                        accessToken.setExpiresTime(pref.getLong("expires_in", 0));
                    }

                    // The token stays empty when no application context is available.
                    String token = "";
                    if (accessToken != null) {
                        token = accessToken.getToken();
                    }

                    dialog.weiboShareApi.sendRequest(dialog.activity, request, authInfo, token, new WeiboShareListener(dialog));
                    dialog.dismissAllowingStateLoss();
                    platform = "sina";
                    break;
            }
        }

        // Every branch, including download, ends here, so the listener learns the platform tag and
        // the dialog is dismissed again.
        if (dialog.sharedListener != null) {
            dialog.sharedListener.onShared(dialog.targetId, shareTo, platform, dialog.targetUrl);
            dialog.dismissAllowingStateLoss();
        }
    }
}
