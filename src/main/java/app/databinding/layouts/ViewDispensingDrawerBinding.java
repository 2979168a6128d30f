/*
 * Gives the dispensing drawer typed access to its mask, header texts, search field, new-bank text
 * and category radio group. Each is looked up once by id in the constructor and kept in a final
 * field. The binding carries no data: setVariable refuses every variable and executeBindings is
 * empty, so these views get their content and listeners from the code holding the binding.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of view_dispensing_drawer: the dimming mask and, over it, the drawer's title, close text, search
 * field, new-bank text and the radio group of categories. The layout declares no variables.
 */
public class ViewDispensingDrawerBinding extends ViewDataBinding {
  @NonNull
  public final View maskLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView newBankText;

  @NonNull
  public final RadioGroup categoryGroup;

  public ViewDispensingDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The local field count is zero because no observable is watched.
    super(bindingComponent, root, 0);
    this.maskLayout = root.findViewById(R.id.maskLayout);
    this.titleText = root.findViewById(R.id.titleText);
    this.closeText = root.findViewById(R.id.closeText);
    this.searchView = root.findViewById(R.id.searchView);
    this.newBankText = root.findViewById(R.id.newBankText);
    // The lookups run before setRootTag, so the fields are filled by the time the root carries
    // this binding.
    this.categoryGroup = root.findViewById(R.id.categoryGroup);
    setRootTag(root);
  }

  @NonNull
  public static ViewDispensingDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflation and binding creation go through DataBindingUtil with the default binding
    // component.
    return DataBindingUtil.inflate(inflater, R.layout.view_dispensing_drawer, root, attachToRoot);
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
    // Returns false for any id, which tells the caller the variable does not belong to this
    // layout.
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
