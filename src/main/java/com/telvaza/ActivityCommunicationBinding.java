/*
 * Binds the communication screen: a LinearLayout root, a close icon and a send-email button. bind
 * checks that both children exist before building the object and throws, naming the missing id,
 * otherwise. setActionHandler then points their clicks at the handler, or removes them when given
 * null.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_communication layout, looked up once by bind.
 */
public final class ActivityCommunicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Button btnSendEmail;

  private ActivityCommunicationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull Button btnSendEmail) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.btnSendEmail = btnSendEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching stays under this method's control; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_communication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunicationBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // If iv_close is missing the search stops here and btn_send_email is never looked up, so only
    // the first absent id is ever reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.btn_send_email;
      Button btnSendEmail = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCommunicationBinding((LinearLayout) rootView, ivClose, btnSendEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The layout's action handler: the close icon closes the screen, the button writes the mail. */
  public void setActionHandler(@Nullable com.telvaza.ui.CommunicationActivity.ActionHandler actionHandler) {
    // A null handler passes null to setOnClickListener, which removes any earlier listener; the
    // null check runs once here, so each lambda can call the handler without checking again.
    ivClose.setOnClickListener(actionHandler == null ? null : v -> actionHandler.closeScreen());
    btnSendEmail.setOnClickListener(actionHandler == null ? null : v -> actionHandler.sendEmail());
  }
}
