/*
 * Declares the single inject method that fills a PatternSwitchFragment.
 */
package app.pattern.settings;

import bbin.mobile.ui.fragment.member.personal.patternsetting.PatternSwitchFragment;

public interface PatternSwitchListener {
    void inject(PatternSwitchFragment fragment);
}
