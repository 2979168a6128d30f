/*
 * Declares one method that receives a YourBankFragment for field injection.
 */
package app.ui.deposit.hilt;

import bbin.mobile.ui.fragment.deposit.YourBankFragment;

public interface YourBankFragmentInjector {
  void injectFragment(YourBankFragment fragment);
}
