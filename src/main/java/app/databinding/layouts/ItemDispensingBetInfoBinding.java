/*
 * Wraps one bet line under an audit entry and exposes the game name text, the amount text and the
 * divider view for the adapter to fill and show or hide. The layout has no variables, so nothing
 * is bound: setVariable returns false for every id and executeBindings is empty. inflate creates
 * the row through DataBindingUtil with the item_dispensing_bet_info layout.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of item_dispensing_bet_info: one bet under an audit entry (game name, bet amount) and its divider.
 * The layout declares no variables.
 */
public class ItemDispensingBetInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvBetGameName;

  @NonNull
  public final TextView tvBetAmount;

  @NonNull
  public final View viewBet;

  public ItemDispensingBetInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvBetGameName = root.findViewById(R.id.tvBetGameName);
    this.tvBetAmount = root.findViewById(R.id.tvBetAmount);
    // viewBet is held as a plain View, so only View methods such as setVisibility can be called on
    // it without a cast.
    this.viewBet = root.findViewById(R.id.viewBet);
    setRootTag(root);
  }

  @NonNull
  public static ItemDispensingBetInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_dispensing_bet_info, root, attachToRoot);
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
