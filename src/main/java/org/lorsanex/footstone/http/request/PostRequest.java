/*
 * Chooses the body by whether any file was added. With none, the plain parameters go as a
 * url-encoded form. Otherwise the plain parameters and the files become multipart form parts,
 * wrapped in ProgressBody so that bytes written to the network are counted and reported to the
 * callback's uploadProgress on the main thread.
 */
package org.lorsanex.footstone.http.request;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.lorsanex.footstone.http.OkGo;
import org.lorsanex.footstone.http.callback.AbsCallback;
import org.lorsanex.footstone.http.model.Progress;
import org.lorsanex.footstone.http.request.base.Request;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * POST 请求: 没有文件时为表单, 有文件时为 multipart 并回报上传进度
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(AbsCallback<T> callback) {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                // A null value is sent as an empty string, because FormBody needs a non-null
                // value.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            for (Map.Entry<String, java.util.List<File>> entry : params.fileParamsMap.entrySet()) {
                for (File file : entry.getValue()) {
                    // Each file becomes its own part under the shared key, named after the file,
                    // so three files under one key make three parts with that field name.
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            body = new ProgressBody(multipart.build(), callback);
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).post(body).build();
    }

    /**
     * 包装请求体, 写出时回报上传进度
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final AbsCallback<?> callback;

        ProgressBody(RequestBody delegate, AbsCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The counters are new on each call, so a body written again starts from zero. total
            // is -1 if any part's length is unknown, and then only the 100 ms rule triggers
            // reports.
            final long total = contentLength();
            // One Progress is shared by all posted reports, so a report that runs late may already
            // show newer values.
            final Progress progress = new Progress();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long current;
                long lastPost;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    long now = System.currentTimeMillis();
                    // Reports at most once per 100 ms, plus once on the last byte. lastPost starts
                    // at 0, so the first write always reports: writes at 0, 40 and 120 ms report
                    // at 0 and 120.
                    if (now - lastPost >= 100 || current == total) {
                        lastPost = now;
                        progress.update(current, total);
                        OkGo.runOnUiThread(() -> callback.uploadProgress(progress));
                    }
                }
            });
            delegate.writeTo(counting);
            // Pushes out the bytes still held in the buffer; without this the tail of the body and
            // the final report would be lost.
            counting.flush();
        }
    }
}
