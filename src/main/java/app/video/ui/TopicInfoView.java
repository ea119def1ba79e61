/*
 * View contract for a topic header: title and subtitle views, a keyword and a description.
 */
package app.video.ui;

import android.widget.TextView;

public interface TopicInfoView extends BaseMarker {

    TextView getTitleView();

    TextView getSubtitleView();

    String getKeyword();

    String getDescription();

}
