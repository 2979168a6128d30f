/*
 * Declares the single inject method that fills a PushNotificationFragment.
 */
package app.ui.push;

import bbin.mobile.ui.fragment.member.pushnotification.PushNotificationFragment;

public interface PushNotificationListener {
    void inject(PushNotificationFragment fragment);
}
