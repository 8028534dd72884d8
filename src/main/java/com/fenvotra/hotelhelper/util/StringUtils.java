package com.fenvotra.hotelhelper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Date and phone helpers. Dates are "yyyy-MM-dd" text; unpadded "yyyy-M-d" is read as well.
 */
public class StringUtils {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * @return today, as yyyy-MM-dd
	 */
	public static String getCurrentDateString() {
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}

	/**
	 * @param days days from today, negative for the past
	 * @return that day, as yyyy-MM-dd
	 */
	public static String getDateDuring(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(DATE_FORMAT).format(calendar.getTime());
	}

	/**
	 * @return true if date a is strictly before date b; false when equal, later or unreadable
	 */
	public static boolean compare_date(String a, String b) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		try {
			return format.parse(a).before(format.parse(b));
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @return true for a Chinese mobile number: 11 digits starting with 13-19
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
