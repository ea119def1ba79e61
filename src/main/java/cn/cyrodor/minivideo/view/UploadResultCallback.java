/*
 * Handles the server reply for one uploaded image. On success it uses the listener's request code
 * to pick one field of the activity's merchant application, stores the returned URL there, shows
 * the local file in the matching image view, and clears the picture selector's cache. The
 * activity's progress indicator is shown when the request starts and hidden in onFinish. Errors
 * are logged and shown as a toast.
 */
package cn.cyrodor.minivideo.view;

import app.home.model.Link;
import app.net.ResultCallback;

import common.support.AppHelper;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.utils.ToastUtils;

public class UploadResultCallback extends ResultCallback<Link> {

  private final UploadCompressListener listener;

  private final File file;

  public UploadResultCallback(UploadCompressListener listener, File file) {
    super(null);
    this.listener = listener;
    this.file = file;
  }

  @Override
  public void onSuccess(Link link) {
    Logger.e("filename======" + link.url);
    UserGoodShopActivity activity = listener.activity;
    // The codes 800 to 807 are the ones onViewClicked passes to the picker. For example, 804
    // stores the URL in merchant.license and shows the image in shopYingYeImagev. Any other code
    // matches no case, so the URL is dropped and nothing changes.
    switch (listener.requestCode) {
      case 800: {
        // The stored URL is what userShopApply later sends, and it is what the submit check tests
        // for emptiness.
        activity.merchant.contract_img = link.url;
        // The view shows the local compressed file, not the remote URL, so no download is needed.
        // The corner radius is the dp_2 dimension truncated to whole pixels.
        AppHelper.loadRoundImage(activity.mActivity, file.getAbsolutePath(),
            activity.contractsImagev,
            (int) listener.activity.getResources().getDimension(R.dimen.dp_2),
            org.lorsanex.footstone.R.drawable.default_bg);
        // The picker cache is cleared only after a successful upload, so a failed upload leaves it
        // in place.
        PictureFileUtils.deleteCacheDirFile(listener.activity.mActivity);
      }
      break;
      case 801: {
        activity.merchant.other_img = link.url;
        AppHelper.loadRoundImage(activity.mActivity, file.getAbsolutePath(),
            activity.shopInImagev,
            (int) listener.activity.getResources().getDimension(R.dimen.dp_2),
            org.lorsanex.footstone.R.drawable.default_bg);
        PictureFileUtils.deleteCacheDirFile(listener.activity.mActivity);
      }
      break;
      case 802: {
        // Slot 802 fills environment_img, which the submit button does not require but
        // userShopApply still sends.
        activity.merchant.environment_img = link.url;
        AppHelper.loadRoundImage(activity.mActivity, file.getAbsolutePath(),
            activity.shopbackImagev,
            (int) listener.activity.getResources().getDimension(R.dimen.dp_2),
            org.lorsanex.footstone.R.drawable.default_bg);
        PictureFileUtils.deleteCacheDirFile(listener.activity.mActivity);
      }
      break;
      case 803: {
        // casheir_img is the field name as declared on ShopApplication and the parameter key used
        // on submit.
        activity.merchant.casheir_img = link.url;
        AppHelper.loadRoundImage(activity.mActivity, file.getAbsolutePath(),
            activity.shopaboveImagev,
            (int) listener.activity.getResources().getDimension(R.dimen.dp_2),
            org.lorsanex.footstone.R.drawable.default_bg);
        PictureFileUtils.deleteCacheDirFile(listener.activity.mActivity);
      }
      break;
      case 804: {
        activity.merchant.license = link.url;
        AppHelper.loadRoundImage(activity.mActivity, file.getAbsolutePath(),
            activity.shopYingYeImagev,
            (int) listener.activity.getResources().getDimension(R.dimen.dp_2),
            org.lorsanex.footstone.R.drawable.default_bg);
        PictureFileUtils.deleteCacheDirFile(listener.activity.mActivity);
      }
      break;
      case 805: {
        activity.merchant.legal_person_f = link.url;
        AppHelper.loadRoundImage(activity.mActivity, file.getAbsolutePath(),
            activity.idbackImagev,
            (int) listener.activity.getResources().getDimension(R.dimen.dp_2),
            org.lorsanex.footstone.R.drawable.default_bg);
        PictureFileUtils.deleteCacheDirFile(listener.activity.mActivity);
      }
      break;
      case 806: {
        activity.merchant.legal_person_z = link.url;
        AppHelper.loadRoundImage(activity.mActivity, file.getAbsolutePath(),
            activity.idImagev,
            (int) listener.activity.getResources().getDimension(R.dimen.dp_2),
            org.lorsanex.footstone.R.drawable.default_bg);
        PictureFileUtils.deleteCacheDirFile(listener.activity.mActivity);
      }
      break;
      case 807: {
        activity.merchant.bankcard_img = link.url;
        AppHelper.loadRoundImage(activity.mActivity, file.getAbsolutePath(),
            activity.shopBankImagev,
            (int) listener.activity.getResources().getDimension(R.dimen.dp_2),
            org.lorsanex.footstone.R.drawable.default_bg);
        PictureFileUtils.deleteCacheDirFile(listener.activity.mActivity);
      }
      break;
    }
  }

  @Override
  public void onRequestStart() {
    listener.activity.showProgress();
  }

  @Override
  public void onError(String strCode) {
    Logger.e("strMsg======" + strCode);
    // The base handling runs first, then the raw error string is shown to the user as the toast
    // text.
    super.onError(strCode);
    ToastUtils.show(UserGoodShopActivity.getToastContext(listener.activity), strCode);
  }

  @Override
  public void onFinish() {
    // Pairs with onRequestStart, so the indicator shown for the request is hidden here.
    listener.activity.hideProgress();
  }


}
