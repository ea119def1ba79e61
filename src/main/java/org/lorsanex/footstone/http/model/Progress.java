/*
 * Mutable transfer snapshot that update() refreshes in place; PostRequest reuses one instance for
 * every upload report.
 */
package org.lorsanex.footstone.http.model;

/**
 * 上传或下载的进度
 */
public class Progress {
    /** 已传输的字节数 */
    public long currentSize;
    /** 总字节数, 未知时为 -1 */
    public long totalSize;
    /** 本次进度更新的时间(毫秒) */
    public long date;
    /** 网速(字节/秒) */
    public long speed;

    private final long startTime = System.nanoTime() / 1000000L;

    /**
     * 记下新的进度, 速度按开始以来的平均值计算
     */
    public void update(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        date = System.currentTimeMillis();
        long elapsed = System.nanoTime() / 1000000L - startTime;
        // Average since construction: 50000 bytes after 250 ms gives 200000, and under 1 ms the
        // raw byte count is used.
        speed = elapsed > 0 ? currentSize * 1000L / elapsed : currentSize;
    }
}
