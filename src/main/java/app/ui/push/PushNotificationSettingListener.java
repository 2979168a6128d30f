/*
 * Declares the single inject method that fills a PushNotificationSettingFragment.
 */
package app.ui.push;

import bbin.mobile.ui.fragment.member.pushnotification.PushNotificationSettingFragment;

public interface PushNotificationSettingListener {
    void inject(PushNotificationSettingFragment fragment);
}
