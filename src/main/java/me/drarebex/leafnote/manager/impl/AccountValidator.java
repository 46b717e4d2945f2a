/*
 * Holds stateless static checks on account and password strings. The INSTANCE singleton carries no
 * fields.
 */
package me.drarebex.leafnote.manager.impl;

import android.text.TextUtils;

import kotlin.text.StringsKt;

public final class AccountValidator {

    public static final AccountValidator INSTANCE = new AccountValidator();

    // Accounts longer than 10 characters pass; shorter ones need more than 8 characters and an '@'.
    public static boolean isValidAccount(String account) {
        return account.length() > 10 || (account.length() > 8 && StringsKt.contains(account, '@', false));
    }

    public static boolean isValidPassword(String psd) {
        // A password of exactly 8 characters is accepted.
        return psd.length() >= 8;
    }

    public static boolean isEmailOrPhone(CharSequence account) {
        // Unlike the two checks above, this one returns false for null input instead of throwing.
        return !TextUtils.isEmpty(account)
                && (me.drarebex.utils.data.RegexUtils.isEmail(account) || me.drarebex.utils.data.RegexUtils.isMobile(account));
    }
}
