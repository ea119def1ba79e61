/*
 * Shows and edits the signed-in user's profile: the user row is loaded from the local database by
 * the open id kept in shared preferences, and the avatar, name, area, signature, gender, phone and
 * company rows are filled from it and from a cached certification JSON. initData does this loading
 * and runs at start, after a failed gender update, and whenever either RxBus event arrives. Gender
 * changes go straight to the server and then to the database. The avatar goes through the picture
 * selector, onActivityResult, Luban compression and an upload before the profile is updated. Other
 * rows open UserNameActivity, UserEditActivity or an area wheel dialog, and with no open id or no
 * stored user the screen posts a login event and closes.
 */
package cn.cyrodor.minivideo.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.main.core.contract.UserDataPresenter;
import app.main.core.contract.UserDataView;
import app.home.model.District;
import app.home.model.CompanyCertification;
import app.home.model.FilePreview;
import app.home.model.UserInfo;
import app.net.ResultCallback;
import app.net.HttpClient;
import app.ui.callback.UserAvatarCallback;
import app.ui.dialog.BaseSizedDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrodor.minivideo.view.dialog.WheelViewDialog;

import com.alibaba.fastjson.JSON;
import com.aliyun.common.utils.StorageUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import common.support.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.rxjava.luban.Luban;
import org.lorsanex.footstone.rxjava.luban.OnCompressListener;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 *
 * 功能描述：
 * 个人中心-个人资料
 */
