/*
 * Checks that ValidUtils.checkNumber accepts a string of digits, a leading zero included, and
 * rejects letters, a space, a minus sign, the empty string and null.
 */
package org.lorsanex.footstone.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidUtilsTest {

    // Login, register, bind-mobile and reset-password accept a verification code of 4 digits.
    @Test
    public void checkNumberAcceptsDigitsOnly() {
        assertTrue(ValidUtils.checkNumber("0427"));
        assertFalse(ValidUtils.checkNumber("12a4"));
        assertFalse(ValidUtils.checkNumber("12 4"));
        assertFalse(ValidUtils.checkNumber("-123"));
        assertFalse(ValidUtils.checkNumber(""));
        assertFalse(ValidUtils.checkNumber(null));
    }
}
