/*
 * Base for data-bound activities that adds control of a loading dialog, keyboard hiding and
 * snackbar messages on top of the binding and view model set up by its parent. onCreate runs the
 * parent's setup first and then initViews. Loading visibility is driven by a LiveData of boolean
 * events that are routed to the loader the subclass supplies.
 */
package bbin.mobile.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.ui.dialog.BaseDialog
import app.core.util.Event
import app.core.util.EventObserver
import com.google.android.material.snackbar.Snackbar

abstract class BaseActivity<T : ViewDataBinding> : BaseHiltActivity<T>() {

    var isLoadingShown = false

    /**
     * May return null, and then showLoading and hideLoading do nothing.
     */
    protected abstract fun getLoader(): BaseDialog?

    protected fun hideLoading() {
        getLoader()?.dismiss()
    }

    protected fun showLoading() {
        getLoader()?.show()
    }

    fun hideKeyboard() {
        findViewById<View>(android.R.id.content)?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so viewDataBinding is already inflated when subclasses set up
        // views.
        initViews()
    }

    protected abstract fun initViews()

    protected abstract fun initListeners()

    protected fun observeLoading(event: LiveData<Event<Boolean>>) {
        // A true event shows the loader and a false event dismisses it, while this activity's
        // lifecycle is active.
        event.observe(this, EventObserver {
            if (it) showLoading() else hideLoading()
        })
    }

    fun showSnackbar(message: String) {
        // Anchored to the binding root, so it needs onCreate to have assigned viewDataBinding
        // first; otherwise the lateinit read throws.
        Snackbar.make(viewDataBinding.root, message, Snackbar.LENGTH_SHORT).show()
    }
}
