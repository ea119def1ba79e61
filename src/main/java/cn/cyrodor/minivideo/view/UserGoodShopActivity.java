/*
 * Merchant certification form. Each of eight image views opens a single-image gallery picker with
 * its own request code from 800 to 807. The picked image is compressed by Luban and uploaded via
 * UploadCompressListener, and then UploadResultCallback writes the returned URL into the public
 * merchant object and the matching public image view. A shop-type screen, started with code 1001,
 * fills cate_id and the type label. The submit button checks the required images and text fields,
 * copies the text into merchant, and posts the whole application.
 */
package cn.cyrodor.minivideo.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.callback.ShopOrderCallback;
import app.home.model.ShopApplication;
import app.net.HttpClient;
import app.net.KeyboardAdjuster;

import org.lorsanex.footstone.R;

import com.aliyun.common.utils.StorageUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.rxjava.luban.Luban;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 描述:商家认证
 */

public class UserGoodShopActivity extends ActionBarActivity {
    @BindView(R.id.title_bar_back)
    public ImageView titlebarBack;
    @BindView(R.id.contracts_imagev)
    public ImageView contractsImagev;
    @BindView(R.id.shop_in_imagev)
    public ImageView shopInImagev;
    @BindView(R.id.shop_back_imagev)
    public ImageView shopbackImagev;
    @BindView(R.id.shop_above_imagev)
    public ImageView shopaboveImagev;
    @BindView(R.id.shop_ying_ye_imagev)
    public ImageView shopYingYeImagev;
    @BindView(R.id.id_back_imagev)
    public ImageView idbackImagev;
    @BindView(R.id.id_imagev)
    public ImageView idImagev;
    @BindView(R.id.shop_bank_imagev)
    public ImageView shopBankImagev;
    @BindView(R.id.shop_name)
    public EditText shopname;
    @BindView(R.id.shop_type)
    public TextView shoptype;
    @BindView(R.id.shop_username)
    public EditText shopusername;
    @BindView(R.id.shop_address)
    public EditText shopaddress;
    @BindView(R.id.telenumber)
    public EditText telenumber;
    @BindView(R.id.renzheng)
    public TextView renzheng;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    /**
     * Gathers uploaded image URLs and cate_id as the user works through the form. It is the object
     * submitted.
     */
    public ShopApplication merchant = new ShopApplication();

    /**
     * All three static accessors return the same mContext, which the upload callbacks use for
     * toasts.
     */
    public static Context getActivityContext(UserGoodShopActivity activity) {
        return activity.mContext;
    }

    public static Context getToastContext(UserGoodShopActivity activity) {
        return activity.mContext;
    }

