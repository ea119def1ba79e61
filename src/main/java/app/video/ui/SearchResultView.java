/*
 * Marker view interface extending IView; it declares no members.
 */
package app.video.ui;

import org.lorsanex.footstone.mvp.IView;

public interface SearchResultView extends IView {
}