public class UserDataActivity extends BaseTitleBarActivity<UserDataPresenter> implements UserDataView {

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.rl_phone_no)
    public RelativeLayout rlPhoneNo;
    @BindView(R.id.tv_phone_no)
    public TextView tvPhoneNo;

    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.rg_sex)
    public RadioGroup rgSex;

    @BindView(R.id.rl_company)
    public RelativeLayout rlCompany;
    @BindView(R.id.tv_company)
    public TextView tvCompany;
    @BindView(R.id.view_company_line)
    public View viewCompanyLine;

    /**
     * Replaced on every initData call; the gender listener writes into it before sending, and the
     * area and signature clicks read from it.
     */
    public UserInfo userInfo;
    /**
     * Assigned only when the cached certification string is non-empty, so an empty cache on a
     * later reload keeps the object parsed earlier.
     */
    public CompanyCertification certificationInfo;

    /**
     * Key for the database lookup of userInfo and passed on to UserNameActivity; empty when no
     * user id is stored.
     */
    public String openId;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_data;
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    /**
     * The gender listener is installed before initData runs, so the rgSex.check calls in initData
     * reach it and are filtered out by its isPressed test.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("编辑用户信息");

        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 此判断避免调用code赋值时也执行此事件
                View radioButton = findViewById(checkedId);
                if (radioButton != null && radioButton.isPressed()) {
                    // Maps the pressed button to the stored code, man to 1 and woman to 2; any
                    // other id keeps the previous gender, which is still sent.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rb_sex_man:
                            userInfo.gender = 1;
                            break;
                        case R.id.rb_sex_wuman:
                            userInfo.gender = 2;
                            break;
                    }
                    // Sends only the gender field; the database copy changes only after the server
                    // accepts it.
                    HttpClient.updateUserInfo(new String[]{"gender"}, new Object[]{userInfo.gender},
                            new ResultCallback<String>(null) {

                        @Override
                        public void onRequestStart() {
                            showProgress();
                        }

                        @Override
                        public void onSuccess(String msg) {
                            DbManager.getInstance().update(userInfo);
                        }

                        @Override
                        public void onError(String msg) {
                            super.onError(msg);
                            ToastUtils.show(mContext, msg);
                            // userInfo was already changed in memory, so reloading from the
                            // database puts the radio group back to the stored gender.
                            initData();
                        }

                        @Override
                        public void onFinish() {
                            hideProgress();
                        }
                    });
                }
            }
        });

        initData();
    }

    /**
     * Rebuilds every field from local storage only, with no server call, so it shows just what the
     * database and the cached JSON already hold; calling it again is how this screen refreshes.
     */
    public void initData() {
        openId = SharedUtils.getString("UserOpenId", "");
        if (!TextUtils.isEmpty(openId)) {
            userInfo = DbManager.getInstance().queryById(openId, UserInfo.class);
            if (userInfo != null) {
                AppHelper.loadImage(mActivity, userInfo.getShowAvatar(), ivAvatar, R.drawable.ic_default_avatar);

                tvNickname.setText(userInfo.getShowName());
                // A live_area_id of 0 or less means no area, and tvArea is then left untouched.
                // District.parentId must not be null, because equals is called on it.
                if (userInfo.live_area_id > 0) {
                    District area = DbManager.getInstance()
                            .queryById(userInfo.live_area_id, District.class);
                    if (area != null) {
                        // Builds a "parent child" label: an area named C whose parentId points to
                        // a row named P shows "P C", while a parentId of "0" or a missing parent
                        // row gives just "C".
                        StringBuilder sb = new StringBuilder();
                        if (!area.parentId.equals("0")) {
                            District parentArea = DbManager.getInstance()
                                    .queryById(area.parentId, District.class);
                            if (parentArea != null) {
                                sb.append(parentArea.name).append(" ");
                            }
                        }
                        sb.append(area.name);
                        tvArea.setText(sb.toString());
                    }
                }
                // An empty brief_intro leaves tvSign's previous text unchanged.
                if (!TextUtils.isEmpty(userInfo.brief_intro)) {
                    tvSign.setText(userInfo.brief_intro);
                }
                // Gender 0 clears the selection; any code other than 0, 1 or 2 leaves the group as
                // it was.
                switch (userInfo.gender) {
                    case 0:
                        rgSex.clearCheck();
                        break;
                    case 1:
                        rgSex.check(R.id.rb_sex_man);
                        break;
                    case 2:
                        rgSex.check(R.id.rb_sex_wuman);
                        break;
                }

                // Becomes true only for a cached certification with cer_audit_status 3, and
                // decides whether the phone and company rows appear at all.
                boolean strongLee = false;
                String certificationStr = SharedUtils.getString(
                        "/user/certification/certificationinfo", "");
                if (!TextUtils.isEmpty(certificationStr)) {
                    certificationInfo = JSON.parseObject(certificationStr,
                            CompanyCertification.class);
                    if (certificationInfo != null
                            && certificationInfo.cer_audit_status == 3) {
                        strongLee = true;
                    }
                    if (certificationInfo != null
                            && !TextUtils.isEmpty(certificationInfo.company_intro)) {
                        tvCompany.setText(certificationInfo.company_intro);
                    }
                }
                if (strongLee) {
                    rlPhoneNo.setVisibility(View.VISIBLE);
                    rlCompany.setVisibility(View.VISIBLE);
                    viewCompanyLine.setVisibility(View.VISIBLE);
                    // With no mobile number the row shows the hint "设置" in the hint colour instead
                    // of a number.
                    if (TextUtils.isEmpty(userInfo.mobile_no)) {
                        tvPhoneNo.setTextColor(ContextCompat.getColor(mContext, R.color.color_phone_hint));
                        tvPhoneNo.setHint("设置");
                    } else {
                        tvPhoneNo.setTextColor(ContextCompat.getColor(mContext, R.color.colorDrakGray));
                        tvPhoneNo.setText(userInfo.mobile_no);
                    }
                    if (!TextUtils.isEmpty(certificationInfo.company_intro)) {
                        tvCompany.setText(certificationInfo.company_intro);
                    }
                } else {
                    // Without that status the phone row, the company row and its divider are
                    // hidden, so their clicks cannot be reached.
                    rlPhoneNo.setVisibility(View.GONE);
                    rlCompany.setVisibility(View.GONE);
                    viewCompanyLine.setVisibility(View.GONE);
                }
            } else {
                // A missing user row is handled like having no open id: the login event is posted
                // and this screen closes.
                RxBus.get().post("/user/sso/login", "/user/sso/login");
                exit();
            }
        } else  {
            RxBus.get().post("/user/sso/login", "/user/sso/login");
            exit();
        }
    }

    @Override
    public void initPresenter() {
        // The presenter is set up only when one has already been created.
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the request code passed to forResult in the avatar click.
                case 10001:
                    // 图片选择
                    List<LocalMedia> selectList =
                            PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    }

                    // Reads the selector's compressed path because the selection runs with
                    // compress(true); only the first item is used since the picker allows one
                    // image.
                    final String picPath = selectList.get(0).getCompressPath();

                    // Luban compresses the picked file a second time and its success callback
                    // starts the upload; the upload callback's onFinish is empty, so after a
                    // successful upload the progress indicator is not hidden in this method.
                    Luban.with(mContext)
                            .load(picPath)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    showProgress();
                                }

                                @Override
                                public void onSuccess(List<File> fileList) {
                                    File photo = fileList.get(0);

                                    ResultCallback<List<FilePreview>> upCall = new ResultCallback<List<FilePreview>>(null) {

                                        @Override
                                        public void onRequestStart() {
                                            showProgress();
                                        }

                                        @Override
                                        public void onSuccess(List<FilePreview> files) {
                                            // The filename returned by the upload, not the local
                                            // path, becomes the new profile_photo, and
                                            // UserAvatarCallback receives the result of that
                                            // update.
                                            HttpClient.updateUserInfo(new String[]{"profile_photo"},
                                                    new Object[]{files.get(0).filename},
                                                    new UserAvatarCallback(UserDataActivity.this));
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            super.onError(msg);
                                            ToastUtils.show(mContext, msg);
                                            hideProgress();
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    };
                                    ArrayList<File> files = new ArrayList<>();
                                    files.add(photo);
                                    HttpClient.uploadFiles(files, upCall);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure ends the chain before any upload is
                                    // made.
                                    hideProgress();
                                    ToastUtils.show(mContext, "更新头像失败，请重试！");
                                }
                            }).launch();
                    break;
            }
        }
    }

    /**
     * Any post on the "UserInfo" tag reloads the page from the database on the main thread; the
     * message text is ignored.
     */
    @Subscribe(tags = @Tag("UserInfo"), thread = ThreadMode.MAIN_THREAD)
    public void rxUserInfoChange(String msg) {
        initData();
    }

    /**
     * Same reload for the "/user/index/updateprofile" tag; only the arrival of the event matters,
     * not its text.
     */
    @Subscribe(
            tags = @Tag("/user/index/updateprofile"),
            thread = ThreadMode.MAIN_THREAD
    )
    public void rxCompanyIntroChange(String msg) {
        initData();
    }

    @Override
    @OnClick({R.id.rl_avatar, R.id.rl_nickname, R.id.rl_phone_no,
            R.id.rl_area, R.id.rl_sign, R.id.rl_sex, R.id.rl_company})
    public void onClick(View view) {
        // Clicks rejected by isCanClick do nothing.
        if (!isCanClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_avatar:
                // The storage-write permission is checked at click time, and denial only shows a
                // toast; no permission request is made here.
                int hasWriteContactsPermission = mContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(hasWriteContactsPermission == PackageManager.PERMISSION_DENIED){
                    ToastUtils.show(mContext, "请打开本应用读写文件的权限");
                    return;
                }
                // Camera shots go to an image folder in the cache directory and compressed copies
                // to one in the files directory; both folders are created if missing.
                File cameraPath = new File(StorageUtils.getCacheDirectory(mContext), "image");
                if (!cameraPath.exists()) {
                    cameraPath.mkdirs();
                }
                File compressPath = new File(StorageUtils.getFilesDirectory(mContext), "image");
                if (!compressPath.exists()) {
                    compressPath.mkdirs();
                }

                // Gallery for one image with a camera entry, PNG camera output, and preview for
                // images only.
                PictureSelectionModel pictureSelectionModel = PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(0)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(false)
                        .enablePreviewAudio(false)
                        .isCamera(true)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .setOutputCameraPath(cameraPath.getAbsolutePath());

                // Crops to a fixed square with a visible frame and grid; the result comes back to
                // onActivityResult under code 10001, where the compressed path is read.
                pictureSelectionModel.enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .withAspectRatio(1, 1)// 裁剪比例
                        .compressSavePath(compressPath.getAbsolutePath())// 压缩图片保存地址
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(true)// 是否显示裁剪矩形网格
                        .openClickSound(false)// 是否开启点击声音
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .rotateEnabled(true) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .forResult(10001);
                break;

            case R.id.rl_nickname:
                // Type 1 opens the name editor with the open id and the nickname as currently
                // shown.
                advance(UserNameActivity.class, 1, openId, tvNickname.getText().toString());
                break;

            case R.id.rl_phone_no:
                // Type 2 reuses the same editor for the phone number, passing the current text of
                // the phone row.
                advance(UserNameActivity.class, 2, openId, tvPhoneNo.getText().toString());
                break;

            // Gender is edited through the radio group's own listener, so a click on this row does
            // nothing.
            case R.id.rl_sex:
                break;

            case R.id.rl_area:
                // The dialog needs the current live_area_id to start from; it reads it as a string.
                if (userInfo == null) {
                    return;
                }
                // The dialog gets the number 3 and the area id as text, so a live_area_id of 42 is
                // passed as "42".
                Object[] initialArgs = new Object[]{3, String.valueOf(userInfo.live_area_id)};
                WheelViewDialog wheelViewDialog = new WheelViewDialog();
                wheelViewDialog.setArguments(BaseSizedDialog.createArgs(initialArgs));
                // Confirming only changes the shown text; selectResult is not stored in userInfo
                // or sent from here.
                wheelViewDialog.listener = new WheelViewDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(int selectResult, String fullName) {
                        tvArea.setText(fullName);
                    }
                };
                wheelViewDialog.showDialog(getMyFragmentManager(), "Area");
                break;

            case R.id.rl_sign:
                // UserEditActivity picks its mode by comparing this title with its own case
                // labels, so the string resource must match one of them exactly; with no userInfo
                // an empty starting text is passed.
                advance(UserEditActivity.class, getString(R.string.signature),
                        userInfo != null ? userInfo.brief_intro : "");
                break;

            case R.id.rl_company:
                // Passes the cached company_intro, or an empty string when no certification was
                // loaded.
                advance(UserEditActivity.class, getString(R.string.company_intro),
                        certificationInfo != null ? certificationInfo.company_intro : "");
                break;
        }
    }
}
