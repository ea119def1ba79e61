/*
 * Shows a status screen whose three text lines come from a single server request made when the
 * view is set up. The callback shows a progress indicator while the request runs, fills the lines
 * on success, and shows a toast on error. The back arrow calls exit.
 */
package cn.cyrodor.minivideo.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.net.HttpClient;
import app.net.KeyboardAdjuster;
import app.net.ResultCallback;

import org.lorsanex.footstone.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.ToastUtils;

public class ProcessingActivity extends ActionBarActivity {

    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.content_layout)
    public RelativeLayout contentLayout;
    @BindView(R.id.first)
    public TextView first;
    @BindView(R.id.second)
    public TextView second;
    @BindView(R.id.telenum)
    public TextView telenum;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The bundle is resolved the same way as in other screens: saved state first, then launch
        // extras, then an empty Bundle.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        KeyboardAdjuster mKeyboardAdjuster = new KeyboardAdjuster(this);
        // From Lollipop on, top padding equal to the status bar height keeps the content below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        ResultCallback mResultCallback=new ResultCallback(null) {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to a list and needs at least three entries: index 0 and 1
                // fill the two lines, and index 2 is appended to the phone label.
                final List<Object> list = (List<Object>) o;
                first.setText(list.get(0).toString());
                second.setText(list.get(1).toString());
                telenum.setText("客服电话：" + list.get(2).toString());
            }
            @Override
            public void onRequestStart() {
                showProgress();
            }
            @Override
            public void onError(String msg) {
                // The message goes to the base callback first and is then shown as a toast.
                super.onError(msg);
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        };
        // The request is sent with an empty parameter map.
        HashMap<String, String> requestMap = new LinkedHashMap<String, String>();
        HttpClient.request("http://api.example/index/merchant/wait", requestMap, mResultCallback);
    }
    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_processing_layout;
    }


}