    public static Context getCompressContext(UserGoodShopActivity activity) {
        return activity.mContext;
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_goodshop;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        if (bundle == null)
            bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        KeyboardAdjuster adjuster = new KeyboardAdjuster(UserGoodShopActivity.this);
        // On API 21 and above, the top of the content is padded by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // The soft keyboard is kept hidden when the window opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The checks run in a fixed order and stop at the first gap, showing one toast for it.
        // environment_img, set by slot 802, is not among them.
        renzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交商家认证
                if (TextUtils.isEmpty(merchant.license)) {
                    ToastUtils.show(mContext, "请上传营业执照图片");
                    return;
                } else if (TextUtils.isEmpty(merchant.bankcard_img)) {
                    ToastUtils.show(mContext, "请上传银行卡图片");
                    return;
                } else if (TextUtils.isEmpty(merchant.legal_person_z)) {
                    ToastUtils.show(mContext, "请上传身份证正面照");
                    return;
                } else if (TextUtils.isEmpty(merchant.legal_person_f)) {
                    ToastUtils.show(mContext, "请上传身份证反面照");
                    return;
                } else if (TextUtils.isEmpty(shopname.getText().toString())) {
                    ToastUtils.show(mContext, "请填写商铺名称");
                    return;
                } else if (TextUtils.isEmpty(merchant.cate_id)) {
                    ToastUtils.show(mContext, "请选择商铺类型");
                    return;
                } else if (TextUtils.isEmpty(shopusername.getText().toString())) {
                    ToastUtils.show(mContext, "请填写店经营者姓名");
                    return;
                } else if (TextUtils.isEmpty(telenumber.getText().toString())) {
                    ToastUtils.show(mContext, "请填写手机号码");
                    return;
                } else if (TextUtils.isEmpty(shopaddress.getText().toString())) {
                    ToastUtils.show(mContext, "请填写商家地址");
                    return;
                } else if (TextUtils.isEmpty(merchant.contract_img)) {
                    ToastUtils.show(mContext, "请上传合同盖章页照片");
                    return;
                } else if (TextUtils.isEmpty(merchant.casheir_img)) {
                    ToastUtils.show(mContext, "请上传商家前台照");
                    return;
                } else if (TextUtils.isEmpty(merchant.other_img)) {
                    ToastUtils.show(mContext, "请上传店内环境照");
                    return;
                }
                // Text values are copied only after every check passes. They are not trimmed, so a
                // field holding only spaces passes isEmpty.
                merchant.shop_name = shopname.getText().toString();
                merchant.mobile = telenumber.getText().toString();
                merchant.name = shopusername.getText().toString();
                merchant.address = shopaddress.getText().toString();
                // videoapp_id comes from the "UserOpenId" shared preference, or is empty if that
                // was never stored.
                merchant.videoapp_id = SharedUtils.getString("UserOpenId", "");
                userShopApply(merchant);
            }
        });
        shoptype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(UserGoodShopActivity.this, GoodShopTypeActivity.class);
                // The chosen category returns in onActivityResult under request code 1001.
                startActivityForResult(intent2, 1001);
            }
        });

    }


    //提交商家认证
    private void userShopApply(ShopApplication application) {
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("license", application.license);
        map.put("bankcard_img", application.bankcard_img);
        map.put("legal_person_z", application.legal_person_z);
        map.put("legal_person_f", application.legal_person_f);
        map.put("shop_name", application.shop_name);
        map.put("cate_id", application.cate_id);
        map.put("name", application.name);
        map.put("mobile", application.mobile);
        map.put("address", application.address);
        map.put("contract_img", application.contract_img);
        map.put("environment_img", application.environment_img);
        map.put("casheir_img", application.casheir_img);
        map.put("other_img", application.other_img);
        map.put("videoapp_id", application.videoapp_id);
        // The server response is handled by ShopOrderCallback, which is bound to this activity.
        HttpClient.post("https://api.example/index/merchant/add", map, new ShopOrderCallback(UserGoodShopActivity.this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 is the shop-type screen. Its result sets both the label and cate_id, and the
        // submit check requires cate_id.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data != null) {
                try {
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    String firstLevelName = data.getStringExtra("firstLevelName");
                    // For example, firstLevelName "A" and name "B" give the label "A>B". A missing
                    // extra appears as "null" in the text.
                    shoptype.setText(firstLevelName + ">" + name);
                    merchant.cate_id = id;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK) {
            // any other request code is one of the image pickers (800-807)
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // A cancelled or empty pick returns early, so no compression or upload starts.
            if (selectList == null || selectList.size() == 0) {
                return;
            }
            // The picker already compressed the image because compress(true) is set. Luban
            // compresses that path again before the upload.
            String path = selectList.get(0).getCompressPath();
            // The request code is passed along so the upload callback knows which merchant field
            // and image view to fill.
            Luban.with(mContext).load(path).setCompressListener(new UploadCompressListener(UserGoodShopActivity.this, requestCode)).launch();
        }
    }

    @OnClick({R.id.contracts_imagev, R.id.shop_in_imagev, R.id.shop_back_imagev, R.id.shop_above_imagev, R.id.shop_ying_ye_imagev,
            R.id.id_back_imagev, R.id.id_imagev, R.id.shop_bank_imagev})
    public void onViewClicked(View view) {
        // 800 is the default when no case matches.
        int requestCode = 800;
        // The code chosen here comes back in onActivityResult and, through the listeners, selects
        // the merchant field. For example, id_imagev gives 806, which fills legal_person_z.
        switch (view.getId()) {
            case R.id.contracts_imagev://合同盖章页
                requestCode = 800;
                break;
            case R.id.shopin_imagev:
                requestCode = 801;
                break;
            case R.id.shopback_imagev:
                requestCode = 802;
                break;
            case R.id.shopabove_imagev:
                requestCode = 803;
                break;
            case R.id.shopyingye_imagev://营业执照照
                requestCode = 804;
                break;
            case R.id.idback_imagev://身份证反面照片
                requestCode = 805;
                break;
            case R.id.id_imagev://身份证正面照片
                requestCode = 806;
                break;
            case R.id.shopbank_imagev://银行卡
                requestCode = 807;
                break;
            default:
                break;
        }
        // If write-storage permission is denied, a toast asks the user to allow it and no picker
        // opens.
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ToastUtils.show(mContext, "请打开本应用读写文件的权限");
            return;
        }
        // Camera shots go to an "image" folder under the cache directory, and compressed output
        // goes to an "image" folder under the files directory. Both are created if missing.
        File cacheDir = new File(StorageUtils.getCacheDirectory(mContext), "image");
        final File cf = new File(StorageUtils.getFilesDirectory(mContext), "image");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (!cf.exists()) {
            cf.mkdirs();
        }
        // Opens the gallery for one image with a camera option and no cropping. Compression is on,
        // but images under 100 KB are left as they are. The result reaches onActivityResult under
        // the slot's request code.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认为true
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(cacheDir.getAbsolutePath())// 自定义拍照保存路径,可不填
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(4, 3)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .compressSavePath(cf.getAbsolutePath())
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)           //同步true或异步false 压缩 默认同步
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(requestCode);//结果回调onActivityResult code
    }

}
