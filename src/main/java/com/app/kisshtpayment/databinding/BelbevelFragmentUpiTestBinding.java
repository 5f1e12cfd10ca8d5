/*
 * Binds the belbevel_fragment_upi_test layout to sixteen typed final fields plus a ScrollView root
 * reached through getRoot. The inflate overloads build the tree and pass its root to bind, which
 * can also be called directly on a tree inflated elsewhere. bind searches for each required id in
 * a fixed sequence, breaks out on the first null, and throws with that id's resource name. Because
 * of this, a returned object always has every field set. The private constructor only stores what
 * bind found.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.belbevel.android.payment.CustomButton;

/**
 * Binding for R.layout.belbevel_fragment_upi_test. It has the same required views as the other UPI
 * layouts plus belbevelRvIntentApps and belbevelRvIntentSdk, and it can only be created by bind once
 * all of them are found.
 */
public final class BelbevelFragmentUpiTestBinding {
  /**
   * Private and final, so getRoot is the single way to reach the root, and it always returns the
   * view originally given to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton belbevelBtnApps;

  @NonNull
  public final CustomButton belbevelBtnVPA;

  @NonNull
  public final CheckBox belbevelChkSaveVpa;

  @NonNull
  public final EditText belbevelEdtVPA;

  @NonNull
  public final GridView belbevelGridUpi;

  @NonNull
  public final LinearLayout belbevelLlConfigs;

  @NonNull
  public final LinearLayout belbevelLlPsp;

  @NonNull
  public final LinearLayout belbevelLytUpi;

  @NonNull
  public final LinearLayout belbevelNoteLyt;

  @NonNull
  public final RelativeLayout belbevelRlPsp;

  @NonNull
  public final RecyclerView belbevelRvIntentApps;

  @NonNull
  public final RecyclerView belbevelRvIntentSdk;

  @NonNull
  public final RecyclerView belbevelRvUpi;

  @NonNull
  public final Spinner belbevelSpnPSP;

  @NonNull
  public final TextView belbevelTxtPsp;

  @NonNull
  public final CustomButton belbevelUpiPayBtn;

  private BelbevelFragmentUpiTestBinding(@NonNull ScrollView rootView,
      @NonNull CustomButton belbevelBtnApps, @NonNull CustomButton belbevelBtnVPA,
      @NonNull CheckBox belbevelChkSaveVpa, @NonNull EditText belbevelEdtVPA,
      @NonNull GridView belbevelGridUpi, @NonNull LinearLayout belbevelLlConfigs,
      @NonNull LinearLayout belbevelLlPsp, @NonNull LinearLayout belbevelLytUpi,
      @NonNull LinearLayout belbevelNoteLyt, @NonNull RelativeLayout belbevelRlPsp,
      @NonNull RecyclerView belbevelRvIntentApps, @NonNull RecyclerView belbevelRvIntentSdk,
      @NonNull RecyclerView belbevelRvUpi, @NonNull Spinner belbevelSpnPSP,
      @NonNull TextView belbevelTxtPsp, @NonNull CustomButton belbevelUpiPayBtn) {
    this.rootView = rootView;
    this.belbevelBtnApps = belbevelBtnApps;
    this.belbevelBtnVPA = belbevelBtnVPA;
    this.belbevelChkSaveVpa = belbevelChkSaveVpa;
    this.belbevelEdtVPA = belbevelEdtVPA;
    this.belbevelGridUpi = belbevelGridUpi;
    this.belbevelLlConfigs = belbevelLlConfigs;
    this.belbevelLlPsp = belbevelLlPsp;
    this.belbevelLytUpi = belbevelLytUpi;
    this.belbevelNoteLyt = belbevelNoteLyt;
    this.belbevelRlPsp = belbevelRlPsp;
    this.belbevelRvIntentApps = belbevelRvIntentApps;
    this.belbevelRvIntentSdk = belbevelRvIntentSdk;
    this.belbevelRvUpi = belbevelRvUpi;
    this.belbevelSpnPSP = belbevelSpnPSP;
    this.belbevelTxtPsp = belbevelTxtPsp;
    this.belbevelUpiPayBtn = belbevelUpiPayBtn;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The root therefore gets no container layout
   * parameters and stays detached until the caller adds getRoot to a hierarchy.
   */
  @NonNull
  public static BelbevelFragmentUpiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelFragmentUpiTestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the layout's root, not parent, and parent only
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.belbevel_fragment_upi_test, parent, false);
    // Attachment is done explicitly before bind runs. When attachToParent is true, parent must not
    // be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ScrollView root containing views for all sixteen ids, each matching its field's class.
   * Wrong classes fail at the cast with ClassCastException rather than through the missing-id
   * path.
   */
  @NonNull
  public static BelbevelFragmentUpiTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so that a break carries the id of the view just missed.
      // For example, if belbevel_chk_save_vpa is missing, the two button lookups succeed, the
      // third breaks, and the remaining thirteen lookups never run.
      id = R.id.belbevel_btn_apps;
      // findChildViewById returns null when nothing with this id is found, and each check below
      // only tests for that null.
      CustomButton belbevelBtnApps = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBtnApps == null) {
        break missingId;
      }

      id = R.id.belbevel_btn_VPA;
      CustomButton belbevelBtnVPA = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelBtnVPA == null) {
        break missingId;
      }

      id = R.id.belbevel_chk_save_vpa;
      CheckBox belbevelChkSaveVpa = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (belbevelChkSaveVpa == null) {
        break missingId;
      }

      id = R.id.belbevel_edt_VPA;
      EditText belbevelEdtVPA = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (belbevelEdtVPA == null) {
        break missingId;
      }

      id = R.id.belbevel_grid_upi;
      GridView belbevelGridUpi = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelGridUpi == null) {
        break missingId;
      }

      id = R.id.belbevel_ll_configs;
      LinearLayout belbevelLlConfigs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelLlConfigs == null) {
        break missingId;
      }

      id = R.id.belbevel_ll_psp;
      LinearLayout belbevelLlPsp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelLlPsp == null) {
        break missingId;
      }

      id = R.id.belbevel_lyt_upi;
      LinearLayout belbevelLytUpi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelLytUpi == null) {
        break missingId;
      }

      id = R.id.belbevel_note_lyt;
      LinearLayout belbevelNoteLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelNoteLyt == null) {
        break missingId;
      }

      id = R.id.belbevel_rl_psp;
      RelativeLayout belbevelRlPsp = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (belbevelRlPsp == null) {
        break missingId;
      }

      // These two lookups are checked before belbevel_rv_upi. If several are absent, the earliest
      // one in this order is the one reported.
      id = R.id.belbevel_rv_intent_apps;
      RecyclerView belbevelRvIntentApps = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelRvIntentApps == null) {
        break missingId;
      }

      // Trace with only belbevel_rv_intent_sdk missing: ten lookups and belbevel_rv_intent_apps
      // succeed, this one returns null, id holds R.id.belbevel_rv_intent_sdk, and the last four
      // lookups are skipped.
      id = R.id.belbevel_rv_intent_sdk;
      RecyclerView belbevelRvIntentSdk = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelRvIntentSdk == null) {
        break missingId;
      }

      id = R.id.belbevel_rv_upi;
      RecyclerView belbevelRvUpi = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelRvUpi == null) {
        break missingId;
      }

      id = R.id.belbevel_spn_PSP;
      Spinner belbevelSpnPSP = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (belbevelSpnPSP == null) {
        break missingId;
      }

      id = R.id.belbevel_txt_psp;
      TextView belbevelTxtPsp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (belbevelTxtPsp == null) {
        break missingId;
      }

      id = R.id.belbevel_upi_pay_btn;
      CustomButton belbevelUpiPayBtn = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (belbevelUpiPayBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The cast requires the root passed to bind
      // to be a ScrollView itself.
      return new BelbevelFragmentUpiTestBinding((ScrollView) rootView, belbevelBtnApps,
          belbevelBtnVPA, belbevelChkSaveVpa, belbevelEdtVPA, belbevelGridUpi, belbevelLlConfigs,
          belbevelLlPsp, belbevelLytUpi, belbevelNoteLyt, belbevelRlPsp, belbevelRvIntentApps,
          belbevelRvIntentSdk, belbevelRvUpi, belbevelSpnPSP, belbevelTxtPsp, belbevelUpiPayBtn);
    }
    // Only a break reaches here. getResourceName converts the numeric id into its
    // package:type/entry name, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps partly filled bindings from ever existing. For the belbevel_rv_intent_sdk
    // trace the message ends with id/belbevel_rv_intent_sdk.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
