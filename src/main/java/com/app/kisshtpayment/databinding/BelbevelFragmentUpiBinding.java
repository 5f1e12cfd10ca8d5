/*
 * Holds the views of the belbevel_fragment_upi layout as fourteen typed final fields, plus the
 * ScrollView root behind getRoot. Both inflate overloads build the tree from the layout resource
 * and then call bind, which can also be given a tree inflated elsewhere. bind looks up each
 * required id in one fixed order and throws NullPointerException at the first miss, naming that
 * id. This makes the view tree the only input, and once construction has succeeded every field is
 * set.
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
 * Binding for R.layout.belbevel_fragment_upi, with the root ScrollView and each required view as a
 * final field. bind is the only path to an instance, and it refuses to build one while any field
 * would be null.
 */
public final class BelbevelFragmentUpiBinding {
  /**
   * Private, so outside code reaches the root only through getRoot. It is the same view that was
   * passed to bind.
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

  /**
   * Only bind calls this, and only after all fourteen lookups have produced non-null views. It
   * assigns the references as given and performs no checks of its own.
   */
  private BelbevelFragmentUpiBinding(@NonNull ScrollView rootView,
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
   * Passes a null parent and false. The result is a detached tree whose root has no layout
   * parameters from a container until the caller places getRoot somewhere.
   */
  @NonNull
  public static BelbevelFragmentUpiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BelbevelFragmentUpiBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's top view, which bind needs. A
    // non-null parent only contributes layout parameters for that root.
    View root = inflater.inflate(R.layout.belbevel_fragment_upi, parent, false);
    // Manual attachment replaces the inflater's own. It requires a non-null parent whenever
    // attachToParent is true, and it runs before bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a ScrollView that contains a view for every one of the fourteen ids,
   * each of the field's class. A type mismatch fails at its cast with ClassCastException, not
   * through the missing-id path.
   */
  @NonNull
  public static BelbevelFragmentUpiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before every lookup keeps it in step with the view being searched for, so
      // whichever check breaks, id names the absent view. For example, with belbevel_rv_upi
      // absent, the first ten lookups succeed, the eleventh breaks, and the last three are
      // skipped.
      id = R.id.belbevel_btn_apps;
      // ViewBindings.findChildViewById yields null when no matching view exists, and that null is
      // the only signal this method tests.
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

      // This line can be reached only when every lookup above returned a view. The cast fails with
      // ClassCastException if the root is some other kind of view.
      return new BelbevelFragmentUpiBinding((ScrollView) rootView, belbevelBtnApps, belbevelBtnVPA,
          belbevelChkSaveVpa, belbevelEdtVPA, belbevelGridUpi, belbevelLlConfigs, belbevelLlPsp,
          belbevelLytUpi, belbevelNoteLyt, belbevelRlPsp, belbevelRvUpi, belbevelSpnPSP, belbevelTxtPsp,
          belbevelUpiPayBtn);
    }
    // Only a break reaches here. Converting the id with getResourceName puts the readable
    // package:type/entry name into the message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no caller ever holds a binding with a null field. For the belbevel_rv_upi
    // example the message ends with id/belbevel_rv_upi.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
