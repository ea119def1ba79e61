/*
 * Runs the splash step. On start it normalizes a stored expiry timestamp, marks itself started and
 * ready, then requests runtime permissions. Either permission callback, success or failure, moves
 * the view to MainActivity through advanceToMain, which first posts a READ_PHONE_STATE event on
 * RxBus. Both flags are set before the request, so the callbacks find them true.
 */
package app.video.ui;

import android.os.Build;

import cn.cyrodor.minivideo.view.MainActivity;

import org.lorsanex.footstone.presenter.PermissionsPresenter;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.SharedUtils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.REQUEST_INSTALL_PACKAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashPresenter extends PermissionsPresenter<SplashView> {

    public boolean isStarted=false;
    public boolean isReady=false;

    @Override
    public void onStart() {

        long result_time=0;
            boolean isContent=SharedUtils.contains("VideoMobilePlayer");
            // A missing key is seeded with 0 so that later reads find it.
            if(isContent){
                result_time=SharedUtils.getLong("VideoMobilePlayer",0L);
            }else{
                result_time=0;
                SharedUtils.put("VideoMobilePlayer",result_time);
            }
             long currentTimeMillis = System.currentTimeMillis();
            // reset the stored expiry time
            if (result_time == -1 || (result_time - currentTimeMillis <= 0)) {
                // For example, a stored 0 (0 - now <= 0), any time not after now, or -1 is written
                // back as 0, while a future time stays.
                SharedUtils.put("VideoMobilePlayer", 0L);
            }

            isReady=true;
            isStarted=true;
            // Android M and later also ask for REQUEST_INSTALL_PACKAGES, and older versions
            // request the other five only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                questPermissions(new String[]{READ_PHONE_STATE,
                        WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE,
                        ACCESS_COARSE_LOCATION,
                        ACCESS_FINE_LOCATION,
                        REQUEST_INSTALL_PACKAGES});
            }else{
                questPermissions(new String[]{READ_PHONE_STATE,
                        WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE,
                        ACCESS_COARSE_LOCATION,
                        ACCESS_FINE_LOCATION});
            }




    }

    @Override
    public void onPermissionsFailure(String request) {
        super.onPermissionsFailure(request);
        // A refused permission is only reported, and the splash still advances.
        this.showMessage(request);
        if (isStarted && isReady) {
            advanceToMain();
        }
    }

    @Override
    public void onPermissionsSuccess(String[] permissions) {

        if (isStarted && isReady) {
            advanceToMain();
        }
    }

    public void advanceToMain() {
        RxBus.get().post("android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_STATE");
        // Both branches of the stored value lead to MainActivity, and only while a view is
        // attached.
        int firstRun=SharedUtils.getInt("LaseUseVersion",0);
        if(firstRun==0){
            if(mView!=null){
                mView.advance(MainActivity.class);//主界面
            }
        }else{
            if(mView!=null){
                mView.advance(MainActivity.class);//主界面
            }
        }

    }

}
