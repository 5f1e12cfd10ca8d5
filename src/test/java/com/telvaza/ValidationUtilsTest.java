/*
 * Checks ValidationUtils with an accepted and a rejected value for each field: email, mobile
 * number, PAN (both checks) and IFSC.
 */
package com.telvaza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

    @Test
    public void acceptsOnlyWellFormedEmailMobilePanAndIfsc() {
        assertTrue(ValidationUtils.isValidEmail("a.b@example.com"));
        // An address with nothing after the @ is rejected.
        assertFalse(ValidationUtils.isValidEmail("a.b@"));
        assertTrue(ValidationUtils.isValidMobileNumber("9876543210"));
        // A ten-digit number passes, but the same number with the +91 prefix does not.
        assertFalse(ValidationUtils.isValidMobileNumber("+919876543210"));
        assertTrue(ValidationUtils.isValidPan("ABCPE1234F"));
        // Each PAN pair differs only in the fourth character, so that position alone decides the
        // result in these asserts, for both PAN checks.
        assertFalse(ValidationUtils.isValidPan("ABCDE1234F"));
        assertTrue(ValidationUtils.isValidPanWithLogging("ABCPE1234F"));
        assertFalse(ValidationUtils.isValidPanWithLogging("ABCCE1234F"));
        assertTrue(ValidationUtils.isValidIfsc("ABCD0123456"));
        // This IFSC pair differs only in the fifth character. Null is rejected with false rather
        // than an exception.
        assertFalse(ValidationUtils.isValidIfsc("ABCD1123456"));
        assertFalse(ValidationUtils.isValidIfsc(null));
    }
}
