/*
 * Null-tolerant string helpers: several variants turn null into an empty string, compare with
 * TextUtils.equals, trim, strip line breaks, URL-encode, parse whole numbers and check phone
 * numbers.
 */
package com.lannenia.baselib.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Matches exactly 11 digits with a leading 1, for example 13812345678; spaces, separators and
     * a country code all fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        // TextUtils.equals treats two nulls as equal, and null against any string as unequal.
        return TextUtils.equals(a, b);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String safeString(String str) {
        return nullToEmpty(str);
    }

    public static String safeText(String str) {
        return nullToEmpty(str);
    }

    public static String toText(String str) {
        return nullToEmpty(str);
    }

    public static String toDisplayText(String str) {
        return nullToEmpty(str);
    }

    public static String toSafeString(Object obj) {
        // Any object gives its toString, so numbers and other types can be shown as text.
        return obj == null ? "" : obj.toString();
    }

    /**
     * Null becomes empty and surrounding blanks are dropped.
     */
    public static String normalize(String str) {
        return str == null ? "" : str.trim();
    }

    public static String trimLineBreak(String str) {
        if (str == null) {
            return "";
        }
        // Removes every carriage return and line feed anywhere in the string, not only at the
        // ends, so "a\r\nb" becomes "ab".
        return str.replace("\r", "").replace("\n", "");
    }

    /**
     * URL-encodes as UTF-8; null becomes empty, so the result is never null.
     */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset, so this fallback returns the raw text unencoded.
            return str;
        }
    }

    /**
     * Returns 0 for null or a value that is not a whole number.
     */
    public static int toNumber(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            // Trims first, so " 42 " gives 42; decimals such as "1.5" and values outside the int
            // range also fall to 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String join(List<String> list, String separator) {
        if (list == null) {
            return "";
        }
        // An empty list gives an empty string; a null element is written as "null".
        return TextUtils.join(separator, list);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }
}
