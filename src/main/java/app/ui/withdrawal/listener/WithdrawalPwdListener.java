/*
 * Declares the single inject method that fills a WithdrawalPwdFragment.
 */
package app.ui.withdrawal.listener;

import bbin.mobile.ui.fragment.member.personal.withdrawalpwd.WithdrawalPwdFragment;

public interface WithdrawalPwdListener {
    void inject(WithdrawalPwdFragment fragment);
}
