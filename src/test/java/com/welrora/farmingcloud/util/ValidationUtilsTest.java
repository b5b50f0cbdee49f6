/*
 * Pins the behaviour of the static checks and masks in ValidationUtils: phone format, masking of
 * full-length phones and id cards, password length bounds and the email domain rule.
 */
package com.welrora.farmingcloud.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

    @Test
    public void phonesAreElevenDigitsFrom11To19() {
        assertTrue(ValidationUtils.isValidPhone("13812345678"));
        // Right length, but the second digit is 0, which falls outside 1 to 9.
        assertFalse(ValidationUtils.isValidPhone("10812345678"));
        assertFalse(ValidationUtils.isValidPhone("1381234567"));
    }

    @Test
    public void masksOnlyFullLengthPhonesAndIdCards() {
        // Eleven digits keep the first three and the last four, with the middle four masked.
        assertEquals("138****5678", ValidationUtils.maskPhone("13812345678"));
        assertEquals("12345", ValidationUtils.maskPhone("12345"));
        // Null comes back as an empty string, not null.
        assertEquals("", ValidationUtils.maskPhone(null));
        // Eighteen characters keep the first ten and mask the remaining eight.
        assertEquals("3701021990********", ValidationUtils.maskIdCard("370102199001011234"));
        assertEquals("12345", ValidationUtils.maskIdCard("12345"));
    }

    @Test
    public void passwordsAreSixToSixteenCharactersAndEmailsNeedADomain() {
        assertFalse(ValidationUtils.isValidPasswordLength("12345"));
        assertTrue(ValidationUtils.isValidPasswordLength("123456"));
        assertTrue(ValidationUtils.isValidPasswordLength("1234567890123456"));
        assertFalse(ValidationUtils.isValidPasswordLength("12345678901234567"));
        assertTrue(ValidationUtils.isValidEmail("farmer@example.com"));
        // A domain without a dot is rejected.
        assertFalse(ValidationUtils.isValidEmail("farmer@example"));
    }
}
