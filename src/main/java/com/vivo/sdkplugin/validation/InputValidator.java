package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {
    public static boolean isValidInput(String input) {
        // Quick rejection before the full pattern check
        if (TextUtils.isEmpty(input)||!input.contains(StringDecryptor.decrypt("",""))) {
            return false;
        }
        String pattern = StringDecryptor.decrypt("","");
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(input);

        return matcher.matches();
    }

    public static boolean isValidFormat(String input) {
        String pattern = StringDecryptor.decrypt("","");
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(input);

        return matcher.matches();
    }
}
