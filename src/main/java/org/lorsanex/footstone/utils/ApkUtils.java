/*
 * Static helpers that read facts about this app and device from the package manager, activity
 * manager, telephony service, Build constants and /proc, and that open system screens through
 * intents. App facts such as name, package name, uid and versions come from getOwnPackageInfo,
 * which looks up the app's own package through App.app(). Each of those getters falls back to null
 * or 0 when that lookup returns null. getPhoneAllInfo gathers many of the getters into one map.
 * Process checks share getRunningAppProcessInfo, and the settings and uninstall screens share
 * createPackageIntent's package: URI.
 */
package org.lorsanex.footstone.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.lorsanex.footstone.App;
import org.lorsanex.footstone.log.Logger;

public class ApkUtils {

    /**
     * Looks up this app's PackageInfo with flags 0; on NameNotFoundException it prints the trace
     * and returns null, and every caller in this class checks for null before use.
     */
    public static PackageInfo getOwnPackageInfo() {
        PackageInfo pi = null;

        try {
            PackageManager pm = App.app().getPackageManager();
            pi = pm.getPackageInfo(App.app().getPackageName(), 0);

            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 获取软件名字
     */
    public static String getAppName() {
        String appName = null;
        PackageInfo pi = getOwnPackageInfo();
        if (pi != null) {
            // Reads the label through its resource id, so the string comes from the app's
            // resources for the current configuration.
            int id = pi.applicationInfo.labelRes;
            appName = App.app().getResources().getString(id);
        }
        return appName;
    }

    /**
     * 获取可用内存大小
     */
    public static String getAvailMemory() {
        ActivityManager am = (ActivityManager) App.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is a byte count; formatFileSize turns it into a readable size string using the
        // app context.
        return Formatter.formatFileSize(App.app(), mi.availMem);
    }


    /**
     * 获取可用的处理器数量,即逻辑cpu个数
     */
    public static int getAvailableProcessors() {
        // Reports the processors the runtime sees as available at this moment, which can change
        // while the process runs.
        return Runtime.getRuntime().availableProcessors();
    }


    @SuppressWarnings("unchecked")
    public static <T> T getMetaData(Context ctx, String key) {
        T resultData = null;

        try {
            PackageManager packageManager = ctx.getPackageManager();
            // The lookup uses this app's own package name rather than ctx's, so ctx only supplies
            // the package manager.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            if (applicationInfo.metaData != null) {
                resultData = (T) applicationInfo.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("Couldn't find meta-data: " + key);
        }

        return resultData;
    }

    /**
     * 获得程序的包名
     */
    public static String getPackageName() {
        PackageInfo pi = getOwnPackageInfo();
        if (pi != null) {
            return pi.packageName;
        }
        return null;
    }

    /**
     * 获得程序的应用程序内部编号
     */
    public static int getPackageUID() {
        PackageInfo pi = getOwnPackageInfo();
        if (pi != null) {
            // uid is the Linux user id the system assigned to this app; 0 comes back when the
            // lookup fails.
            return pi.applicationInfo.uid;
        }
        return 0;
    }

    /**
     * 手机详细信息
     */
    public static HashMap<String, Object> getPhoneAllInfo() {
        // idfv and idfa are set to the fixed text NULL, and isroot holds the string form from
        // getPhoneIsRoot, not a boolean.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("appname", getAppName());
        map.put("packagename", getPackageName());
        map.put("packageuid", getPackageUID());
        map.put("versionname", getVersionName());
        map.put("versioncode", getVersionCode());
        // lacksPermission returns true when READ_PHONE_STATE is granted, so IMEI and IMSI are read
        // only then and both keys are absent otherwise.
        if (lacksPermission(Manifest.permission.READ_PHONE_STATE)) {
            map.put("IMEI", getPhoneIMEI());
            map.put("IMSI", getPhoneIESI());
        }
        map.put("cpunumber", getAvailableProcessors());
        map.put("phonebrand", getPhoneBrand());
        map.put("phonemodel", getPhoneModel());
        map.put("language", getSystemLanguage());
        map.put("systemversion", getSystemVersion());
        map.put("phoneProduct", getPhoneProduct());
        map.put("phonerom", getPhoneRom());
        map.put("isroot", getPhoneIsRoot());
        map.put("availmemory", getAvailMemory());
        map.put("totalmemory", getTotalMemory());
        map.put("idfv", "NULL");
        map.put("idfa", "NULL");
        return map;
    }

    /**
     * 手机品牌 如: Xiaomi
     */
    public static String getPhoneBrand() {
        return android.os.Build.BRAND;
    }


    @SuppressLint("MissingPermission")
    public static String getPhoneCdmaMEID() {
        String deviceId = null;
        TelephonyManager telephonyManager = getTelephonyManager();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.M) {
            deviceId = telephonyManager.getDeviceId(0);
        } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {// android5.0 hack read meid
            try {
                TelephonyManager tm = (TelephonyManager) App.app().getSystemService(Context.TELEPHONY_SERVICE);
                Method method = tm.getClass().getMethod("getDeviceId", int.class);
                deviceId = (String) method.invoke(tm, TelephonyManager.PHONE_TYPE_CDMA);
            } catch (Exception e) {
                deviceId = null;
            }
        }
        return deviceId;
    }

    @SuppressLint("MissingPermission")
    public static String getPhoneGsmIMEI() {
        String deviceId = null;
        TelephonyManager telephonyManager = getTelephonyManager();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.M) {
            deviceId = telephonyManager.getDeviceId(0);
        } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {// android5.0 hack read
            // imei
            try {
                TelephonyManager tm = (TelephonyManager) App.app().getSystemService(Context.TELEPHONY_SERVICE);
                Method method = tm.getClass().getMethod("getDeviceId", int.class);
                deviceId = (String) method.invoke(tm, TelephonyManager.PHONE_TYPE_GSM);
            } catch (Exception e) {
                deviceId = null;
            }
        }
        return deviceId;
    }

