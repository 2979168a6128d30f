/*
 * Exposes the home screen's views as final fields and keeps the account and balance texts in step
 * with a HomeViewModel. The screen drives the banner, tabs, pager and push banner directly through
 * the fields. Only the two header texts are bound: executeBindings reads the account and balance
 * LiveData and registers each in its own slot. A later change in either LiveData comes back
 * through onFieldChange, which sets a dirty bit and triggers another pass. setViewModel and
 * invalidateAll set the third bit the same way. The dirty-flag word is read and written only under
 * the binding's own lock.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.game6.in.r1.R;
import com.youth.banner.Banner;

import app.ui.home.MarqueeTextView;
import bbin.mobile.viewmodel.home.HomeViewModel;

/**
 * Binding of fragment_home: the banner, the account/balance row, the announcement with the news button, the middle
 * menu, the category tabs with their pager, and the push banner (type icon, title, message, progress, close and the
 * tappable bottom strip). Variable 36 is the HomeViewModel: the header shows its account and balance text.
 */
public class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ScrollView svAll;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout llAccountNBalance;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final LinearLayout layoutAnnounce;

  @NonNull
  public final MarqueeTextView tvAnnounce;

  @NonNull
  public final Button btnNews;

  @NonNull
  public final LinearLayout llMiddleView;

  @NonNull
  public final ConstraintLayout clLower;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ViewPager vpGame;

  @NonNull
  public final ConstraintLayout clPushInner;

  @NonNull
  public final ImageView ivPushInnerType;

  @NonNull
  public final TextView tvPushInnerTitle;

  @NonNull
  public final ImageView ivPushInnerClose;

  @NonNull
  public final TextView tvPushInnerMsg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout clPushInnerBottom;

  @NonNull
  public final ImageView ivPushInnerBottom;

  @Bindable
  @Nullable
  public HomeViewModel mViewModel;

  /**
   * Bits: 0x1 means the account changed, 0x2 the balance text changed, and 0x4 a new view model or
   * everything. It starts at 0x4 so the first pass fills both texts.
   */
  private long mDirtyFlags = 0x4L;

  public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two observable slots: 0 for the account LiveData and 1 for the balance text LiveData.
    super(bindingComponent, root, 2);
    // The outer layout is the root itself rather than a lookup by id, so the layout's root must be
    // a ConstraintLayout or this cast throws ClassCastException.
    this.clAll = (ConstraintLayout) root;
    this.svAll = root.findViewById(R.id.svAll);
    this.banner = root.findViewById(R.id.banner);
    this.llAccountNBalance = root.findViewById(R.id.llAccountNBalance);
    this.tvAccount = root.findViewById(R.id.tvAccount);
    this.tvBalance = root.findViewById(R.id.tvBalance);
    this.layoutAnnounce = root.findViewById(R.id.layoutAnnounce);
    this.tvAnnounce = root.findViewById(R.id.tvAnnounce);
    this.btnNews = root.findViewById(R.id.btnNews);
    this.llMiddleView = root.findViewById(R.id.llMiddleView);
    this.clLower = root.findViewById(R.id.clLower);
    this.clContent = root.findViewById(R.id.clContent);
    this.radioGroup = root.findViewById(R.id.radioGroup);
    this.vpGame = root.findViewById(R.id.vpGame);
    this.clPushInner = root.findViewById(R.id.clPushInner);
    this.ivPushInnerType = root.findViewById(R.id.ivPushInnerType);
    this.tvPushInnerTitle = root.findViewById(R.id.tvPushInnerTitle);
    this.ivPushInnerClose = root.findViewById(R.id.ivPushInnerClose);
    this.tvPushInnerMsg = root.findViewById(R.id.tvPushInnerMsg);
    this.progressBar = root.findViewById(R.id.progressBar);
    this.clPushInnerBottom = root.findViewById(R.id.clPushInnerBottom);
    this.ivPushInnerBottom = root.findViewById(R.id.ivPushInnerBottom);
    setRootTag(root);
  }

  public void setViewModel(@Nullable HomeViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Uses the same bit as invalidateAll, because a new view model means both texts must be read
      // again.
      mDirtyFlags |= 0x4L;
    }
    // The flag is set before the request, so the pass that runs sees pending work.
    requestRebind();
  }

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ors, so any field bits are folded into the full rebind.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true until executeBindings clears the word, whichever of the three bits is set.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Id 36 is the only variable accepted. A value of another type makes the cast throw
    // ClassCastException, while null makes the next pass clear both texts.
    if (36 == variableId) {
      setViewModel((HomeViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slots 0 and 1 are ever registered, so any other id is unknown and is refused.
    if (localFieldId == 0 || localFieldId == 1) {
      synchronized (this) {
        // Slot 0 sets 0x1 and slot 1 sets 0x2. For example, a new balance string posted to
        // balanceText arrives as localFieldId 1, which gives 1 << 1 = 0x2.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the values are read, so a change that lands during the pass sets a bit
      // again and is picked up by a following pass.
      mDirtyFlags = 0;
    }
    HomeViewModel viewModel = mViewModel;
    LiveData<String> account = viewModel == null ? null : viewModel.getAccount();
    LiveData<String> balanceText = viewModel == null ? null : viewModel.getBalanceText();
    // Re-points each slot at the current LiveData, so a replaced view model's LiveData stops
    // triggering rebinds. Either LiveData is observed only once a lifecycle owner has been set on
    // the binding.
    updateLiveDataRegistration(0, account);
    updateLiveDataRegistration(1, balanceText);
    // A null view model, LiveData or value passes null, which TextView shows as empty text.
    tvAccount.setText(account == null ? null : account.getValue());
    tvBalance.setText(balanceText == null ? null : balanceText.getValue());
  }
}
