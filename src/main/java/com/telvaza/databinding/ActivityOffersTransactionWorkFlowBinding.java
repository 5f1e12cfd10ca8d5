/*
 * Binds the offers transaction workflow layout: a back image, a requirements RecyclerView and two
 * text views. inflate reads the layout and delegates to bind, which is the only path to the
 * private constructor. bind looks the four children up in a fixed order and stops at the first one
 * that is absent. Unlike layouts that cast the root first, this one casts the root to LinearLayout
 * only when it builds the instance, after all four lookups succeed.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_offers_transaction_work_flow layout, looked up once by bind.
 */
public final class ActivityOffersTransactionWorkFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * The list view is only found here. Nothing in this class sets an adapter or layout manager on
   * it, so that is left to whoever holds the binding.
   */
  @NonNull
  public final RecyclerView rvRequirements;

  @NonNull
  public final TextView txtReviewDocuments;

  /**
   * The name is used as it stands and mirrors the ID txt_skip_ford_now checked in bind.
   */
  @NonNull
  public final TextView txtSkipFordNow;

  private ActivityOffersTransactionWorkFlowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack, @NonNull RecyclerView rvRequirements, @NonNull TextView txtReviewDocuments, @NonNull TextView txtSkipFordNow) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.rvRequirements = rvRequirements;
    this.txtReviewDocuments = txtReviewDocuments;
    this.txtSkipFordNow = txtSkipFordNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOffersTransactionWorkFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffersTransactionWorkFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.activity_offers_transaction_work_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffersTransactionWorkFlowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The ID of the current lookup is kept in id, so after a break the exception below names the
    // first absent view in the order img_back, rv_requirements, txt_review_documents,
    // txt_skip_ford_now.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rv_requirements;
      RecyclerView rvRequirements = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRequirements == null) {
        break missingId;
      }

      id = R.id.txt_review_documents;
      TextView txtReviewDocuments = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtReviewDocuments == null) {
        break missingId;
      }

      id = R.id.txt_skip_ford_now;
      TextView txtSkipFordNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSkipFordNow == null) {
        break missingId;
      }

      // The root cast happens here, so a root that is not a LinearLayout throws ClassCastException
      // only after every child has been found.
      return new ActivityOffersTransactionWorkFlowBinding((LinearLayout) rootView, imgBack, rvRequirements, txtReviewDocuments, txtSkipFordNow);
    }
    // getResourceName maps the int ID to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
