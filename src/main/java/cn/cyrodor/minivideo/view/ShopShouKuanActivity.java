/*
 * Lists a shop's received orders filtered by date range. Four quick filters (today, yesterday,
 * last week, this month) and a month picker each set dateRange, update which FiterLayoutView is
 * selected, and then call mPresenter.onSearch(). Through TopicInfoView the activity exposes
 * dateRange as the keyword and shopId as the description, along with the list, the refresh view
 * and two summary text views. The start state selects today, matching the initial dateRange.
 */
package cn.cyrodor.minivideo.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.video.ui.ShopOrderPresenter;
import app.video.ui.TopicInfoView;
import app.net.KeyboardAdjuster;

import cn.cyrodor.minivideo.widget.FiterLayoutView;
import cn.cyrodor.minivideo.R;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.widget.PullToRefreshView;

public class ShopShouKuanActivity extends ActionBarActivity<ShopOrderPresenter> implements TopicInfoView {
    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.common_refresh)
    public PullToRefreshView pullToRefreshView;
    @BindView(R.id.common_recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_order_total)
    public TextView tvOrderTotal;
    @BindView(R.id.fl_today)
    public FiterLayoutView flToday;
    @BindView(R.id.fl_yestaday)
    public FiterLayoutView flYestaday;
    @BindView(R.id.fl_last_week)
    public FiterLayoutView flLastWeek;
    @BindView(R.id.fl_month)
    public FiterLayoutView flMonth;
    @BindView(R.id.tv_select_time)
    public TextView tvSelectTime;

    public String shopId;

    public TimePickerView timePicker;
    /**
     * The picker's six type flags go in the order year, month, day, hour, minute, second, so only
     * year and month can be chosen.
     */
    public boolean[] dateTypeFlags = new boolean[]{true, true, false, false, false, false};
    /**
     * Formats both the picked month and the label text as a four-digit year, a dash and a
     * two-digit month.
     */
    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * Holds "today", "yesterday", "last_week" or "this_month" from a quick filter, or the
     * formatted month from the picker.
     */
    public String dateRange = "today";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_shop_shou_kuan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = savedInstanceState;
        // Resolved the same way as in ShopGetMonyActivity, but a missing shopId defaults to "0".
        if (savedInstanceState == null || !savedInstanceState.containsKey("shopId")) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }
        shopId = bundle.getString("shopId", "0");
        new KeyboardAdjuster(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // The start state matches dateRange's initial "today"; initView itself does not call
        // onSearch.
        flToday.setSelect(true);
        updateSelectTimeText();

        OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A month picked here matches none of the quick filters, so all four are
                // deselected.
                flToday.setSelect(false);
                flYestaday.setSelect(false);
                flLastWeek.setSelect(false);
                flMonth.setSelect(false);

                // Unlike the quick filters, which reset the label to the current month, the label
                // shows the picked month.
                dateRange = monthFormat.format(date);
                tvSelectTime.setText(dateRange);

                // dateRange is assigned before the search, so getKeyword already returns the new
                // range when onSearch runs.
                mPresenter.onSearch();
            }
        };

        // Month picker options: context, selection listener and the visible date fields
        timePicker = new TimePickerBuilder(this, timeSelectListener).setType(dateTypeFlags).build();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public TextView getTitleView() {
        return tvOrderNum;
    }

    @Override
    public TextView getSubtitleView() {
        return tvOrderTotal;
    }

    @Override
    public PullToRefreshView getRefreshView() {
        return pullToRefreshView;
    }

    @Override
    public String getDescription() {
        // Supplies shopId through the description getter of TopicInfoView.
        return shopId;
    }

    @Override
    public String getKeyword() {
        // Supplies the current date range through the keyword getter, as a quick-filter key or a
        // formatted month.
        return dateRange;
    }

    @Override
    public void setRefreshEnabled(boolean b) {

    }

    @Override
    public void setLoadMoreEnabled(boolean b) {

    }

    @Override
    @OnClick({R.id.fl_today, R.id.fl_yestaday, R.id.fl_last_week, R.id.fl_month, R.id.tv_select_time})
    public void onClick(View view) {
        switch (view.getId()) {
            // timePicker is built in initView, which must run first; the picked month is handled
            // by its listener rather than here.
            case R.id.tv_select_time:
                // Show the picker dialog
                timePicker.show();
                break;
            // Each quick filter selects exactly one of the four views, resets the label, sets its
            // key and searches again, even when it was already selected.
            case R.id.fl_today:
                flToday.setSelect(true);
                flYestaday.setSelect(false);
                flLastWeek.setSelect(false);
                flMonth.setSelect(false);

                updateSelectTimeText();

                dateRange = "today";
                mPresenter.onSearch();
                break;
            case R.id.fl_yestaday:
                flToday.setSelect(false);
                flYestaday.setSelect(true);
                flLastWeek.setSelect(false);
                flMonth.setSelect(false);

                updateSelectTimeText();

                dateRange = "yesterday";
                mPresenter.onSearch();
                break;
            case R.id.fl_last_week:
                flToday.setSelect(false);
                flYestaday.setSelect(false);
                flLastWeek.setSelect(true);
                flMonth.setSelect(false);

                updateSelectTimeText();

                dateRange = "last_week";
                mPresenter.onSearch();
                break;
            case R.id.fl_month:
                flToday.setSelect(false);
                flYestaday.setSelect(false);
                flLastWeek.setSelect(false);
                flMonth.setSelect(true);

                updateSelectTimeText();

                dateRange = "this_month";
                mPresenter.onSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the device clock, so the label shows the current month after any quick filter,
     * including "yesterday" and "last_week".
     */
    public final void updateSelectTimeText() {
        tvSelectTime.setText(monthFormat.format(new Date()));
    }
}
