/*
 * Declares one method that receives an InBankFragment for field injection.
 */
package app.ui.deposit.hilt;

import bbin.mobile.ui.fragment.deposit.InBankFragment;

public interface InBankFragmentInjector {
  void injectFragment(InBankFragment fragment);
}
