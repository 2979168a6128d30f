/*
 * Collects the conversation screen's views by id in one pass at construction, then tags the root
 * so the binding can be recovered from it. Its view model uses the same id 65 as the question
 * list, and setVariable simply stores it; nothing here reads that model or fills a view. Showing
 * the closed-message text or the input bar, sending, and picking images are all driven from
 * outside, since executeBindings is empty and no fields are observed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of fragment_my_reply_details: the title, the conversation list, the closed-message
 * text, and the input bar (message field, image button, send button, chosen images row).
 * Variable 65 is the view model the fragment binds, MyReplyDetailViewModel (typed ViewModel
 * here, as that class is not in the tree).
 */
public class FragmentMyReplyDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvDetail;

  /**
   * Typed as a plain View, so code using this field can reach only View members.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final LinearLayout llSendMaker;

  @NonNull
  public final TextView tvCloseMsg;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final EditText etAsk;

  @NonNull
  public final ImageView ivUploadImg;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final LinearLayout llChooseImg;

  @Nullable
  public ViewModel mMyReplyViewModel;

  public FragmentMyReplyDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 local field count means no observable of the view model is tracked, so onFieldChange
    // never reports a change.
    super(bindingComponent, root, 0);
    this.clAll = root.findViewById(R.id.clAll);
    this.tvTitle = root.findViewById(R.id.tvTitle);
    this.rvDetail = root.findViewById(R.id.rvDetail);
    this.vLine = root.findViewById(R.id.vLine);
    this.llSendMaker = root.findViewById(R.id.llSendMaker);
    this.tvCloseMsg = root.findViewById(R.id.tvCloseMsg);
    this.llInput = root.findViewById(R.id.llInput);
    this.etAsk = root.findViewById(R.id.etAsk);
    this.ivUploadImg = root.findViewById(R.id.ivUploadImg);
    this.btnSend = root.findViewById(R.id.btnSend);
    this.llChooseImg = root.findViewById(R.id.llChooseImg);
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
    // Accepts only id 65 and returns true. The cast to ViewModel throws ClassCastException for an
    // object of any other type.
    if (variableId == 65) {
      this.mMyReplyViewModel = (ViewModel) variable;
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
