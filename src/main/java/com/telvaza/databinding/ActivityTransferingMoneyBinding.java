/*
 * Binds the money transfer progress layout, exposing one child as a plain View and one as a
 * TextView. bind looks up both, in order, and builds the instance or throws naming the first one
 * that is absent. inflate is just a shortcut that reads the layout and calls bind.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_transfering_money layout, looked up once by bind.
 */
public final class ActivityTransferingMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View with no cast, so any view type under the view ID is accepted.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView tvReferEarn;

  private ActivityTransferingMoneyBinding(@NonNull LinearLayout rootView, @NonNull View view, @NonNull TextView tvReferEarn) {
    this.rootView = rootView;
    this.view = view;
    this.tvReferEarn = tvReferEarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferingMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferingMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_transfering_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferingMoneyBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // id is set before each lookup, so on a break it holds the ID that came back null: view is
    // checked before tv_refer_earn.
    missingId: {
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.tv_refer_earn;
      TextView tvReferEarn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReferEarn == null) {
        break missingId;
      }

      // The root cast happens only after both children are found, so a non-LinearLayout root fails
      // here with ClassCastException.
      return new ActivityTransferingMoneyBinding((LinearLayout) rootView, view, tvReferEarn);
    }
    // Converts the int ID to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
