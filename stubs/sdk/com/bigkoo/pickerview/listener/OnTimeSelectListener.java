// Stand-in for the Android-PickerView time picker (not served by any registry; the code named it by obfuscated d.d.a.* names): receives the chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View view);
}
