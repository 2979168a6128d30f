package app.core.ui.page.base.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import app.core.base.BaseViewModel;
import app.di.provider.ProviderLocator;
import bbin.mobile.data.model.ToolBarConfig;
import bbin.mobile.ui.activity.BaseActivity;
import bbin.mobile.viewmodel.activity.MainViewModel;
import com.game6.in.r1.R;

/**
 * Base of the member-centre pages: inflates the page's data-binding layout, binds the page's view
 * model to the variable the page names (its page id), and shows the model's messages in the main
 * dialog. The toolbar and loading belong to the activity's shared MainViewModel.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    /** Non-null between onCreateView and onDestroyView. */
    @Nullable
    private B binding;

    @Nullable
    private VM viewModel;

    public abstract int getLayoutId();

    public abstract Class<? extends VM> getViewModelClass();

    /** The binding variable of the view model. */
    public int getPageId() {
        return 0;
    }

    public int getBindingVariable() {
        return getPageId();
    }

    // View models are built with their dependencies by the app's hand-wired object graph.
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ProviderLocator.INSTANCE.getViewModelFactory();
    }

    public VM getViewModel() {
        if (viewModel == null) viewModel = new ViewModelProvider(this).get(getViewModelClass());
        return viewModel;
    }

    /** Scoped to the host activity, so it is shared between fragments. */
    public MainViewModel getMainViewModel() {
        return new ViewModelProvider(requireActivity(), ProviderLocator.INSTANCE.getViewModelFactory()).get(MainViewModel.class);
    }

    public B getBinding() {
        return requireBinding();
    }

    public B requireBinding() {
        if (binding == null) throw new IllegalStateException("No view of " + getClass().getSimpleName());
        return binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().getMessageLive().observe(this, this::showModelMessage);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setVariable(getBindingVariable(), getViewModel());
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void setToolbarConfig(ToolBarConfig config) {
        getMainViewModel().setToolBarConfig(config);
    }

    public void setToolBarConfig(ToolBarConfig config) {
        setToolbarConfig(config);
    }

    public void hideKeyboard() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity<?>) getActivity()).hideKeyboard();
    }

    /** A message without a title gets the system title. */
    private void showModelMessage(Map<String, String> message) {
        String title = message.get("title");
        if (title == null || title.trim().isEmpty()) title = getString(R.string.SystemMsg);
        getMainViewModel().showMessageDialog(message.get("content"), title, message.get("cbConfirm"));
    }
}
