/*
 * Gives typed, non-null access to the offers screen's toolbar, banner texts, default layout and
 * list, all found beneath a root LinearLayout. inflate builds the tree and passes its root to
 * bind. bind looks each child up once, in declaration order, and either returns a fully filled
 * binding or throws naming the first missing ID. Callers then work through the public fields and
 * put getRoot() on screen.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_multi_offers layout, looked up once by bind.
 */
public final class ActivityMultiOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout defaultLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMultiOffersBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout bannerLayout, @NonNull TextView titleText, @NonNull TextView contentText, @NonNull LinearLayout defaultLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bannerLayout = bannerLayout;
    this.titleText = titleText;
    this.contentText = contentText;
    this.defaultLayout = defaultLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment, so the root is left free for the caller to
   * add, for instance through setContentView.
   */
  @NonNull
  public static ActivityMultiOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView with NullPointerException; the
   * inflater is always told not to attach, so the root is added at most once.
   */
  @NonNull
  public static ActivityMultiOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiOffersBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Lookups run from toolbar down to recycler_view; if both banner_layout and recycler_view are
    // absent, only banner_layout is reported, because the first break ends the search.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      LinearLayout bannerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.default_layout;
      LinearLayout defaultLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Every reference passed here was checked for null above, which is what lets the fields
      // carry @NonNull.
      return new ActivityMultiOffersBinding((LinearLayout) rootView, toolbar, bannerLayout, titleText, contentText, defaultLayout, recyclerView);
    }
    // The exception carries the resource name of the last ID stored in id, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
