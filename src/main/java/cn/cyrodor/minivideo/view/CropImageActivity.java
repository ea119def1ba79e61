/*
 * Reads the picked clip from the JSON "entrance" extra and shows it. On confirm it decodes the
 * picture again, cuts its centre to the output's aspect ratio and writes it as a JPEG at quality
 * 90 into the cache directory. The path goes back under "crop_path"; a failed write runs
 * CropFileDeleteTask and leaves the page open with no result set.
 */
package cn.cyrodor.minivideo.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.ui.callback.CropFileDeleteTask;
import app.video.media.EditParamHolder;

import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * Crops one picked picture to the video's frame (its middle, at the output's width to height) and
 * returns the cropped file (request 2 of the gallery).
 */
public class CropImageActivity extends ActionBarActivity<BasePresenter> {

    public ImageView imageView;
    public EditParamHolder params;
    public String sourcePath;
    /**
     * The cropped picture; removed again when it cannot be written whole.
     */
    public String filePath;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_crop_image;
    }

    @Override
    public boolean useLightMode() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String entrance = getIntent().getStringExtra("entrance");
        // A missing extra gives default params, so sourcePath stays null when no clip was passed,
        // and confirm then only shows the unreadable-picture toast.
        params = TextUtils.isEmpty(entrance) ? new EditParamHolder() : JSON.parseObject(entrance, EditParamHolder.class);
        sourcePath = params.clip == null ? null : params.clip.filePath;
        imageView = getView(R.id.iv_crop_image);
        if (sourcePath != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(sourcePath));
        }
        setOnClick(getView(R.id.tv_back), getView(R.id.tv_ok));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            setResult(RESULT_CANCELED);
            exit();
        } else if (id == R.id.tv_ok) {
            Bitmap source = sourcePath == null ? null : BitmapFactory.decodeFile(sourcePath);
            if (source == null) {
                ToastUtils.show(this, "图片无法读取");
                return;
            }
            // The millisecond timestamp gives each crop its own name in the cache directory.
            filePath = new File(StorageUtils.getCacheDirectory(this), "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            try (OutputStream out = new FileOutputStream(filePath)) {
                if (!crop(source, params.getVideoParam().getOutputWidth(), params.getVideoParam().getOutputHeight())
                        .compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    // Turns a false return from compress into the same failure path as a write
                    // error.
                    throw new IOException("compress failed");
                }
            } catch (IOException e) {
                new CropFileDeleteTask(this).execute();
                ToastUtils.show(this, "图片裁剪失败");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("crop_path", filePath));
            exit();
        }
    }

    /**
     * The middle of the picture at width:height.
     */
    public static Bitmap crop(Bitmap source, int width, int height) {
        int w = source.getWidth();
        int h = source.getHeight();
        // Compares the two aspect ratios by cross-multiplying in long, which avoids both division
        // and int overflow. A wider source is cut at the sides; otherwise it is cut at top and
        // bottom.
        if ((long) w * height > (long) h * width) {
            // Example: a 4000x3000 picture for 720x1280 output is wider, so cropped =
            // 3000*720/1280 = 1687 and the kept strip starts at x = (4000-1687)/2 = 1156.
            int cropped = (int) ((long) h * width / height);
            return Bitmap.createBitmap(source, (w - cropped) / 2, 0, cropped, h);
        }
        int cropped = (int) ((long) w * height / width);
        return Bitmap.createBitmap(source, 0, (h - cropped) / 2, w, cropped);
    }
}
