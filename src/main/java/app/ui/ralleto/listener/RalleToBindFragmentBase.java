/*
 * Base for a data-bound binding fragment that wraps its host context via Hilt's
 * FragmentComponentManager and obtains view models from ProviderLocator's factory. Attach
 * callbacks run initContextOnce, which creates baseContext a single time and then calls
 * injectOnce; injectOnce here just records that injection happened. The wrapper is returned by
 * getContext and used for layout inflation, and the component manager is built lazily, guarded by
 * componentLock.
 */
package app.ui.ralleto.listener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import bbin.mobile.ui.fragment.member.personal.ralleto.RalleToBindFragment;

import app.ui.base.BaseActivityFragment;
import app.core.base.BaseViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RalleToBindFragmentBase<T extends ViewDataBinding, V extends BaseViewModel>
        extends BaseActivityFragment<T, V> implements GeneratedComponentManager<Object> {

    public volatile FragmentComponentManager componentManager;

    /**
     * 在 baseContext 初始化完成后执行，只注入一次
     */
    public void injectOnce() {
        // Repeat calls fall through because the flag is already true.
        if (!injected) {
            injected = true;
            // The app's object graph is wired by hand (ProviderLocator) and has no Hilt component;
            // RalleToBindFragment declares nothing to inject.
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through getComponentManager, which builds the manager on first use.
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A detached fragment reports null instead of the wrapper it still holds.
        if (super.getContext() == null) {
            return null;
        }
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Every default-provider view model comes from the ProviderLocator factory.
        return app.di.provider.ProviderLocator.INSTANCE.getViewModelFactory();
    }

    public ContextWrapper baseContext;
    public boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads funnel into initContextOnce; only the first call has an effect.
        initContextOnce();
    }

    /**
     * Inflates views with the fragment's wrapped context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated for this fragment receive a context wrapped for it.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    /**
     * Returns a cached or newly created {@link FragmentComponentManager} instance.
     */
    public final FragmentComponentManager getComponentManager() {
        // The fast path skips locking once the volatile field is set; the locked re-check prevents
        // a second manager when two threads race on first access.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * @see #getComponentManager()
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** @see #onAttach(Context) */
    public final void initContextOnce() {
        if (baseContext == null) {
            // Built from the raw host context because this class's getContext returns the wrapper
            // itself.
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectOnce();
        }
    }

    /**
     * Rejects re-attaching to an activity other than the one the context was created for.
     */
    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper baseContext = this.baseContext;
        // Passes when no wrapper exists yet or when the wrapper's activity is the one now
        // attaching; otherwise checkState fails.
        Preconditions.checkState(baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextOnce();
    }

    /**
     * Lock guarding the lazy creation in {@link #getComponentManager()}.
     */
    public final Object componentLock = new Object();
}
