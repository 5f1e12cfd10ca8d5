/*
 * Binds the layout_bill_history_date_row layout. inflate creates it and can add it to a parent,
 * then bind finds the single tvDate text view under the root and keeps it with the root
 * LinearLayout.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the layout_bill_history_date_row layout, looked up once by bind.
 */
public final class LayoutBillHistoryDateRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  private LayoutBillHistoryDateRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillHistoryDateRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillHistoryDateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bill_history_date_row, parent, false);
    if (attachToParent) {
      // The root is added here, after inflation. A null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillHistoryDateRowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The labelled block lets a failed lookup jump past the return to the error path while id
    // still holds the ID that was looked up.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new LayoutBillHistoryDateRowBinding((LinearLayout) rootView, tvDate);
    }
    // getResourceName gives the package:type/entry form, so a missing tvDate yields a message
    // ending in id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
