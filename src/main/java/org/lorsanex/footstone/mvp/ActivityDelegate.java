/*
 * Contract that ActivityLifecycle drives for each IActivity, with one method per forwarded
 * activity callback; implementations must also be Parcelable.
 */
package org.lorsanex.footstone.mvp;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * <pre>
 *     desc   :定义Activity与其生命周期
 * </pre>
 */
public interface ActivityDelegate extends Parcelable {
    String ACTIVITY_DELEGATE = "activity_delegate";

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
