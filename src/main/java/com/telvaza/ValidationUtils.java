/*
 * Static format checks on strings using regular expressions: email through Android's Patterns, and
 * fixed-length patterns for mobile, PAN and IFSC values.
 */
package com.telvaza;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public abstract class ValidationUtils {

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static final boolean isValidMobileNumber(final String target) {
        // Pattern.matches requires the whole input to match, so exactly ten digits pass, for
        // example 9876543210, while +919876543210 fails.
        return Pattern.matches("[0-9]{10}",target);
    }
    public static final boolean isValidPan(final CharSequence target) {
        // Ten characters: three letters, one letter from a fixed set, a letter, four digits and a
        // letter; for example ABCPD1234E passes.
        return Pattern.matches("[A-Za-z]{3}[ABCFGHJLPRTKabcfghjlprtk][A-Za-z][0-9]{4}[A-Za-z]{1}",target);
    }

    public static final boolean isValidPanWithLogging(final CharSequence target) {
        for(int i=0;i<target.length();i++){

            AppLog.d("char at "+i," is "+target.charAt(i));
        }
        // Passes only when the fourth character is uppercase P and the whole string fits the
        // isValidPan pattern; ABCpD1234E fails here although isValidPan accepts it.
        return target.length()>3 && target.charAt(3)=='P'?Pattern.matches("[A-Za-z]{3}[ABCFGHJLPRTKabcfghjlprtk][A-Za-z][0-9]{4}[A-Za-z]{1}",target):false;
    }
    public static final boolean isValidIfsc(final CharSequence target) {
        try {
            // Eleven characters with the fifth fixed to the digit 0; for example ABCD0123456
            // passes and ABCD1123456 fails.
            return Pattern.matches("[A-Za-z]{4}[0][A-Za-z0-9]{6}", target);
        }catch (Exception e){
            // A null input throws inside Pattern.matches and lands here, so the method returns
            // false.
            AppLog.e("Exception","**",e);
        }
        return false;
    }
}
