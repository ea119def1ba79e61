/*
 * Stores the company certification from the server as a JSON string under the certificationinfo
 * key, or an empty string when the result is null. It then has the fragment redraw its
 * certification views from that cache, so a null result shows the uncertified state.
 */
package app.home.video;

import app.home.model.CompanyCertification;
import app.net.ResultCallback;

import com.alibaba.fastjson.JSON;

import org.lorsanex.footstone.utils.SharedUtils;

public class CertificationCallback extends ResultCallback<CompanyCertification> {

    public final UserCenterFragment fragment;

    public CertificationCallback(UserCenterFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CompanyCertification data) {
        if (data != null) {
            SharedUtils.put("/user/certification/certificationinfo", JSON.toJSONString(data));
        } else {
            SharedUtils.put("/user/certification/certificationinfo", "");
        }
        UserCenterFragment.reloadAuthen(fragment);
    }
}
