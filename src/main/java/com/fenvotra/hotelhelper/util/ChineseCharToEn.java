package com.fenvotra.hotelhelper.util;

import java.nio.charset.Charset;

/**
 * Pinyin first letters of Chinese text, from the GB2312 code of each character: the level-1
 * characters of GB2312 are ordered by pinyin, so the section a code falls in gives its letter.
 */
public class ChineseCharToEn {

	private static final Charset GB2312 = Charset.forName("GB2312");

	/** First GB2312 code of each letter's section, plus the end of the level-1 characters. */
	private static final int[] BOUNDARIES = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2,
			0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA,
			0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };

	/** No pinyin starts with i, u or v. */
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
			'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	/**
	 * @return the lower-case first letters of the Chinese characters, with ASCII letters and
	 *         digits kept as they are; other characters are left out. null gives "".
	 */
	public String getAllFirstLetter(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				char letter = getFirstLetter(c);
				if (letter != 0) {
					sb.append(letter);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * @return the first letter of a level-1 GB2312 character, or 0 for any other character
	 */
	private char getFirstLetter(char c) {
		byte[] bytes = String.valueOf(c).getBytes(GB2312);
		if (bytes.length != 2) {
			return 0;
		}
		int code = ((bytes[0] << 8) | (bytes[1] & 0xff)) & 0xffff;
		for (int i = 0; i < LETTERS.length; i++) {
			if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
				return LETTERS[i];
			}
		}
		return 0;
	}
}
