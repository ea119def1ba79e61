/*
 * A plain bean of a download's fields. The task store turns it into JSON and back, so each getter
 * and setter pair is what gets written and read.
 */
package base.core.library.download;

/**
 * A file download that the DownloadManager keeps in its task store: where it comes from, where it
 * goes, and what it is (effect type 5 is a music, 9 a video).
 */
public class DownloadTask {

    /**
     * Set by DownloadManager.addTask to the decimal FileDownloader id of url and path. It is also
     * the preferences key the task is stored under.
     */
    private String taskId;
    private String url;
    private String download;
    private String name;
    private String description;
    /**
     * Target file path. Together with url it decides the task id, so one url saved to two paths
     * makes two tasks.
     */
    private String path;
    private long duration;
    /**
     * TaskStore.getTasksByType matches this value exactly.
     */
    private int effectType;
    private int isunzip;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public int getIsunzip() {
        return isunzip;
    }

    public void setIsunzip(int isunzip) {
        this.isunzip = isunzip;
    }
}
