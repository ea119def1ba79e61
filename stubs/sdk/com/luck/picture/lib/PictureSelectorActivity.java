// Stand-in for the PictureSelector v2 picker API (not served by any registry): opens Android's own picker, then
// keeps each chosen picture as a file of its own (centre-cropped to the ratio when crop is on, re-encoded when
// compress is on and it is larger than the minimum size) and hands the list back as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(PictureMimeType.intentType(getIntent().getIntExtra("mimeType", 1)))
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("maxSelectNum", 1) > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clips = data.getClipData();
        if (clips != null) {
            for (int i = 0; i < clips.getItemCount(); i++) {
                uris.add(clips.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = Math.max(1, getIntent().getIntExtra("maxSelectNum", 1));
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        // Picks beyond maxSelectNum are dropped after the system picker returns, whereas
        // PictureSelector's own grid stops the user at the limit while choosing.
        for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
            try {
                // Every item gets a compress path even when compression is off, whereas in
                // PictureSelector getCompressPath is set only for compressed media.
                chosen.add(new LocalMedia(keep(uri).getAbsolutePath()));
            } catch (IOException ignored) {
                // a picture that cannot be read is left out
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        finish();
    }

    private File keep(Uri uri) throws IOException {
        Intent options = getIntent();
        String folder = options.getStringExtra("compressSavePath");
        File dir = folder != null ? new File(folder) : PictureFileUtils.getCacheDir(this);
        dir.mkdirs();
        String format = options.getStringExtra("imageFormat");
        boolean png = PictureMimeType.PNG.equalsIgnoreCase(format);
        File out = new File(dir, "picture_" + System.currentTimeMillis() + "_" + uri.hashCode() + (png ? ".png" : ".jpg"));
        File copy = new File(PictureFileUtils.getCacheDir(this), out.getName());
        copy.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
        }
        boolean crop = options.getBooleanExtra("enableCrop", false);
        boolean compress = options.getBooleanExtra("compress", false)
                && copy.length() > options.getIntExtra("minimumCompressSize", 0) * 1024L;
        if (!crop && !compress) {
            if (!copy.renameTo(out)) {
                return copy;
            }
            return out;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(copy.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        if (crop) {
            bitmap = centreCrop(bitmap, options.getIntExtra("aspectX", 0), options.getIntExtra("aspectY", 0));
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, compress ? 80 : 100, os);
        }
        copy.delete();
        return out;
    }

    private static Bitmap centreCrop(Bitmap bitmap, int x, int y) {
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = Math.min(width, height * x / y);
        int cropHeight = Math.min(height, width * y / x);
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
    }
}
