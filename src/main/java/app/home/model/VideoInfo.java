/*
 * Video record stored in the local VideoInfo table and used as a player source. Nested data
 * arrives as JSON strings (music, owner, topic_info, count) and is parsed into cached objects the
 * first time it is read. The counter methods change the cached UserCounts and write it back into
 * count, so the string column and the object stay in step. The VideoSource overrides build player
 * sources from item_id, media_url, cover_url and description.
 */
package app.home.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.video.listener.VideoSource;
import org.lorsanex.footstone.db.annotation.Column;
import org.lorsanex.footstone.db.annotation.PrimaryKey;
import org.lorsanex.footstone.db.annotation.Table;
import org.lorsanex.footstone.db.enums.AssignType;

@Table("VideoInfo")
public class VideoInfo extends VideoSource implements Serializable {
    /**
     * Primary key that the code sets itself; it also serves as the vid in getVidStsSource.
     */
    @Column("item_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    public int item_id;
    /**
     * JSON array of topics; getTopicInfo parses it into richInfos.
     */
    @Column("topic_info")
    public String topic_info;
    @Column("is_follow")
    public boolean is_follow;
    @Column("is_uncomment")
    public boolean is_uncomment;
    @Column("advertise_info")
    public String advertise_info;
    @Column("title")
    public String title;
    /**
     * JSON of a MusicInfo; getMusicInfo parses it into musicInfo.
     */
    @Column("music")
    public String music;
    @Column("is_thumb")
    public boolean is_thumb;
    @Column("cover_url")
    public String cover_url;
    @Column("play_time")
    public float play_time;
    /**
     * JSON of a UserSummary; getOwnerInfo parses it into ownerInfo.
     */
    @Column("owner")
    public String owner;
    /**
     * JSON of UserCounts; the counter methods rewrite this column after every change.
     */
    @Column("count")
    public String count;
    @Column("uid")
    public int uid;
    @Column("description")
    public String description;
    @Column("ali_video_id")
    public String ali_video_id;
    @Column("jump_url")
    public String jump_url;
    @Column("play_number")
    public int play_number;
    @Column("advertise_id")
    public int advertise_id;
    @Column("effective_play_number")
    public int effective_play_number;
    /**
     * Order index, set to the list position before videos are saved in TopicPresenter.
     */
    @Column("sort")
    public int sort;
    @Column("media_play_info")
    public String media_play_info;
    @Column("media_url")
    public String media_url;
    public String hot_title;
    public boolean isStart = false;
    public UserSummary ownerInfo;
    public List<TopicInfo> richInfos;
    public MusicInfo musicInfo;
    public boolean isCloseAd;
    public long currentDuration, duration;
    public UserCounts countInfo;

    /**
     * Parses once and caches the result. If music changes after the first parse, the cached object
     * is still returned. Returns null when music is empty.
     */
    public MusicInfo getMusicInfo() {
        if (musicInfo == null && !TextUtils.isEmpty(music))
            musicInfo = JSON.parseObject(music, MusicInfo.class);
        return musicInfo;
    }

    public UserSummary getOwnerInfo() {
        if (ownerInfo == null && !TextUtils.isEmpty(owner)) {
            ownerInfo = JSON.parseObject(owner, UserSummary.class);
        }
        return ownerInfo;
    }

    /**
     * Returns null when topic_info is empty. When parsing yields null it caches an empty list
     * instead, so later calls do not parse again.
     */
    public List<TopicInfo> getTopicInfo() {
        if (richInfos == null && !TextUtils.isEmpty(topic_info)) {
            if (!TextUtils.isEmpty(topic_info))
                richInfos = JSON.parseArray(topic_info, TopicInfo.class);
            if (richInfos == null) {
                richInfos = new ArrayList<>();
            }
        }
        return richInfos;
    }

    @Override
    public int getSourceType() {
        return 1;
    }

    @Override
    public VidSts getVidStsSource() {
        VidSts vidSts = new VidSts();
        vidSts.setVid(String.valueOf(item_id));
        vidSts.setAccessKeyId("accessKeyId");
        vidSts.setAccessKeySecret("accessKeySecret");
        vidSts.setSecurityToken("securityToken");
        vidSts.setTitle(description);
        return vidSts;
    }

    @Override
    public UrlSource getLocalSource() {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(TextUtils.isEmpty(media_url) ? "unkow" : media_url);
        urlSource.setCoverPath(cover_url);
        urlSource.setTitle(description);
        return urlSource;
    }

    /**
     * Parses count on first use and caches the result. An empty count, or a parse that yields
     * null, gives a fresh UserCounts, so a null is never returned unless parsing throws.
     */
    public UserCounts getCountInfo() {
        if (countInfo == null) {
            if (!TextUtils.isEmpty(count)) countInfo = JSON.parseObject(count, UserCounts.class);
            if (countInfo == null) countInfo = new UserCounts();
        }
        return countInfo;
    }

    /**
     * Raises the share counter and writes the counts back into count as JSON.
     */
    public void sharedDo() {
        if (getCountInfo() == null) countInfo = new UserCounts();
        countInfo.share++;
        count = JSON.toJSONString(countInfo);
    }

    /**
     * Adding always increments. Removing never goes below zero: with comment at 0 and isAdded
     * false, the counter stays 0. The result is written back into count.
     */
    public void commentDo(boolean isAdded) {
        if (getCountInfo() == null) countInfo = new UserCounts();
        if (isAdded) {
            countInfo.comment++;
        } else if (countInfo.comment > 0) {
            countInfo.comment--;
        }
        count = JSON.toJSONString(countInfo);
    }

    /**
     * Status 1 is a like: the thumb count rises by one and is_thumb becomes true. Any other status
     * unlikes: the count drops only while above zero, and is_thumb becomes false. Both paths write
     * the counts back into count.
     */
    public void thumbDo(int status) {
        if (getCountInfo() == null) countInfo = new UserCounts();
        if (status == 1) {
            countInfo.thumb++;
            is_thumb = true;
        } else {
            if (countInfo.thumb > 0) countInfo.thumb--;
            is_thumb = false;
        }
        count = JSON.toJSONString(countInfo);
    }

    @Override
    public long getCurrentDuration() {
        return currentDuration;
    }

    @Override
    public String getFirstFrame() {
        return cover_url;
    }

    /**
     * Filled on the first getUUID call and reused after that.
     */
    public String uuid = null;

    @Override
    public String getUUID() {
        if (TextUtils.isEmpty(uuid))
            uuid = ali_video_id + "_" + System.currentTimeMillis() + new Random().nextInt(Integer.MAX_VALUE);
        return uuid;
    }

}
