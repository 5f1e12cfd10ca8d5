/*
 * Binds the item_bank_info layout, whose root is a LinearLayout, to thirteen typed views: an
 * image, text views, relative layouts and two plain views. inflate inflates the layout, optionally
 * attaches it to the parent, and passes the root to bind. bind looks up twelve child ids in a
 * fixed order and throws a NullPointerException naming the first absent one. The remaining field
 * is the root itself, so a returned instance has no null fields.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;

public final class ItemBankInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBankCopy;

  @NonNull
  public final TextView itemBankDividerValue1;

  @NonNull
  public final TextView itemBankDividerValue2;

  @NonNull
  public final RelativeLayout itemBankEndL;

  /**
   * Same object as the root: bind casts the root into this field instead of looking up an id, so
   * it always equals what getRoot returns.
   */
  @NonNull
  public final LinearLayout itemBankInfoMainL;

  @NonNull
  public final RelativeLayout itemBankStartL;

  @NonNull
  public final TextView itemBankType;

  @NonNull
  public final TextView itemBankValue;

  @NonNull
  public final TextView itemBankValue1;

  @NonNull
  public final TextView itemBankValue2;

  /**
   * Typed as plain View, so any view class with this id is accepted; bind applies no cast to it.
   */
  @NonNull
  public final View itemBankValueDivider1;

  @NonNull
  public final View itemBankValueDivider2;

  @NonNull
  public final RelativeLayout itemBankValuePartitionL;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private ItemBankInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemBankCopy,
      @NonNull TextView itemBankDividerValue1, @NonNull TextView itemBankDividerValue2,
      @NonNull RelativeLayout itemBankEndL, @NonNull LinearLayout itemBankInfoMainL,
      @NonNull RelativeLayout itemBankStartL, @NonNull TextView itemBankType,
      @NonNull TextView itemBankValue, @NonNull TextView itemBankValue1,
      @NonNull TextView itemBankValue2, @NonNull View itemBankValueDivider1,
      @NonNull View itemBankValueDivider2, @NonNull RelativeLayout itemBankValuePartitionL) {
    this.rootView = rootView;
    this.itemBankCopy = itemBankCopy;
    this.itemBankDividerValue1 = itemBankDividerValue1;
    this.itemBankDividerValue2 = itemBankDividerValue2;
    this.itemBankEndL = itemBankEndL;
    this.itemBankInfoMainL = itemBankInfoMainL;
    this.itemBankStartL = itemBankStartL;
    this.itemBankType = itemBankType;
    this.itemBankValue = itemBankValue;
    this.itemBankValue1 = itemBankValue1;
    this.itemBankValue2 = itemBankValue2;
    this.itemBankValueDivider1 = itemBankValueDivider1;
    this.itemBankValueDivider2 = itemBankValueDivider2;
    this.itemBankValuePartitionL = itemBankValuePartitionL;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching, when requested, happens below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankInfoBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds that lookup's id, which the throw reports.
    int id;
    // Every break exits this labeled block and reaches the exception; the return inside is hit
    // only when all twelve lookups succeed.
    missingId: {
      id = R.id.item_bank_copy;
      ImageView itemBankCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemBankCopy == null) {
        break missingId;
      }

      id = R.id.item_bank_divider_value1;
      TextView itemBankDividerValue1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemBankDividerValue1 == null) {
        break missingId;
      }

      id = R.id.item_bank_divider_value2;
      TextView itemBankDividerValue2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemBankDividerValue2 == null) {
        break missingId;
      }

      id = R.id.item_bank_end_l;
      RelativeLayout itemBankEndL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemBankEndL == null) {
        break missingId;
      }

      // Placed between lookups, this cast does not touch id; if the root is not a LinearLayout,
      // ClassCastException is thrown here, once the four earlier lookups have succeeded.
      LinearLayout itemBankInfoMainL = (LinearLayout) rootView;

      id = R.id.item_bank_start_l;
      RelativeLayout itemBankStartL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemBankStartL == null) {
        break missingId;
      }

      id = R.id.item_bank_type;
      TextView itemBankType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemBankType == null) {
        break missingId;
      }

      id = R.id.item_bank_value;
      TextView itemBankValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemBankValue == null) {
        break missingId;
      }

      id = R.id.item_bank_value1;
      TextView itemBankValue1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemBankValue1 == null) {
        break missingId;
      }

      id = R.id.item_bank_value2;
      TextView itemBankValue2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemBankValue2 == null) {
        break missingId;
      }

      id = R.id.item_bank_value_divider1;
      View itemBankValueDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (itemBankValueDivider1 == null) {
        break missingId;
      }

      id = R.id.item_bank_value_divider2;
      View itemBankValueDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (itemBankValueDivider2 == null) {
        break missingId;
      }

      // Example: if only item_bank_value_partition_l is absent, eleven lookups succeed, this one
      // returns null, and the message names item_bank_value_partition_l.
      id = R.id.item_bank_value_partition_l;
      RelativeLayout itemBankValuePartitionL = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemBankValuePartitionL == null) {
        break missingId;
      }

      // The root is passed both as the private root and as itemBankInfoMainL.
      return new ItemBankInfoBinding((LinearLayout) rootView, itemBankCopy, itemBankDividerValue1,
          itemBankDividerValue2, itemBankEndL, itemBankInfoMainL, itemBankStartL, itemBankType,
          itemBankValue, itemBankValue1, itemBankValue2, itemBankValueDivider1,
          itemBankValueDivider2, itemBankValuePartitionL);
    }
    // Resources.getResourceName turns the int id into its full name, so the message identifies the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
