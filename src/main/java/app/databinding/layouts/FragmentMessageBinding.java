/*
 * Wraps the inflated message-list layout: the filter check box and the list are looked up once at
 * construction, and the root is tagged with this binding. Passing the view model to setVariable
 * both stores it and wires the filter's click to it. No observable fields are tracked and
 * executeBindings draws nothing, so later view-model changes reach the views only through other
 * code.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import bbin.mobile.viewmodel.member.message.MessageViewModel;

import com.game6.in.r1.R;

/**
 * Binding of fragment_message: the filter check box and the message list. Variable 61 is the
 * MessageViewModel; a tap on the filter asks it to show the list again (filterChanged).
 */
public class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbFilter;

  @NonNull
  public final RecyclerView rvMsg;

  @Nullable
  public ViewModel mMessageViewModel;

  public FragmentMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 means this binding observes no fields, which matches onFieldChange always returning
    // false.
    super(bindingComponent, root, 0);
    this.cbFilter = root.findViewById(R.id.cbFilter);
    this.rvMsg = root.findViewById(R.id.rvMsg);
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
    // Only id 61 returns true, telling the caller the variable was taken; any other id returns
    // false and changes nothing.
    if (variableId == 61) {
      this.mMessageViewModel = (ViewModel) variable;
      final MessageViewModel viewModel = (MessageViewModel) variable;
      // The listener captures this view model, so setting another one replaces the listener.
      cbFilter.setOnClickListener(v -> viewModel.filterChanged());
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
