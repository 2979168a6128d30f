package app.databinding.layouts;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.game6.in.r1.R;

/**
 * Binding of dialog_notice (default variant): over a dimmed full-screen background, either the list of notices
 * or one notice (title and web content) with the "more" button, and the close button. The landscape variant is
 * DialogNoticeLandBinding, a subclass, so bind() returns whichever the view's tag names.
 * The layout declares no variables.
 */
public class DialogNoticeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout clList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ConstraintLayout clSingle;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final WebView wvContent;

  @NonNull
  public final Button btnMore;

  public DialogNoticeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clAll = (ConstraintLayout) root;
    this.ivClose = root.findViewById(R.id.ivClose);
    this.clList = root.findViewById(R.id.clList);
    this.rvList = root.findViewById(R.id.rvList);
    this.clSingle = root.findViewById(R.id.clSingle);
    this.tvContentTitle = root.findViewById(R.id.tvContentTitle);
    this.wvContent = root.findViewById(R.id.wvContent);
    this.btnMore = root.findViewById(R.id.btnMore);
    setRootTag(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View view) {
    return (DialogNoticeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_notice);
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
