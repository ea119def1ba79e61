/*
 * Shows a notice that the chosen platform limits direct video sharing. Its main button opens the
 * matching external app, or shows an install hint as a toast. initView reads the platform index
 * and share id from saved state or the arguments, then picks the icon, row background and label
 * text for that index. onSaveInstanceState writes the same two keys back, so recreation restores
 * them. onClick checks the installed packages for the platform, and only when it builds an intent
 * does it post the share id on RxBus before handing off. ShareDownloadDialog_ViewBinding binds the
 * views and routes both clicks to onClick.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.dialog.BaseSizedDialog;

import cn.cyrodor.minivideo.R;

import java.util.List;

import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ToastUtils;

public class ShareDownloadDialog extends BaseSizedDialog {

    /**
     * Platform index read in initView; cases 0 to 4 are handled, and onClick switches on the same
     * value to pick the app to open.
     */
    public int shareType;
    public int shareId;
    /**
     * Told the platform index after the main button, or -1 after the close icon, just before the
     * dialog exits.
     */
    public AlertDialog.ButtonClickListener clickListener;
    /**
     * Drives setCancelable, setCanceledOnTouchOutside and the back-key listener; false by default,
     * so back presses and outside touches do not close the dialog.
     */
    public boolean cancelable = false;

    @BindView(R.id.tv_dialog_content) public TextView tvDialogContent;
    @BindView(R.id.tv_dialog_button) public TextView tvDialogButton;
    @BindView(R.id.ll_dialog_button) public LinearLayout llDialogButton;
    @BindView(R.id.iv_dialog_close) public ImageView ivDialogClose;

    /**
     * Scans the installed packages and returns true at the first name matching either of the two
     * listed packages, ignoring case; a null list yields false.
     */
    public boolean isQqInstalled(Context context) {
        PackageManager pManager;
        boolean isInstall = false;
        pManager = context.getPackageManager();
        List<PackageInfo> pInfo = pManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pName = pInfo.get(i).packageName;//得到安装包名
                if (pName.equalsIgnoreCase("com.tencent.qqlite") || pName.equalsIgnoreCase("com.tencent.mobileqq")) {
                    isInstall = true;
                    break;
                }
            }
        }
        return isInstall;
    }

    /**
     * Same scan as isQqInstalled, but against one package name compared case-sensitively.
     */
    public boolean isWeixinInstalled(Context context) {
        PackageManager pManager;
        boolean isInstall = false;
        pManager = context.getPackageManager();
        List<PackageInfo> pInfo = pManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pName = pInfo.get(i).packageName;//得到安装包名
                if (pName.equals("com.tencent.mm")) {
                    isInstall = true;
                    break;
                }
            }
        }
        return isInstall;
    }

    @Override public int getLayoutId(Bundle bundle) {
        return R.layout.dialog_share_download;
    }

    @Override public void initView(View view, Bundle bundle) {
        // Saved state comes first, then the fragment arguments; with neither, an empty bundle
        // makes both keys fall back to 0, so the first platform is shown with share id 0.
        if (bundle == null) {
            if (getArguments() == null) {
                bundle = new Bundle();
            } else {
                bundle = getArguments();
            }
        }
        // "p0" is the platform index and "p1" the share id. onSaveInstanceState writes back both.
        shareType = bundle.getInt("p0", 0);
        shareId = bundle.getInt("p1", 0);
        int icon = 0;
        String type = null;
        int color = 0;
        // Each index sets three values together: the icon drawn left of the button text, the
        // background shape of the button row, and the platform name used in both texts.
        switch (shareType) {
            case 0:
                icon = R.drawable.icon_share_wechat;
                color = R.drawable.shape_share_wechat;
                type = "微信";
                break;
            case 1:
                icon = R.drawable.icon_share_wechat_circle;
                color = R.drawable.shape_share_wechat_circle;
                type = "微信朋友圈";
                break;
            case 2:
                icon = R.drawable.icon_share_qq;
                color = R.drawable.shape_share_qq;
                type = "QQ";
                break;
            case 3:
                icon = R.drawable.icon_share_qzone;
                color = R.drawable.shape_share_qzone;
                type = "QQ空间";
                break;
            case 4:
                icon = R.drawable.icon_share_weibo;
                color = R.drawable.shape_share_weibo;
                type = "微博";
                break;
        }
        tvDialogContent.setText("由于" + type + "分享限制，请到" + type + "上传视频进行分享");
        Drawable drawable = getContext().getResources().getDrawable(icon);
        // A drawable needs bounds before setCompoundDrawables draws it; its minimum width and
        // height are used here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvDialogButton.setCompoundDrawables(drawable, null, null, null);
        tvDialogButton.setText("继续分享到" + type);
        llDialogButton.setBackgroundResource(color);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so while cancelable is false the key is
                // swallowed instead of dismissing the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) return !cancelable;
                else return false;
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
        this.setDialogSize(0.8f, 0);
    }

    @Override @OnClick({R.id.ll_dialog_button, R.id.iv_dialog_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dialog_button:
                // This default message serves cases 2 and 3: it survives only when no QQ package
                // is found, and every other branch overwrites it.
                String message = "请先下载安装QQ";
                Intent intent = null;
                switch (shareType) {
                    case 0:
                        if (!isWeixinInstalled(getContext())) {
                            message = "请先下载安装微信";
                        } else {
                            message = null;
                            // ACTION_VIEW on the app's scheme URI starts it without naming a
                            // launch activity; cases 0 and 1 share this path.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
                        }
                        break;
                    case 1:
                        if (!isWeixinInstalled(getContext())) {
                            message = "请先下载安装微信";
                        } else {
                            message = null;
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
                        }
                        break;
                    case 2:
                        if (isQqInstalled(getContext())) {
                            message = null;
                            // Opens the main package through its launcher entry; isQqInstalled
                            // also accepts the second package name.
                            intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        }
                        break;
                    case 3:
                        if (isQqInstalled(getContext())) {
                            message = null;
                            intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        }
                        break;
                    case 4:
                        // Inline scan for the single package name below; a null or empty list
                        // leaves installed false and keeps the install prompt.
                        List<PackageInfo> apps = getContext().getPackageManager().getInstalledPackages(0);
                        boolean installed = false;
                        if (apps != null && apps.size() > 0) {
                            String packName = "com.sina.weibo";
                            int i = 0;
                            while (i < apps.size()) {
                                if (apps.get(i).packageName.equals(packName)) {
                                    installed = true;
                                    break;
                                }
                                i++;
                            }
                        }
                        if (!installed) message = "请先下载安装微博";
                        else {
                            message = null;
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sinaweibo://splash"));
                        }
                        break;
                    default:
                        message = null;
                        break;
                }
                // With an intent, the share id is posted as a string on the "/user/share/share"
                // topic before advance hands off the intent; without one, the message is toasted
                // instead.
                if (intent != null) {
                    RxBus.get().post("/user/share/share", String.valueOf(shareId));
                    advance(intent);
                } else ToastUtils.show(activity, message);
                // The listener hears the platform index whether or not an app was opened, and the
                // dialog then closes.
                if (clickListener != null) clickListener.onButtonClick(shareType);
                exit();
                break;
            case R.id.iv_dialog_close:
                // -1 tells the listener the dialog was closed without continuing.
                if (clickListener != null) clickListener.onButtonClick(-1);
                exit();
                break;
        }
    }

    /**
     * shareType and shareId are saved. initView reads them back from "p0" and "p1" when the dialog
     * is recreated.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0", shareType);
        outState.putInt("p1", shareId);
        super.onSaveInstanceState(outState);
    }

    public void setClickListener(AlertDialog.ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
