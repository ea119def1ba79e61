/*
 * Writes the picked day into the dialog's shared calendar and keeps its year and month. The month
 * is turned to 1-based and back, so set receives the calendar's own 0-based value.
 */
package app.ui.dialog;

import java.util.Calendar;

import cn.cyrodor.minivideo.view.dialog.WheelViewDialog;

import org.lorsanex.footstone.widget.WheelView;

public class DayWheelListener implements WheelView.OnWheelViewSelectListener {
    public final WheelViewDialog dialog;

    public DayWheelListener(WheelViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWheelViewSelect(int position, String text) {
        int year = dialog.calendar.get(Calendar.YEAR);
        int month = dialog.calendar.get(Calendar.MONTH) + 1;
        // Non-numeric wheel text throws NumberFormatException.
        int day = Integer.valueOf(text);
        // A lenient Calendar rolls an out-of-range day forward; for example, day 31 in April
        // becomes 1 May.
        dialog.calendar.set(year, month - 1, day);
    }
}
