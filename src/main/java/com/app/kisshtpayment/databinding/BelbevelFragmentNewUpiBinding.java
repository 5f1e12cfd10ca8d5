/*
 * Wraps the view tree of the belbevel_fragment_new_upi layout so callers reach its fourteen
 * required views through typed final fields instead of repeated lookups. Both inflate overloads
 * create the tree and pass its root to bind, and bind can also be called on its own for a tree
 * that was inflated elsewhere. bind resolves each id in a fixed order and throws at the first one
 * that is absent, so a returned instance never holds a null view. The root must be a ScrollView,
 * because bind casts it before handing everything to the private constructor, which only stores
 * the references.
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
 * Binding for R.layout.belbevel_fragment_new_upi, holding the root ScrollView and every view this
 * class requires from that layout. An instance exists only after bind has found all of them.
 */
public final class BelbevelFragmentNewUpiBinding {
  /**
   * Kept private and reached only through getRoot, which returns this same object on every call,
   * so the binding and its holder always share one root.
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
  public final RecyclerView belbevelRvUpi;

  @NonNull
  public final Spinner belbevelSpnPSP;

  @NonNull
  public final TextView belbevelTxtPsp;

  @NonNull
  public final CustomButton belbevelUpiPayBtn;

  private BelbevelFragmentNewUpiBinding(@NonNull ScrollView rootView,
      @NonNull CustomButton belbevelBtnApps, @NonNull CustomButton belbevelBtnVPA,
      @NonNull CheckBox belbevelChkSaveVpa, @NonNull EditText belbevelEdtVPA,
      @NonNull GridView belbevelGridUpi, @NonNull LinearLayout belbevelLlConfigs,
      @NonNull LinearLayout belbevelLlPsp, @NonNull LinearLayout belbevelLytUpi,
      @NonNull LinearLayout belbevelNoteLyt, @NonNull RelativeLayout belbevelRlPsp,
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
   * With a null parent the inflater has no container to build the root's layout parameters from,
   * so the root is returned unattached and its layout parameter attributes go unused until the
   * caller adds getRoot to a hierarchy.
   */
  @NonNull
  public static BelbevelFragmentNewUpiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelFragmentNewUpiBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own top view rather
    // than parent, and parent, when given, only supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.belbevel_fragment_new_upi, parent, false);
    // Attaching is done here, after inflation. It happens before bind runs, and when
    // attachToParent is true the parent argument must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ScrollView holding views with all fourteen ids. A view that
   * has the right id but a different class than its field makes the matching cast throw
   * ClassCastException.
   */
  @NonNull
  public static BelbevelFragmentNewUpiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves id naming the view just missed.
      // For example, if belbevel_chk_save_vpa is absent, the two button lookups succeed, id
      // becomes R.id.belbevel_chk_save_vpa, the null check breaks, and the remaining eleven
      // lookups never run.
      id = R.id.belbevel_btn_apps;
      // findChildViewById returns null when it finds no view with this id, and that null is the
      // only condition the check below reacts to.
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

      // Reached only when all fourteen lookups returned non-null. The cast requires the view
      // passed to bind to be a ScrollView itself, not merely to contain one.
      return new BelbevelFragmentNewUpiBinding((ScrollView) rootView, belbevelBtnApps, belbevelBtnVPA,
          belbevelChkSaveVpa, belbevelEdtVPA, belbevelGridUpi, belbevelLlConfigs, belbevelLlPsp,
          belbevelLytUpi, belbevelNoteLyt, belbevelRlPsp, belbevelRvUpi, belbevelSpnPSP, belbevelTxtPsp,
          belbevelUpiPayBtn);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name in
    // package:type/entry form, so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding. In
    // the example above the message ends with id/belbevel_chk_save_vpa.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
