/*
 * Holds typed references to the id-bearing views of the activity_bank_details_fastcash layout, so
 * callers can use them without repeated lookups. inflate builds the view tree, attaches it to a
 * parent only if asked, and passes the root to bind. bind finds each required child in a fixed
 * order and either builds the binding or throws with the resource name of the first id it could
 * not find. The included toolbar is held as its own ToolbarBinding. All fields are final, so a
 * binding cannot be repointed after construction.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

public final class BankDetailsBinding {
  /**
   * Root of the inflated layout; bind casts whatever view it receives to LinearLayout, so the
   * layout root must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountDetailsLl;

  @NonNull
  public final LinearLayout accountTypeLl;

  @NonNull
  public final ScrollView addBankDataScrollView;

  @NonNull
  public final LinearLayout bankDetailsLl;

  /**
   * Typed as LinearLayout, not TextView; bind casts the view with id bank_failure_tv to
   * LinearLayout, and the two must stay in step.
   */
  @NonNull
  public final LinearLayout bankFailureTv;

  @NonNull
  public final TextView bankNameTv;

  @NonNull
  public final RecyclerView bankRv;

  @NonNull
  public final TextView branchNameTv;

  @NonNull
  public final AppCompatButton btnAddNewBank;

  @NonNull
  public final AppCompatButton btnSelectBank;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final ImageView calenderIv;

  /**
   * The four cbABD check boxes are separate fields; this class does nothing to link their checked
   * states, so any rule between them lives in the code that uses the binding.
   */
  @NonNull
  public final CheckBox cbABDCurrent;

  @NonNull
  public final CheckBox cbABDOther;

  @NonNull
  public final CheckBox cbABDOverdraft;

  @NonNull
  public final CheckBox cbABDSaving;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final AppCompatEditText etxtKYCAccountNumber;

  @NonNull
  public final AppCompatEditText etxtKYCAccountNumberConfirm;

  @NonNull
  public final AppCompatEditText etxtKYCBeneficiaryName;

  @NonNull
  public final AppCompatEditText etxtKYCIFSCCode;

  @NonNull
  public final AppCompatImageView eyeAccountNumber;

  @NonNull
  public final TextView failurMsgTv;

  /**
   * Holds a nested binding rather than a raw view: bind finds the child with id layout_toolbar and
   * wraps it with ToolbarBinding.bind before storing it here.
   */
  @NonNull
  public final ToolbarBinding layoutToolbar;

  @NonNull
  public final ImageView logoTv;

  @NonNull
  public final TextView searchIfscTv;

  @NonNull
  public final LinearLayout selectBankLl;

  @NonNull
  public final TextView titleWarningTv;

  @NonNull
  public final TextInputLayout txtiplKYCAccountNumber;

  @NonNull
  public final TextInputLayout txtiplKYCAccountNumberConfirm;

  @NonNull
  public final TextInputLayout txtiplKYCBeneficiaryName;

  @NonNull
  public final TextInputLayout txtiplKYCIFSCCode;

  @NonNull
  public final ConstraintLayout warningCardview;

  public BankDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountDetailsLl, @NonNull LinearLayout accountTypeLl,
      @NonNull ScrollView addBankDataScrollView, @NonNull LinearLayout bankDetailsLl,
      @NonNull LinearLayout bankFailureTv, @NonNull TextView bankNameTv,
      @NonNull RecyclerView bankRv, @NonNull TextView branchNameTv,
      @NonNull AppCompatButton btnAddNewBank, @NonNull AppCompatButton btnSelectBank,
      @NonNull AppCompatButton btnSubmit, @NonNull ImageView calenderIv,
      @NonNull CheckBox cbABDCurrent, @NonNull CheckBox cbABDOther, @NonNull CheckBox cbABDOverdraft,
      @NonNull CheckBox cbABDSaving, @NonNull TextView descTv,
      @NonNull AppCompatEditText etxtKYCAccountNumber,
      @NonNull AppCompatEditText etxtKYCAccountNumberConfirm,
      @NonNull AppCompatEditText etxtKYCBeneficiaryName,
      @NonNull AppCompatEditText etxtKYCIFSCCode, @NonNull AppCompatImageView eyeAccountNumber,
      @NonNull TextView failurMsgTv, @NonNull ToolbarBinding layoutToolbar, @NonNull ImageView logoTv,
      @NonNull TextView searchIfscTv, @NonNull LinearLayout selectBankLl,
      @NonNull TextView titleWarningTv, @NonNull TextInputLayout txtiplKYCAccountNumber,
      @NonNull TextInputLayout txtiplKYCAccountNumberConfirm,
      @NonNull TextInputLayout txtiplKYCBeneficiaryName,
      @NonNull TextInputLayout txtiplKYCIFSCCode, @NonNull ConstraintLayout warningCardview) {
    this.rootView = rootView;
    this.accountDetailsLl = accountDetailsLl;
    this.accountTypeLl = accountTypeLl;
    this.addBankDataScrollView = addBankDataScrollView;
    this.bankDetailsLl = bankDetailsLl;
    this.bankFailureTv = bankFailureTv;
    this.bankNameTv = bankNameTv;
    this.bankRv = bankRv;
    this.branchNameTv = branchNameTv;
    this.btnAddNewBank = btnAddNewBank;
    this.btnSelectBank = btnSelectBank;
    this.btnSubmit = btnSubmit;
    this.calenderIv = calenderIv;
    this.cbABDCurrent = cbABDCurrent;
    this.cbABDOther = cbABDOther;
    this.cbABDOverdraft = cbABDOverdraft;
    this.cbABDSaving = cbABDSaving;
    this.descTv = descTv;
    this.etxtKYCAccountNumber = etxtKYCAccountNumber;
    this.etxtKYCAccountNumberConfirm = etxtKYCAccountNumberConfirm;
    this.etxtKYCBeneficiaryName = etxtKYCBeneficiaryName;
    this.etxtKYCIFSCCode = etxtKYCIFSCCode;
    this.eyeAccountNumber = eyeAccountNumber;
    this.failurMsgTv = failurMsgTv;
    this.layoutToolbar = layoutToolbar;
    this.logoTv = logoTv;
    this.searchIfscTv = searchIfscTv;
    this.selectBankLl = selectBankLl;
    this.titleWarningTv = titleWarningTv;
    this.txtiplKYCAccountNumber = txtiplKYCAccountNumber;
    this.txtiplKYCAccountNumberConfirm = txtiplKYCAccountNumberConfirm;
    this.txtiplKYCBeneficiaryName = txtiplKYCBeneficiaryName;
    this.txtiplKYCIFSCCode = txtiplKYCIFSCCode;
    this.warningCardview = warningCardview;
  }

  /**
   * Returns the same LinearLayout passed in at construction, for use as an activity or fragment
   * content view.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static BankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below; with true, inflate would
    // return the parent instead of the layout root, and bind would then search from the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_bank_details_fastcash, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so the returned object refers to the views now inside
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView; any failed lookup breaks out of the labelled
   * block to the shared error path at the end, and only full success reaches the return inside it.
   */
  @NonNull
  public static BankDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value survives the break and names the missing
    // view in the exception.
    int id;
    missingId: {
      // Lookups run in field order and the first null stops the search, so only one missing id is
      // reported even when several are absent.
      id = R.id.account_details_ll;
      // If a view with this id exists but has another type, the cast throws ClassCastException
      // instead of the NullPointerException below.
      LinearLayout accountDetailsLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLl == null) {
        break missingId;
      }

      id = R.id.account_type_ll;
      LinearLayout accountTypeLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLl == null) {
        break missingId;
      }

      id = R.id.add_bank_data_scroll_view;
      ScrollView addBankDataScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (addBankDataScrollView == null) {
        break missingId;
      }

      id = R.id.bank_details_ll;
      LinearLayout bankDetailsLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bankDetailsLl == null) {
        break missingId;
      }

      id = R.id.bank_failure_tv;
      // Cast to LinearLayout to match the field type; a TextView under this id would fail here.
      LinearLayout bankFailureTv = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bankFailureTv == null) {
        break missingId;
      }

      id = R.id.bank_name_tv;
      TextView bankNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankNameTv == null) {
        break missingId;
      }

      id = R.id.bank_rv;
      RecyclerView bankRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bankRv == null) {
        break missingId;
      }

      id = R.id.branch_name_tv;
      TextView branchNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (branchNameTv == null) {
        break missingId;
      }

      id = R.id.btn_add_new_bank;
      AppCompatButton btnAddNewBank = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewBank == null) {
        break missingId;
      }

      id = R.id.btn_select_bank;
      AppCompatButton btnSelectBank = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBank == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.calender_iv;
      ImageView calenderIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calenderIv == null) {
        break missingId;
      }

      id = R.id.cbABDCurrent;
      CheckBox cbABDCurrent = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbABDCurrent == null) {
        break missingId;
      }

      id = R.id.cbABDOther;
      CheckBox cbABDOther = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbABDOther == null) {
        break missingId;
      }

      id = R.id.cbABDOverdraft;
      CheckBox cbABDOverdraft = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbABDOverdraft == null) {
        break missingId;
      }

      id = R.id.cbABDSaving;
      CheckBox cbABDSaving = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbABDSaving == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.etxtKYCAccountNumber;
      AppCompatEditText etxtKYCAccountNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etxtKYCAccountNumber == null) {
        break missingId;
      }

      id = R.id.etxtKYCAccountNumberConfirm;
      AppCompatEditText etxtKYCAccountNumberConfirm = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etxtKYCAccountNumberConfirm == null) {
        break missingId;
      }

      id = R.id.etxtKYCBeneficiaryName;
      AppCompatEditText etxtKYCBeneficiaryName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etxtKYCBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.etxtKYCIFSCCode;
      AppCompatEditText etxtKYCIFSCCode = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etxtKYCIFSCCode == null) {
        break missingId;
      }

      id = R.id.eye_account_number;
      AppCompatImageView eyeAccountNumber = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (eyeAccountNumber == null) {
        break missingId;
      }

      id = R.id.failur_msg_tv;
      TextView failurMsgTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (failurMsgTv == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Kept as a plain View because it is wrapped as a nested binding next, not stored directly.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Binding the toolbar before the remaining lookups means a later missing id still discards
      // this nested binding along with everything else.
      ToolbarBinding binding_layoutToolbar = ToolbarBinding.bind(layoutToolbar);

      id = R.id.logo_tv;
      ImageView logoTv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.search_ifsc_tv;
      TextView searchIfscTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchIfscTv == null) {
        break missingId;
      }

      id = R.id.select_bank_ll;
      LinearLayout selectBankLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectBankLl == null) {
        break missingId;
      }

      id = R.id.title_warning_tv;
      TextView titleWarningTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleWarningTv == null) {
        break missingId;
      }

      id = R.id.txtiplKYCAccountNumber;
      TextInputLayout txtiplKYCAccountNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtiplKYCAccountNumber == null) {
        break missingId;
      }

      id = R.id.txtiplKYCAccountNumberConfirm;
      TextInputLayout txtiplKYCAccountNumberConfirm = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtiplKYCAccountNumberConfirm == null) {
        break missingId;
      }

      id = R.id.txtiplKYCBeneficiaryName;
      TextInputLayout txtiplKYCBeneficiaryName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtiplKYCBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.txtiplKYCIFSCCode;
      TextInputLayout txtiplKYCIFSCCode = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtiplKYCIFSCCode == null) {
        break missingId;
      }

      id = R.id.warning_cardview;
      ConstraintLayout warningCardview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (warningCardview == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the root passed to bind to be a
      // LinearLayout.
      return new BankDetailsBinding((LinearLayout) rootView, accountDetailsLl, accountTypeLl,
          addBankDataScrollView, bankDetailsLl, bankFailureTv, bankNameTv, bankRv, branchNameTv,
          btnAddNewBank, btnSelectBank, btnSubmit, calenderIv, cbABDCurrent, cbABDOther,
          cbABDOverdraft, cbABDSaving, descTv, etxtKYCAccountNumber,
          etxtKYCAccountNumberConfirm, etxtKYCBeneficiaryName, etxtKYCIFSCCode, eyeAccountNumber,
          failurMsgTv, binding_layoutToolbar, logoTv, searchIfscTv, selectBankLl, titleWarningTv,
          txtiplKYCAccountNumber, txtiplKYCAccountNumberConfirm, txtiplKYCBeneficiaryName,
          txtiplKYCIFSCCode, warningCardview);
    }
    // Turns the numeric id into its resource name, for example a name ending in id/btn_submit when
    // the submit button is absent, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never return a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
