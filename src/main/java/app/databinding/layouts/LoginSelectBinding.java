/*
 * Holds typed references to a login selection screen's button, content container, list and search
 * box, plus a bindable LoginSelectViewModel. It offers no inflate method or setter. Of the nine
 * views passed in, four are kept as fields.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bbin.mobile.viewmodel.login.LoginSelectViewModel;

public abstract class LoginSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  /**
   * Its value comes from the constructor argument mainContainer2, not from an argument with a
   * matching name.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SearchView searchView;

  /**
   * A public field with no setter, so assigning it directly does not by itself request a rebind.
   */
  @Bindable
  public LoginSelectViewModel mViewModel;

  public LoginSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, Guideline guideline10, Guideline guideline11, ConstraintLayout main,
      RelativeLayout mainContainer, RelativeLayout mainContainer2,
      RelativeLayout rectangleDefault, RecyclerView listView, SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    // contentLayout is assigned from mainContainer2, so main, mainContainer and rectangleDefault
    // are not exposed.
    this.contentLayout = mainContainer2;
    this.listView = listView;
    this.searchView = searchView;
  }
}
