package org.lorsanex.footstone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import app.video.ui.DialPresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class DialActivity extends BaseActivity<DialPresenter> {
        public final List<String> steps = new ArrayList<>();

        @Override
        public int getLayoutId(Bundle savedInstanceState) {
            return R.layout.act_refresh_layout;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            steps.add("view " + (getView(R.id.refreshView) != null) + " presenter bound " + (mPresenter.mView != null));
        }

        @Override
        public void initPresenter() {
            super.initPresenter();
            steps.add("presenter bound " + (mPresenter.mView == this));
        }
    }

    @Test
    public void createsLayoutThenViewThenPresenter() {
        DialActivity activity = Robolectric.buildActivity(DialActivity.class).setup().get();
        assertEquals("[view true presenter bound false, presenter bound true]", activity.steps.toString());
    }

    @Test
    public void advancePassesItsParametersAsP0ToPn() {
        DialActivity activity = Robolectric.buildActivity(DialActivity.class).setup().get();
        activity.advance(DialActivity.class, 7, "topic", null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getSerializableExtra("p0"));
        assertEquals("topic", started.getSerializableExtra("p1"));
        assertEquals(3, started.getExtras().size());

        DialActivity next = Robolectric.buildActivity(DialActivity.class, started).setup().get();
        assertEquals("topic", next.getIntent().getStringExtra("p1"));
        assertNotNull(next.mPresenter);
        assertSame(next, next.mPresenter.mView);
    }
}
