/*
 * Uses DialActivity, which logs when initView and initPresenter run, to check BaseActivity's setup
 * order. It also checks that advance starts the target screen with its parameters.
 * MinorTypeActivity must then show them as a title and adapter data, with its presenter bound to
 * it. PermissionsPresenterTest reuses DialActivity.
 */
package org.lorsanex.footstone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import app.video.ui.DialPresenter;
import cn.cyrodor.minivideo.view.MinorTypeActivity;
import cn.cyrodor.minivideo.view.UserNoticeActivity;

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
            // A real layout, so that getView can find refreshView during initView.
            return R.layout.act_refresh_layout;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            // Records whether the layout was already inflated and whether the presenter already
            // had its view when initView ran.
            steps.add("view " + (getView(R.id.refreshView) != null) + " presenter bound " + (mPresenter.mView != null));
        }

        @Override
        public void initPresenter() {
            super.initPresenter();
            // Logged after super.initPresenter(), so this shows whether the base class bound the
            // presenter to this activity.
            steps.add("presenter bound " + (mPresenter.mView == this));
        }
    }

    @Test
    public void createsLayoutThenViewThenPresenter() {
        DialActivity activity = Robolectric.buildActivity(DialActivity.class).setup().get();
        // initView ran first with the layout in place but the presenter not yet bound, and
        // initPresenter ran afterwards and bound it.
        assertEquals("[view true presenter bound false, presenter bound true]", activity.steps.toString());
    }

    @Test
    public void advanceDeliversItsParametersToTheStartedScreen() {
        UserNoticeActivity notices = Robolectric.buildActivity(UserNoticeActivity.class).setup().get();
        // Two categories, which become the adapter's two data entries checked below.
        String categories = "[{\"id\":7,\"name\":\"川菜\"},{\"id\":8,\"name\":\"粤菜\"}]";
        // The first value should appear as the title and the second as the category JSON of the
        // started screen.
        notices.advance(MinorTypeActivity.class, "美食", categories);

        Intent started = shadowOf(notices).getNextStartedActivity();
        assertEquals(MinorTypeActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent hands its extras to the new activity as a real launch
        // would.
        MinorTypeActivity category = Robolectric.buildActivity(MinorTypeActivity.class, started).setup().get();
        assertEquals("美食", category.titleView.getText().toString());
        assertEquals(categories, category.getCategoryJson());
        assertEquals(2, category.mPresenter.adapter.getDataCount());
        assertSame(category, category.mPresenter.mView);
    }
}
