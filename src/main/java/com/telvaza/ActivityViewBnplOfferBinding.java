/*
 * Wraps an inflated activity_view_bnpl_offer tree whose root is a ScrollView. It exposes four text
 * views, the terms row with its check box and text, and the next button. Inflate builds the tree,
 * and bind resolves each child by ID in the order the fields are declared. Bind throws a
 * NullPointerException that names the first missing child. The public scrollView field and the
 * private rootView hold the same object, because bind passes the cast root for both.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_view_bnpl_offer layout, looked up once by bind.
 */
public final class ActivityViewBnplOfferBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the root itself, not a child, so it is never looked up by ID and can never be reported
   * as missing.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView creditLimitText;

  @NonNull
  public final TextView displayMessageText;

  @NonNull
  public final TextView utilizationFeeText;

  @NonNull
  public final TextView nbfcText;

  @NonNull
  public final LinearLayout termsView;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final Button btnNext;

  private ActivityViewBnplOfferBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView, @NonNull TextView creditLimitText, @NonNull TextView displayMessageText, @NonNull TextView utilizationFeeText, @NonNull TextView nbfcText, @NonNull LinearLayout termsView, @NonNull CheckBox termsCheckBox, @NonNull TextView termsText, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.creditLimitText = creditLimitText;
    this.displayMessageText = displayMessageText;
    this.utilizationFeeText = utilizationFeeText;
    this.nbfcText = nbfcText;
    this.termsView = termsView;
    this.termsCheckBox = termsCheckBox;
    this.termsText = termsText;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewBnplOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewBnplOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_view_bnpl_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewBnplOfferBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any child is searched. A root that is not a ScrollView therefore
      // fails here with ClassCastException and never reaches the missing-ID path.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.creditLimitText;
      TextView creditLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creditLimitText == null) {
        break missingId;
      }

      id = R.id.displayMessageText;
      TextView displayMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayMessageText == null) {
        break missingId;
      }

      id = R.id.utilizationFeeText;
      TextView utilizationFeeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (utilizationFeeText == null) {
        break missingId;
      }

      id = R.id.nbfcText;
      TextView nbfcText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nbfcText == null) {
        break missingId;
      }

      // termsView, termsCheckBox and termsText are each searched from the root. Binding the check
      // box and its text does not go through termsView.
      id = R.id.termsView;
      LinearLayout termsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      // A view with this ID that is not a CheckBox throws ClassCastException rather than the
      // missing-view error.
      id = R.id.termsCheckBox;
      CheckBox termsCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // btnNext is the last lookup, so it is reported only when every earlier view was found.
      id = R.id.btnNext;
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as scrollView, which is why both fields refer to
      // one view.
      return new ActivityViewBnplOfferBinding((ScrollView) rootView, scrollView, creditLimitText, displayMessageText, utilizationFeeText, nbfcText, termsView, termsCheckBox, termsText, btnNext);
    }
    // id names whichever lookup broke out of the block. For example, if termsView and btnNext are
    // both missing, the message names termsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
