/*
 * Checks and masks user-entered strings: phone numbers, ID card numbers, password lengths and
 * email addresses.
 */
package com.welrora.farmingcloud.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {
    public static boolean isValidPhone(String phone) {
        // Matches exactly 11 digits that start with 1 and have a second digit from 1 to 9.
        // "13912345678" passes, while "10912345678" and any 10-digit input fail. phone must not be
        // null.
        Pattern pattern = Pattern.compile("^((1[1-9][0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return "";
        if (phone.length() == 11) {
            StringBuilder sb = new StringBuilder(phone);
            // Replaces the four characters at indices 3 to 6, so "13912345678" becomes
            // "139****5678". Other lengths come back unmasked.
            sb.replace(3, 7, "****");
            return sb.toString();
        }
        return phone;
    }

    public static String maskIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard))
            return "";
        if (idCard.length() == 18) {
            StringBuilder sb = new StringBuilder(idCard);
            // Keeps the first 10 characters and replaces the last 8 with eight asterisks, so the
            // length stays 18. Other lengths come back unmasked.
            sb.replace(10, idCard.length(), "********");
            return sb.toString();
        }
        return idCard;
    }


    public static boolean isValidPasswordLength(String password) {
        // Accepts 6 to 16 characters inclusive. A null password throws.
        if (password.length() < 6) {
            return false;
        } else if (password.length() > 16) {
            return false;
        }
        return true;
    }

    public static boolean isValidEmail(String email) {
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.matches(str, email);
    }
}
