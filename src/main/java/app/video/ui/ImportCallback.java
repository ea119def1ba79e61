/*
 * Turns the clips from a finished crop session into an edit project and opens the editor.
 * onComplete closes the owner's progress dialog, stops if there are no clips, and stores the first
 * clip in the owner's params. It then adds each video or image clip to an Aliyun import instance
 * that uses the owner's video parameters. Last, it starts RecordEditActivity with the generated
 * project configuration. Every field it uses belongs to the owner presenter, so that presenter
 * must be set up before a completion arrives.
 */
package app.video.ui;

import android.content.Intent;
import android.util.Log;

import cn.cyrodor.minivideo.view.RecordEditActivity;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;

import java.util.List;

import common.util.text.builder.MessageFormatter;
import app.video.media.ClipItem;
import app.video.media.CropSession;

/**
 * MediaSelectPresenter.onStart creates this listener and stores it in the CropSession;
 * MediaSelectPresenter.onDestroy clears it from the session.
 */
public class ImportCallback implements CropSession.CropCompleteListener {

    final MediaSelectPresenter owner;


    public ImportCallback(MediaSelectPresenter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onComplete(List<ClipItem> clips) {

        Log.d("TRANCODE", MessageFormatter.prefix("ONCOMPLETED, dialog : ").append(owner.progressIndicator == null).toString());

        // The dialog is dismissed before the empty check, so it closes even when no editor is
        // opened.
        if (owner.progressIndicator != null) {
            owner.progressIndicator.dismissAllowingStateLoss();
        }

        // A null or empty list ends here: nothing is imported and the editor is not started.
        if (clips == null || clips.size() == 0) {
            return;
        }

        // params.clip takes the first clip, but the project below still gets every clip in the
        // list.
        owner.params.clip = clips.get(0);

        AliyunIImport importer = AliyunImportCreator.getImportInstance(owner.mContext);
        importer.setVideoParam(owner.params.getVideoParam());

        for (int index = 0; index < clips.size(); index++) {

            ClipItem clip = clips.get(index);
            // A video clip covers startTime up to startTime plus duration; for example, start 2000
            // and duration 5000 give end 7000. Clips whose mime type is neither video nor image
            // are skipped.
            if (clip.mimeType.startsWith("video")) {
                importer.addMediaClip(new AliyunVideoClip.Builder()
                        .source(clip.filePath)
                        .startTime(clip.startTime)
                        .endTime(clip.startTime + clip.duration)
                        .build());
            } else if (clip.mimeType.startsWith("image")) {
                // An image clip has no start time, only the duration it stays on screen.
                AliyunImageClip imageClip = new AliyunImageClip.Builder()
                        .source(clip.filePath)
                        .duration(clip.duration)
                        .build();
                importer.addMediaClip(imageClip);
            }
        }

        // The configuration is generated only after all clips are added, so it reflects the whole
        // list in order.
        String config = importer.generateProjectConfigure();
        Intent intent = new Intent(owner.mContext,RecordEditActivity.class);
        intent.putExtra("video_param", owner.params.getVideoParam());
        intent.putExtra("project_json_path", config);
        // The view's keyword goes to the editor as the topic extra.
        intent.putExtra("video_topic",owner.mView.getKeyword());

        owner.mActivity.startActivity(intent);
    }
}
