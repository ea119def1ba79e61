// Stand-in for the Android-PickerView time picker (not served by any registry; the code named it by obfuscated d.d.a.* names): a dialog with a wheel for each shown field (year, month, day,
// hour, minute, second), starting at now; OK reports the chosen date, with the hidden fields at their lowest value.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private AlertDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        final Calendar now = Calendar.getInstance();
        final LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            if (FIELDS[i] == Calendar.YEAR) {
                // Years run from a century before now to a century after, unlike
                // Android-PickerView, whose default range is 1900 to 2100.
                picker.setMinValue(now.get(Calendar.YEAR) - 100);
                picker.setMaxValue(now.get(Calendar.YEAR) + 100);
            } else {
                picker.setMinValue(FIELDS[i] == Calendar.MONTH ? 1 : now.getActualMinimum(FIELDS[i]));
                picker.setMaxValue(FIELDS[i] == Calendar.MONTH ? 12 : now.getMaximum(FIELDS[i]));
            }
            picker.setValue(now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        for (int i = 0; i < FIELDS.length; i++) {
                            if (pickers[i] != null) {
                                int value = pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                                chosen.set(FIELDS[i], Math.min(value, chosen.getActualMaximum(FIELDS[i])));
                            }
                        }
                        if (listener != null) {
                            listener.onTimeSelect(chosen.getTime(), wheels);
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
