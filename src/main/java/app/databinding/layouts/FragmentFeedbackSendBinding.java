/*
 * Exposes the new-feedback form of an inflated root as final fields, found once by id. It also
 * keeps a view model reference for the screen to store and read back. No expression uses that
 * reference, so storing it triggers no drawing and the rebind hooks do nothing.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.game6.in.r1.R;

/**
 * Binding of fragment_feedback_send: the topic spinner, subtitle and content fields, the chosen images and confirm.
 * Variable 29 is the feedback-send view model (its class FeedBackSendViewModel is missing here, so the nearest
 * supertype is used); the layout binds no expression to it.
 */
public class FragmentFeedbackSendBinding extends ViewDataBinding {
  /**
   * Topic choices reach this spinner from the screen, not from the binding.
   */
  @NonNull
  public final Spinner spTopicType;

  @NonNull
  public final EditText etSubTitle;

  @NonNull
  public final EditText etContent;

  /**
   * Holds the chosen images that the screen adds at run time.
   */
  @NonNull
  public final LinearLayout llChooseImg;

  @NonNull
  public final Button btnConfirm;

  @Bindable
  @Nullable
  public ViewModel mViewModel;

  public FragmentFeedbackSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, because no layout expression watches a value.
    super(bindingComponent, root, 0);
    this.spTopicType = root.findViewById(R.id.spTopicType);
    this.etSubTitle = root.findViewById(R.id.etSubTitle);
    this.etContent = root.findViewById(R.id.etContent);
    this.llChooseImg = root.findViewById(R.id.llChooseImg);
    this.btnConfirm = root.findViewById(R.id.btnConfirm);
    // Tags the root so the binding can be found from the view again.
    setRootTag(root);
  }

  public void setViewModel(@Nullable ViewModel viewModel) {
    // Only keeps the reference. No rebind is requested, as no view reads it.
    this.mViewModel = viewModel;
  }

  @Nullable
  public ViewModel getViewModel() {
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
    // Id 29 is the only variable accepted. A non-ViewModel value makes the cast throw
    // ClassCastException, while null clears the field.
    if (29 == variableId) {
      setViewModel((ViewModel) variable);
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
