/*
 * Empty view contract, used as the view type of CameraPermissionPresenter.
 */
package app.video.ui;

import org.lorsanex.footstone.mvp.IView;

public interface PermissionsView extends IView {

}
