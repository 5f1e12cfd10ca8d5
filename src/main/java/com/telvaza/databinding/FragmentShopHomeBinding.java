/*
 * Binds fragment_shop_home, whose root is a LinearLayout, to sixteen typed child references: one
 * ProgressBar, seven LinearLayout groups, four ImageViews, three TextViews and one Button. The
 * constructor is private, so a binding comes only from the static inflate overloads or from bind
 * on an existing view. bind resolves every view before building anything, so a returned binding
 * never holds a null field, and a single absent ID fails the whole call.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the fragment_shop_home layout, looked up once by bind.
 */
public final class FragmentShopHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same view that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every view field is final and set once in the constructor, so it stays tied to the tree that
   * was bound; re-inflating the layout needs a new binding.
   */
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout clPageGroup;

  @NonNull
  public final LinearLayout clCardGroup;

  @NonNull
  public final ImageView imgSplitterLogo;

  @NonNull
  public final ImageView imgSplitIcon;

  @NonNull
  public final LinearLayout clVoucherGroup;

  @NonNull
  public final ImageView imgVoucherIcon;

  @NonNull
  public final TextView tvVoucherText;

  @NonNull
  public final ImageView imgShopCart;

  @NonNull
  public final Button btnLocation;

  @NonNull
  public final LinearLayout clErrorGroup3;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final LinearLayout clEmptyMainGroup;

  @NonNull
  public final TextView bodyPlaceholder3;

  @NonNull
  public final LinearLayout clEmptyMainGroup1;

  @NonNull
  public final LinearLayout clEmptyMainGroup2;

  /**
   * Parameter order must match the constructor call at the end of bind. Several parameters share a
   * type, so swapping two LinearLayouts would still compile but bind the wrong views.
   */
  private FragmentShopHomeBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loader, @NonNull LinearLayout clPageGroup, @NonNull LinearLayout clCardGroup, @NonNull ImageView imgSplitterLogo, @NonNull ImageView imgSplitIcon, @NonNull LinearLayout clVoucherGroup, @NonNull ImageView imgVoucherIcon, @NonNull TextView tvVoucherText, @NonNull ImageView imgShopCart, @NonNull Button btnLocation, @NonNull LinearLayout clErrorGroup3, @NonNull TextView tvErrorMessage, @NonNull LinearLayout clEmptyMainGroup, @NonNull TextView bodyPlaceholder3, @NonNull LinearLayout clEmptyMainGroup1, @NonNull LinearLayout clEmptyMainGroup2) {
    this.rootView = rootView;
    this.loader = loader;
    this.clPageGroup = clPageGroup;
    this.clCardGroup = clCardGroup;
    this.imgSplitterLogo = imgSplitterLogo;
    this.imgSplitIcon = imgSplitIcon;
    this.clVoucherGroup = clVoucherGroup;
    this.imgVoucherIcon = imgVoucherIcon;
    this.tvVoucherText = tvVoucherText;
    this.imgShopCart = imgShopCart;
    this.btnLocation = btnLocation;
    this.clErrorGroup3 = clErrorGroup3;
    this.tvErrorMessage = tvErrorMessage;
    this.clEmptyMainGroup = clEmptyMainGroup;
    this.bodyPlaceholder3 = bodyPlaceholder3;
    this.clEmptyMainGroup1 = clEmptyMainGroup1;
    this.clEmptyMainGroup2 = clEmptyMainGroup2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop_home, parent, false);
    if (attachToParent) {
      // Adding the root here rather than passing true to inflate keeps the returned View the
      // layout's own root, not the parent, and bind needs that root to cast and search.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopHomeBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Lookups run in the order the fields are declared, and the first null jumps to the throw
    // below; a layout missing both clCardGroup and btnLocation reports only clCardGroup.
    missingId: {
      id = R.id.loader;
      // The cast assumes the view with this ID is a ProgressBar; a view of another class under the
      // same ID throws ClassCastException here instead of the missing-view error.
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.clPageGroup;
      LinearLayout clPageGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPageGroup == null) {
        break missingId;
      }

      id = R.id.clCardGroup;
      LinearLayout clCardGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCardGroup == null) {
        break missingId;
      }

      id = R.id.imgSplitterLogo;
      ImageView imgSplitterLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSplitterLogo == null) {
        break missingId;
      }

      id = R.id.imgSplitIcon;
      ImageView imgSplitIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSplitIcon == null) {
        break missingId;
      }

      id = R.id.clVoucherGroup;
      LinearLayout clVoucherGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clVoucherGroup == null) {
        break missingId;
      }

      id = R.id.imgVoucherIcon;
      ImageView imgVoucherIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgVoucherIcon == null) {
        break missingId;
      }

      id = R.id.tvVoucherText;
      TextView tvVoucherText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherText == null) {
        break missingId;
      }

      id = R.id.imgShopCart;
      ImageView imgShopCart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShopCart == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      Button btnLocation = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.clErrorGroup3;
      LinearLayout clErrorGroup3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clErrorGroup3 == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.clEmptyMainGroup;
      LinearLayout clEmptyMainGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clEmptyMainGroup == null) {
        break missingId;
      }

      id = R.id.bodyPlaceholder3;
      TextView bodyPlaceholder3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyPlaceholder3 == null) {
        break missingId;
      }

      id = R.id.clEmptyMainGroup1;
      LinearLayout clEmptyMainGroup1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clEmptyMainGroup1 == null) {
        break missingId;
      }

      id = R.id.clEmptyMainGroup2;
      LinearLayout clEmptyMainGroup2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clEmptyMainGroup2 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the root cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new FragmentShopHomeBinding((LinearLayout) rootView, loader, clPageGroup, clCardGroup, imgSplitterLogo, imgSplitIcon, clVoucherGroup, imgVoucherIcon, tvVoucherText, imgShopCart, btnLocation, clErrorGroup3, tvErrorMessage, clEmptyMainGroup, bodyPlaceholder3, clEmptyMainGroup1, clEmptyMainGroup2);
    }
    // getResourceName gives the package:type/entry form of the ID left in id, and throws
    // Resources.NotFoundException if that ID has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException at bind time rather than as a
    // null field, so the fields need no null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
