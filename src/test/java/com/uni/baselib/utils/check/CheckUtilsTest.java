/*
 * Checks the phone-number and ID-card validators against fixed accepted and refused inputs. It
 * also checks the pinyin initial helper on Chinese, Latin, digit and empty names.
 */
package com.uni.baselib.utils.check;

import com.uni.baselib.utils.PinyinUtils;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the student forms and the class list rest on: mobile numbers, ID card numbers and
 * the pinyin initial a name is filed under.
 */
public class CheckUtilsTest extends AppTestCase {
    @Test
    public void mobileNumbersAndIdCardsFollowTheNationalRules() {
        assertTrue(PhoneCheckUtils.check("13800000001"));
        assertTrue(PhoneCheckUtils.check("19912345678"));
        // Refused although the length is right; it differs from the first accepted number only in
        // its second digit, 2 instead of 3.
        assertFalse(PhoneCheckUtils.check("12800000001"));
        // One digit short here and one digit over next are both refused, as is an empty string.
        assertFalse(PhoneCheckUtils.check("1380000000"));
        assertFalse(PhoneCheckUtils.check("138000000012"));
        assertFalse(PhoneCheckUtils.check(""));

        assertTrue(IDCardCheckUtils.check("11010519491231002X"));
        // A lower-case x as the check character is accepted, like the upper-case one above.
        assertTrue(IDCardCheckUtils.check("11010519491231002x"));
        assertTrue(IDCardCheckUtils.check("440308199901010012"));
        // Differs from the accepted number above only in the last character, so a wrong check
        // character is refused.
        assertFalse(IDCardCheckUtils.check("440308199901010013"));
        // Its birth-date field reads 1999-02-30, a day that does not exist.
        assertFalse(IDCardCheckUtils.check("440308199902300011"));
        assertFalse(IDCardCheckUtils.check("44030819990101001"));
        // One digit short of eighteen is refused; the next number's birth-date field names the
        // year 2099.
        assertFalse(IDCardCheckUtils.check("440308209901010019"));
    }

    @Test
    public void namesAreFiledUnderTheInitialOfTheirPinyin() {
        assertEquals("Z", PinyinUtils.getPinyinFirstLetter("张小明"));
        assertEquals("L", PinyinUtils.getPinyinFirstLetter("李华"));
        assertEquals("A", PinyinUtils.getPinyinFirstLetter("anna"));
        // A leading digit is returned as it is, and an empty name gives an empty string.
        assertEquals("1", PinyinUtils.getPinyinFirstLetter("1号"));
        assertEquals("", PinyinUtils.getPinyinFirstLetter(""));
    }
}
