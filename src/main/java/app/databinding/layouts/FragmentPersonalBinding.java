/*
 * Finds the personal-settings views once in the constructor and wires the three nickname buttons
 * to the PersonalViewModel set under variable 81. Each click listener reads mPersonalViewModel
 * when clicked, not when attached, so the model can be set after construction and may be replaced
 * later; until it is set, clicks do nothing. Everything else, from the email status to the
 * settings list, is left to the owner, since executeBindings is empty and no field is observed.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bbin.mobile.viewmodel.member.personal.PersonalViewModel;
import com.game6.in.r1.R;

/**
 * Binding of fragment_personal: the currency icon, the nickname row (field, confirm icon,
 * edit / submit / cancel buttons, check message), the email row with its status, the last
 * login time and the list of personal settings. Variable 81 is the PersonalViewModel.
 */
public class FragmentPersonalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCurrencyIcon;

  @NonNull
  public final TextView tvNicknameTitle;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ivNicknameConfirm;

  @NonNull
  public final ImageButton ibEditNickname;

  @NonNull
  public final ImageButton ibEditNicknameSubmit;

  @NonNull
  public final ImageButton ibEditNicknameCancel;

  @NonNull
  public final TextView tvVerifyNicknameMsg;

  @NonNull
  public final TextView tvMailTitle;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final TextView tvMailStatusHint;

  @NonNull
  public final TextView tvLastLoginTime;

  @NonNull
  public final RecyclerView rvPersonalItemList;

  @Nullable
  public PersonalViewModel mPersonalViewModel;

  public FragmentPersonalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // With 0 observed fields, model changes never reach onFieldChange; the views change only
    // through code that writes to them.
    super(bindingComponent, root, 0);
    this.ivCurrencyIcon = root.findViewById(R.id.ivCurrencyIcon);
    this.tvNicknameTitle = root.findViewById(R.id.tvNicknameTitle);
    this.etNickname = root.findViewById(R.id.etNickname);
    this.ivNicknameConfirm = root.findViewById(R.id.ivNicknameConfirm);
    this.ibEditNickname = root.findViewById(R.id.ibEditNickname);
    this.ibEditNicknameSubmit = root.findViewById(R.id.ibEditNicknameSubmit);
    this.ibEditNicknameCancel = root.findViewById(R.id.ibEditNicknameCancel);
    this.tvVerifyNicknameMsg = root.findViewById(R.id.tvVerifyNicknameMsg);
    this.tvMailTitle = root.findViewById(R.id.tvMailTitle);
    this.tvMail = root.findViewById(R.id.tvMail);
    this.ivMail = root.findViewById(R.id.ivMail);
    this.tvMailStatusHint = root.findViewById(R.id.tvMailStatusHint);
    this.tvLastLoginTime = root.findViewById(R.id.tvLastLoginTime);
    this.rvPersonalItemList = root.findViewById(R.id.rvPersonalItemList);
    // The nickname's edit button turns edit mode on, cancel turns it off, submit sends the checked nickname.
    ibEditNickname.setOnClickListener(v -> {
      // The null check covers clicks that arrive before setVariable(81, ...) or after the model
      // was set to null.
      if (mPersonalViewModel != null) mPersonalViewModel.toggleEditState();
    });
    ibEditNicknameCancel.setOnClickListener(v -> {
      if (mPersonalViewModel != null) mPersonalViewModel.resetEditToggle();
    });
    ibEditNicknameSubmit.setOnClickListener(v -> {
      // Submit calls postSuccess on the model; this listener does not pass along the text in
      // etNickname.
      if (mPersonalViewModel != null) mPersonalViewModel.postSuccess();
    });
    // Lets the library look this binding up from the root view.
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
    if (variableId == 81) {
      // Replacing the model here redirects the next clicks at once, as the listeners read this
      // field each time; a non-matching type throws ClassCastException.
      this.mPersonalViewModel = (PersonalViewModel) variable;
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
