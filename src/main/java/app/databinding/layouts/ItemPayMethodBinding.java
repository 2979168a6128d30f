/*
 * Binds one pay method row by looking up its container, name text and radio button once at
 * construction, so an adapter sets text and checked state on these fields directly. inflate is the
 * way to create a row; the overrides below leave the bind cycle empty, so nothing here overwrites
 * what the adapter sets.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of item_pay_method: one pay method row (the clickable row, its name and its select mark).
 * The layout declares no variables.
 */
public class ItemPayMethodBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llPayMethod;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RadioButton ibSelect;

  public ItemPayMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 local fields: nothing observable is tracked, so onFieldChange stays unused.
    super(bindingComponent, root, 0);
    // Each lookup expects the id in the inflated layout; a missing id leaves the field null
    // despite @NonNull.
    this.llPayMethod = root.findViewById(R.id.llPayMethod);
    this.tvName = root.findViewById(R.id.tvName);
    this.ibSelect = root.findViewById(R.id.ibSelect);
    // Tags the root so the binding can later be fetched from the view.
    setRootTag(root);
  }

  @NonNull
  public static ItemPayMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The new row joins root only when attachToRoot is true; otherwise root only supplies layout
    // params.
    return DataBindingUtil.inflate(inflater, R.layout.item_pay_method, root, attachToRoot);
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
