/*
 * Inflates or wraps the change-email screen's view tree and keeps typed references to the root and
 * its nine child views, so callers never search the tree again. Construction runs from inflate to
 * bind to the private constructor. bind stops at the first id it cannot find and throws a
 * NullPointerException naming it. Afterwards setHandler points clicks on the back icon, the
 * confirm button and the change-email text at the screen's handler; the other fields are only
 * exposed for the caller to read or change.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the activity_change_email layout, looked up once by bind.
 */
public final class ActivityChangeEmailBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutEmailForm;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextView emailNote;

  @NonNull
  public final TextView tvChangeEmail;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final TextView tvSuccessMessage;

  @NonNull
  public final Button btnConfirm;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ActivityChangeEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout layoutEmailForm, @NonNull TextInputLayout tilEmail, @NonNull TextInputEditText etEmail, @NonNull TextView emailNote, @NonNull TextView tvChangeEmail, @NonNull LinearLayout layoutSuccess, @NonNull TextView tvSuccessMessage, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutEmailForm = layoutEmailForm;
    this.tilEmail = tilEmail;
    this.etEmail = etEmail;
    this.emailNote = emailNote;
    this.tvChangeEmail = tvChangeEmail;
    this.layoutSuccess = layoutSuccess;
    this.tvSuccessMessage = tvSuccessMessage;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater only uses parent to build
    // matching layout params and the view is added by hand below; with attachToParent true and a
    // null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each step stores its id before searching, so a break leaves id holding exactly the lookup
    // that failed, and later views are not searched; the return inside the block is the only way
    // out without throwing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_email_form;
      LinearLayout layoutEmailForm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailForm == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.email_note;
      TextView emailNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailNote == null) {
        break missingId;
      }

      id = R.id.tv_change_email;
      TextView tvChangeEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangeEmail == null) {
        break missingId;
      }

      id = R.id.layout_success;
      LinearLayout layoutSuccess = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.tv_success_message;
      TextView tvSuccessMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessMessage == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, even when every
      // child was found.
      return new ActivityChangeEmailBinding((LinearLayout) rootView, ivBack, layoutEmailForm, tilEmail, etEmail, emailNote, tvChangeEmail, layoutSuccess, tvSuccessMessage, btnConfirm);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Joins the layout's clicks to the screen's handler, as its data-binding variable "handler" did.
   */
  public void setHandler(@NonNull com.telvaza.my_account.activity.ChangeEmailActivity.EmailClickHandler handler) {
    // Each call replaces the listeners set by an earlier call; views not wired here, such as
    // etEmail and btnConfirm's neighbours, get no listener from this class.
    ivBack.setOnClickListener(v -> handler.onBackClick());
    btnConfirm.setOnClickListener(v -> handler.onSubmitClick());
    tvChangeEmail.setOnClickListener(v -> handler.onChangeEmailClick());
  }
}
