/*
 * Runs the company certification form: it fills the fields from a CompanyCertification cached as
 * JSON in SharedUtils, lets the user pick and upload a business license image, and submits the
 * form to the certification endpoint. certInfo is the shared state: initView loads or creates it,
 * the upload callback in onActivityResult writes license_logo into it, and the submit branch of
 * onClick fills the remaining fields and sends them. The phone and captcha fields only appear when
 * the stored UserMobileVerify flag is false. Typing a full mobile number asks the presenter to
 * check it, and showResult and showError switch the captcha button on or off in response.
 */
package cn.cyrodor.minivideo.view;

import androidx.core.content.ContextCompat;
import common.support.AppHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.home.model.CompanyCertification;
import app.home.model.FilePreview;
import app.video.ui.BlankPresenter;
import app.video.ui.TopicListView;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.ui.dialog.BaseSizedDialog;

import org.lorsanex.footstone.R;
import cn.cyrodor.minivideo.view.dialog.RenzhenDemotDialog;

import com.alibaba.fastjson.JSON;
import com.aliyun.common.utils.StorageUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.rxjava.luban.Luban;
import org.lorsanex.footstone.rxjava.luban.OnCompressListener;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 用户认证
 *
 */
public class UserRenzhenActivity extends BaseTitleBarActivity<BlankPresenter> implements TopicListView {

  @BindView(R.id.view_renzhen_progress1) public View viewRenzhenProgress1;
  @BindView(R.id.line_renzhen_progress1) public View lineRenzhenProgress1;
  @BindView(R.id.tv_renzhen_progress1) public TextView tvRenzhenProgress1;
  @BindView(R.id.view_renzhen_progress2) public View viewRenzhenProgress2;
  @BindView(R.id.line_renzhen_progress2_right) public View lineRenzhenProgress2Right;
  @BindView(R.id.line_renzhen_progress2_left) public View lineRenzhenProgress2Left;
  @BindView(R.id.tv_renzhen_progress2) public TextView tvRenzhenProgress2;
  @BindView(R.id.view_renzhen_progress3) public View viewRenzhenProgress3;
  @BindView(R.id.line_renzhen_progress3) public View lineRenzhenProgress3;
  @BindView(R.id.tv_renzhen_progress3) public TextView tvRenzhenProgress3;
  @BindView(R.id.tv_sing_hint) public TextView tvSingHint;
  @BindView(R.id.et_enterprise_name) public EditText etEnterpriseName;
  @BindView(R.id.et_business_license_code) public EditText etBusinessLicenseCode;
  @BindView(R.id.iv_business_license) public ImageView ivBusinessLicense;
  @BindView(R.id.tv_contact_telephone) public TextView tvContactTelephone;
  @BindView(R.id.et_contact_telephone) public EditText etContactTelephone;
  @BindView(R.id.tv_verification_code) public TextView tvVerificationCode;
  @BindView(R.id.et_verification_code) public EditText etVerificationCode;
  @BindView(R.id.tv_verification_code_send) public TextView tvVerificationCodeSend;
  @BindView(R.id.tv_renzhen) public TextView tvRenzhen;

