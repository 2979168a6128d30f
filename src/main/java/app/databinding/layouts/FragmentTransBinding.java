/*
 * Gathers the views of the transfer page from one inflated root into final fields. These are the
 * total and per-wallet balance texts, the wallet switch and help buttons, the transfer-out and
 * transfer-in rows with their amounts, the amount row with its error row, the transfer button, a
 * progress bar, and the help overlay with its close image. Every lookup happens once in the
 * constructor. Nothing is bound, so all texts, visibilities and listeners are set through these
 * fields by other code.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.game6.in.r1.R;

/**
 * Binding of fragment_trans: the balances, the wallet switch, the out/in accounts with the amount
 * field and its error, the transfer button, the page spinner and the help overlay.
 * The layout declares no variables.
 */
public class FragmentTransBinding extends ViewDataBinding {
  /**
   * Found by ID like the rest rather than taken as the root itself.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ScrollView transScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Kept as plain View: callers can change its visibility or size but get no widget API.
   */
  @NonNull
  public final View vDivider2;

  @NonNull
  public final TextView tvTotalGameAmountTxt;

  @NonNull
  public final TextView tvTotalGameAmount;

  @NonNull
  public final TextView tvInterestAmountTxt;

  @NonNull
  public final TextView tvInterestAmount;

  @NonNull
  public final Button btnCurrentUseWallet;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ConstraintLayout clTransOut;

  @NonNull
  public final Button btnTransOut;

  @NonNull
  public final TextView tvTransOutAmount;

  @NonNull
  public final ConstraintLayout clTransIn;

  @NonNull
  public final Button btnTransIn;

  @NonNull
  public final TextView tvTransInAmount;

  @NonNull
  public final ConstraintLayout clAmount;

  /**
   * Typed EditText despite its name, so callers read and set its text; it is the only editable
   * view in this binding.
   */
  @NonNull
  public final EditText btnGoBind;

  @NonNull
  public final TextView tvSpecialCurrency;

  @NonNull
  public final ImageView ivTransAmountError;

  @NonNull
  public final ConstraintLayout clTransAmountError;

  @NonNull
  public final TextView tvTransAmountError;

  @NonNull
  public final Button btnTrans;

  @NonNull
  public final FrameLayout layoutHelp;

  @NonNull
  public final ImageView ivHelp;

  /**
   * Typed ImageView, so any click handling is set on it directly, as on any view.
   */
  @NonNull
  public final ImageView btnCloseHelp;

  public FragmentTransBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Field count 0 with no variables, so neither onFieldChange nor executeBindings has work to
    // do.
    super(bindingComponent, root, 0);
    // Any ID missing from the inflated layout makes findViewById return null into a @NonNull
    // field, so the layout and these lookups must stay in step.
    this.clAll = root.findViewById(R.id.clAll);
    this.transScrollView = root.findViewById(R.id.transScrollView);
    this.progressBar = root.findViewById(R.id.progressBar);
    this.tvTotalAmount = root.findViewById(R.id.tvTotalAmount);
    this.vDivider2 = root.findViewById(R.id.vDivider2);
    this.tvTotalGameAmountTxt = root.findViewById(R.id.tvTotalGameAmountTxt);
    this.tvTotalGameAmount = root.findViewById(R.id.tvTotalGameAmount);
    this.tvInterestAmountTxt = root.findViewById(R.id.tvInterestAmountTxt);
    this.tvInterestAmount = root.findViewById(R.id.tvInterestAmount);
    this.btnCurrentUseWallet = root.findViewById(R.id.btnCurrentUseWallet);
    this.btnHelp = root.findViewById(R.id.btnHelp);
    this.tvHint = root.findViewById(R.id.tvHint);
    this.clTransOut = root.findViewById(R.id.clTransOut);
    this.btnTransOut = root.findViewById(R.id.btnTransOut);
    this.tvTransOutAmount = root.findViewById(R.id.tvTransOutAmount);
    this.clTransIn = root.findViewById(R.id.clTransIn);
    this.btnTransIn = root.findViewById(R.id.btnTransIn);
    this.tvTransInAmount = root.findViewById(R.id.tvTransInAmount);
    this.clAmount = root.findViewById(R.id.clAmount);
    this.btnGoBind = root.findViewById(R.id.btnGoBind);
    this.tvSpecialCurrency = root.findViewById(R.id.tvSpecialCurrency);
    this.ivTransAmountError = root.findViewById(R.id.ivTransAmountError);
    this.clTransAmountError = root.findViewById(R.id.clTransAmountError);
    this.tvTransAmountError = root.findViewById(R.id.tvTransAmountError);
    this.btnTrans = root.findViewById(R.id.btnTrans);
    this.layoutHelp = root.findViewById(R.id.layoutHelp);
    this.ivHelp = root.findViewById(R.id.ivHelp);
    this.btnCloseHelp = root.findViewById(R.id.btnCloseHelp);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    // Schedules a pass that still does nothing, since hasPendingBindings reports false.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every ID is refused, so no variable changes this binding.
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
