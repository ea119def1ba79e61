/*
 * Checks the server for a newer app version, offers it in a dialog, downloads the APK with
 * notification progress and launches the installer. onStartCommand must run first, because it
 * creates the notification builder and manager that download and its callbacks reuse. checkUpdate
 * compares the server's version number with the installed version code and calls updateApp, which
 * attaches the upgrade dialog to the current activity. Every path that ends the flow calls
 * exitAfterUpdate, which stops the service and, for a mandatory update, closes every activity. The
 * shared preference keys isHaveVersion and versionName record the outcome of each check.
 */
package cn.cyrodor.minivideo;

import androidx.core.app.NotificationCompat;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import app.main.UpgradeListener;
import app.home.model.AppVersion;
import app.net.FileDownloadCallback;
import app.net.HttpClient;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.dialog.AppUpgradeDialog;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedHashMap;

import org.lorsanex.footstone.BaseUpdateService;
import org.lorsanex.footstone.http.OkGo;
import org.lorsanex.footstone.http.model.HttpParams;
import org.lorsanex.footstone.http.request.GetRequest;
import org.lorsanex.footstone.utils.ApkUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * app更新类
 */
public class MyUpdateService extends BaseUpdateService {
    /**
     * Created in updateApp; the download callbacks dismiss it and write progress into its hint, so
     * they rely on updateApp having run first.
     */
    public AppUpgradeDialog upgradeDialog;
    /**
     * True when the server marks the version as mandatory (isupdate == 1); exitAfterUpdate reads
     * it to decide whether to close the app.
     */
    public boolean forceUpdate;
    public MyApplication app;
    /**
     * Built in onStartCommand; download keeps mutating this one builder, so each notify posts the
     * latest text and progress.
     */
    public NotificationCompat.Builder notificationBuilder = null;
    public NotificationManager notificationManager = null;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onStartCommand, which enters the foreground only on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        app = (MyApplication)getApplication();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "upgrade";
        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOnlyAlertOnce(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setContentTitle("示例应用正在运行");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            // The channel must exist before startForeground posts on the "upgrade" id; low
            // importance keeps it from making sound.
            NotificationChannel channel = new NotificationChannel(channelId, "更新", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            // Foreground id 4 is distinct from the download notification's id 3, so download
            // updates never replace this notice.
            startForeground(4, notificationBuilder.build());
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Used as the exit for every path: no newer version, a failed check, a finished download or a
     * failed download.
     */
    public void exitAfterUpdate() {
        stopSelf();
        if (forceUpdate) {
            // With forceUpdate set, all tracked activities are closed, so the old version cannot
            // keep running once the update path ends.
            ToastUtils.show(getBaseContext(), "此次更新了较多内容，请完成本次更新后再使用App");
            app.getAppComponent().appManager().killAll();
        }
    }
    @Override
    public void checkUpdate() {
        String channel = HttpClient.getChannel();
        ResultCallback callback = new ResultCallback<AppVersion>(null) {
            @Override
            public void onSuccess(AppVersion data) {
                // Reset first, so every branch that does not find a newer version leaves the flag
                // false.
                SharedUtils.put("isHaveVersion", false);
                if (data != null) {
                    // Example: server appnum 12 against installed code 11 starts the update; 11
                    // against 11, or a null response, ends the service.
                    if (data.appnum > ApkUtils.getVersionCode()) {
                        SharedUtils.put("isHaveVersion", true);
                        forceUpdate = data.isupdate == 1;
                        updateApp(data.remark, data.appurl);
                        SharedUtils.put("versionName", data.version);
                    } else {
                        getResources().getString(R.string.app_name);
                        exitAfterUpdate();
                        // With no newer version, versionName holds the app name string rather than
                        // a version string.
                        SharedUtils.put("versionName", MyUpdateService.this.getResources().getString(R.string.app_name));
                    }
                } else {
                    getResources().getString(R.string.app_name);
                    exitAfterUpdate();
                    SharedUtils.put("versionName", MyUpdateService.this.getResources().getString(R.string.app_name));
                }
            }
            @Override
            public void onError(String e) {
                super.onError(e);
                // A failed request is treated like "no update": flag cleared, service stopped, app
                // name stored.
                SharedUtils.put("isHaveVersion", false);
                exitAfterUpdate();
                SharedUtils.put("versionName", MyUpdateService.this.getResources().getString(R.string.app_name));
            }

            @Override
            public void onFinish() {
            }
        };

        // Query parameters: appsys fixed at 1, market from the distribution channel, and the
        // sign-up source; LinkedHashMap keeps insertion order.
        LinkedHashMap<String, Object> folds = new LinkedHashMap<>();
        folds.put("appsys", 1);
        folds.put("market", channel);
        folds.put("sign_up_source", HttpClient.getSignUpSource());
        HttpClient.request("/about/version/get", folds, callback);
    }
    private void updateApp(String hint, final String fileUrl) {
        Activity activity = app.getAppComponent().appManager().getCurrentActivity();
        // With no live activity there is nothing to host the dialog, so the service stops and no
        // download can start from here.
        if (activity == null || activity.isFinishing()) { stopSelf(); return; }
        Object[] args = new Object[] { "发现新版本，赶快升级吧", hint, forceUpdate, fileUrl };
        upgradeDialog = new AppUpgradeDialog();
        // 参数依次以 p0..p3 为键传给对话框
        Bundle bundle = new Bundle();
        // In order: dialog title, the server's remark text, the force flag and the download URL;
        // the dialog has to read these same four keys.
        for (int index = 0; index < 4; index++) {
            bundle.putSerializable("p" + index, (Serializable) args[index]);
        }
        upgradeDialog.setArguments(bundle);
        upgradeDialog.setOnItemListener(new UpgradeListener(this, fileUrl));
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.add(upgradeDialog, "VersionUpdate");
        // commitAllowingStateLoss avoids the IllegalStateException a normal commit throws after
        // the activity has saved its state.
        transaction.commitAllowingStateLoss();
    }
    @Override
    public void download(String url) {
        notificationBuilder.setContentTitle("示例应用");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentText("正在下载");
        // Every later notify uses id 3, so progress, completion and failure all replace this one
        // notification.
        notificationBuilder.setProgress(100, 0, false);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(3, notification);
        ResultCallback callback = new ResultCallback(null) {
            @Override
            public void onSuccess(Object object) {
                File file = (File) object;
                // 隐藏Dialog
                upgradeDialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果在Android7.0以上,使用FileProvider获取Uri
                    uri = FileProvider.getUriForFile(MyUpdateService.this, ApkUtils.getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // When installs from this app are not allowed, the settings screen opens,
                        // and the install intent below is still started right after it.
                        if (!MyUpdateService.this.getPackageManager().canRequestPackageInstalls()) {
                            // 未允许安装未知来源应用时打开对应设置页
                            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MyUpdateService.this.startActivity(settingsIntent);
                        }
                    }
                } else {
                    uri = Uri.fromFile(file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                MyUpdateService.this.startActivity(intent);

                // Tapping the finished notification reopens the same install intent.
                PendingIntent pendingIntent = PendingIntent.getActivity(MyUpdateService.this, 0, intent, 0);

                notificationBuilder.setContentIntent(pendingIntent);
                // Progress (0, 0) removes the bar so only the completion text shows.
                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.setContentText("下载完成");
                notificationManager.notify(3, notificationBuilder.build());

                // Runs after the installer has been launched, so a mandatory update closes the app
                // behind the installer.
                exitAfterUpdate();
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Computed in long before the int cast; e.g. 3,000,000 of 12,000,000 bytes gives
                // 300,000,000 / 12,000,000 = 25.
                int currentProgress = (int) (100 * currentSize / totalSize);
                notificationBuilder.setProgress(100, currentProgress, false);
                notificationBuilder.setContentText("已下载" + currentProgress + "%");
                notificationManager.notify(3, notificationBuilder.build());
                upgradeDialog.dialogUpgradeHint.setText("正在下载..." + "(" + currentProgress + "%)");
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.setContentText("下载失败");
                notificationManager.notify(3, notificationBuilder.build());
                exitAfterUpdate();
            }
        };
        FileDownloadCallback downloadCallback = new FileDownloadCallback();
        // The download callback is given the ResultCallback above through its callback field.
        downloadCallback.callback = callback;

        HttpParams params = new HttpParams();
        params.put("version", ApkUtils.getVersionName());
        params.put("ch", HttpClient.getChannel());
        GetRequest request = OkGo.get(url);
        // Tagging with the URL lets the request be found or cancelled by that URL through OkGo's
        // tag API.
        request.tag(url);
        request.execute(downloadCallback);
    }
    @Override
    public void postProgress(String progress) {}
}
