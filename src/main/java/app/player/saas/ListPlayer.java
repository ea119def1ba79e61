package app.player.saas;

import com.aliyun.player.AliPlayer;

/*
 * 列表播放器接口
 */

public interface ListPlayer extends AliPlayer {
    /*
     * 添加一个URL视频源及其UniqueID
     */
    void addUrl(String uri, String uniqueId);

    /*
     * 添加一个VID视频源及其UniqueID
     */
    void addVid(String vid, String uniqueId);


    /*
     * 清除当前播放器所有源
     */
    void clear();

    /*
     * 获取当前播放器播放的视频的位置
     */
    long getCurrentPosition();

    /*
     * 获取当前播放的视频源的UniqueID
     */
    String getCurrentUid();

    /*
     * 移动到UniqueID为i_id的视频源去
     *
     * 返回是否成功
     */
    boolean moveTo(String i_id);

    /*
     * 播放下一个视频
     *
     * 返回是否成功
     */
    boolean moveToNext();

    /*
     * 播放上一个视频
     *
     * 返回是否成功
     */
    boolean moveToPrev();

    /*
     * 设置vid视频源的清晰度
     */
    void setDefinition(String defn);

    /*
     * 设置源预加载的个数
     */
    void setPreloadCount(int count);
}
