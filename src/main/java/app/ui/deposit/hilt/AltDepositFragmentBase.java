/*
 * Abstract base that gives a deposit fragment built on BaseActivityFragment the context and
 * component plumbing of a Hilt fragment. Either onAttach overload wraps the host context once
 * through FragmentComponentManager, keeps the wrapper in wrappedContext and then calls inject,
 * which here only raises the injected flag. getContext returns that wrapper while the fragment is
 * attached, and layout inflaters are rewrapped the same way. The component manager is built lazily
 * under componentLock, and default view models come from ProviderLocator rather than from Hilt.
 */
package app.ui.deposit.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivityFragment;
import app.core.base.BaseViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AltDepositFragmentBase<T extends ViewDataBinding, V extends BaseViewModel>
        extends BaseActivityFragment<T, V> implements GeneratedComponentManager {

    /** Injects this fragment's dependencies once, through its generated entry point. */
    public void inject() {
        // The flag turns every call after the first into a no-op.
        if (!injected) {
            injected = true;
            // The app's object graph is wired by hand (ProviderLocator) and has no Hilt component;
            // PayBankFragment declares nothing to inject.
        }
    }

    /**
     * Lazily created manager of this fragment's Hilt component.
     */
    public volatile FragmentComponentManager cachedComponentManager;
    /**
     * Guards only the creation step in componentManager; once the manager is cached, reads skip
     * the lock.
     */
    public final Object componentLock = new Object();
    /** Context returned by getContext(); null until the fragment is attached. */
    public ContextWrapper wrappedContext;
    /**
     * Read and written from the attach path on the main thread; nothing in this class resets it to
     * false.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Asking for the component creates the component manager on first use.
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Checking the superclass first yields null while detached, even though wrappedContext
        // keeps its value after a detach.
        if (super.getContext() == null) {
            return null;
        }
        return wrappedContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default view models are obtained from the factory that ProviderLocator.INSTANCE returns,
        // in place of Hilt's fragment factory.
        return app.di.provider.ProviderLocator.INSTANCE.getViewModelFactory();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // For an activity host, the AndroidX super call dispatches to onAttach(Activity), so the
        // initWrappedContext call below usually finds the wrapper already set and returns.
        super.onAttach(context);
        initWrappedContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Every call wraps the superclass inflater anew, so views this fragment inflates see the
        // fragment-aware context rather than the bare host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(result, this));
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read avoids the lock once a manager exists, and the
        // second check stops two threads that both saw null from each creating one; the later
        // thread finds the first one's instance and returns it.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /** Creates an instance of {@link FragmentComponentManager}. */
    public FragmentComponentManager createComponentManager() {
        // componentManager calls this only while no manager is cached, so a subclass override
        // takes effect on first use.
        return new FragmentComponentManager(this);
    }

    public final void initWrappedContext() {
        // The null check makes wrapping and injection happen once per instance; later attaches
        // keep the first wrapper.
        if (wrappedContext == null) {
            // Stored before inject runs, so any getContext call made during injection already
            // receives the wrapper.
            wrappedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.wrappedContext;
        // On a repeat attach the stored wrapper must resolve to the same activity; a different
        // activity fails here with an IllegalStateException instead of reusing a wrapper bound to
        // the old host.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initWrappedContext();
    }

}
