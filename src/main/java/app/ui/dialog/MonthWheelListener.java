/*
 * Passes the picked month, together with the calendar's current year and day, to
 * dialog.updateDate. YearWheelListener hands updateDate a 1-based month, so the wheel text is used
 * the same way.
 */
package app.ui.dialog;

import java.util.Calendar;

import cn.cyrodor.minivideo.view.dialog.WheelViewDialog;

import org.lorsanex.footstone.widget.WheelView;

public class MonthWheelListener implements WheelView.OnWheelViewSelectListener {
    public final WheelViewDialog dialog;

    public MonthWheelListener(WheelViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWheelViewSelect(int position, String text) {
        int year = dialog.calendar.get(Calendar.YEAR);
        // Non-numeric text throws NumberFormatException.
        int month = Integer.valueOf(text);
        int day = dialog.calendar.get(Calendar.DAY_OF_MONTH);
        dialog.updateDate(year, month, day);
    }
}
