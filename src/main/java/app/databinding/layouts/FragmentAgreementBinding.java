/*
 * Binds both ways the agreement can be shown, a WebView and a TextView inside a ScrollView, and
 * stores an AgreementViewModel passed through setVariable or setViewModel. Storing it requests no
 * rebind and notifies no observer, so none of the three views changes when it is set.
 */
package app.databinding.layouts;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

import app.viewmodel.AgreementViewModel;

/**
 * Binding of fragment_agreement: the agreement either in a WebView or as text in a scroll view.
 * Variable 25 is the AgreementViewModel; the layout binds no expression to it.
 */
public class FragmentAgreementBinding extends ViewDataBinding {
  @NonNull
  public final WebView wvAgreement;

  @NonNull
  public final ScrollView svAgreement;

  @NonNull
  public final TextView tvAgreement;

  @Bindable
  @Nullable
  public AgreementViewModel mViewModel;

  public FragmentAgreementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.wvAgreement = root.findViewById(R.id.wvAgreement);
    this.svAgreement = root.findViewById(R.id.svAgreement);
    this.tvAgreement = root.findViewById(R.id.tvAgreement);
    setRootTag(root);
  }

  /**
   * Only assigns the field; it calls neither notifyPropertyChanged nor requestRebind, so observers
   * see no change.
   */
  public void setViewModel(@Nullable AgreementViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public AgreementViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Id 25 is routed through setViewModel so both entry points store into the same field; a
    // non-null value of the wrong type fails the cast with ClassCastException.
    if (25 == variableId) {
      setViewModel((AgreementViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
