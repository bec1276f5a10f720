/*
 * Pins the accept and reject edges of the four ValidationUtils checks with sample strings.
 */
package com.lorranor.intelligence.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules of register, password, email and nickname forms. */
@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

    @Test
    public void phonePasswordEmailAndNicknameRules() {
        // An 11-digit number starting 138 passes, while the same length starting 128 fails on its
        // second digit. A 10-digit string and an empty string also fail.
        assertTrue(ValidationUtils.phoneValidation("13812345678"));
        assertFalse(ValidationUtils.phoneValidation("12812345678"));
        assertFalse(ValidationUtils.phoneValidation("1381234567"));
        assertFalse(ValidationUtils.phoneValidation(""));

        // Six characters mixing letters and digits pass. Letters alone or digits alone fail, 4
        // characters is too short, 17 is too long, and a space is refused even when both kinds are
        // present.
        assertTrue(ValidationUtils.passwordValidation("abc123"));
        assertFalse(ValidationUtils.passwordValidation("abcdefgh"));
        assertFalse(ValidationUtils.passwordValidation("12345678"));
        assertFalse(ValidationUtils.passwordValidation("ab12"));
        assertFalse(ValidationUtils.passwordValidation("abc123abc123abc12"));
        assertFalse(ValidationUtils.passwordValidation("abc 123"));

        // A dotted domain with subdomains passes; a bare host such as localhost fails, and so does
        // a string with no @.
        assertTrue(ValidationUtils.emailValidation("user.name@mail.example.com"));
        assertFalse(ValidationUtils.emailValidation("user@localhost"));
        assertFalse(ValidationUtils.emailValidation("user.example.com"));

        // Chinese characters, letters, digits and an underscore pass together. A space fails, and
        // 21 ASCII letters is over the length limit.
        assertTrue(ValidationUtils.nickNameValidation("小明_Tom2"));
        assertFalse(ValidationUtils.nickNameValidation("Tom Lee"));
        assertFalse(ValidationUtils.nickNameValidation("abcdefghijklmnopqrstu"));
    }
}
