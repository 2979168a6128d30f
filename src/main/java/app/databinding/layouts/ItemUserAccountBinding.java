/*
 * Holds one saved-account row: the row container, name text and pin image are looked up once, and
 * setItem writes the entry's user name straight into the text view instead of waiting for a
 * rebind. The view model is stored only so callers can read it back; nothing here reads it.
 * Because setVariable accepts no id, callers must use the typed setters rather than the generic
 * variable path.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.data.source.local.login.UserLoginEntity;
import bbin.mobile.viewmodel.member.select.AccountSelectViewModel;

import com.game6.in.r1.R;

/**
 * Binding of item_user_account: one saved account, shown as name@domainCode (variable item), with its pin mark.
 * Variable viewModel is the AccountSelectViewModel; the layout binds no expression to it.
 */
public class ItemUserAccountBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlUserInfo;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView ivPing;

  @Bindable
  @Nullable
  public UserLoginEntity mItem;

  @Bindable
  @Nullable
  public AccountSelectViewModel mViewModel;

  public ItemUserAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observables are tracked (0 local fields), so changes inside the entry are not picked up;
    // call setItem again to refresh the name.
    super(bindingComponent, root, 0);
    this.rlUserInfo = root.findViewById(R.id.rlUserInfo);
    this.tvUserName = root.findViewById(R.id.tvUserName);
    this.ivPing = root.findViewById(R.id.ivPing);
    setRootTag(root);
  }

  public void setItem(@Nullable UserLoginEntity item) {
    this.mItem = item;
    // A null item clears the text instead of throwing, which matters when a recycled row is reset;
    // otherwise getUserName() is shown as it is returned.
    tvUserName.setText(item == null ? null : item.getUserName());
  }

  @Nullable
  public UserLoginEntity getItem() {
    return mItem;
  }

  public void setViewModel(@Nullable AccountSelectViewModel viewModel) {
    // Stored only; no view or listener reads it here.
    this.mViewModel = viewModel;
  }

  @Nullable
  public AccountSelectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemUserAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_user_account, root, attachToRoot);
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
    // Returning false for every id means a generic setVariable call for item does not reach
    // setItem.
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
