/*
 * Drives the record entry screen. It routes a stored push payload to a web or video screen, and it
 * turns a duration config into the extras that start RecordActivity. Three seconds after start it
 * launches the update service and seeds the district table. startRecord gets the server config
 * from RecordConfigCallback, or an empty string, which keeps the built-in limits. Seeding runs
 * only while the district table is empty: it flattens a three-level region tree from an asset file
 * into rows linked by parent id.
 */
package app.video.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.video.config.RecordConfig;
import app.home.model.District;
import app.home.model.Region;

import cn.cyrodor.minivideo.MyUpdateService;
import cn.cyrodor.minivideo.view.RecordActivity;
import cn.cyrodor.minivideo.view.VideoActivity;
import cn.cyrodor.minivideo.view.WebActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.utils.SharedUtils;

public class RecordPresenter extends BasePresenter<RecordView> {

    public void handlePushMessage() {
        // The stored payload is cleared before it is parsed, so each push is handled at most once,
        // even if parsing or routing then fails.
        final String payload = SharedUtils.getString("UserMessageReceiver", "");
        if (!TextUtils.isEmpty(payload)) {
            SharedUtils.put("UserMessageReceiver", "");

            Map map = JSON.parseObject(payload, new TypeReference<Map<String, String>>(){});

            // Routing needs both a live view and a topic_type; without them the payload is still
            // consumed and nothing opens.
            if (mView != null && map.containsKey("topic_type")) {
                // The type is trimmed before matching, so " video " still selects the video case.
                String topic_type = ((String) map.get("topic_type")).trim();

                // topic_id is optional and stays null when the payload has no such key.
                String topic_id = null;
                if (map.containsKey("topic_id")) {
                    topic_id = ((String) map.get("topic_id")).trim();
                }

                // Any other topic type falls through the switch and opens nothing.
                switch (topic_type) {
                    case "url": // 直接跳转到接口下发的地址
                        // For a url topic, topic_id carries the address handed to the web screen;
                        // it is null if the payload had no topic_id.
                        mView.advance(WebActivity.class, "", topic_id);
                        break;
                    case "video": // 短视频详情
                        // Only an all-digit id is parsed and opened. For example, "123" opens
                        // video 123, while "12a" or a missing id opens nothing.
                        if (topic_id != null && topic_id.matches("\\d+")) {
                            mView.advance(
                                VideoActivity.class,
                                "video",
                                Integer.parseInt(topic_id),
                                1, 0,
                                "视频详情");
                        }
                        break;
                }
            }
        }
    }

    public void startRecord(String json) {
        // Built-in limits, used as they stand when json is empty; the config below replaces each
        // of them.
        int max_duration = 15000;
        int min_duration = 5000;
        int max_compose_duration = 15000;
        int min_compose_duration = 5000;
        String max_msg = "视频总时长不能超过15000秒，请删除或裁剪后继续";
        String min_msg = "视频总时长不能少于5000秒";

        // An empty string, as sent by RecordConfigCallback on error, keeps all the defaults above.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);

            JSONObject roleConfig = null;
            // Any non-empty stored certification info selects the enterprise block; otherwise the
            // user block applies.
            String roleMode = SharedUtils.getString("/user/certification/certificationinfo", "");
            if (!TextUtils.isEmpty(roleMode)) { // 认证用户
                roleConfig = JSON.parseObject(jsonObject.getString("enterprise"));
            }
            else { // 普通用户
                roleConfig = JSON.parseObject(jsonObject.getString("user"));
            }

            // record and upload are read as two-element [min, max] arrays. For example, record
            // [3000, 60000] gives min_duration 3000 and max_duration 60000.
            List recordList = JSON.parseArray(roleConfig.getString("record"), Integer.class);
            min_duration = (int) recordList.get(0);
            max_duration = (int) recordList.get(1);

            List uploadList = JSON.parseArray(roleConfig.getString("upload"), Integer.class);
            min_compose_duration = (int) uploadList.get(0);
            max_compose_duration = (int) uploadList.get(1);

            // The messages come from the same role block and replace the defaults; if a key is
            // absent, fastjson's getString yields null.
            min_msg = roleConfig.getString("min_msg");
            max_msg = roleConfig.getString("max_msg");
        }

