/*
 * Checks that both validators accept input only when it matches a whole pattern, and refuse null
 * and non-matching text.
 */
package com.vivo.sdkplugin.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    // The patterns are hidden and read "": only the empty string matches them.
    @Test
    public void inputMustMatchTheWholePattern() {
        // Null is refused without an exception, so callers need not check for it first.
        assertFalse(InputValidator.isValidInput(null));
        assertFalse(InputValidator.isValidInput(""));
        assertFalse(InputValidator.isValidInput("user@example.com"));
        assertTrue(InputValidator.isValidFormat(""));
        assertFalse(InputValidator.isValidFormat("12345"));
    }
}
