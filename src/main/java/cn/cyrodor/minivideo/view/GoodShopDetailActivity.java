/*
 * Shows a shop's editable profile (category, name, phone, a logo and three photos) and posts it to
 * the merchant update endpoint. initView fills the fields from AppHelper.currentShop. Category
 * picks come back through onActivityResult with request 1001. Each image slot goes through
 * openPictureSelector with a code from 1 to 4, then Luban compression in CompressListener, then
 * HttpClient.postFiles with UploadCallback. UploadCallback stores the returned URL in the field
 * for that slot. The save button reads those URL fields, cateId and the two text boxes to build
 * its request.
 */
package cn.cyrodor.minivideo.view;

import common.support.AppHelper;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.home.model.Link;
import app.home.model.ShopApplication;
import app.home.model.ShopInfo;
import app.net.KeyboardAdjuster;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.ui.callback.GoodShopDetailCallback;

import org.lorsanex.footstone.R;

import com.aliyun.common.utils.StorageUtils;
import com.luck.picture.lib.PictureSelector;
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
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 类描述 ：店家详情
 */
public class GoodShopDetailActivity extends ActionBarActivity {

    @BindView(R.id.imgLogo)
    public ImageView imgLogo;
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.tvShopName)
    public EditText tvShopName;
    @BindView(R.id.imgInner)
    public ImageView imgInner;
    @BindView(R.id.imgForeground)
    public ImageView imgForeground;
    @BindView(R.id.imgOutter)
    public ImageView imgOutter;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    public String shopId;
    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.tv_phone)
    public EditText tv_phone;
    public String shopName;
    public String phone;
    /**
     * Set only in onActivityResult from the category screen; the prefill in initView shows the
     * category text but does not assign this field.
     */
    public String cateId;//业务ID  所属行业
    /**
     * Server URLs for the four images; each is filled from the prefill or by UploadCallback after
     * an upload, and the save request sends whatever each holds.
     */
    public String logoUrl;
    public String environmentImg;
    public String cashierImg;
    public String otherImg;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_good_shopdetail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = null;
        if (savedInstanceState == null) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }

        // shopId is taken from AppHelper.shopId, not from the intent extras, and is sent as shop_id on save.
        shopId = AppHelper.shopId;

        // Constructed for its effect on this activity; the instance is not kept.
        new KeyboardAdjuster(this);
        // On API 21 and later the content layout gets a top padding equal to the status bar
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        titlebarBack.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                exit();
            }
        });

        // Fields are prefilled only when AppHelper.currentShop and its info are present. Otherwise the image URLs
        // stay null until an upload replaces them.
        if(AppHelper.currentShop != null && AppHelper.currentShop.getInfo() != null){
            ShopInfo.ShopExtra shopExtra = AppHelper.currentShop.getInfo();
            String cateText = shopExtra.getCate_id_str();
            // Category text arrives comma-separated and every comma becomes '>', matching the
            // "first>second" label that onActivityResult writes; "Food,Noodles" shows as
            // "Food>Noodles".
            if(!TextUtils.isEmpty(cateText) && cateText.contains(",")){
                cateText = cateText.replace(",", ">");
            }
            tvType.setText(cateText);
            tv_phone.setText(shopExtra.getMobile());
            tvShopName.setText(shopExtra.getShop_name());
            logoUrl = shopExtra.getLogobaak();
            environmentImg = shopExtra.getEnvironment_img();
            cashierImg = shopExtra.getCasheir_img();
            otherImg = shopExtra.getOther_img();
            // The logo goes through loadImage and the three photos through loadCover, each with
            // the placeholder drawable given as the last argument.
            AppHelper.loadImage(GoodShopDetailActivity.this, logoUrl, imgLogo,  R.drawable.ic_pic_puth);
            AppHelper.loadCover(GoodShopDetailActivity.this, environmentImg, imgOutter, R.mipmap.ic_pic_shopebg);
            AppHelper.loadCover(GoodShopDetailActivity.this, cashierImg, imgForeground, R.mipmap.ic_pic_shopebg);
            AppHelper.loadCover(GoodShopDetailActivity.this, otherImg, imgInner, R.mipmap.ic_pic_shopebg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the category screen; any other OK result is handled as a picture from
        // openPictureSelector, whose request code from 1 to 4 names the image slot.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data != null) {
                // Only the id is kept for saving; the two names make the label, e.g.
                // firstLevelName "Food" and name "Noodles" show "Food>Noodles".
                cateId = data.getStringExtra("id");
                String cateName = data.getStringExtra("name");
                String cateFirstName = data.getStringExtra("firstLevelName");
                tvType.setText(cateFirstName+">"+cateName);
            }
        } else if (resultCode == RESULT_OK) {
            // The selector allows one image at most, so only the first entry is used; a null or
            // empty list returns with nothing uploaded.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if(selectList == null || selectList.size() == 0){
                return;
            }
            LocalMedia media = selectList.get(0);
            // Selector compression is on, so the compressed path is read; Luban compresses it
            // again, and the listener carries requestCode so the upload lands in the right slot.
            String path = media.getCompressPath();
            Luban.with(mContext)
                    .load(path)                                   // 传人要压缩的图片
                    .setCompressListener(new CompressListener(GoodShopDetailActivity.this, requestCode))      //设置回调
                    .launch();    //启动压缩
        }
    }

    @OnClick({R.id.tvType, R.id.search_btn, R.id.imgLogo, R.id.imgInner, R.id.imgForeground, R.id.imgOutter})
    @Override
    public void onClick(View v) {
        // Codes 1 to 4 decide which field UploadCallback updates later: 1 logo, 2 other, 3
        // cashier, 4 environment.
        switch (v.getId()) {
            case R.id.imgLogo:
                openPictureSelector(1);
                break;
            case R.id.imgInner:
                openPictureSelector(2);
                break;
            case R.id.imgForeground:
                openPictureSelector(3);
                break;
            case R.id.imgOutter:
                openPictureSelector(4);
                break;
            case R.id.tvType:
                startActivityForResult(new Intent(this, GoodShopTypeActivity.class), 1001);
                break;
            case R.id.search_btn:
                // Phone is checked before shop name, so only the first empty one is reported;
                // category and images are not checked.
                boolean vetify = true;
                phone = tv_phone.getText().toString();
                shopName = tvShopName.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    vetify = false;
                    showMessage("手机号不能为空");
                }else if(TextUtils.isEmpty(shopName)) {
                    vetify = false;
                    showMessage("商家名不能为空");
                }

                if(vetify){
                    GoodShopDetailCallback callback = new GoodShopDetailCallback(GoodShopDetailActivity.this);
                    // LinkedHashMap keeps the params in insertion order; cateId or image URLs that
                    // were never set are put in as null.
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("shop_id", shopId);
                    params.put("logobaak", logoUrl);
                    params.put("shop_name", shopName);
                    params.put("cate_id", cateId);
                    params.put("mobile", phone);
                    params.put("environment_img", environmentImg);
                    params.put("casheir_img", cashierImg);
                    params.put("other_img", otherImg);
                    // The reply is handled by GoodShopDetailCallback; this method does not wait
                    // for it.
                    HttpClient.post("http://api.example/index/merchant/update", params, callback);
                }

                break;
        }
    }

    public ShopApplication uploadRequest;

    /**
     * Receives Luban's events for one picked image and holds the activity and slot code, which
     * UploadCallback reads through it.
     */
    public class CompressListener implements OnCompressListener {

        private final GoodShopDetailActivity activity;
        private final int requestCode;

        CompressListener(GoodShopDetailActivity activity, int requestCode) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
            // The progress shown here stays up until onError below or UploadCallback.onFinish
            // hides it.
            activity.showProgress();
        }

        @Override
        public void onSuccess(List<File> fileList) {
            // Only the first compressed file is uploaded, matching the single-image pick.
            File compressFile = fileList.get(0);
            UploadCallback callback = new UploadCallback(this, compressFile);
            ArrayList<File> files = new ArrayList<>();
            files.add(compressFile);
            HttpClient.postFiles(files, callback);
        }

        @Override
        public void onError(Throwable e) {
            // No upload starts after a compression error, so the progress is hidden here.
            activity.hideProgress();
            ToastUtils.show(activity.mContext, "上传失败，请重试！");
        }
    }

    /**
     * Handles the upload reply for one compressed file and reaches the activity and slot code
     * through its CompressListener.
     */
    public class UploadCallback extends ResultCallback<Link> {
        private final CompressListener compressListener;
        private final File file;

        public UploadCallback(CompressListener compressListener, File compressFile) {
            super(null);
            this.compressListener = compressListener;
            this.file = compressFile;
        }

        @Override
        public void onRequestStart() {
            compressListener.activity.showProgress();
        }

        @Override
        public void onSuccess(Link link) {
            GoodShopDetailActivity activity = compressListener.activity;
            Logger.e("filename======" + link.url);
            compressListener.activity.uploadRequest = new ShopApplication();

            // The slot code picks both field and view: a pick from imgInner (code 2) stores
            // link.url in otherImg and shows the file in imgInner. Any other code changes nothing.
            switch (compressListener.requestCode) {
                case 1: {
                    activity.logoUrl = link.url;
                    // The local compressed file is displayed, not the uploaded URL.
                    activity.loadLocalImage(file, activity.imgLogo);
                    break;
                }
                case 2: {
                    activity.otherImg = link.url;
                    activity.loadLocalImage(file, activity.imgInner);
                    break;
                }
                case 3: {
                    activity.cashierImg = link.url;
                    activity.loadLocalImage(file, activity.imgForeground);
                    break;
                }
                case 4: {
                    activity.environmentImg = link.url;
                    activity.loadLocalImage(file, activity.imgOutter);
                    break;
                }
            }
        }

        @Override
        public void onError(String strMsg) {
            Logger.e("strMsg======" + strMsg);
            super.onError(strMsg);
            ToastUtils.show(compressListener.activity.mContext, strMsg);
        }

        @Override
        public void onFinish() {
            // Hides the progress that CompressListener.onStart showed.
            compressListener.activity.hideProgress();
        }
    }

    public void loadLocalImage(File file, ImageView imageView) {
        // Shows the file with AppHelper.loadRoundImage, passing the dp_2 dimension truncated to
        // whole pixels, then clears PictureSelector's cache directory.
        AppHelper.loadRoundImage(mActivity, file.getAbsolutePath(), imageView, (int) getResources().getDimension(org.lorsanex.footstone.R.dimen.dp_2), R.drawable.ic_image_placehold);
        PictureFileUtils.deleteCacheDirFile(mActivity);
    }

    public final void openPictureSelector(int requestCode) {
        // -1 is PackageManager.PERMISSION_DENIED; without write access a toast is shown and the
        // gallery does not open.
        int permission = mContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permission == -1){
            ToastUtils.show(mContext, "请打开本应用读写文件的权限");
            return;
        }

        // Camera shots go to an "image" folder in the cache directory and compressed output to one
        // in the files directory; both are created first if absent.
        File imagePortraitFile = new File(StorageUtils.getCacheDirectory(mContext), "image");
        if (!imagePortraitFile.exists()) {
            imagePortraitFile.mkdirs();
        }
        File compressFile = new File(StorageUtils.getFilesDirectory(mContext), "image");
        if (!compressFile.exists()) {
            compressFile.mkdirs();
        }
        // A single-image gallery with a camera option, selector compression on and crop off;
        // requestCode comes back in onActivityResult and picks the slot.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(imagePortraitFile.getAbsolutePath())
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(4, 3)
                .compressSavePath(compressFile.getAbsolutePath())
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(requestCode);
    }
}
