/*
 * Binds the PAN entry screen layout to typed view references: the name and PAN fields with their
 * input wrappers, the confirm checkbox, the next button, text views and two included layouts.
 * inflate creates the view tree and always ends in bind. bind looks up each required child by id
 * in a fixed order and stops at the first one missing, reporting its resource name in a
 * NullPointerException. After construction every field is non-null and holds the view found during
 * that single bind, so later layout changes are not picked up.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Final and built only with fully resolved views, so holding an instance means every required view
 * existed when it was bound.
 */
public final class PanTransactionWorkFlowBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkboxLayout;

  @NonNull
  public final CheckBox confirmCheckbox;

  @NonNull
  public final AppCompatEditText etFirstName;

  @NonNull
  public final AppCompatEditText etLastName;

  @NonNull
  public final AppCompatEditText etMiddleName;

  @NonNull
  public final AppCompatEditText etPan;

  /**
   * Holds a nested binding object rather than a View, because the included layout is bound through
   * its own generated bind method.
   */
  @NonNull
  public final DataSecureBinding layoutDataSecure;

  /**
   * Likewise a nested binding for the included toolbar layout, giving access to that layout's own
   * child views.
   */
  @NonNull
  public final ToolbarBinding layoutToolbar;

  @NonNull
  public final RelativeLayout mainNewLayout;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final TextView noPanText;

  @NonNull
  public final LinearLayout panBottomLayout;

  @NonNull
  public final LinearLayout panDetailsLayout;

  @NonNull
  public final TextView panHint;

  @NonNull
  public final LinearLayout panImageLayout;

  @NonNull
  public final TextView tcTextView;

  @NonNull
  public final TextInputLayout txtInputFirstName;

  @NonNull
  public final TextInputLayout txtInputLastName;

  @NonNull
  public final TextInputLayout txtInputMiddleName;

  @NonNull
  public final TextInputLayout txtInputPan;

  /**
   * Stores the references without checking them; the non-null guarantee comes from bind, which
   * calls this constructor only after every lookup succeeded.
   */
  public PanTransactionWorkFlowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkboxLayout, @NonNull CheckBox confirmCheckbox,
      @NonNull AppCompatEditText etFirstName, @NonNull AppCompatEditText etLastName,
      @NonNull AppCompatEditText etMiddleName, @NonNull AppCompatEditText etPan,
      @NonNull DataSecureBinding layoutDataSecure, @NonNull ToolbarBinding layoutToolbar,
      @NonNull RelativeLayout mainNewLayout, @NonNull AppCompatButton nextButton,
      @NonNull TextView noPanText, @NonNull LinearLayout panBottomLayout,
      @NonNull LinearLayout panDetailsLayout, @NonNull TextView panHint,
      @NonNull LinearLayout panImageLayout, @NonNull TextView tcTextView,
      @NonNull TextInputLayout txtInputFirstName, @NonNull TextInputLayout txtInputLastName,
      @NonNull TextInputLayout txtInputMiddleName, @NonNull TextInputLayout txtInputPan) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.confirmCheckbox = confirmCheckbox;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etMiddleName = etMiddleName;
    this.etPan = etPan;
    this.layoutDataSecure = layoutDataSecure;
    this.layoutToolbar = layoutToolbar;
    this.mainNewLayout = mainNewLayout;
    this.nextButton = nextButton;
    this.noPanText = noPanText;
    this.panBottomLayout = panBottomLayout;
    this.panDetailsLayout = panDetailsLayout;
    this.panHint = panHint;
    this.panImageLayout = panImageLayout;
    this.tcTextView = tcTextView;
    this.txtInputFirstName = txtInputFirstName;
    this.txtInputLastName = txtInputLastName;
    this.txtInputMiddleName = txtInputMiddleName;
    this.txtInputPan = txtInputPan;
  }

  @NonNull
  public LinearLayout getRoot() {
    // The root is the LinearLayout passed to bind, which is the view to hand to setContentView or
    // to add to a parent.
    return rootView;
  }

  @NonNull
  public static PanTransactionWorkFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout parameters from the root's XML are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanTransactionWorkFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested. The parent is still
    // passed so the root gets matching layout parameters, and the root is then added by hand, so
    // bind always receives the layout's own root view. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_pan_transaction_work_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanTransactionWorkFlowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so that it can be reported.
    int id;
    // Labeled block: a successful run returns from inside it, so the code after it runs only when
    // a break marks a missing view.
    missingId: {
      // id is assigned before each lookup so that, on a break, it still names the view that was
      // not found. Lookups run in this order, so with several views missing only the first in this
      // sequence is reported.
      id = R.id.checkbox_ll;
      LinearLayout checkboxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.confirm_checkbox;
      CheckBox confirmCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (confirmCheckbox == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      AppCompatEditText etFirstName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      AppCompatEditText etLastName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_middle_name;
      AppCompatEditText etMiddleName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etMiddleName == null) {
        break missingId;
      }

      id = R.id.et_pan;
      AppCompatEditText etPan = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPan == null) {
        break missingId;
      }

      id = R.id.layout_data_secure;
      // Kept as a plain View because the included layout's root type is left to DataSecureBinding,
      // whose bind may throw its own missing-view error.
      View layoutDataSecure = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataSecure == null) {
        break missingId;
      }
      DataSecureBinding binding_layoutDataSecure = DataSecureBinding.bind(layoutDataSecure);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_layoutToolbar = ToolbarBinding.bind(layoutToolbar);

      id = R.id.main_new_ll;
      RelativeLayout mainNewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainNewLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatButton nextButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.no_pan_tv;
      TextView noPanText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noPanText == null) {
        break missingId;
      }

      id = R.id.pan_bottom_l;
      LinearLayout panBottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panBottomLayout == null) {
        break missingId;
      }

      id = R.id.pan_details_ll;
      LinearLayout panDetailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panDetailsLayout == null) {
        break missingId;
      }

      id = R.id.pan_hint;
      TextView panHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (panHint == null) {
        break missingId;
      }

      id = R.id.pan_image_ll;
      LinearLayout panImageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panImageLayout == null) {
        break missingId;
      }

      id = R.id.tc_textview;
      TextView tcTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tcTextView == null) {
        break missingId;
      }

      id = R.id.txt_input_first_name;
      TextInputLayout txtInputFirstName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtInputFirstName == null) {
        break missingId;
      }

      id = R.id.txt_input_last_name;
      TextInputLayout txtInputLastName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtInputLastName == null) {
        break missingId;
      }

      id = R.id.txt_input_middle_name;
      TextInputLayout txtInputMiddleName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtInputMiddleName == null) {
        break missingId;
      }

      id = R.id.txt_input_pan;
      TextInputLayout txtInputPan = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtInputPan == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a wrong root type
      // shows up as a ClassCastException rather than a missing-view report.
      return new PanTransactionWorkFlowBinding((LinearLayout) rootView, checkboxLayout,
          confirmCheckbox, etFirstName, etLastName, etMiddleName, etPan, binding_layoutDataSecure,
          binding_layoutToolbar, mainNewLayout, nextButton, noPanText, panBottomLayout,
          panDetailsLayout, panHint, panImageLayout, tcTextView, txtInputFirstName, txtInputLastName,
          txtInputMiddleName, txtInputPan);
    }
    // Turns the stored id into its full resource name, such as package:id/et_pan, so the error
    // points at the layout entry that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