    /**
     * 获取手机国际移动用户标识码 IMSI
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneIESI() {
        TelephonyManager tm = getTelephonyManager();
        // Needs READ_PHONE_STATE, since the platform throws SecurityException without it;
        // getPhoneAllInfo checks the permission before calling this and getPhoneIMEI.
        return tm.getSubscriberId();
    }

    /**
     * 获取手机国际移动台设备标识码 IMEI
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneIMEI() {
        TelephonyManager tm = getTelephonyManager();
        return tm.getDeviceId();
    }

    /**
     * 检测手机是否Root
     *
     * @return "Root:true" 或 "Root:false"
     */
    public static String getPhoneIsRoot() {
        String root = "Root:false";
        try {
            // Counts the device as rooted when an su binary exists in either /system/bin or
            // /system/xbin; an exception during the checks leaves the default Root:false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                root = "Root:false";
            } else {
                root = "Root:true";
            }
        } catch (Exception e) {
        }
        return root;
    }

    /**
     * 手机型号 如: MI 1S
     */
    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 手机 产品信息
     */
    public static String getPhoneProduct() {
        return android.os.Build.PRODUCT;
    }

    /**
     * 系统定制商
     */
    public static String getPhoneRom() {
        return android.os.Build.MANUFACTURER;
    }

    public static int getResId(Context context, String name, String type) {
        // Looks up an id by name and type, such as icon and drawable, in this app's package;
        // getIdentifier returns 0 when nothing matches.
        return context.getResources().getIdentifier(name, type, getPackageName());
    }

    /**
     * 根据资源id得到uri
     *
     * @param resId
     * @return uri
     */
    public static Uri getResIdToUri(int resId) {
        StringBuilder sb = new StringBuilder("android.resource://");
        sb.append(getPackageName());
        sb.append("/");
        sb.append(resId);
        return Uri.parse(sb.toString());
    }

    /**
     * 获取当前系统的语言
     */
    public static String getSystemLanguage() {
        // Joins language and country of the default locale with an underscore, e.g. zh and CN give
        // zh_CN; a locale with no country gives a trailing underscore such as en_.
        return new StringBuilder()
                .append(Locale.getDefault().getLanguage())
                .append("_")
                .append(Locale.getDefault().getCountry()).toString();
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    @SuppressLint("MissingPermission")
    public static String getTelephonyInfo(boolean newLine) {
        TelephonyManager telephony = getTelephonyManager();
        StringBuilder builder = new StringBuilder();
        builder.append("DeviceId(IMEI) = ").append(telephony.getDeviceId());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("DeviceSoftwareVersion = ").append(telephony.getDeviceSoftwareVersion());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("Line1Number = ").append(telephony.getLine1Number());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("NetworkCountryIso = ").append(telephony.getNetworkCountryIso());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("NetworkOperator = ").append(telephony.getNetworkOperator());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("NetworkOperatorName = ").append(telephony.getNetworkOperatorName());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("NetworkType = ").append(telephony.getNetworkType());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("PhoneType = ").append(telephony.getPhoneType());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("SimCountryIso = ").append(telephony.getSimCountryIso());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("SimOperator = ").append(telephony.getSimOperator());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("SimOperatorName = ").append(telephony.getSimOperatorName());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("SimSerialNumber = ").append(telephony.getSimSerialNumber());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("SimState = ").append(telephony.getSimState());
        if (newLine) {
            builder.append("\n");
        }
        builder.append("SubscriberId(IMSI) = ").append(telephony.getSubscriberId());
        if (newLine) {
            builder.append("\n");
        }
        // The last pair gets no newline after it, so the text never ends with a line break.
        builder.append("VoiceMailNumber = ").append(telephony.getVoiceMailNumber());
        return builder.toString();
    }


    public static TelephonyManager getTelephonyManager() {
        return ((TelephonyManager) App.app().getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * 获取系统总内存
     */
    public static String getTotalMemory() {
        // If reading the file throws IOException, size stays 0 and the formatted result is a zero
        // size rather than an exception.
        long size = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            // The first line of /proc/meminfo is MemTotal in kB; e.g. MemTotal: 3882312 kB splits
            // into MemTotal:, 3882312 and kB.
            String memInfo = br.readLine();
            String[] miArrays = memInfo.split("\\s+");
            // The second token is kB; multiplying by 1024L makes the product long, so 3882312
            // becomes 3975487488 bytes without int overflow.
            size = Integer.valueOf(miArrays[1]).intValue() * 1024L;
            br.close();
        } catch (IOException e) {
        }

        //"availMem" is RAM available to foreground processes,not the total amount.

        return Formatter.formatFileSize(App.app(), size);
    }

    /**
     * 获取程序的VersionCode
     */
    public static int getVersionCode() {
        int versoinCode = 0;
        PackageInfo pi = getOwnPackageInfo();
        if (pi != null) {
            // Returns 0 when the lookup fails, which callers can't tell apart from a declared code
            // of 0.
            versoinCode = pi.versionCode;
        }
        return versoinCode;
    }

    /**
     * 获取程序的versionName
     */
    public static String getVersionName() {
        String versionName = null;
        PackageInfo pi = getOwnPackageInfo();
        if (pi != null) {
            versionName = pi.versionName;
        }
        return versionName;
    }

    public static boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // True when the device declares either the back-facing camera feature or the front camera
        // feature.
        boolean hasFrontCamera = packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        boolean hasCamera = packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
        return (hasCamera || hasFrontCamera);
    }

    public static boolean hasHardwareMenuKey(Context context) {
        // hasPermanentMenuKey reports a physical menu key; devices with only on-screen navigation
        // report false.
        return ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * 安装apk
     *
     * @param ctx
     * @param filePath 文件路径
     */
    public static void installAPK(Context ctx, final String filePath) {
        // Wraps the path in a file URI and hands it to the Uri overload, which only launches the
        // installer itself below M.
        Uri uri = Uri.fromFile(new File(filePath));
        installAPK(ctx, uri);
    }

    /**
     * 判断app是否处于后台
     *
     * @param ctx
     */
    public static boolean isAppInBackground(Context ctx) {
        // The process named after the package is the app's main process; a missing entry counts as
        // not in background, and any importance other than IMPORTANCE_FOREGROUND, visible
        // included, counts as background.
        ActivityManager.RunningAppProcessInfo appProcess = getRunningAppProcessInfo(ctx, getPackageName());
        if (appProcess == null || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return false;
        }
        return true;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 判断某个进程是否正在运行
     *
     * @param context
     * @param processName 完整的进程名字
     */
    public static boolean isNamedProcess(Context context, String processName) {
        // Matches by name, then requires that process's pid to equal the caller's own, so it
        // answers whether the current process is the one named rather than whether such a process
        // exists.
        ActivityManager.RunningAppProcessInfo appProcess = getRunningAppProcessInfo(context, processName);
        if (appProcess == null || appProcess.pid != Process.myPid()) {
            return false;
        }
        return true;
    }

    /**
     * 检查应用程序是否存在
     *
     * @param ctx
     * @param packageName 包名
     */
    public static boolean isPackageExist(Context ctx, String packageName) {
        PackageInfo packageInfo;
        try {
            // True when the package manager finds the package; a not-found result is logged and
            // gives false.
            packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (NameNotFoundException e) {
            Logger.e(e.getMessage());
        }
        return false;
    }

    public static boolean isPortrait(Context context) {
        // isPortrait and isLandscape can both be false when the orientation is undefined.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isServiceAvailable(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo =
                context.getPackageManager().queryIntentServices(intent, 0);
        // Resolves the intent against declared services without starting anything; true when at
        // least one service matches.
        return resolveInfo.size() > 0;
    }

    /**
     * 判断某个服务类是否正在运行
     *
     * @param ctx
     * @param serviceName 完整的service class的名称
     */
    public static boolean isServiceRunning(Context ctx, String serviceName) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for up to Integer.MAX_VALUE entries so no running service is cut off, then compares
        // the full class name exactly, ignoring the package of the service.
        List<ActivityManager.RunningServiceInfo> rsinfo = am.getRunningServices(Integer.MAX_VALUE);
        if (rsinfo == null || rsinfo.size() <= 0) {
            return isRunning;
        }
        for (ActivityManager.RunningServiceInfo info : rsinfo) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return isRunning;
    }

    public static boolean isTablet(Context context) {
        // Masks screenLayout down to its size bits and treats LARGE or XLARGE as tablet, since the
        // size constants rise from small through normal and large to xlarge.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 判断某个Activity 界面是否在前台
     *
     * @param context
     * @param className Activity subclass Name
     */
    public static boolean isTopActivy(Context context, String className) {
        ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        String cName = null;
        if (runningTaskInfo != null) {
            // Takes the top activity of the most recent task; the short class name may start with
            // a dot, so endsWith lets a simple name like MainActivity match .ui.MainActivity.
            cName = runningTaskInfo.get(0).topActivity.getShortClassName();
        }
        if (cName == null || !cName.endsWith(className)) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否为主线程
     *
     * @return true是主线程,否则为非主线程
     */
    public static boolean isUIThread() {
        // Compares the id of the main looper's thread with the id of the calling thread.
        long uiThreadId = Looper.getMainLooper().getThread().getId();
        long currentThreadId = Thread.currentThread().getId();
        return uiThreadId == currentThreadId;
    }

    /**
     * 权限是否已授予
     *
     * @param permission
     * @return true 代表已授予
     */
    public static boolean lacksPermission(String permission) {
        // Checks against the application context, so the answer is for the whole app rather than a
        // particular activity.
        return ContextCompat.checkSelfPermission(App.app(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开相应包名的应用程序，如果没有启动入口，则以包名作为action启动
     *
     * @param ctx
     * @param packageName 包名
     */
    public static void openApp(Context ctx, String packageName) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // Falls back to using the package name as an intent action; when nothing resolves it,
            // startActivity throws ActivityNotFoundException to the caller.
            intent = new Intent(packageName);
        }
        ctx.startActivity(intent);
    }

    /**
     * 启动包名为pkg，类名为cls的应用程序的一个Activity
     *
     * @param ctx
     * @param pkg 包名
     * @param cls 类名
     */
    public static boolean openAppActivity(Context ctx, String pkg, String cls) {
        // Targets an explicit component with the MAIN and LAUNCHER pair so it starts the way a
        // launcher tap would; any launch failure, such as a missing or unexported activity,
        // returns false instead of throwing.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(pkg, cls));
        try {
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openCamera(Context context) {
        Intent intent = new Intent();
        // Started without asking for a result, so nothing from the camera comes back to the
        // caller.
        intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        context.startActivity(intent);
    }

    public static void openDial(Context context, String phoneNumber) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // NEW_TASK lets a non-activity context start the dialer; ACTION_DIAL only fills in the
        // number and needs no call permission.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openNetSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳到权限设置页面
     *
     * @param ctx
     */
    public static void openPermissionSetting(Context ctx) {
        // The package: URI of this app opens its own details screen, where the user can change its
        // permissions; no NEW_TASK flag is added here, unlike openDial and openNetSetting.
        Intent intent =
                createPackageIntent(ctx.getPackageName(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        ctx.startActivity(intent);
    }

    public static void openSMS(Context context, String content,
                               String phoneNumber) {
        // The smsto: URI carries the recipient and sms_body fills in the message text.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    public static void sendEmail(Context cxt, String subject, String text,
                                 String... eMailAddress) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // message/rfc822 limits the choice to apps that handle email; when no app can take the
            // intent, the exception is printed and nothing else happens.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, eMailAddress);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            cxt.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统分享页对文字进行分享
     *
     * @param mActivity
     * @param msgTitle
     * @param msgText
     */
    public static void showSystemShareOption(final Activity mActivity,
                                             final String msgTitle, final String msgText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is the title behind a fixed prefix, and the body joins title and text with
        // one space, e.g. title A and text B give A B.
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享："
                + msgTitle + "");
        intent.putExtra(Intent.EXTRA_TEXT, msgTitle + " " + msgText);
        // createChooser shows the system picker with its own fixed title instead of reusing a
        // default app.
        mActivity.startActivity(Intent.createChooser(intent, "选择分享"));

    }


    /**
     * 获取签名信息
     *
     * @param ctx
     * @return 签名信息
     */
    public static android.content.pm.Signature sign(Context ctx) {
        android.content.pm.Signature sign = null;

        try {
            // Only the first signature from GET_SIGNATURES is returned; a lookup failure prints
            // the trace and yields null.
            Signature[] signs = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

            sign = signs[0];
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * 验证签名信息
     *
     * @param hashCode hashCode
     */
    public static boolean signCheckWithHashCode(Context ctx, int hashCode) {
        // Signature.hashCode depends on the signature bytes, so this compares the first signing
        // certificate against an expected hash value.
        if (sign(ctx).hashCode() == hashCode) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 卸载应用程序
     *
     * @param ctx
     * @param packageName 包名
     */
    public static void uninstallApk(Context ctx, String packageName) {
        // Checks the package exists first, so a missing package does nothing instead of opening an
        // uninstall screen; the ACTION_DELETE intent carries a package: URI.
        if (isPackageExist(ctx, packageName)) {
            Intent intent =
                    createPackageIntent(packageName, Intent.ACTION_DELETE);
            ctx.startActivity(intent);
        }
    }

    public static void installAPK(Context context, Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below M it starts the package-archive VIEW intent itself in a new task; from M on it
        // passes only the URI's path to FileUtils.openFile, so that branch fits URIs whose path
        // names the file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            FileUtils.openFile(context, fileUri.getPath());
        }
    }

    public static ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo(Context context, String pkgName) {
        ActivityManager.RunningAppProcessInfo processInfo = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the first process whose name equals pkgName exactly, or null when none matches
        // or the list is empty.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() <= 0) {
            return processInfo;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(pkgName)) {
                return appProcess;
            }
        }
        return processInfo;
    }


    public static Intent createPackageIntent(String packageName, String action) {
        // Builds package:<name>, e.g. com.example.app gives package:com.example.app, the data form
        // that the app details and uninstall actions in this class use.
        StringBuilder builder = new StringBuilder("package");
        builder.append(":");
        builder.append(packageName);
        Uri packageURI = Uri.parse(builder.toString());
        return new Intent(action, packageURI);
    }
}
