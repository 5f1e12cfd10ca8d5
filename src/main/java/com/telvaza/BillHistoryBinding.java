/*
 * Binds the bill-history screen's views. inflate builds the layout unattached, adds it to parent
 * only when asked, then passes it to bind, which finds the filter text, the swipe-tips row and the
 * list by ID. Callers take getRoot as the view to show and then use the public fields. A layout
 * lacking any of the three fails in bind rather than later.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_bill_history layout, looked up once by bind.
 */
public final class BillHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView applyFilter;

  @NonNull
  public final LinearLayout swipeTipsLayout;

  @NonNull
  public final RecyclerView recycleView;

  private BillHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView applyFilter, @NonNull LinearLayout swipeTipsLayout, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.applyFilter = applyFilter;
    this.swipeTipsLayout = swipeTipsLayout;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout's own root; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_bill_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillHistoryBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.applyFilter;
      TextView applyFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (applyFilter == null) {
        break missingId;
      }

      id = R.id.swipeTipsLayout;
      LinearLayout swipeTipsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeTipsLayout == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout; any other root fails this cast.
      return new BillHistoryBinding((LinearLayout) rootView, applyFilter, swipeTipsLayout, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
