/*
 * Writes a response body to a file on the thread that runs convertResponse and returns that file
 * as the result. The directory is created when needed, and the name comes from the constructor or,
 * when empty, from fileName on the first response. Progress reaches downloadProgress on the main
 * thread through OkGo.runOnUiThread, at most once per 100 ms plus when the byte count reaches the
 * total.
 */
package org.lorsanex.footstone.http.callback;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.lorsanex.footstone.http.OkGo;
import org.lorsanex.footstone.http.model.Progress;

import okhttp3.ResponseBody;

/**
 * 把响应保存为文件, 默认存到外部存储的 download 目录, 文件名取自响应头或地址
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    /**
     * Not final: once filled from a response, later downloads with this callback reuse the same
     * name.
     */
    private String destFileName;

    public FileCallback() {
        this(new File(Environment.getExternalStorageDirectory(), "download").getPath(), null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (TextUtils.isEmpty(destFileName)) {
            destFileName = fileName(response);
        }
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        final Progress progress = new Progress();
        // contentLength is -1 when the length is unknown; current then never equals total and only
        // the 100 ms rule posts.
        long total = body.contentLength();
        long current = 0;
        // Starting at 0 makes the first chunk always post.
        long lastPost = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                current += count;
                long now = System.currentTimeMillis();
                if (now - lastPost >= 100 || current == total) {
                    lastPost = now;
                    progress.update(current, total);
                    // Every post shares this one Progress object, so it shows whatever values the
                    // object holds when the post runs.
                    OkGo.runOnUiThread(() -> downloadProgress(progress));
                }
            }
        }
        return file;
    }

    private static String fileName(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null && disposition.contains("filename=")) {
            // 9 is the length of filename=; for example attachment; filename="a.pdf" gives a.pdf.
            String name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
            // Keeps only the part after the last slash or backslash; with neither, lastIndexOf
            // gives -1 and the whole name stays.
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            if (!name.isEmpty() && !name.equals(".") && !name.equals("..")) return name;
        }
        // Falls back to the last URL path segment, which is empty for an address ending in a
        // slash, hence the name download.
        String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        return TextUtils.isEmpty(name) ? "download" : name;
    }
}
