/*
 * Wraps one inflated KYC document-status screen. inflate builds the tree from the layout, and bind
 * finds a progress bar, three linear layouts and four image views by ID in a fixed order. The
 * private constructor stores those views with the root. A missing ID ends bind with a
 * NullPointerException naming that ID, so a binding object exists only once every view is present.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_kyc_twf layout, looked up once by bind.
 */
public final class ActivityKycTwfBinding implements ViewBinding {
  /**
   * The inflated root is never looked up, only cast, and it is what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final LinearLayout docApprovedCard;

  @NonNull
  public final ImageView doc;

  @NonNull
  public final ImageView docUnderWriting;

  @NonNull
  public final LinearLayout docKycRejectFront;

  @NonNull
  public final ImageView docKycNotValidItem;

  @NonNull
  public final LinearLayout docKycRejectBack;

  @NonNull
  public final ImageView docKycRejectBackDoc;

  private ActivityKycTwfBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb, @NonNull LinearLayout docApprovedCard, @NonNull ImageView doc, @NonNull ImageView docUnderWriting, @NonNull LinearLayout docKycRejectFront, @NonNull ImageView docKycNotValidItem, @NonNull LinearLayout docKycRejectBack, @NonNull ImageView docKycRejectBackDoc) {
    this.rootView = rootView;
    this.pb = pb;
    this.docApprovedCard = docApprovedCard;
    this.doc = doc;
    this.docUnderWriting = docUnderWriting;
    this.docKycRejectFront = docKycRejectFront;
    this.docKycNotValidItem = docKycNotValidItem;
    this.docKycRejectBack = docKycRejectBack;
    this.docKycRejectBackDoc = docKycRejectBackDoc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycTwfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKycTwfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout parameters from
    // parent without adding it. The add happens on the next line only when asked, so a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_kyc_twf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKycTwfBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each lookup overwrites id before searching, so at any break id names exactly the view just
    // found missing. For example, a layout lacking doc_under_writing leaves pb, docApprovedCard
    // and doc found and then discarded, and the message names doc_under_writing.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.doc_approved_card;
      // The cast follows the declared field type, so a view with this ID of another class throws
      // ClassCastException instead of the missing-view message.
      LinearLayout docApprovedCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (docApprovedCard == null) {
        break missingId;
      }

      id = R.id.doc;
      ImageView doc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doc == null) {
        break missingId;
      }

      id = R.id.doc_under_writing;
      ImageView docUnderWriting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (docUnderWriting == null) {
        break missingId;
      }

      id = R.id.doc_kyc_reject_front;
      LinearLayout docKycRejectFront = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (docKycRejectFront == null) {
        break missingId;
      }

      id = R.id.doc_kyc_not_valid_item;
      ImageView docKycNotValidItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (docKycNotValidItem == null) {
        break missingId;
      }

      id = R.id.doc_kyc_reject_back;
      LinearLayout docKycRejectBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (docKycRejectBack == null) {
        break missingId;
      }

      id = R.id.doc_kyc_reject_back_doc;
      ImageView docKycRejectBackDoc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (docKycRejectBackDoc == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. docKycRejectFront and
      // docKycRejectBack are both LinearLayouts and their images are both ImageViews, so swapping
      // them would still compile.
      return new ActivityKycTwfBinding((LinearLayout) rootView, pb, docApprovedCard, doc, docUnderWriting, docKycRejectFront, docKycNotValidItem, docKycRejectBack, docKycRejectBackDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
