/*
 * Callback for an STS credential request that drives a video publish. When credentials arrive it
 * builds a VOD upload client on the presenter, adds the local file with a title, the description,
 * the first category and the tags, and starts the upload. Upload events go to a
 * PublishUploadCallback, which reads this object's fields to send the publish request. The loading
 * state begins in onRequestStart and is ended here only for a missing file or a failed credential
 * request.
 */
package app.video.ui;

import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.util.List;

import org.lorsanex.footstone.utils.ToastUtils;

import app.home.model.StsCredential;
import app.net.ResultCallback;
import common.util.text.builder.MessageFormatter;

public class PublishTask extends ResultCallback<StsCredential> {

    public final VideoTagPresenter presenter;
    /**
     * Kept as a builder; its text is read only after the upload finishes, when it is sent as
     * category_id.
     */
    public final StringBuilder titleBuilder;
    public final String description, topicInfo, filePath;
    public final int musicId, isUncomment;
    public final List tags;

    public PublishTask(VideoTagPresenter presenter, StringBuilder titleBuilder, String description,
                       int musicId, int isUncomment, String topicInfo, String filePath, List tags) {

        super(null);
        this.presenter = presenter;
        this.titleBuilder = titleBuilder;
        this.description = description;
        this.musicId = musicId;
        this.isUncomment = isUncomment;
        this.topicInfo = topicInfo;
        this.filePath = filePath;
        this.tags = tags;
    }

    @Override
    public void onRequestStart() {

        presenter.onStartAsync();
    }

    @Override
    public void onSuccess(StsCredential result) {

        // Each credential reply replaces any earlier client on the presenter with a new one.
        presenter.uploadClient = new VODUploadClientImpl(presenter.mContext);
        presenter.uploadClient.setRegion("cn-shanghai");
        presenter.uploadClient.setRecordUploadProgressEnabled(true);
        PublishUploadCallback callback = new PublishUploadCallback(this);
        presenter.uploadClient.init(result.AccessKeyId, result.AccessKeySecret, result.SecurityToken,
                result.Expiration, callback);
        // 1024 * 1024 = 1,048,576 bytes per part.
        presenter.uploadClient.setPartSize(1024 * 1024);
        File file = new File(filePath);
        // A missing file ends the loading state here, because no upload has been queued and so no
        // upload callback will end it.
        if (file.exists()) {

            /**
             *  标题是上传到阿里云的视频的标题
             */
            VodInfo vodInfo = new VodInfo();
            vodInfo.setTitle(MessageFormatter.builder("Acme小视频:").append(file.getName()).toString());
            vodInfo.setDesc(description);
            // Only the first category of the credential reply is used.
            vodInfo.setCateId(result.ali_category.get(0).category_id);
            vodInfo.setTags(tags);
            presenter.uploadClient.addFile(file.getAbsolutePath(), vodInfo);
            List<?> list = presenter.uploadClient.listFiles();
            // Starts only if the client reports at least one queued file.
            if (list.size() > 0) presenter.uploadClient.start();
        } else {

            ToastUtils.show(presenter.mContext, "文件不存在");
            presenter.onFinishAsync();
        }
    }

    @Override
    public void onError(String message) {

        super.onError(message);
        presenter.showMessage(message);
        // Ends the loading state that onRequestStart began.
        presenter.onFinishAsync();
    }
}
