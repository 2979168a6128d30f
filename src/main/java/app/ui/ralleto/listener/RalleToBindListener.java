package app.ui.ralleto.listener;

import bbin.mobile.ui.fragment.member.personal.ralleto.RalleToBindFragment;

/**
 * Component cast target used by RalleToBindFragmentBase.injectOnce to inject the fragment.
 */
public interface RalleToBindListener {
    void inject(RalleToBindFragment fragment);
}
