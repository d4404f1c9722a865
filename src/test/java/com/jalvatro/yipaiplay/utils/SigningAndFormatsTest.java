package com.jalvatro.yipaiplay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signing code that every request carries, the date and number formats the screens show, and the file the device id falls back to. */
@RunWith(RobolectricTestRunner.class)
public class SigningAndFormatsTest {

    private static Date at(int y, int m, int d, int h, int min) {
        return new GregorianCalendar(y, m - 1, d, h, min).getTime();
    }

    @Test
    public void signingCodeCarriesTheHourKeyOffsetByTheKey() {
        String hour = DateUtils.formatHourKey(at(2018, 12, 18, 15, 40));
        assertEquals("2018121815", hour);
        String code = SerialCodeGenerator.getInstance().buildCode(hour);
        long expected = 1034000000000000L + 2018121815L - 103212765849137L;
        // ten digits or more: 3 random digits, the code, the id's length, 5 random digits
        assertEquals(3 + (expected + "").length() + 2 + 5, code.length());
        assertEquals(expected + "10", code.substring(3, code.length() - 5));
        // a short id: the code, "0", its one-digit length, 5 random digits
        String shortCode = SerialCodeGenerator.getInstance().buildCode("42");
        assertEquals((1034000000000000L + 42 - 103212765849137L) + "02", shortCode.substring(0, shortCode.length() - 5));
    }

    @Test
    public void encodedValuesParseBack() {
        SerialCodeGenerator generator = SerialCodeGenerator.getInstance();
        assertEquals(120, generator.parseCode("2471008153"));
        for (int value : new int[] {0, 7, 20, 120, 99999}) {
            assertEquals(value, generator.parseCode(generator.encodeValue(value)));
        }
    }

    @Test
    public void stampsFormatAsDayMonthYear() throws ParseException {
        assertEquals("18/12/2018 15:30", DateUtils.formatMinuteStamp(201812181530L));
        assertEquals("18/12/2018", DateUtils.formatDateStamp(201812181530L));
        assertNull(DateUtils.formatMinuteStamp(null));
        assertNull(DateUtils.formatDate(null));
        assertEquals("2018-12-18", DateUtils.formatIsoDate(at(2018, 12, 18, 0, 0)));
        assertEquals("201812181530", DateUtils.formatMinuteKey(at(2018, 12, 18, 15, 30)));
    }

    @Test
    public void messageGapsCountWholeSecondsOverTenMinutes() {
        assertTrue(DateUtils.isGapOverTenMinutes("20181218150000000", "20181218151001000"));
        assertFalse(DateUtils.isGapOverTenMinutes("20181218150000000", "20181218151000000"));
        assertFalse(DateUtils.isGapOverTenMinutes(null, "20181218151001000"));
        assertFalse(DateUtils.isGapOverTenMinutes("bad", "20181218151001000"));
    }

    @Test
    public void friendlyTimeNamesTodayYesterdayAndOlder() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar now = new GregorianCalendar();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 5);
        assertEquals("00:05", DateUtils.getFriendlyTime(DateUtils.formatTimestamp(now.getTime()), context));
        now.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("Yesterday 00:05", DateUtils.getFriendlyTime(DateUtils.formatTimestamp(now.getTime()), context));
        assertEquals("18/12/2018 15:30", DateUtils.getFriendlyTime("20181218153000000", context));
        assertNull(DateUtils.getFriendlyTime("not a time", context));
    }

    @Test
    public void amountsRoundHalfUpToCents() {
        assertEquals(2.35, NumberUtils.roundToTwoDecimals(new BigDecimal("2.345")), 0);
        assertEquals(2.34, NumberUtils.roundToTwoDecimals(new BigDecimal("2.344")), 0);
    }

    @Test
    public void linesAppendedToAFileFollowEachOther() throws Exception {
        File folder = java.nio.file.Files.createTempDirectory("append").toFile();
        assertTrue(FileUtils.appendToFile("first", folder + "/", "ids.txt"));
        assertTrue(FileUtils.appendToFile("second", folder + "/", "ids.txt"));
        assertEquals("first\r\nsecond\r\n", new String(java.nio.file.Files.readAllBytes(new File(folder, "ids.txt").toPath()), "UTF-8"));
    }

    @Test
    public void withoutATelephonyIdTheIdKeptOnStorageIsReadBackOnTheNextRun() {
        com.jalvatro.yipaiplay.AppHost.mountStorage();
        FileUtils.resolveDeviceIdWithFallback(RuntimeEnvironment.getApplication()); // no telephony id here
        String first = Constants.imei;
        assertFalse(first.isEmpty());
        Constants.imei = null;
        FileUtils.resolveDeviceIdWithFallback(RuntimeEnvironment.getApplication());
        assertEquals(first, Constants.imei);
    }
}
