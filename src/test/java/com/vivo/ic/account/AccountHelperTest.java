package com.vivo.ic.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    // The account type the helper asks for is hidden (it reads ""), and no account can carry an
    // empty type: an account on the device is never the helper's, so every lookup comes back empty.
    @Test
    public void accountsOfOtherTypesAreNotTheHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager am = AccountManager.get(activity);
        Account account = new Account("player", "com.example.account");
        shadowOf(am).addAccount(account);
        // User data and a token under the empty key are still unseen, because the account type
        // never matches.
        am.setUserData(account, "", "value");
        am.setAuthToken(account, "", "token");

        assertFalse(AccountHelper.hasAccount(activity));
        assertNull(AccountHelper.getAccount(activity));
        assertNull(AccountHelper.getAccountName(activity));
        assertNull(AccountHelper.getUserDataD(activity));
        assertNull(AccountHelper.getAuthToken(activity));
        // The application context gives the same empty result.
        assertNull(AccountHelper.getAuthToken(activity.getApplicationContext()));
        // A null context gives null rather than throwing.
        assertNull(AccountHelper.getAccount(null));
    }
}
