/*
 * Holds the quick-pay guide's text view and online-service button, both found once in the
 * constructor, and the PayQuickViewModel set under variable 79. With executeBindings empty, the
 * guide text and the button's click come from code outside this binding.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.deposit.PayQuickViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_pay_quick_guide: the quick-pay guide text and its online-service button. Variable 79 is the PayQuickViewModel.
 */
public class FragmentPayQuickGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final Button btnOnlineService;

  @Nullable
  public PayQuickViewModel mPayQuickViewModel;

  public FragmentPayQuickGuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvGuide = root.findViewById(R.id.tvGuide);
    this.btnOnlineService = root.findViewById(R.id.btnOnlineService);
    setRootTag(root);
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
    // Accepts the same id 79 as the deposit and history bindings. Any other id is refused with
    // false, and an object of another type fails the cast.
    if (variableId == 79) {
      this.mPayQuickViewModel = (PayQuickViewModel) variable;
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
