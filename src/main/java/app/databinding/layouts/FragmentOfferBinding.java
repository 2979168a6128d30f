package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.game6.in.r1.R;

/**
 * Binding of fragment_offer: the four offer buttons (interest, loan, offers, rebate), each
 * shown by the site settings. Variable 3 is the OfferViewModel (typed ViewModel here, as that
 * class is not in the tree).
 */
public class FragmentOfferBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @Nullable
  public ViewModel mViewModel;

  public FragmentOfferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.firstButton = root.findViewById(R.id.firstButton);
    this.secondButton = root.findViewById(R.id.secondButton);
    this.thirdButton = root.findViewById(R.id.thirdButton);
    this.fourthButton = root.findViewById(R.id.fourthButton);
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
    if (variableId == 3) {
      this.mViewModel = (ViewModel) variable;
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
