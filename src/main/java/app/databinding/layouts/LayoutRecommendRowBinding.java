/*
 * Wraps one recommend row, exposing its title text, more button and list. setTitle stores the
 * title and writes it straight into tvTitle; getTitle reads the stored value back. The generic
 * setVariable path does not reach the title, so setTitle is the only way to set it.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of layout_recommend_row: one recommend row with its title (variable title, shown in tvTitle), the
 * more button and the row's horizontal list.
 */
public class LayoutRecommendRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final RecyclerView rvRecommendRow;

  /**
   * Holds the last value passed to setTitle and is null until the first call. Because it is
   * public, assigning it directly changes no view.
   */
  @Bindable
  @Nullable
  public String mTitle;

  public LayoutRecommendRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.tvTitle = root.findViewById(R.id.tvTitle);
    this.btnMore = root.findViewById(R.id.btnMore);
    this.rvRecommendRow = root.findViewById(R.id.rvRecommendRow);
    setRootTag(root);
  }

  /**
   * Writes the text right away instead of through executeBindings, which is empty. A null title
   * shows as empty text in the TextView.
   */
  public void setTitle(@Nullable String title) {
    this.mTitle = title;
    tvTitle.setText(title);
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LayoutRecommendRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_recommend_row, root, attachToRoot);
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
    // Returns false for every id, including the title's, so generic binding code cannot set the
    // title; callers use setTitle.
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
