/*
 * Passes the picked year, together with the calendar's current month (turned from 0-based to
 * 1-based) and day, to dialog.updateDate.
 */
package app.ui.dialog;

import java.util.Calendar;

import cn.cyrodor.minivideo.view.dialog.WheelViewDialog;

import org.lorsanex.footstone.widget.WheelView;

public class YearWheelListener implements WheelView.OnWheelViewSelectListener {
    public final WheelViewDialog dialog;

    public YearWheelListener(WheelViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWheelViewSelect(int position, String text) {
        // Non-numeric wheel text throws NumberFormatException.
        int year = Integer.valueOf(text);
        int month = dialog.calendar.get(Calendar.MONTH) + 1;
        int day = dialog.calendar.get(Calendar.DAY_OF_MONTH);
        dialog.updateDate(year, month, day);
    }
}
