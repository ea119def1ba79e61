package app.video.ui;

import org.lorsanex.footstone.mvp.IView;

/**
 * Marker view for the record screen; it declares no methods.
 */
public interface RecordView extends IView {

}
