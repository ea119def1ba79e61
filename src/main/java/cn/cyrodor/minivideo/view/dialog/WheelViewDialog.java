/*
 * Hosts up to three WheelView pickers and runs the mode chosen by "p0": a constellation list (1),
 * a year, month and day date picker (2), or a two-level district picker read from the local
 * database (3). initView fills the wheels and attaches selection listeners. updateDate and
 * loadChildren refill the center and right wheels and are public so they can run again. On
 * confirm, onClick reads the selections. In district mode it also stores the choice on the owning
 * UserDataActivity and sends it to the server before calling ConfirmListener.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import app.home.model.District;
import app.net.HttpClient;
import app.ui.callback.UserDataUpdateCallback;
import app.ui.dialog.BaseSizedDialog;
import app.ui.dialog.CityWheelListener;
import app.ui.dialog.DayWheelListener;
import app.ui.dialog.MonthWheelListener;
import app.ui.dialog.YearWheelListener;

import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.UserDataActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.db.assit.QueryBuilder;
import org.lorsanex.footstone.widget.WheelView;

public class WheelViewDialog extends BaseSizedDialog {

    /**
     * Receives the pick: in district mode the numeric area id and the space-joined names,
     * otherwise 0 and the selected texts joined by spaces.
     */
    public interface ConfirmListener {
        void onConfirm(int selectResult, String fullName);
    }

    /**
     * Mode read from "p0", defaulting to 3; initView and onClick both switch on it.
     */
    public int type;
    public ConfirmListener listener;
    /**
     * Top-level districts, whose parentId is "0", filled in mode 3; on confirm they are indexed by
     * the left wheel's selected position.
     */
    public List<District> rootItems;
    /**
     * Children of one top-level district, replaced by each loadChildren call; when empty, confirm
     * returns the top-level district itself.
     */
    public List<District> childItems;

    @BindView(R.id.wheel_left) public WheelView mWheelLeft;
    @BindView(R.id.wheel_center) public WheelView mWheelCenter;
    @BindView(R.id.wheel_right) public WheelView mWheelRight;

    @Override public int getLayoutId(Bundle bundle) {
        return R.layout.dialog_wheel_view;
    }

    /**
     * Today's year, 1-based month and day, captured in initView for mode 2; updateDate uses them
     * to keep future dates out of the wheels.
     */
    public int currentYear;
    public int currentMonth;
    public int currentDay;
    /**
     * Calendar shared with updateDate, which uses it to find month lengths and leaves the last
     * valid date in it.
     */
    public Calendar calendar;

    /**
     * Queries districts whose parentId is pid and shows their names in the center wheel,
     * preselecting the one whose id equals cid, or the first if none matches. With no children the
     * wheel turns INVISIBLE, which keeps its space in the layout.
     */
    public final void loadChildren(String pid, String cid) {
        childItems = DbManager.getInstance().query(QueryBuilder.create(District.class).where("parentId= ?", pid));
        if (childItems != null && childItems.size() > 0) {
            mWheelCenter.setVisibility(View.VISIBLE);
            int position = 0;
            List<String> names = new ArrayList<>();
            for (int i = 0; i < childItems.size(); i++) {
                District area = childItems.get(i);
                names.add(area.name);
                if (area.id.equals(cid)) position = i;
            }
            mWheelCenter.setData(names);
            mWheelCenter.setSelectItem(position);
            mWheelCenter.build();
        } else mWheelCenter.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only in mode 2. It rebuilds the month and day lists for the given 1-based date,
     * corrects month and day, and selects all three values.
     */
    public void updateDate(int year, int month, int day) {
        if (type == 2) {
            int maxMonth = 12;
            // In the current year, months stop at the current one. For example, in June a request
            // for month 9 gets months 1 to 6 and month becomes 1.
            if (year >= currentYear) {
                maxMonth = currentMonth;
                if (month > maxMonth) month = 1;
            }
            ArrayList<String> months = new ArrayList<>();
            for (int i = 0; i < maxMonth; i++) {
                months.add(String.valueOf(i + 1));
            }
            mWheelCenter.setData(months);

            // 验证并修正日期，防止出现不可能存在的日期组合
            // 第 0 天即上个月（month 从 1 开始）的最后一天
            calendar.set(year, month, 0);
            // Example: year 2020, month 2 sets day 0 of 0-based month 2 (March), which rolls back
            // to 29 February, so maxDay is 29.
            int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
            // From the current month of the current year onward, the day list ends at today.
            if (year >= currentYear && month >= currentMonth) maxDay = currentDay;
            // A day past the end resets to 1 instead of clamping; day 31 in a 30-day month becomes
            // 1.
            int validDay = maxDay < day ? 1 : day;
            // Calendar months count from 0, hence month - 1 when storing the chosen date.
            calendar.set(year, month - 1, validDay);

            ArrayList<String> days = new ArrayList<>();
            for (int i = 1; i < maxDay + 1; i++) {
                days.add(String.valueOf(i));
            }
            mWheelRight.setData(days);

            // Selection goes by text, so each value has to be present in the list just set.
            mWheelLeft.setSelectText(String.valueOf(year));
            mWheelCenter.setSelectText(String.valueOf(month));
            mWheelRight.setSelectText(String.valueOf(validDay));
            mWheelLeft.build();
            mWheelCenter.build();
            mWheelRight.build();
        }
    }

    @Override public void initView(View view, Bundle bundle) {
        // Saved state, then arguments, then an empty bundle, which makes the mode 3. The mode
        // branches read "p1" to "p3" from getArguments directly.
        if (bundle == null) {
            if (getArguments() == null) {
                bundle = new Bundle();
            } else {
                bundle = getArguments();
            }
        }
        type = bundle.getInt("p0", 3);
        mWheelLeft.setLineHeight(1);
        mWheelCenter.setLineHeight(1);
        mWheelRight.setLineHeight(1);
        switch (type) {
            case 1:
                int index = getArguments().getInt("p1", 0);
                mWheelLeft.setVisibility(View.VISIBLE);
                mWheelCenter.setVisibility(View.GONE);
                mWheelRight.setVisibility(View.GONE);

                String[] xzk = activity.getResources().getStringArray(R.array.constellations);
                mWheelLeft.setData(Arrays.asList(xzk));
                if (type == 1) {
                    // The stored index counts from 1 and is shifted down, so both 0 and 1 select
                    // the first constellation.
                    index = index > 0 ? index - 1 : index;
                    mWheelLeft.setSelectItem(index);
                    mWheelLeft.build();
                }
                break;
            case 2:
                // Date parts come from "p1" to "p3"; 0 means not set.
                int year = getArguments().getInt("p1", 0);
                int month = getArguments().getInt("p2", 0);
                int day = getArguments().getInt("p3", 0);
                mWheelLeft.setVisibility(View.VISIBLE);
                mWheelCenter.setVisibility(View.VISIBLE);
                mWheelRight.setVisibility(View.VISIBLE);
                calendar = Calendar.getInstance();
                currentYear = calendar.get(Calendar.YEAR);
                currentMonth = calendar.get(Calendar.MONTH) + 1;
                currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                ArrayList<String> years = new ArrayList<>();
                // Years run from 1950 through the current year inclusive.
                for (int i = 1950; i < currentYear + 1; i++) {
                    years.add(String.valueOf(i));
                }
                mWheelLeft.setData(years);

                mWheelLeft.setOnWheelViewSelectListener(new YearWheelListener(this));
                mWheelCenter.setOnWheelViewSelectListener(new MonthWheelListener(this));
                mWheelRight.setOnWheelViewSelectListener(new DayWheelListener(this));
                // Missing parts come from today: no year takes today's full date, no month takes
                // today's month and day, and a missing day alone takes today's day.
                if (year == 0) {
                    year = currentYear;
                    month = currentMonth;
                    day = currentDay;
                } else if (month == 0) {
                    month = currentMonth;
                    day = currentDay;
                } else if (day == 0) day = currentDay;
                updateDate(year, month, day);
                break;
            case 3:
                // Optional district id, which may name a top-level district or a child.
                String id = getArguments() == null ? null : getArguments().getString("p1", null);
                mWheelLeft.setVisibility(View.VISIBLE);
                mWheelCenter.setVisibility(View.VISIBLE);
                mWheelRight.setVisibility(View.GONE);
                rootItems = DbManager.getInstance().query(QueryBuilder.create(District.class).where("parentId = ?", "0"));
                List<String> names = new ArrayList<>();
                for (District area : rootItems) {
                    names.add(area.name);
                }
                mWheelLeft.setData(names);
                mWheelLeft.setOnWheelViewSelectListener(new CityWheelListener(this));
                if (type == 3) {
                    String pid;
                    // A top-level id selects itself on the left. A child id selects its parent on
                    // the left and is preselected among the children by loadChildren. A missing or
                    // unknown id falls back to the first top-level district.
                    if (!TextUtils.isEmpty(id)) {
                        District position = DbManager.getInstance().queryById(id, District.class);
                        if (position != null) {
                            if (position.parentId.equals("0")) {
                                pid = position.id;
                                mWheelLeft.setSelectText(position.name);
                            } else {
                                District parent = DbManager.getInstance().queryById(position.parentId, District.class);
                                mWheelLeft.setSelectText(parent.name);
                                pid = parent.id;
                            }
                        } else pid = rootItems.get(0).id;
                    } else {
                        pid = rootItems.get(0).id;
                        id = "";
                    }
                    loadChildren(pid, id);
                    mWheelLeft.build();
                }
                break;
        }
    }

    @Override @OnClick({R.id.tv_dialog_confirm, R.id.tv_dialog_dismiss, R.id.root_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_confirm:
                if (listener != null) {
                    String[] options = null;
                    String fullName = null;
                    switch (type) {
                        case 1:
                            int n = mWheelLeft.getSelectItem();
                            options = new String[]{mWheelLeft.getSelectText()};

                            break;
                        case 2:
                            int y = mWheelLeft.getSelectItem();
                            int m = mWheelCenter.getSelectItem();
                            int d = mWheelRight.getSelectItem();
                            options = new String[]{mWheelLeft.getSelectText(), mWheelCenter.getSelectText(), mWheelRight.getSelectText()};

                            break;
                        case 3:
                            // With children present, the child's id is returned, and fullName
                            // joins both names with a space: parent "A" and child "B" give "A B".
                            // Otherwise the top-level district stands alone.
                            if (childItems != null && childItems.size() > 0) {
                                int index = mWheelCenter.getSelectItem();
                                options = new String[]{childItems.get(index).id};
                                fullName = rootItems.get(mWheelLeft.getSelectItem()).name + " " + childItems.get(index).name;
                            } else {
                                int index = mWheelLeft.getSelectItem();
                                options = new String[]{rootItems.get(index).id};
                                fullName = rootItems.get(index).name;
                            }
                            break;
                        case 4:
                        {
                            int index = mWheelLeft.getSelectItem();
                            options = new String[]{mWheelLeft.getSelectText()};
                            break;
                        }
                        case 5:
                            mWheelLeft.getSelectItem();
                            throw new NullPointerException();
                        case 7:
                        {
                            int index = mWheelLeft.getSelectItem();
                            options = new String[]{mWheelLeft.getSelectText()};
                            break;
                        }
                    }
                    // Only the district picker saves live_area_id; it must be shown by
                    // UserDataActivity. The other modes hand the picked texts to the listener.
                    if (type == 3) {
                        UserDataActivity owner = (UserDataActivity) getActivity();
                        // Integer.valueOf parses the district id string; a non-numeric id throws
                        // NumberFormatException.
                        owner.userInfo.live_area_id = Integer.valueOf(options[0]);
                        // The new id goes out as a one-field update with parallel key and value
                        // arrays; UserDataUpdateCallback receives the activity.
                        HttpClient.updateUserInfo(new String[]{"live_area_id"},
                                new Object[]{owner.userInfo.live_area_id},
                                new UserDataUpdateCallback(owner));
                        // The parsed id is the result here; in the other modes the else branch
                        // passes 0 and the space-joined texts, e.g. "1990 5 12" for a date.
                        listener.onConfirm(owner.userInfo.live_area_id, fullName);
                    } else listener.onConfirm(0, TextUtils.join(" ", options));
                }
                // Confirm exits even without a listener; dismiss and a tap on the root layout exit
                // without notifying anyone.
                exit();
                break;
            case R.id.tv_dialog_dismiss:
            case R.id.root_layout:
                exit();
                break;
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Sized through the base class on every resume, with 1 where ShareDownloadDialog passes
        // 0.8.
        this.setDialogSize(1, 0);
    }

}