  /**
   * Form state shared by initView, the upload callback and the submit handler; after initView it
   * is never null, because it is either parsed from the cached JSON or freshly created.
   */
  public CompanyCertification certInfo;

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.activity_user_renzhen;
  }

  @Override
  public void initPresenter() {
    // The presenter is attached to this view only when the base class supplied one.
    if (mPresenter != null) {
      mPresenter.initPresenter(this);
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);

    // 页面初始化动作
    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      if (extras == null) {
        extras = new Bundle();
      } else {
        extras = getIntent().getExtras();
      }
    }

    headerContainer.setVisibility(View.VISIBLE);
    titleView.setText("企业认证");

    // The same flag is read again at submit time, so the fields shown here and the fields
    // validated there match as long as the flag does not change while the screen is open.
    boolean isVerify = (boolean)SharedUtils.getBoolean("UserMobileVerify", false);
    if (!isVerify) {
      tvContactTelephone.setVisibility(View.VISIBLE);
      etContactTelephone.setVisibility(View.VISIBLE);
      tvVerificationCode.setVisibility(View.VISIBLE);
      etVerificationCode.setVisibility(View.VISIBLE);
      tvVerificationCodeSend.setVisibility(View.VISIBLE);

      // 输入手机, 回调成功即变色
      etContactTelephone.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override public void afterTextChanged(Editable s) {
          if (s != null) {
             String telnumber = s.toString();
             // Only a complete 11-character string that AppHelper accepts triggers the check, so
             // partial input such as 10 digits sends nothing; showResult is the view callback that
             // reacts to the registration check.
             if (!TextUtils.isEmpty(telnumber) && telnumber.length() == 11 && AppHelper.isMobileNumber(telnumber)) {
               mPresenter.checkMobileRegistered(telnumber);
             }
          }
        }
      });
    } else {
      tvContactTelephone.setVisibility(View.GONE);
      etContactTelephone.setVisibility(View.GONE);
      tvVerificationCode.setVisibility(View.GONE);
      etVerificationCode.setVisibility(View.GONE);
      tvVerificationCodeSend.setVisibility(View.GONE);
    }

    // The cached value is a JSON string stored under the certification info path; the empty
    // default, used when nothing is stored, leaves certInfo null so the else branch below creates
    // an empty one.
    String cert_info = (String)SharedUtils.getString("/user/certification/certificationinfo", "");
    if (!TextUtils.isEmpty(cert_info)) {
      certInfo = JSON.parseObject(cert_info, CompanyCertification.class);
    }

    // Defaults to 0, so without cached data only the first progress step is marked and the submit
    // button stays enabled.
    int cert_audit_status = 0;

    if (certInfo != null) {
      cert_audit_status = certInfo.cer_audit_status;

      // 企业名称
      if (!TextUtils.isEmpty(certInfo.company)) {
        etEnterpriseName.setText(certInfo.company);
        // Focus and cursor go to the end of the prefilled name so the user can keep typing after
        // it.
        etEnterpriseName.requestFocus();
        etEnterpriseName.setSelection(etEnterpriseName.getText().toString().length()); // 光标移到最后
      }
      // 营业执照代码
      if (!TextUtils.isEmpty(certInfo.license_number)) {
        etBusinessLicenseCode.setText(certInfo.license_number);
      }
      // 营业执照图片
      if (!TextUtils.isEmpty(certInfo.license_logo) && certInfo.license_logo.length() > 0) {
        AppHelper.loadRoundImage(mActivity, certInfo.license_logo, ivBusinessLicense,
          (int) getResources().getDimension(R.dimen.dp_4), R.drawable.icon_renzhen_placeholder);
      }
      // 联系方式
      if (!TextUtils.isEmpty(certInfo.contact_phone)) {
        etContactTelephone.setText(certInfo.contact_phone);
      }
      // 审核状态
      if (cert_audit_status == 2) {
        tvSingHint.setVisibility(View.VISIBLE);
        tvSingHint.setText(certInfo.audit_msg);
      } else {
        tvSingHint.setVisibility(View.GONE);
      }
    } else {
      certInfo = new CompanyCertification();
    }

    // 认证状态进度
    {
      // Step 1 is always drawn as done. Statuses 1 and 3 also mark step 2 and disable the submit
      // button, and status 3 additionally marks step 3; for example status 2 leaves steps 2 and 3
      // untouched and the button enabled.
      viewRenzhenProgress1.setBackgroundResource(R.drawable.bg_renzhen_progress_done);
      tvRenzhenProgress1.setTextColor(ContextCompat.getColor(mContext, R.color.colorDrakGray));
      if (cert_audit_status == 1 || cert_audit_status == 3) {
        viewRenzhenProgress2.setBackgroundResource(R.drawable.bg_renzhen_progress_done);
        lineRenzhenProgress1.setBackgroundColor(Color.parseColor("#ffda80"));
        lineRenzhenProgress2Left.setBackgroundColor(Color.parseColor("#ffda80"));
        tvRenzhenProgress2.setTextColor(ContextCompat.getColor(mContext, R.color.colorDrakGray));
        tvRenzhen.setEnabled(false);
        tvRenzhen.setBackgroundResource(R.drawable.shape_btn_disabled);
      }
      if (cert_audit_status == 3) {
        viewRenzhenProgress3.setBackgroundResource(R.drawable.bg_renzhen_progress_done);
        lineRenzhenProgress3.setBackgroundColor(Color.parseColor("#ffda80"));
        lineRenzhenProgress2Right.setBackgroundColor(Color.parseColor("#ffda80"));
        tvRenzhenProgress3.setTextColor(ContextCompat.getColor(mContext, R.color.colorDrakGray));
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {

      // 10001 is the request code passed to forResult when the license image picker is opened in
      // onClick.
      if (requestCode == 10001) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.size() == 0)
          return;

        // Takes the picker's compressed path of the single selected image, which Luban then
        // compresses again before upload.
        String photo = selectList.get(0).getCompressPath();
        Luban.with(mContext)
          .load(photo) // 传入要压缩的图片
          .setCompressListener(new OnCompressListener() {
            @Override
            public void onStart()
            {
              showProgress();
            }

            @Override
            public void onSuccess(List<File> fileList)
            {
              // Only the first compressed file is used, matching the single image passed to load.
              final File file = fileList.get(0);

              // 上传文件
              ResultCallback uploadFileCallback = new ResultCallback<List<FilePreview>>(null) {
                @Override
                public void onRequestStart() {
                  showProgress();
                }

                @Override
                public void onError(String errorMsg) {
                  super.onError(errorMsg);
                  ToastUtils.show(mContext, errorMsg);
                }

                @Override
                public void onFinish() {
                  hideProgress();
                }

                @Override
                public void onSuccess(List<FilePreview> previews) {
                  {Logger.e(previews.get(0).filename);}
                  // Stores the server filename rather than the local path, since this is the value
                  // submit checks and sends as license_logo; the preview itself is loaded from the
                  // local file.
                  certInfo.license_logo = previews.get(0).filename;
                  AppHelper.loadRoundImage(mActivity, file.getAbsolutePath(), ivBusinessLicense,
                    (int) getResources().getDimension(R.dimen.dp_2), R.drawable.shape_renzhen_image_bg);
                  // 删除缓存
                  PictureFileUtils.deleteCacheDirFile(mActivity);
                }
              };

              ArrayList<File> files = new ArrayList<>();
              files.add(file);
              // Uploads the single compressed file; the outcome is handled by the callback defined
              // above.
              HttpClient.uploadFiles(files, uploadFileCallback);
            }

            @Override
            public void onError(Throwable e) {
              // Compression failure ends the progress started in onStart, since no upload callback
              // exists yet in this path.
              hideProgress();
              ToastUtils.show(mContext, "上传失败，请重试！");
            }
          }).launch();
      }
    }
  }

  @OnClick({R.id.tv_verification_code_send, R.id.iv_business_license, R.id.tv_business_license, R.id.tv_renzhen})
  @Override
  public void onClick(View v) {
    // Returns early when isCanClick rejects the view, before any branch runs.
    if (!isCanClick(v)) return;

    switch (v.getId()) {
      case R.id.tv_verification_code_send:
        // 发送验证码
        String phone = etContactTelephone.getText().toString();
        // Sends whatever is in the phone field; this branch does no format check of its own.
        mPresenter.sendCaptcha(phone);
        break;
      case R.id.iv_business_license:
        // Without the storage permission the picker is not opened and the user only sees a toast.
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
          ToastUtils.show(mContext, "请打开本应用读写文件的权限");
          return;
        }

        // 拍照
        File cacheDir = new File(StorageUtils.getCacheDirectory(mContext), "image");
        // Both folders are created up front because the picker is given cacheDir for camera shots
        // and FilesDir for compressed images.
        if (!cacheDir.exists()) {
          cacheDir.mkdirs();
        }

        File FilesDir = new File(StorageUtils.getFilesDirectory(mContext), "image");
        if (!FilesDir.exists()) {
          FilesDir.mkdirs();
        }

        // Opens a single-image gallery with a camera option; the chosen image comes back to
        // onActivityResult under request code 10001.
        PictureSelector.create(mActivity)
          .openGallery(PictureMimeType.ofImage())
          .maxSelectNum(1)// 最大图片选择数量 int
          .minSelectNum(0)// 最小选择数量 int
          .imageSpanCount(4)// 每行显示个数 int
          .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
          .previewImage(true)// 是否可预览图片 true or false
          .previewVideo(false)// 是否可预览视频 true or false
          .enablePreviewAudio(false) // 是否可播放音频 true or false
          .isCamera(true)// 是否显示拍照按钮 true or false
          .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
          .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
          .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效 float
          .setOutputCameraPath(cacheDir.getAbsolutePath())
          .enableCrop(false)// 是否裁剪 true or false
          .compress(true)// 是否压缩 true or false
          .withAspectRatio(4, 3)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
          .compressSavePath(FilesDir.getAbsolutePath())
          .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
          .circleDimmedLayer(false)// 是否圆形裁剪 true or false
          .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
          .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
          .openClickSound(false)// 是否开启点击声音 true or false
          .minimumCompressSize(100)// 小于100kb的图片不压缩 int
          .synOrAsy(true)//同步true或异步false压缩 默认同步
          .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
          .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
          .forResult(10001);
        // 营业执照列子
        break;
      case R.id.tv_business_license:
        // Shows a sample dialog with empty arguments; nothing from the form is passed to it.
        RenzhenDemotDialog dialog = new RenzhenDemotDialog();
        dialog.setArguments(BaseSizedDialog.createArgs(new Object[0]));
        dialog.showDialog(getMyFragmentManager(), "dialog");
        break;
      case R.id.tv_renzhen: {
        // 更新企业信息, 并提交认证申请
        {
          // Each field is copied into certInfo and checked in order: name, license number, license
          // image, then phone and captcha. The first failure shows a toast, focuses the field
          // where there is one, and stops without sending.
          certInfo.company = etEnterpriseName.getText().toString();
          if (TextUtils.isEmpty(certInfo.company)) {
            ToastUtils.show(mContext, "请填写企业名称");
            etEnterpriseName.requestFocus();
            return;
          }

          certInfo.license_number = etBusinessLicenseCode.getText().toString().trim();
          if (TextUtils.isEmpty(certInfo.license_number)) {
            ToastUtils.show(mContext, "请填写营业执照代码");
            etBusinessLicenseCode.requestFocus();
            return;
          }
          // The trimmed code must have at least 15 characters; for example a 14-character code is
          // rejected, while 18 characters pass.
          if (certInfo.license_number.length() < 15) {
            ToastUtils.show(mContext, "请填写正确的营业执照代码");
            etBusinessLicenseCode.requestFocus();
            return;
          }

          // license_logo is set only by a successful upload or by the cached data, so this blocks
          // submission until an image has been stored.
          if (TextUtils.isEmpty(certInfo.license_logo)) {
            ToastUtils.show(mContext, "请上传营业执照");
            return;
          }

          // 联系方式
          String captcha = "";
          // When the mobile is already verified, phone and captcha are skipped and captcha stays
          // empty, while contact_phone keeps whatever initView or an earlier attempt left in
          // certInfo.
          boolean isVerify = (boolean)SharedUtils.getBoolean("UserMobileVerify", false);
          if (!isVerify) {
            certInfo.contact_phone = etContactTelephone.getText().toString();
            if (TextUtils.isEmpty(certInfo.contact_phone)) {
              ToastUtils.show(mContext, "请填写手机号");
              etContactTelephone.requestFocus();
              return;
            }
            if (!AppHelper.isMobileNumber(certInfo.contact_phone)) {
              ToastUtils.show(mContext, "请填写正确有效的手机号");
              etContactTelephone.requestFocus();
              return;
            }

            captcha = etVerificationCode.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
              ToastUtils.show(mContext, "请填写验证码");
              etVerificationCode.requestFocus();
              return;
            }
            // The captcha must be exactly 4 characters; 3 or 5 are rejected here before any
            // request.
            if (captcha.length() != 4) {
              ToastUtils.show(mContext, "请填写正确有效的验证码");
              etVerificationCode.requestFocus();
              return;
            }
          }

          ResultCallback submitCallback = new ResultCallback<String>(null) {
            @Override
            public void onRequestStart() {
              showProgress();
            }

            @Override
            public void onError(String errorMsg) {
              super.onError(errorMsg);
              // Submit errors go through showMessage, unlike upload errors, which use a toast.
              showMessage(errorMsg);
            }

            @Override
            public void onFinish() {
              hideProgress();
            }

            @Override
            public void onSuccess(String data) {
              ToastUtils.show(mContext, "资料提交成功,等待审核\n请等待3~5个工作日查看");
              // Posts an event whose tag and payload are both the endpoint path, so subscribers to
              // that tag can refresh before this screen closes.
              RxBus.get().post("/user/certification/updatecertification", "/user/certification/updatecertification");

              // 退出
              finish();
            }
          };

          // LinkedHashMap keeps the parameters in insertion order. project_name, contact_email and
          // company_addr come only from cached certInfo, since this form has no inputs for them.
          LinkedHashMap<String, Object> params = new LinkedHashMap<>();
          params.put("project_name", certInfo.project_name);
          params.put("company", certInfo.company);
          params.put("license_number", certInfo.license_number);
          params.put("contact_phone", certInfo.contact_phone);
          params.put("contact_email", certInfo.contact_email);
          params.put("company_addr", certInfo.company_addr);
          params.put("license_logo", certInfo.license_logo);
          params.put("captcha", captcha);
          HttpClient.request("/user/certification/updatecertification", params, submitCallback);
        }

        break;
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void showResult(boolean success, String msg) {
    // Only with a network connection does success decide the outcome: false enables the code
    // button, true reports the number as already registered and disables it. Offline, only a toast
    // is shown and the buttons keep their state.
    if (NetUtils.isConnected()) {
      if (!success) {
        showError(null, true);
      } else {
        ToastUtils.show(mContext, "该手机号已注册,请更改");
        showError(null, false);
      }
    } else {
      ToastUtils.show(mContext, "网络异常,请检查网络");
    }
  }

  @Override
  public void showError(String info, boolean enable) {
    // An empty or null info falls back to the string resource. enable switches both clickability
    // and background together, so the two never disagree. This acts on tvVerificationCode, and
    // enable also switches the send button.
    if (TextUtils.isEmpty(info))
      tvVerificationCode.setText(R.string.get_verification_code);
    else
      tvVerificationCode.setText(info);
    tvVerificationCode.setClickable(enable);
    tvVerificationCodeSend.setEnabled(enable);
    tvVerificationCode.setBackgroundResource(enable ? R.drawable.shape_code_btn_enabled : R.drawable.shape_code_btn_disabled);
  }
}
