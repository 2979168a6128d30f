/*
 * Exposes the feedback-thread views of an inflated root as final fields, found once by id in the
 * constructor. It also holds a view model reference that the screen can store and read back. The
 * layout binds nothing to that reference, so setting it changes no view and every rebind pass does
 * nothing. The screen itself fills the title, list, closed-thread message and reply widgets.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of fragment_feedback_details: the thread title, the conversation list, the closed-thread message and
 * the reply area (content, image picker toggle, chosen images, confirm).
 * Variable 28 is the feedback-detail view model (its class FeedBackDetailViewModel is missing here, so the nearest
 * supertype is used); the layout binds no expression to it.
 */
public class FragmentFeedbackDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final TextView tvCloseMsg;

  /**
   * Container of the reply area. It sits apart from tvCloseMsg so the screen can show either the
   * reply area or the closed-thread message.
   */
  @NonNull
  public final LinearLayout llSendMaker;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivUploadImg;

  @NonNull
  public final LinearLayout llChooseImg;

  @NonNull
  public final Button btnConfirm;

  /**
   * Typed as the framework ViewModel, so any view model subclass can be stored here.
   */
  @Bindable
  @Nullable
  public ViewModel mViewModel;

  public FragmentFeedbackDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable slots, as the layout watches no value.
    super(bindingComponent, root, 0);
    this.tvTitle = root.findViewById(R.id.tvTitle);
    this.rvDetail = root.findViewById(R.id.rvDetail);
    this.tvCloseMsg = root.findViewById(R.id.tvCloseMsg);
    this.llSendMaker = root.findViewById(R.id.llSendMaker);
    this.etContent = root.findViewById(R.id.etContent);
    this.ivUploadImg = root.findViewById(R.id.ivUploadImg);
    this.llChooseImg = root.findViewById(R.id.llChooseImg);
    this.btnConfirm = root.findViewById(R.id.btnConfirm);
    // Tags the root so this binding can be retrieved from the view again.
    setRootTag(root);
  }

  public void setViewModel(@Nullable ViewModel viewModel) {
    // Stores the reference without a rebind request, since nothing is drawn from it.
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
    // Id 28 is the only variable accepted. An object that is not a ViewModel makes the cast throw
    // ClassCastException, while null simply clears the field.
    if (28 == variableId) {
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
