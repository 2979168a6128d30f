/*
 * Gives the blockchain game page typed access to its views and keeps a slot for its view model.
 * The constructor looks each view up once from the root and tags the root, and setVariable routes
 * the view model id to setViewModel. Nothing is observed or bound, so the code holding this object
 * makes every change to these views, and the binding pass does nothing.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import bbin.mobile.viewmodel.casino.BlockChainViewModel;

/**
 * Binding of fragment_block_chain: back and "what is blockchain" buttons, the banner, the main and sub category
 * tabs, the game-class chips with their toggle, the game grid in its scroll view, the maintenance notice and the
 * empty-list text.
 * Variable 13 is the BlockChainViewModel; the layout binds no expression to it.
 */
public class FragmentBlockChainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button btnWhatIsBlock;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TabLayout tlMain;

  @NonNull
  public final TabLayout tlSub;

  @NonNull
  public final ConstraintLayout clSubAll;

  @NonNull
  public final ConstraintLayout clSubCategory;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout clMaintain;

  @NonNull
  public final TextView tvMaintain;

  @NonNull
  public final TextView tvMaintainDetail;

  @NonNull
  public final TextView tvError;

  @Bindable
  @Nullable
  public BlockChainViewModel mViewModel;

  /**
   * The last argument is the count of observable slots. It is zero because no view reads an
   * observable value, so onFieldChange is never reached.
   */
  public FragmentBlockChainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The root itself is the outer ConstraintLayout, so a root of any other type throws
    // ClassCastException here.
    this.clAll = (ConstraintLayout) root;
    // findViewById searches the whole view tree under the root, so each id must belong to this
    // layout.
    this.ivBack = root.findViewById(R.id.ivBack);
    this.btnWhatIsBlock = root.findViewById(R.id.btnWhatIsBlock);
    this.sv = root.findViewById(R.id.sv);
    this.banner = root.findViewById(R.id.banner);
    this.tlMain = root.findViewById(R.id.tlMain);
    this.tlSub = root.findViewById(R.id.tlSub);
    this.clSubAll = root.findViewById(R.id.clSubAll);
    this.clSubCategory = root.findViewById(R.id.clSubCategory);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    this.clMaintain = root.findViewById(R.id.clMaintain);
    this.tvMaintain = root.findViewById(R.id.tvMaintain);
    this.tvMaintainDetail = root.findViewById(R.id.tvMaintainDetail);
    this.tvError = root.findViewById(R.id.tvError);
    // Tags the root so the framework can later return this binding for the view, as
    // DataBindingUtil.getBinding does.
    setRootTag(root);
  }

  /**
   * Only stores the reference and schedules no rebind, since no expression in the layout reads it.
   */
  public void setViewModel(@Nullable BlockChainViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public BlockChainViewModel getViewModel() {
    return mViewModel;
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
    // Any other id returns false, which tells the caller the layout has no such variable. A
    // non-null value of another type fails the cast.
    if (13 == variableId) {
      setViewModel((BlockChainViewModel) variable);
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
