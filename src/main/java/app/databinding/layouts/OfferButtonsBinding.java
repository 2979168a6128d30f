/*
 * Holds four Buttons in the order first to fourth, plus a bindable OfferViewModel stored in a
 * public field. There is no setter and no inflate method, so the concrete binding that builds this
 * class decides how the view model is used.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import bbin.mobile.viewmodel.member.offer.OfferViewModel;

public abstract class OfferButtonsBinding extends ViewDataBinding {
  @NonNull
  public final Button first;

  @NonNull
  public final Button second;

  @NonNull
  public final Button third;

  @NonNull
  public final Button fourth;

  @Bindable
  public OfferViewModel mViewModel;

  /**
   * The Buttons are passed in first-to-fourth order and stored in that same order.
   */
  public OfferButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button first, Button second, Button third, Button fourth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
