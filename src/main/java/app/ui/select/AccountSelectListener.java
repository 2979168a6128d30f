/*
 * Declares the single inject method that fills an AccountSelectFragment.
 */
package app.ui.select;

import bbin.mobile.ui.fragment.member.select.AccountSelectFragment;

public interface AccountSelectListener {
    void inject(AccountSelectFragment fragment);
}
