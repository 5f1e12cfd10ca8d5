/*
 * Inflates fragment_home_fast_cash and keeps typed references to its three buttons and two text
 * views, so callers read them as fields instead of searching the tree again. Both inflate
 * overloads hand the inflated root to bind. bind looks up each view in field order, then either
 * builds the binding with all five or throws, naming the first ID it could not find.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the fragment_home_fast_cash layout, looked up once by bind.
 */
public final class FragmentHomeFastCashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button caContinueButton;

  @NonNull
  public final Button initiateContinueButton;

  @NonNull
  public final TextView chatTv;

  @NonNull
  public final TextView emailTv;

  private FragmentHomeFastCashBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton, @NonNull Button caContinueButton, @NonNull Button initiateContinueButton, @NonNull TextView chatTv, @NonNull TextView emailTv) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.caContinueButton = caContinueButton;
    this.initiateContinueButton = initiateContinueButton;
    this.chatTv = chatTv;
    this.emailTv = emailTv;
  }

  /** A plain view binding: its layout has no expressions, so nothing is ever pending. */
  public void executePendingBindings() {
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFastCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFastCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so parent only supplies the root's layout
    // parameters; the root is then added by hand below, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_home_fast_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFastCashBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, leaving id holding the
    // ID that was just tried; views after it are not checked.
    missingId: {
      id = R.id.next_button;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ca_continue_button;
      Button caContinueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (caContinueButton == null) {
        break missingId;
      }

      id = R.id.initiate_continue_button;
      Button initiateContinueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (initiateContinueButton == null) {
        break missingId;
      }

      id = R.id.chat_tv;
      TextView chatTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatTv == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root is another type fails with
      // ClassCastException.
      return new FragmentHomeFastCashBinding((LinearLayout) rootView, nextButton, caContinueButton, initiateContinueButton, chatTv, emailTv);
    }
    // Turns the ID into its full package:type/entry name: if only ca_continue_button is absent, id
    // still holds R.id.ca_continue_button and the message ends in
    // com.telvaza:id/ca_continue_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
