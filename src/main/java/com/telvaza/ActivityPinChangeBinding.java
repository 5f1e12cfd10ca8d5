/*
 * Binds the PIN-change screen: three PinEditText fields, each beside an included error layout,
 * plus a fourth error include, a retry include, an OTP error text and a submit button. bind walks
 * the children in a fixed order. Plain views are cast directly, while each included layout is
 * first found as a bare View and then handed to its own binding class. The fields therefore expose
 * nested bindings instead of raw views, and a caller reaches an error layout's inner views through
 * a field such as layoutPinNewError rather than searching the tree again.
 */
package com.telvaza;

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
import com.telvaza.laterpay.adapter.PinEditText;

/**
 * Holds the views of the pin_change_activity layout, looked up once by bind.
 */
public final class ActivityPinChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final PinEditText pinEtCurrent;

  /**
   * Four fields share the LayoutPinErrorBinding type; each wraps a separate include found under
   * its own ID, so they point at distinct view trees.
   */
  @NonNull
  public final LayoutPinErrorBinding layoutPinOldError;

  @NonNull
  public final PinEditText pinEtNew;

  @NonNull
  public final LayoutPinErrorBinding layoutPinNewError;

  @NonNull
  public final PinEditText pinEtConfirm;

  @NonNull
  public final LayoutPinErrorBinding layoutPinError;

  @NonNull
  public final LayoutPinErrorBinding layoutConfirm;

  @NonNull
  public final LayoutPinRetryBinding layoutRetry;

  @NonNull
  public final TextView errorOtp;

  @NonNull
  public final Button submitButton;

  private ActivityPinChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView textView12, @NonNull PinEditText pinEtCurrent, @NonNull LayoutPinErrorBinding layoutPinOldError, @NonNull PinEditText pinEtNew, @NonNull LayoutPinErrorBinding layoutPinNewError, @NonNull PinEditText pinEtConfirm, @NonNull LayoutPinErrorBinding layoutPinError, @NonNull LayoutPinErrorBinding layoutConfirm, @NonNull LayoutPinRetryBinding layoutRetry, @NonNull TextView errorOtp, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.textView12 = textView12;
    this.pinEtCurrent = pinEtCurrent;
    this.layoutPinOldError = layoutPinOldError;
    this.pinEtNew = pinEtNew;
    this.layoutPinNewError = layoutPinNewError;
    this.pinEtConfirm = pinEtConfirm;
    this.layoutPinError = layoutPinError;
    this.layoutConfirm = layoutConfirm;
    this.layoutRetry = layoutRetry;
    this.errorOtp = errorOtp;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the caller to place getRoot() on screen.
   */
  @NonNull
  public static ActivityPinChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and then added by hand, so a true attachToParent needs
   * a non-null parent.
   */
  @NonNull
  public static ActivityPinChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin_change_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinChangeBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is set before every lookup, including the include lookups, so a missing include reports
    // its include ID just as a missing plain view does.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.pinEtCurrent;
      PinEditText pinEtCurrent = (PinEditText) ViewBindings.findChildViewById(rootView, id);
      if (pinEtCurrent == null) {
        break missingId;
      }

      id = R.id.layoutPinOldError;
      // The include is looked up as a plain View, and its class is left to
      // LayoutPinErrorBinding.bind; nothing here catches exceptions, so anything that bind throws
      // passes straight out of this method.
      View layoutPinOldErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinOldErrorView == null) {
        break missingId;
      }
      LayoutPinErrorBinding layoutPinOldError = LayoutPinErrorBinding.bind(layoutPinOldErrorView);

      id = R.id.pinEtNew;
      PinEditText pinEtNew = (PinEditText) ViewBindings.findChildViewById(rootView, id);
      if (pinEtNew == null) {
        break missingId;
      }

      id = R.id.layoutPinNewError;
      View layoutPinNewErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinNewErrorView == null) {
        break missingId;
      }
      LayoutPinErrorBinding layoutPinNewError = LayoutPinErrorBinding.bind(layoutPinNewErrorView);

      id = R.id.pinEtConfirm;
      PinEditText pinEtConfirm = (PinEditText) ViewBindings.findChildViewById(rootView, id);
      if (pinEtConfirm == null) {
        break missingId;
      }

      id = R.id.layoutPinError;
      View layoutPinErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinErrorView == null) {
        break missingId;
      }
      LayoutPinErrorBinding layoutPinError = LayoutPinErrorBinding.bind(layoutPinErrorView);

      id = R.id.layoutConfirm;
      View layoutConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmView == null) {
        break missingId;
      }
      LayoutPinErrorBinding layoutConfirm = LayoutPinErrorBinding.bind(layoutConfirmView);

      id = R.id.layoutRetry;
      View layoutRetryView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetryView == null) {
        break missingId;
      }
      // The retry include uses its own binding class, LayoutPinRetryBinding, and is built the same
      // way as the error includes.
      LayoutPinRetryBinding layoutRetry = LayoutPinRetryBinding.bind(layoutRetryView);

      id = R.id.errorOtp;
      TextView errorOtp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorOtp == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The nested bindings are already complete at this point, so the returned object is fully
      // usable; a failure in any earlier step returns no partial binding.
      return new ActivityPinChangeBinding((LinearLayout) rootView, tvTitle, textView12, pinEtCurrent, layoutPinOldError, pinEtNew, layoutPinNewError, pinEtConfirm, layoutPinError, layoutConfirm, layoutRetry, errorOtp, submitButton);
    }
    // Only lookups made in this method reach here, so the message names an outer view or include
    // ID; exceptions from an included layout's own bind do not pass through this code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
