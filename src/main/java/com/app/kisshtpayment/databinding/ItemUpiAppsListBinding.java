/*
 * Binds the item_upi_apps_list layout, a RelativeLayout root that holds a tag image, an app icon,
 * an app name text view and a card. inflate builds the view tree and passes the root to bind,
 * which finds the four children in order and stops at the first one missing. The root is also
 * exposed as itemUpiAppsL.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

public final class ItemUpiAppsListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appsPopularTag;

  @NonNull
  public final ImageView itemUpiAppIcon;

  @NonNull
  public final TextView itemUpiAppName;

  @NonNull
  public final MaterialCardView itemUpiAppsCard;

  /**
   * This is the same RelativeLayout as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final RelativeLayout itemUpiAppsL;

  private ItemUpiAppsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appsPopularTag, @NonNull ImageView itemUpiAppIcon,
      @NonNull TextView itemUpiAppName, @NonNull MaterialCardView itemUpiAppsCard,
      @NonNull RelativeLayout itemUpiAppsL) {
    this.rootView = rootView;
    this.appsPopularTag = appsPopularTag;
    this.itemUpiAppIcon = itemUpiAppIcon;
    this.itemUpiAppName = itemUpiAppName;
    this.itemUpiAppsCard = itemUpiAppsCard;
    this.itemUpiAppsL = itemUpiAppsL;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpiAppsListBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a container, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpiAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps root as the
    // inflated layout for bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_upi_apps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpiAppsListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its id can be reported.
    int id;
    // The order is popular tag, icon, name, then card. A layout missing both the icon and the card
    // reports item_upi_app_icon, because id still holds it when the block is left.
    missingId: {
      id = R.id.apps_popular_tag;
      ImageView appsPopularTag = ViewBindings.findChildViewById(rootView, id);
      if (appsPopularTag == null) {
        break missingId;
      }

      id = R.id.item_upi_app_icon;
      ImageView itemUpiAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemUpiAppIcon == null) {
        break missingId;
      }

      id = R.id.item_upi_app_name;
      TextView itemUpiAppName = ViewBindings.findChildViewById(rootView, id);
      if (itemUpiAppName == null) {
        break missingId;
      }

      id = R.id.item_upi_apps_card;
      // The card is a child found by id, while the root is reached by a cast.
      MaterialCardView itemUpiAppsCard = ViewBindings.findChildViewById(rootView, id);
      if (itemUpiAppsCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout.
      RelativeLayout itemUpiAppsL = (RelativeLayout) rootView;

      return new ItemUpiAppsListBinding((RelativeLayout) rootView, appsPopularTag, itemUpiAppIcon,
          itemUpiAppName, itemUpiAppsCard, itemUpiAppsL);
    }
    // Builds the message from the id's resource name rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
