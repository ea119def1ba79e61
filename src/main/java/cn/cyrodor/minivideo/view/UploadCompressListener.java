/*
 * Bridges image compression and upload for the merchant form. When compression succeeds, the first
 * compressed file is posted through HttpClient with an UploadResultCallback that holds this
 * listener, giving the callback the activity and the request code that names the image slot.
 * Progress shows on start; a compression error hides it and shows a retry toast.
 */
package cn.cyrodor.minivideo.view;

import app.net.HttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lorsanex.footstone.rxjava.luban.OnCompressListener;
import org.lorsanex.footstone.utils.ToastUtils;

public class UploadCompressListener implements OnCompressListener {

  public final UserGoodShopActivity activity;

  public final int requestCode;

  public UploadCompressListener(UserGoodShopActivity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public void onStart() {
    activity.showProgress();
  }

  @Override
  public void onSuccess(List<File> arrFile) {
    // Only the first file is uploaded, and an empty list would throw IndexOutOfBoundsException
    // here.
    final File file = arrFile.get(0);
    UploadResultCallback callback = new UploadResultCallback(this, file);
    ArrayList<File> arr = new ArrayList<>();
    arr.add(file);
    HttpClient.postFiles(arr, callback);
  }

  @Override
  public void onError(Throwable e) {
    activity.hideProgress();
    ToastUtils.show(UserGoodShopActivity.getCompressContext(activity), "上传失败，请重试！");
  }

}
