/*
 * Stores a string, a boolean, a long and an int through SharedUtils after App.init. It reads them
 * back through SharedUtils and straight from the preferences file named FILE_NAME, then checks
 * that clear() empties it.
 */
package org.lorsanex.footstone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.App;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedUtilsTest {

    @Test
    public void keepsTypedValuesInTheApplicationsPreferences() {
        Application application = RuntimeEnvironment.getApplication();
        // Runs before the first SharedUtils call, with the same Application whose preferences the
        // test opens directly below.
        App.init(application);
        SharedUtils.put("UserOpenId", "42");
        SharedUtils.put("UserIsLogin", true);
        // This value is beyond int range, so reading it back equal proves that it was kept as a
        // long.
        SharedUtils.put("UserTokenExpiresTime", 1700000000000L);
        SharedUtils.put("LaseUseVersion", 3);

        // A fresh read of the same preferences file sees every value with its own type.
        assertEquals("42", application.getSharedPreferences(SharedUtils.FILE_NAME, Context.MODE_PRIVATE).getString("UserOpenId", null));
        assertEquals("42", SharedUtils.getString("UserOpenId"));
        assertTrue(SharedUtils.getBoolean("UserIsLogin", false));
        assertEquals(1700000000000L, SharedUtils.getLong("UserTokenExpiresTime", 0));
        assertEquals(3, SharedUtils.getInt("LaseUseVersion", 0));
        // A key that was never stored comes back as the empty string from the one-argument
        // getString.
        assertEquals("", SharedUtils.getString("UserAccount"));

        SharedUtils.clear();
        assertFalse(SharedUtils.contains("UserOpenId"));
        // After clear the key is gone, so the given default false is returned.
        assertFalse(SharedUtils.getBoolean("UserIsLogin", false));
    }
}
