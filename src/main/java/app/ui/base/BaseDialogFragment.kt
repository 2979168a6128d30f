/*
 * Base for data-bound dialogs. onCreateView inflates getLayoutId, onViewCreated binds the lazily
 * created view model under getBindingVariable with the view lifecycle as owner, and onDestroyView
 * drops the binding. The view model is scoped to this dialog, not to the activity.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.core.base.BaseViewModel
import bbin.mobile.ui.activity.BaseActivity

abstract class BaseDialogFragment<T : ViewDataBinding, V : BaseViewModel> :
    DialogFragment() {
    private var binding: T? = null
    /**
     * Created on first access from this fragment's own store, so it survives configuration changes
     * but not the dialog's removal.
     */
    val viewModel: V by lazy { ViewModelProvider(this).get(viewModelClass) }

    /**
     * Throws outside the span from onCreateView to onDestroyView, when binding is null.
     */
    fun requireBinding() = binding!!
    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun getBindingVariable(): Int
    abstract val viewModelClass: Class<V>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity<*>) {
            val activity: BaseActivity<*> = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().setVariable(getBindingVariable(), viewModel)
        requireBinding().lifecycleOwner = viewLifecycleOwner
        requireBinding().executePendingBindings()
        timber.log.Timber.tag("debug_tag").d("onViewCreated $this")
    }
}
