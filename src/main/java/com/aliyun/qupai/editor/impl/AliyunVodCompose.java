/*
 * Turns a saved editing project into an encoded video, then uploads an image and a video through
 * the VOD upload client. `init` must run first because `compose` and `uploadImageWithVod` both use
 * the stored context. `compose` reads the project, builds an `AliyunEditor` and registers
 * `onPasterResumeAndSave` on its paster render, so stickers, text and captions are rebuilt at the
 * output size in `mWidth`/`mHeight`. `uploadImageWithVod` creates the uploader and
 * `uploadVideoWithVod` reuses it, so the image upload has to come first. The shared `mState`
 * decides which auth and address each upload gets and whether upload events reach the caller.
 */
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.aliyun.editor.EditorMode;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.log.core.AliyunLogger;
import com.aliyun.log.core.LogHelper;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIVodCompose;
import com.aliyun.qupai.editor.AliyunPasterRender;
import com.aliyun.qupai.editor.OnPasterResumeAndSave;
import com.aliyun.qupai.editor.impl.text.TextBitmap;
import com.aliyun.qupai.editor.impl.text.TextBitmapGenerator;
import com.aliyun.svideo.sdk.external.struct.PasterDescriptor;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.ActionBase;
import com.aliyun.svideo.sdk.external.struct.effect.EffectCaption;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.internal.common.project.Project;
import com.aliyun.svideo.sdk.internal.common.project.ProjectUtil;

