/*
 * Checks AppHelper's two validators with boundary cases: one character short and one over, a wrong
 * second digit, a stray letter or space, and null. Each of these must return false rather than
 * throw.
 */
package common.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone number and password rules that sign-up, sign-in and password reset rest on. */
public class AppHelperTest {

    @Test
    public void mobileNumberIsElevenDigitsStartingWithOneAndThreeToNine() {
        assertTrue(AppHelper.isMobileNumber("13812345678"));
        assertTrue(AppHelper.isMobileNumber("19912345678"));
        // A second digit of 2 falls outside 3 to 9.
        assertFalse(AppHelper.isMobileNumber("12812345678"));
        assertFalse(AppHelper.isMobileNumber("1381234567"));
        assertFalse(AppHelper.isMobileNumber("138123456789"));
        assertFalse(AppHelper.isMobileNumber("1381234567a"));
        assertFalse(AppHelper.isMobileNumber(null));
    }

    @Test
    public void passwordIsSixToSixteenLettersAndDigitsWithBoth() {
        assertTrue(AppHelper.isPassword("abc123"));
        assertTrue(AppHelper.isPassword("A1f7C8v4E5h8X5n1"));
        // Letters only and digits only both fail, because both kinds are required.
        assertFalse(AppHelper.isPassword("abcdef"));
        assertFalse(AppHelper.isPassword("123456"));
        assertFalse(AppHelper.isPassword("ab12"));
        // Seventeen characters is one over the limit.
        assertFalse(AppHelper.isPassword("abc123abc123abc12"));
        assertFalse(AppHelper.isPassword("abc 123"));
        assertFalse(AppHelper.isPassword(null));
    }
}
