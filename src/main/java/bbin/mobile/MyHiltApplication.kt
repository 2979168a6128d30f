package bbin.mobile

import android.app.Application
import app.analytics.AnalyticsTracker
import app.di.AppConfig
import app.di.provider.ProviderLocator
import app.lifecycle.LifecycleManager
import app.process.ProcessChecker
import java.lang.ref.WeakReference

/**
 * The app's base Application: builds the hand-wired object graph before any screen starts.
 */
open class MyHiltApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // A run off a device names the platform's domains in this setting (comma-separated); they
        // replace the built-in fallback domains, so no fixed address of the code is called.
        System.getProperty(DOMAINS_SETTING)?.takeIf { it.isNotBlank() }?.let {
            AppConfig.fallbackUrls = it.split(",").map(String::trim)
        }
        ProviderLocator.init(this)
        AnalyticsTracker.setContext(WeakReference(applicationContext))
        // The monitoring agent times the app start, except in its own replay process.
        if (!ProcessChecker(this).isCurrentProcessReplay()) LifecycleManager.init(this)
    }

    companion object {
        const val DOMAINS_SETTING = "app.domains"
    }
}
