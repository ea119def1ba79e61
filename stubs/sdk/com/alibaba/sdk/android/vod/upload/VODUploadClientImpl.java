// Stand-in for the Aliyun VOD upload SDK (not served by any registry): uploads each queued file over HTTP (OkHttp)
// to the replacement server's upload endpoint (address from the app's server setting), authorised by the STS
// security token (or the file's upload auth), reporting progress; the stored file's name is the video id that
// publishing sends on.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class VODUploadClientImpl implements VODUploadClient {

    /** The replacement server's upload endpoint, below its base address. */
    static final String UPLOAD_PATH = "/about/upload/file";
    private static final String TOKEN_EXPIRED = "10001";

    private final Context context;
    private final OkHttpClient http = new OkHttpClient();
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private String securityToken;
    /**
     * Region, progress recording and part size are stored here but never read. The Aliyun VOD SDK
     * uses them to pick the service region, to record progress for resuming, and to split an
     * upload into parts of that size. Here each file goes up whole in one multipart POST instead.
     */
    private String region;
    private boolean recordProgress;
    private long partSize;
    private volatile Call running;
    private volatile boolean stopped;
    private Thread worker;

    public VODUploadClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
        recordProgress = enabled;
    }

    @Override
    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expiration, VODUploadCallback callback) {
        this.securityToken = securityToken;
        this.callback = callback;
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        if (filePath != null && new File(filePath).isFile()) {
            files.add(new UploadFileInfo(filePath, vodInfo));
        }
    }

    @Override
    public synchronized List<UploadFileInfo> listFiles() {
        return new ArrayList<>(files);
    }

    @Override
    public synchronized void clearFiles() {
        files.clear();
    }

    @Override
    public synchronized void start() {
        stopped = false;
        if (worker != null && worker.isAlive()) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                UploadFileInfo next;
                while (!stopped && (next = nextFile()) != null) {
                    upload(next);
                }
            }
        }, "vod-upload");
        worker.start();
    }

    private synchronized UploadFileInfo nextFile() {
        for (UploadFileInfo info : files) {
            if (!info.done) {
                return info;
            }
        }
        return null;
    }

    private void upload(final UploadFileInfo info) {
        if (callback != null) {
            callback.onUploadStarted(info);
        }
        final File file = new File(info.filePath);
        final long total = file.length();
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        VodInfo vodInfo = info.vodInfo;
        if (vodInfo != null) {
            form.addFormDataPart("title", String.valueOf(vodInfo.getTitle()))
                    .addFormDataPart("desc", String.valueOf(vodInfo.getDesc()))
                    .addFormDataPart("cate_id", String.valueOf(vodInfo.getCateId()))
                    .addFormDataPart("tags", vodInfo.getTags() == null ? "" : android.text.TextUtils.join(",", vodInfo.getTags()));
        }
        String token = info.uploadAuth != null ? info.uploadAuth : securityToken;
        String url = info.uploadAddress != null && info.uploadAddress.startsWith("http") ? info.uploadAddress : baseUrl() + UPLOAD_PATH;
        Request.Builder request = new Request.Builder().url(url).post(new ProgressBody(form.build(), info, total));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try {
            running = http.newCall(request.build());
            Response response = running.execute();
            String body = response.body() == null ? "" : response.body().string();
            JSONObject answer = body.startsWith("{") ? JSON.parseObject(body) : null;
            String code = answer == null ? String.valueOf(response.code()) : answer.getString("code");
            if ("0".equals(code)) {
                String videoId = videoId(answer.get("result"));
                synchronized (this) {
                    info.done = true;
                }
                if (callback != null) {
                    callback.onUploadSucceed(info);
                    if (callback instanceof ResumableVODUploadCallback) {
                        ((ResumableVODUploadCallback) callback).onUploadFinished(info, new VodUploadResult(videoId));
                    }
                }
            } else if (TOKEN_EXPIRED.equals(code)) {
                stopped = true;
                if (callback != null) {
                    callback.onUploadTokenExpired();
                }
            } else {
                fail(info, code, answer == null ? response.message() : answer.getString("msg"));
            }
        } catch (IOException | RuntimeException e) {
            if (!stopped) {
                fail(info, "-1", String.valueOf(e.getMessage()));
            }
        } finally {
            running = null;
        }
    }

    private void fail(UploadFileInfo info, String code, String message) {
        synchronized (this) {
            info.done = true;
        }
        if (callback != null) {
            callback.onUploadFailed(info, code, message);
        }
    }

    /** The stored file's name: the first entry's filename of a list answer, or an object's filename. */
    private static String videoId(Object result) {
        if (result instanceof JSONArray && !((JSONArray) result).isEmpty()) {
            result = ((JSONArray) result).get(0);
        }
        return result instanceof JSONObject ? ((JSONObject) result).getString("filename") : String.valueOf(result);
    }

    @Override
    public void stop() {
        stopped = true;
        Call call = running;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void pause() {
        // Cancels the running request, and the file stays not done, so a later resume sends it
        // again from its first byte. The Aliyun VOD SDK can instead resume from the parts already
        // sent.
        stop();
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        securityToken = uploadAuth;
        synchronized (this) {
            for (UploadFileInfo info : files) {
                if (!info.done) {
                    info.uploadAuth = uploadAuth;
                }
            }
        }
        start();
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.uploadAuth = uploadAuth;
        info.uploadAddress = uploadAddress;
    }

    /** The replacement server's address: the app's server setting (server.properties "base", or the system property server.base). */
    private static String baseUrl() {
        Properties settings = new Properties();
        try (InputStream in = VODUploadClientImpl.class.getClassLoader().getResourceAsStream("server.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException ignored) {
        }
        return System.getProperty("server.base", settings.getProperty("base", "http://127.0.0.1:8080"));
    }

    /** A request body that reports how much of the file has been sent. */
    private class ProgressBody extends RequestBody {

        private final RequestBody body;
        private final UploadFileInfo info;
        private final long fileSize;

        ProgressBody(RequestBody body, UploadFileInfo info, long fileSize) {
            this.body = body;
            this.info = info;
            this.fileSize = fileSize;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long length = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sent += byteCount;
                    if (callback != null) {
                        long uploaded = length > 0 ? Math.min(fileSize, sent * fileSize / length) : sent;
                        callback.onUploadProgress(info, uploaded, fileSize);
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            buffered.flush();
        }
    }
}
