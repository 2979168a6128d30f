/*
 * Declares one method that receives a PayMethodFragment for field injection.
 */
package app.ui.deposit.hilt;

import bbin.mobile.ui.fragment.deposit.PayMethodFragment;

public interface PayMethodFragmentInjector {
  void injectFragment(PayMethodFragment fragment);
}
