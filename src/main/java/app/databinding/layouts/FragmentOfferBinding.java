/*
 * Looks up four buttons by id and, in the constructor, gives each a click listener tied to one
 * fixed screen route before any view model exists. The listeners read mViewModel only when a
 * button is tapped. So the model set later through setVariable under id 3 is the one used, and
 * taps made before it is set do nothing. Each tap passes the button's current label and the
 * route's name to openPage.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.core.util.ScreenRoute;
import bbin.mobile.viewmodel.member.offer.OfferViewModel;

import com.game6.in.r1.R;

/**
 * Binding of fragment_offer: the four offer buttons (interest, loan, offers, rebate), each
 * shown by the site settings. Variable 3 is the OfferViewModel; each button opens its member page
 * (Interest, Loan, Offer, Rakeback) through it.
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
  public OfferViewModel mViewModel;

  public FragmentOfferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.firstButton = root.findViewById(R.id.firstButton);
    this.secondButton = root.findViewById(R.id.secondButton);
    this.thirdButton = root.findViewById(R.id.thirdButton);
    this.fourthButton = root.findViewById(R.id.fourthButton);
    // These four calls fix the pairing: first to Interest, second to Loan, third to Offer, fourth
    // to Rakeback.
    opens(firstButton, ScreenRoute.Interest);
    opens(secondButton, ScreenRoute.Loan);
    opens(thirdButton, ScreenRoute.Offer);
    opens(fourthButton, ScreenRoute.Rakeback);
    setRootTag(root);
  }

  private void opens(Button button, ScreenRoute route) {
    button.setOnClickListener(v -> {
      // The field is read at tap time, not captured, so a model set or replaced after construction
      // takes effect. For example, a second button labelled Borrow calls openPage("Borrow",
      // ScreenRoute.Loan.name()).
      if (mViewModel != null) mViewModel.openPage(button.getText().toString(), route.name());
    });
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
      this.mViewModel = (OfferViewModel) variable;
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
