/*
 * Declares the single inject method that fills a PatternSettingFragment.
 */
package app.pattern.settings;

import bbin.mobile.ui.fragment.member.personal.patternsetting.PatternSettingFragment;

public interface PatternSettingListener {
    void inject(PatternSettingFragment fragment);
}