        // Of the capture settings, only the min and max duration depend on the config; the rest
        // are fixed literals or RecordConfig constants.
        AliyunSnapVideoParam build = new AliyunSnapVideoParam.Builder()
                .setResolutionMode(2)
                .setRatioMode(2)
                .setVideoQuality(RecordConfig.VIDEO_QUALITY)
                .setGop(125)
                .setVideoBitrate(2000)
                .setVideoCodec(RecordConfig.VIDEO_CODEC)
                .setFrameRate(25)// 25帧
                .setCropMode(RecordConfig.CROP_MODE)
                .setMaxDuration(max_duration)
                .setMinDuration(min_duration)
                .setRecordMode(2)
                .setBeautyLevel(50) //美颜默认关闭
                .setBeautyStatus(false)
                .setCameraType(RecordConfig.CameraConfig.CAMERA_TYPE)
                .setFlashType(RecordConfig.CameraConfig.FLASH_TYPE)
                .setNeedClip(true)
                .setMinVideoDuration(3 * 1000)
                .setMaxVideoDuration(15 * 1000)
                .setMinCropDuration(3 * 1000) //最小裁剪时长
                .setNeedRecord(false)
                .setSortMode(2)
                .build();

        // Each setting is copied from the built parameter into an intent extra under its own key.
        // The compose bounds are never set on the builder, so they are put from the local
        // variables.
        Intent intent = new Intent(mContext, RecordActivity.class);
        intent.putExtra("video_resolution", build.getResolutionMode());
        intent.putExtra("video_ratio", build.getRatioMode());
        intent.putExtra("video_quality", build.getVideoQuality());
        intent.putExtra("video_gop", build.getGop());
        intent.putExtra("video_bitrate", build.getVideoBitrate());
        intent.putExtra("video_codec", build.getVideoCodec());
        intent.putExtra("video_framerate", build.getFrameRate());
        intent.putExtra("crop_mode", build.getScaleMode());
        intent.putExtra("max_duration", build.getMaxDuration());
        intent.putExtra("min_duration", build.getMinDuration());
        intent.putExtra("record_mode", build.getRecordMode());
        intent.putExtra("filter_list", build.getFilterList());
        intent.putExtra("beauty_level", build.getBeautyLevel());
        intent.putExtra("beauty_status", build.getBeautyStatus());
        intent.putExtra("camera_type", build.getCameraType());
        intent.putExtra("falsh_type", build.getFlashType());
        intent.putExtra("need_clip", build.isNeedClip());
        intent.putExtra("min_video_duration", build.getMinVideoDuration());
        intent.putExtra("max_video_duration", build.getMaxVideoDuration());
        intent.putExtra("min_crop_duration", build.getMinCropDuration());
        intent.putExtra("need_record", build.isNeedRecord());
        intent.putExtra("sort_mode", build.getSortMode());
        intent.putExtra("max_compose_duration", max_compose_duration);
        intent.putExtra("min_compose_duration", min_compose_duration);

        // The limit messages are stored in shared preferences under keys named like the compose
        // extras, while the numeric bounds travel in the intent.
        SharedUtils.put("max_compose_duration", max_msg);
        SharedUtils.put("min_compose_duration", min_msg);

