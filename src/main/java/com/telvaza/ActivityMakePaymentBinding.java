/*
 * Wraps the payment-amount screen's root LinearLayout and its eight child views, so callers get
 * typed, non-null references instead of repeated findViewById calls. Both inflate overloads create
 * the view tree and hand its root to bind. bind looks up every child by ID in a fixed order and
 * builds the instance; it can also be called directly on a tree that already exists. The
 * constructor is private, so every instance comes from bind, and the public fields keep the views
 * found at bind time.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_make_payment layout, looked up once by bind.
 */
public final class ActivityMakePaymentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the passed view to LinearLayout, so a root
   * of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvVerifiedName;

  @NonNull
  public final TextView tvUpiId;

  @NonNull
  public final LinearLayout layoutAmount;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvCreditLeft;

  @NonNull
  public final Button btnNext;

  private ActivityMakePaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvVerifiedName, @NonNull TextView tvUpiId, @NonNull LinearLayout layoutAmount, @NonNull EditText edtAmount, @NonNull TextView tvError, @NonNull TextView tvCreditLeft, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvVerifiedName = tvVerifiedName;
    this.tvUpiId = tvUpiId;
    this.layoutAmount = layoutAmount;
    this.edtAmount = edtAmount;
    this.tvError = tvError;
    this.tvCreditLeft = tvCreditLeft;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no layout params from a container, and nothing attaches it;
   * the caller places getRoot() on screen itself, for example through setContentView.
   */
  @NonNull
  public static ActivityMakePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout params for
   * the root, and the view is added by a separate call; when attachToParent is true the parent
   * must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityMakePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_make_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakePaymentBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each step stores the ID in id before its lookup, so a break out of this labeled block leaves
    // id holding the ID of the view that was not found; when all eight are found, the return
    // inside the block runs and the code after it is skipped.
    missingId: {
      id = R.id.ivBack;
      // A view found under the right ID but of another class fails its cast with
      // ClassCastException and never reaches the missing-view message.
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvVerifiedName;
      TextView tvVerifiedName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedName == null) {
        break missingId;
      }

      id = R.id.tvUpiId;
      TextView tvUpiId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpiId == null) {
        break missingId;
      }

      id = R.id.layoutAmount;
      LinearLayout layoutAmount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAmount == null) {
        break missingId;
      }

      id = R.id.edtAmount;
      EditText edtAmount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvCreditLeft;
      TextView tvCreditLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreditLeft == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new ActivityMakePaymentBinding((LinearLayout) rootView, ivBack, tvVerifiedName, tvUpiId, layoutAmount, edtAmount, tvError, tvCreditLeft, btnNext);
    }
    // getResourceName turns the int ID into its full resource name, so a missing btnNext gives a
    // message ending in id/btnNext rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
