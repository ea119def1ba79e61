// Stand-in for the Aliyun short-video SDK (not served by any registry): makes an importer that writes projects under the app's files folder.
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.internal.common.project.Project;
import com.aliyun.svideo.sdk.internal.common.project.ProjectUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AliyunImportCreator {

    public static AliyunIImport getImportInstance(final Context context) {
        return new AliyunIImport() {

            private final Project project = new Project();

            @Override
            public void setVideoParam(AliyunVideoParam param) {
                project.setOutputWidth(param.getOutputWidth());
                project.setOutputHeight(param.getOutputHeight());
                project.setDisplayMode(param.getScaleMode().ordinal());
                project.setVideoQuality(param.getVideoQuality().ordinal());
                project.setBps(param.getBitrate());
                project.setFps(param.getFrameRate());
                project.setGop(param.getGop());
                project.setCrf(param.getCrf());
                project.setVideoCodec(param.getVideoCodec().getValue());
                project.setScaleRate(param.getScaleRate());
            }

            @Override
            public void addMediaClip(AliyunClip clip) {
                clip.id = project.getClips().size();
                project.getClips().add(clip);
            }

            @Override
            public String generateProjectConfigure() {
                String id = UUID.randomUUID().toString();
                project.setRequestID(id);
                File file = new File(new File(StorageUtils.getFilesDirectory(context), "project/" + id), "project.json");
                try {
                    ProjectUtil.writeProject(project, file, new JSONSupportImpl());
                    return file.getAbsolutePath();
                } catch (IOException e) {
                    return null;
                }
            }
        };
    }
}