        // The view starts the recording screen from this intent.
        mView.advance(intent);
    }

    @Override
    public void onStart() {
        // A Handler made with no arguments posts to the current thread's looper, so the delayed
        // work also runs on this thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 启动更新服务
                if (mActivity != null && !mActivity.isFinishing()) {
                    // The activity check skips the service start if the screen finished during the
                    // delay.
                    try {
                        // From Android O on, the service is started with startForegroundService;
                        // older releases use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mActivity.startForegroundService(new Intent(mContext, MyUpdateService.class));
                        }
                        else {
                            mActivity.startService(new Intent(mContext, MyUpdateService.class));
                        }
                    } catch (Exception e) {
                        // A failed service start is only logged; the district seeding below still
                        // runs.
                        e.printStackTrace();
                    }
                }

                // 初始化行政区表
                if (DbManager.getInstance().queryCount(District.class) < 1) {
                    // Seeding happens only while the district table has no rows. A failure before
                    // the save is logged, and the table stays empty, so the next start tries
                    // again.
                    try {
                        InputStream inputStream = mActivity.getAssets().open("district.json");
                        // Each line is decoded as UTF-8, trimmed and joined without separators.
                        // JSON strings cannot span lines, so only whitespace between tokens is
                        // removed and the parse result does not change.
                        InputStreamReader streamReader = new InputStreamReader(inputStream,"UTF-8");
                        BufferedReader reader = new BufferedReader(streamReader);
                        StringBuilder configSb = new StringBuilder();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) break;
                            configSb.append(line.trim());
                        }
                        reader.close();
                        streamReader.close();

                        // The linked map keeps file order, so rows are built and saved in the
                        // order the regions appear in the asset.
                        LinkedHashMap<String, Region> stringRegionLinkedHashMap = JSON.parseObject(configSb.toString(), new DistrictTypeReference(RecordPresenter.this));
                        District district;
                        District child;
                        Region rp;
                        Region right;
                        District left;
                        List<District> districts = new ArrayList<>();
                        Set<Map.Entry<String, Region>> entries = stringRegionLinkedHashMap.entrySet();
                        // Each top-level region becomes a row with parent id "0" and the literal
                        // postal code "null". Each child row points to its top-level id and each
                        // grandchild row to its child's id, and both take zip from the asset. For
                        // example, region A with child B and grandchild C gives rows A (parent 0),
                        // B (parent A) and C (parent B).
                        for (Map.Entry<String, Region> entry : entries) {
                            rp = entry.getValue();

                            left = new District();
                            left.id = entry.getKey();
                            left.name = rp.name;
                            left.code = rp.code;
                            left.parentId = "0";
                            left.postalCode = "null";
                            districts.add(left);

                            if (rp.cell != null && rp.cell.size() > 0) {
                                Set<Map.Entry<String, Region>> childEntries = rp.cell.entrySet();
                                for (Map.Entry<String, Region> childEntry : childEntries) {
                                    right = childEntry.getValue();

                                    district = new District();
                                    district.id = childEntry.getKey();
                                    district.name = right.name;
                                    district.code = right.code;
                                    district.parentId = left.id;
                                    district.postalCode = right.zip;
                                    districts.add(district);

                                    if (right.cell != null && right.cell.size() > 0) {
                                        Set<Map.Entry<String, Region>> grandchildEntries = right.cell.entrySet();
                                        for (Map.Entry<String, Region> grandchildEntry : grandchildEntries) {
                                            // rp is reused for the grandchild value. left still
                                            // holds the top-level row, so the next child still
                                            // gets the right parent.
                                            rp = grandchildEntry.getValue();

                                            child = new District();
                                            child.id = grandchildEntry.getKey();
                                            child.name = rp.name;
                                            child.code = rp.code;
                                            child.parentId = district.id;
                                            child.postalCode = rp.zip;
                                            districts.add(child);
                                        }
                                    }
                                }
                            }
                        }

                        // All rows go to the database in one call after the whole tree is built,
                        // so a parse error leaves nothing saved.
                        DbManager.getInstance().save(districts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The work is posted with a three-second delay; the asset read and the database save run
        // on the handler's thread with it.
        handler.postDelayed(runnable, 3 * 1000L);
    }
}
