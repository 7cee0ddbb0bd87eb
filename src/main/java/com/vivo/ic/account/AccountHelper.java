/*
 * Finds the first device account of one type through AccountManager and reads its name, four
 * user-data values and its cached auth token. Every reader resolves the account through getAccount
 * on each call, so each returns null when the context is null or no account of that type exists.
 */
package com.vivo.ic.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.nova.supergirl.StringDecryptor;

public class AccountHelper {

    /**
     * Returns the first entry of getAccountsByType for the decrypted type, or null for a null
     * context or an empty result; when several accounts share the type, the later ones are
     * ignored.
     */
    public static Account getAccount(Context context) {
        if (context == null) {
            return null;
        }
        AccountManager am = AccountManager.get(context);
        Account[] array = am.getAccountsByType(StringDecryptor.decrypt("",""));
        if (array != null && array.length > 0) {
            return array[0];
        }
        return null;
    }

    /**
     * Shared by the four getUserData readers: it returns null without reading user data when no
     * account is found, and otherwise looks up the given key.
     */
    private static String getUserDataValue(Context context,String key) {
        Account account = getAccount(context);
        AccountManager am = AccountManager.get(context);
        if (account == null) {
            return null;
        }
        return am.getUserData(account, key);
    }

    public static boolean hasAccount(Context context) {
        return null != getAccount(context);
    }

    public static String getAccountName(Context context) {
        Account account = getAccount(context);
        if (account != null) {
            return account.name;
        }
        return null;
    }

    public static String getUserDataD(Context context) {
        return getUserDataValue(context, StringDecryptor.decrypt("",""));
    }

    public static String getUserDataE(Context context) {
        return getUserDataValue(context, StringDecryptor.decrypt("",""));
    }

    public static String getUserDataF(Context context) {
        return getUserDataValue(context, StringDecryptor.decrypt("",""));
    }

    public static String getUserDataG(Context context) {
        return getUserDataValue(context, StringDecryptor.decrypt("",""));
    }

    /**
     * peekAuthToken only returns a token already cached for the account and token type and starts
     * no authentication, so null can also mean no token is stored.
     */
    public static String getAuthToken(Context context) {
        Account account = getAccount(context);
        AccountManager am = AccountManager.get(context);
        if (account == null) {
            return null;
        }
        return am.peekAuthToken(account, StringDecryptor.decrypt("",""));
    }
}