import common.util.text.builder.MessageFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AliyunVodCompose implements AliyunIVodCompose {
    public AliyunEditor mCompose;
    public String mOutputPath;
    public Context context;
    public int mWidth;
    public int mHeight;
    public AliyunIComposeCallBack mCallback;
    public VODUploadClient uploader;
    /**
     * Part size handed to the uploader: 1048576 bytes is 1024 × 1024, so files go up in 1 MiB
     * parts.
     */
    public long defaultPartSize = 1048576;
    /**
     * The four auth and address fields are stored by the upload methods and read back in
     * `onUploadStarted`, which attaches them to the file that is starting.
     */
    public String uploadImageAuth;
    public String uploadImageAddress;
    public String uploadVideoAddress;
    public String uploadVideoAuth;
    /**
     * Written through the synchronized `setState` and read through `getState`; the upload
     * callbacks use it to pick credentials and to drop events outside an upload.
     */
    public AliyunComposeState mState;

    public AliyunPasterRender mPasterRender;

    /**
     * Registered on the paster render in `compose`. `onPasterResume` rebuilds live effects from
     * stored descriptors, and `onPasterSave` turns live effects back into descriptors.
     */
    public final OnPasterResumeAndSave onPasterResumeAndSave = new OnPasterResumeAndSave() {

        // One converter serves both directions, so the size set in `onPasterResume` stays in force
        // for later saves too.
        AliyunPasterConverter mConverter = new AliyunPasterConverter();

        @Override
        public void onPasterResume(List<PasterDescriptor> list) {
            // `mWidth` and `mHeight` are zero until `compose` has set them, so restoring before
            // `compose` would convert against a 0×0 size.
            mConverter.setConvertWidthAndHeight(mWidth, mHeight);
            // Only types 0, 1 and 2 are handled; any other type leaves `base` null and adds
            // nothing to the render.
            for (PasterDescriptor p: list) {
                EffectPaster base = null;
                // type 0: paster, 1: text, 2: caption
                if (p.type == 0) {
                    // Sticker: the converter fills geometry from the descriptor, and the paster is
                    // added to the render before its frame animations are bound.
                    base = new EffectPaster(p.uri);
                    mConverter.fillPaster((EffectPaster)base, p, true);
                    Log.d("COMPOSE", "restore after rotation : " + base.rotation
                            + " width : " + base.width + " height : " + base.height
                            + "x : " + base.x + " y : " + base.y
                            + " mirror : " + base.mirror + " name : " + base.name);
                    mPasterRender.addEffectPaster((EffectPaster) base);
                    // Each stored animation is pointed at the view id read from the restored
                    // object, so it animates the new instance rather than whatever it targeted
                    // when saved.
                    for(ActionBase action : p.actions){
                        action.setTargetId(base.getViewId());
                        mCompose.addFrameAnimation(action);
                    }
                } else if (p.type == 1) {
                    // Text: geometry is filled first, then the text attributes, both read from the
                    // same descriptor.
                    base = new EffectText(p.font);
                    mConverter.fillPaster((EffectPaster)base, p, true);
                    mConverter.fillText((EffectText)base, p);
                    Log.d("COMPOSE", "restore after rotation : " + base.rotation
                            + " width : " + base.width + " height : " + base.height
                            + "x : " + base.x + " y : " + base.y
                            + " mirror : " + base.mirror + " name : " + base.name);
                    // A stored rendered bitmap is reused when it decodes. Otherwise `bmp` stays
                    // null and the text is rendered again below.
                    Bitmap bmp = null;
                    // A stored text bitmap is decoded only when its path is non-empty and
                    // MessageFormatter.fileExists accepts it.
                    if (!TextUtils.isEmpty(((EffectText)base).textBmpPath) && MessageFormatter.fileExists(((EffectText)base).textBmpPath)) {
                        bmp = BitmapFactory.decodeFile(((EffectText)base).textBmpPath);
                    }
                    // Fallback: a `TextBitmap` is built from the restored attributes, with its
                    // bitmap size taken from the effect's `width`/`height`.
                    if (bmp == null) {
                        TextBitmap textBitmap =  new TextBitmap();
                        textBitmap.mText = ((EffectText)base).text;
                        textBitmap.mFontPath = ((EffectText)base).font;
                        textBitmap.mBmpWidth = ((EffectText)base).width;
                        textBitmap.mBmpHeight = ((EffectText)base).height;
                        textBitmap.mTextWidth = ((EffectText)base).textWidth;
                        textBitmap.mTextHeight = ((EffectText)base).textHeight;
                        textBitmap.mTextColor = ((EffectText)base).textColor;
                        textBitmap.mTextStrokeColor = ((EffectText)base).textStrokeColor;
                        textBitmap.mTextAlignment = ((EffectText)base).textAlignment;
                        textBitmap.mBackgroundColor = ((EffectText)base).textLabelColor;
                        textBitmap.mTextSize = ((EffectText)base).mTextSize;
                        textBitmap.mTextPaddingX = ((EffectText)base).mTextPaddingX;
                        textBitmap.mTextPaddingY = ((EffectText)base).mTextPaddingY;
                        textBitmap.mTextAlignment = ((EffectText)base).mTextAlignment;
                        textBitmap.mMaxLines= ((EffectText)base).mTextMaxLines;

                        // The background image is decoded only when its path is non-empty and the
                        // file exists. The decoded bitmap is kept on both the render input and the
                        // effect.
                        if (!TextUtils.isEmpty(((EffectText) base).mBackgroundBmpPath) && new File(((EffectText) base).mBackgroundBmpPath).exists()) {
                            textBitmap.mBackgroundBmp = BitmapFactory.decodeFile(((EffectText) base).mBackgroundBmpPath);
                            ((EffectText) base).mBackgroundBmp = textBitmap.mBackgroundBmp;
                        }
                        ((EffectText) base).needSaveBmp = false;
                        // The render gets a generator primed with the text, not a finished bitmap.
                        // In both branches `needSaveBmp` is cleared before the subtitle is added.
                        TextBitmapGenerator generator = new TextBitmapGenerator();
                        generator.updateTextBitmap(textBitmap);
                        mPasterRender.addSubtitle(generator, (EffectText) base);
                    } else {
                        ((EffectText)base).needSaveBmp = false;
                        mPasterRender.addSubtitle(bmp, (EffectText) base);
                    }
                    // Same retargeting as for stickers, using the id of the newly added subtitle.
                    for(ActionBase action : p.actions){
                        action.setTargetId(base.getViewId());
                        mCompose.addFrameAnimation(action);
                    }
                } else if (p.type == 2) {
                    // Caption: filled in three layers, paster geometry, then text, then
                    // caption-specific data.
                    base = new EffectCaption(p.uri);
                    mConverter.fillPaster((EffectPaster)base, p, true);
                    mConverter.fillText((EffectText)base, p);
                    mConverter.fillCaption((EffectCaption)base, p);
                    Log.d("COMPOSE", "restore after rotation : " + base.rotation
                            + " width : " + base.width + " height : " + base.height
                            + "x : " + base.x + " y : " + base.y
                            + " mirror : " + base.mirror + " name : " + base.name);
                    Bitmap bmp = null;
                    if (!TextUtils.isEmpty(((EffectText)base).textBmpPath) && MessageFormatter.fileExists(((EffectText)base).textBmpPath)) {
                        bmp = BitmapFactory.decodeFile(((EffectText)base).textBmpPath);
                    }
                    // Unlike the text branch, the fallback bitmap is sized from
                    // `textWidth`/`textHeight`. It copies only text, font, colours, alignment and
                    // label colour.
                    if (bmp == null) {
                        TextBitmap textBitmap =  new TextBitmap();
                        textBitmap.mText = ((EffectText)base).text;
                        textBitmap.mFontPath = ((EffectText)base).font;
                        textBitmap.mBmpWidth = ((EffectText)base).textWidth;
                        textBitmap.mBmpHeight = ((EffectText)base).textHeight;
                        textBitmap.mTextWidth = ((EffectText)base).textWidth;
                        textBitmap.mTextHeight = ((EffectText)base).textHeight;
                        textBitmap.mTextColor = ((EffectText)base).textColor;
                        textBitmap.mTextStrokeColor = ((EffectText)base).textStrokeColor;
                        textBitmap.mTextAlignment = ((EffectText)base).textAlignment;
                        textBitmap.mBackgroundColor = ((EffectText)base).textLabelColor;

                        ((EffectText)base).needSaveBmp = false;
                        TextBitmapGenerator generator = new TextBitmapGenerator();
                        generator.updateTextBitmap(textBitmap);
                        mPasterRender.addCaptionPaster(generator, (EffectCaption) base);
                    } else {
                        ((EffectText)base).needSaveBmp = false;
                        mPasterRender.addCaptionPaster(bmp, (EffectCaption) base);
                    }
                    // `actions` animate the caption view itself, while `actionsForGif` below go to
                    // the caption's separate `gifViewId`.
                    for(ActionBase action : p.actions){
                        action.setTargetId(base.getViewId());
                        mCompose.addFrameAnimation(action);
                    }
                    for(ActionBase action : p.actionsForGif){
                        action.setTargetId(((EffectCaption)base).gifViewId);
                        mCompose.addFrameAnimation(action);
                    }
                }
            }
        }

        @Override
        public List<PasterDescriptor> onPasterSave(List<EffectPaster> list) {
            // Each live effect becomes one descriptor, in input order; an empty list yields an
            // empty list. `getPasterType` supplies the `type` that `onPasterResume` later branches
            // on (0, 1 or 2).
            ArrayList<PasterDescriptor> pasterDescriptors = new ArrayList<>();
            for (EffectPaster p: list) {
                PasterDescriptor descriptor = new PasterDescriptor();
                Log.d("COMPOSE", "save before rotation : " + p.rotation
                        + " width : " + p.width + " height : " + p.height
                        + "x : " + p.x + " y : " + p.y
                        + " mirror : " + p.mirror + " name : " + p.name);
                mConverter.fillDescription(p, descriptor);
                descriptor.type = p.getPasterType();
                Log.d("COMPOSE", "save after rotation : " + descriptor.rotation
                        + " width : " + descriptor.width + " height : " + descriptor.height
                        + "x : " + descriptor.x + " y : " + descriptor.y
                        + " mirror : " + descriptor.mirror + " name : " + descriptor.name);
                pasterDescriptors.add(descriptor);
            }
            return pasterDescriptors;
        }
    };

    /**
     * Synchronized like `getState`, so upload callbacks on other threads see the latest state.
     */
    private synchronized void setState(AliyunComposeState state) {
        this.mState = state;
    }

    /**
     * Returns -500012 when `compose` has not created an editor yet; otherwise it returns the
     * editor's own result.
     */
    @Override
    public int cancelCompose() {
        if (null == mCompose) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        return mCompose.cancelCompose();
    }

    /**
     * Returns -500012 when no upload has been started, because only `uploadImageWithVod` creates
     * the uploader; otherwise it stops it and reports 0.
     */
    @Override
    public int cancelUpload() {
        if (null == uploader) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        uploader.stop();
        return 0;
    }

    /**
     * Returns -700018 for an empty path or an unreadable project, -700019 if the editor fails to
     * initialise, and otherwise the editor's compose result. The stored context is dereferenced
     * first thing, so `init` must have been called.
     */
    @Override
    public int compose(String projectPath, String outputPath, AliyunIComposeCallBack callBack) {
        if(TextUtils.isEmpty(projectPath)||TextUtils.isEmpty(outputPath)){
            return -700018;
        }

        LogHelper.start(context.getApplicationContext(), AliyunCompose.class.getName());
        File projectFile = new File(projectPath);
        Project project = ProjectUtil.readProject(projectFile, new JSONSupportImpl());
        if(project == null){
            return -700018;
        }
        AliyunVideoParam encodeParam = new AliyunVideoParam();
        // Encoder settings are copied field by field from the saved project.
        encodeParam.setScaleMode(VideoDisplayMode.valueOf(project.getDisplayMode()));
        // The quality is stored as an index into the enum, so a value outside
        // `0..values().length-1` throws `ArrayIndexOutOfBoundsException`.
        encodeParam.setVideoQuality(VideoQuality.values()[project.getVideoQuality()]);
        encodeParam.setBitrate(project.getBps());
        encodeParam.setFrameRate(project.getFps());
        encodeParam.setGop(project.getGop());
        encodeParam.setCrf(project.getCrf());
        encodeParam.setVideoCodec(VideoCodecs.getInstanceByValue(project.getVideoCodec()));
        encodeParam.setScaleRate(project.getScaleRate());
        mOutputPath = outputPath;
        mCallback = callBack;
        // The project's request ID is attached to the logger only when `LogHelper.start` above
        // produced one.
        AliyunLogger logger = LogHelper.getLogger(AliyunCompose.class.getName());
        if (logger != null) {
            logger.setRequestID(project.getRequestID());
            Log.e("AliYunLog", "Compose requestID: " + logger.getRequestID());
        }
        // Every call replaces `mCompose` with a new editor, so `pauseCompose`, `resumeCompose` and
        // `cancelCompose` act on the latest compose.
        mCompose = new AliyunEditor(Uri.fromFile(projectFile), null);
        // The output size is scaled and truncated. For example, 720 × 0.5 gives 360 and 721 × 0.5
        // = 360.5 gives 360; this is the size `onPasterResume` converts against.
        mWidth = (int) (project.getOutputWidth() * project.getScaleRate());
        mHeight = (int) (project.getOutputHeight() * project.getScaleRate());

        // The restore callback and display size are set on the render before `init` and `compose`
        // run.
        mPasterRender = mCompose.getPasterRender();
        mPasterRender.setOnPasterResumeAndSave(onPasterResumeAndSave);
        mPasterRender.setDisplaySize(mWidth, mHeight);

        mCompose.setMode(EditorMode.PROCESS_MODE_COMPOSE);
        mCompose.setEncodeParam(encodeParam);
        mCompose.setOutputPath(mOutputPath);
        int ret = mCompose.init(null, context);
        if (ret != 0) {
            return -700019;
        }
        // The caller's callback is wrapped by `mInternalComposeCallback`, which forwards events
        // and clears `mCallback` after a terminal event.
        ret = mCompose.compose(encodeParam, mOutputPath, mInternalComposeCallback);
        return ret;
    }

    @Override
    public synchronized AliyunComposeState getState() {
        return mState;
    }

    @Override
    public int init(Context context) {
        this.context = context;
        return 0;
    }

    @Override
    public int pauseCompose() {
        if (null == mCompose) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        return mCompose.pause();
    }

    @Override
    public int pauseUpload() {
        if (null == uploader) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        uploader.pause();
        return 0;
    }

    /**
     * Rejects an empty auth with -700027 and returns -500012 without an uploader. Otherwise it
     * hands the new auth to the uploader through `resumeWithAuth`.
     */
    @Override
    public int refreshWithUploadAuth(String uploadAuth) {
        if(TextUtils.isEmpty(uploadAuth)){
            Log.e("AliYunLog", "ImagePath can not null!");
            return -700027;
        }
        if (null == uploader) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }

        uploader.resumeWithAuth(uploadAuth);
        return 0;
    }

    /**
     * Order: uploads are cancelled only while in an uploading state, then the editor is cancelled,
     * destroyed and dropped, and the state ends at `STATE_IDLE`. That final state makes
     * `VodUploadCallbackImpl` ignore any later upload events.
     */
    @Override
    public void release() {
        Log.w("AliYunLog","Something is been done,release will stop doing this");
        if(mState==AliyunComposeState.STATE_IMAGE_UPLOADING||mState==AliyunComposeState.STATE_VIDEO_UPLOADING){
            cancelUpload();
        }
        if (null != mCompose) {
            cancelCompose();
            mCompose.onDestroy();
            mCompose = null;
        }
        if(null!=mCallback){
            mCallback=null;
        }
        LogHelper.stop(AliyunCompose.class.getName());
        setState(AliyunComposeState.STATE_IDLE);
    }

    @Override
    public int resumeCompose() {
        if (null == mCompose) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        return mCompose.resume();
    }

    @Override
    public int resumeUpload() {
        if (null == uploader) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }

        uploader.resume();
        return 0;
    }

    /**
     * Returns -700026 when the image file is missing. Each call builds a fresh uploader whose
     * callback wraps `callBack`, so a later `uploadVideoWithVod` reports through this same
     * callback.
     */
    @Override
    public int uploadImageWithVod(String imagePath, String uploadImageAddress, String uploadImageAuth, AliyunIVodUploadCallBack callBack) {
        if(!MessageFormatter.fileExists(imagePath)){
            Log.e("AliYunLog","ImagePath can not null!");
            return -700026;
        }

        // The state is set before `start()`, so `onUploadStarted` finds `STATE_IMAGE_UPLOADING`
        // and attaches the image auth and address.
        setState(AliyunComposeState.STATE_IMAGE_UPLOADING);

        uploader = new VODUploadClientImpl(context);
        VodUploadCallbackImpl uploadCallback = new VodUploadCallbackImpl(callBack);
        uploader.init(uploadCallback);
        uploader.setPartSize(defaultPartSize);
        // Upload progress recording is switched off on the uploader.
        uploader.setRecordUploadProgressEnabled(false);
        this.uploadImageAddress=uploadImageAddress;
        this.uploadImageAuth=uploadImageAuth;
        uploader.addFile(imagePath, null);
        uploader.start();
        return 0;
    }
    /**
     * Returns -700026 for a missing file and -500012 when `uploadImageWithVod` has not created the
     * uploader. The existing uploader and its callback are reused.
     */
    @Override
    public int uploadVideoWithVod(String videoPath, String uploadVideoAddress, String uploadVideoAuth, AliyunIVodUploadCallBack callBack) {
        if(!MessageFormatter.fileExists(videoPath)){
            Log.e("AliYunLog","ImagePath can not null!");
            return -700026;
        }
        if (null == uploader) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }

        // Switching to `STATE_VIDEO_UPLOADING` before `start()` makes `onUploadStarted` attach the
        // video auth and address to this file.
        setState(AliyunComposeState.STATE_VIDEO_UPLOADING);

        this.uploadVideoAddress=uploadVideoAddress;
        this.uploadVideoAuth=uploadVideoAuth;
        uploader.addFile(videoPath, null);
        uploader.start();
        return 0;
    }
    /**
     * Completion and error each clear `mCallback` after forwarding, so the caller gets at most one
     * terminal event per `compose`. Progress leaves it set.
     */
    public final AliyunIComposeCallBack mInternalComposeCallback = new AliyunIComposeCallBack() {
        @Override
        public void onComposeCompleted() {
            if (null != mCallback) {
                mCallback.onComposeCompleted();
            }
            mCallback = null;
        }

        @Override
        public void onComposeError(int errorCode) {
            if (null != mCallback) {
                mCallback.onComposeError(errorCode);
            }
            mCallback = null;
        }

        @Override
        public void onComposeProgress(int progress) {
            if (null != mCallback) {
                mCallback.onComposeProgress(progress);
            }
        }
    };
    /**
     * Each event first checks `getState`; any event arriving outside the two uploading states, for
     * example after `release`, returns without reaching the caller.
     */
    public final class VodUploadCallbackImpl extends VODUploadCallback {
        public AliyunIVodUploadCallBack mAliyunIVodUploadCallBack;
        public VodUploadCallbackImpl(AliyunIVodUploadCallBack mAliyunIVodUploadCallBack) {
            this.mAliyunIVodUploadCallBack = mAliyunIVodUploadCallBack;
        }

        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            super.onUploadSucceed(info);
            Log.d("AliYunLog","Status"+getState()+"call Upload.");
            if(getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING){
                return;
            }
            if(null != mAliyunIVodUploadCallBack){
                mAliyunIVodUploadCallBack.onUploadSucceed();
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            super.onUploadFailed(info, code, message);
            Log.d("AliYunLog","Status"+getState()+"call Upload.");
            if(getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING){
                return;
            }
            if(null != mAliyunIVodUploadCallBack){
                mAliyunIVodUploadCallBack.onUploadFailed(code,message);
            }
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            super.onUploadProgress(info, uploadedSize, totalSize);
            Log.d("AliYunLog","Status"+getState()+"call Upload.");
            if(getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING){
                return;
            }
            if(null != mAliyunIVodUploadCallBack){
                mAliyunIVodUploadCallBack.onUploadProgress(uploadedSize,totalSize);
            }
        }
        @Override
        public void onUploadStarted(UploadFileInfo info) {
            super.onUploadStarted(info);
            Log.d("AliYunLog","Status"+getState()+"call Upload.");
            if(getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING){
                return;
            }
            // Credentials are chosen by the current state, which is why both upload methods set
            // the state before calling `start()`.
            if(getState() == AliyunComposeState.STATE_IMAGE_UPLOADING){
                uploader.setUploadAuthAndAddress(info,uploadImageAuth, uploadImageAddress);
            }else if(getState() == AliyunComposeState.STATE_VIDEO_UPLOADING){
                uploader.setUploadAuthAndAddress(info,uploadVideoAuth, uploadVideoAddress);
            }else{
                throw new RuntimeException("upload status error!");
            }
        }

        /**
         * Token expiry is forwarded to the caller, who can answer through `refreshWithUploadAuth`.
         */
        @Override
        public void onUploadTokenExpired() {
            super.onUploadTokenExpired();
            Log.d("AliYunLog","Status"+getState()+"call Upload.");
            if(getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING){
                return;
            }
            if(null != mAliyunIVodUploadCallBack){
                mAliyunIVodUploadCallBack.onUploadTokenExpired();
            }
        }

        @Override
        public void onUploadRetry(String code, String message) {
            super.onUploadRetry(code, message);
        }

        @Override
        public void onUploadRetryResume() {
            super.onUploadRetryResume();
        }
    }
}
