/*
 * Contract for an object that follows a fragment's lifecycle, with one method per callback plus
 * isAdded. Extending Parcelable lets implementations be placed in a Parcel.
 */
package org.lorsanex.footstone.mvp;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

/**
 * <pre>
 *     desc   :定义Fragment与其生命周期
 * </pre>
 */
public interface FragmentDelegate extends Parcelable {
    String FRAGMENT_DELEGATE = "fragment_delegate";
    /**
     * FragmentDelegateImpl answers false once its fragment reference has been cleared.
     */
    boolean isAdded();

    void onActivityCreate(Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    void onViewCreate(View view, Bundle savedInstanceState);

    void onAttach(Context context);

    void onDetach();

    void onStart();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();

    void onViewDestroy();

    void onPause();

    void onResume();
}
