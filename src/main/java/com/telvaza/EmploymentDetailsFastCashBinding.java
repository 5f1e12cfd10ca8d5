/*
 * Keeps direct references to the views of the employment details layout, so callers need no
 * lookups of their own. inflate builds the tree from
 * R.layout.activity_employment_details_fast_cash and hands its root to bind. bind fetches each
 * child by id in a fixed order, binds the toolbar view through ToolbarBinding, and only then calls
 * the constructor with every reference. A binding is therefore either complete or never built: the
 * first id that cannot be found ends bind with a NullPointerException naming that id. All fields
 * are final and are set once in the constructor.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Unlike DialogBinding, this class does not implement ViewBinding, but it still offers getRoot,
 * typed as LinearLayout rather than View.
 */
public final class EmploymentDetailsFastCashBinding {
  /**
   * The layout's root. bind casts the view it is given to LinearLayout only when it calls the
   * constructor, so a root of another type fails there with a ClassCastException.
   */
  public final LinearLayout rootView;

  public final AppCompatAutoCompleteTextView actvEmployerName;

  public final LinearLayout baseLl;

  public final AppCompatButton btnSubmit;

  /**
   * One of two Spinner fields, the other being spResidingSince. Both are required by bind like
   * every other view, and nothing in this class gives them adapters or listeners.
   */
  public final Spinner creditModeSpinner;

  public final LinearLayout empSubTypeHeaderLl;

  /**
   * empTypeChangeTv and subEmpTypeChangeTv are plain TextViews; no click handling is attached to
   * them in this class.
   */
  public final TextView empTypeChangeTv;

  public final LinearLayout empTypeHeaderLl;

  public final TextView empTypeHeaderTitle;

  /**
   * The edit fields and the til fields further down are looked up under separate ids. bind does
   * not check that an edit field sits inside its TextInputLayout.
   */
  public final TextInputEditText etDesignation;

  public final TextInputEditText etGrossMonthlyIncome;

  /**
   * A separate view from etGrossMonthlyIncome, found under its own id, as etOutgoingSelf is from
   * etOutgoing. Reading one field never returns the other's text.
   */
  public final TextInputEditText etGrossMonthlyIncomeSelf;

  public final TextInputEditText etNatureWork;

  public final TextInputEditText etOutgoing;

  public final TextInputEditText etOutgoingSelf;

  /**
   * Typed as AppCompatAutoCompleteTextView, although the other et fields are TextInputEditText.
   * The cast in bind must match the widget in the layout, otherwise bind throws
   * ClassCastException.
   */
  public final AppCompatAutoCompleteTextView etProfession;

  public final TextInputEditText etSalaryCreditMode;

  public final TextView grossMonthlyWordsSelfTv;

  public final TextView grossMonthlyWordsTv;

  /**
   * A nested binding rather than a view. It is built by ToolbarBinding.bind from the view found
   * under R.id.layout_toolbar, and the toolbar's own views are reached through it.
   */
  public final ToolbarBinding layoutToolbar;

  /**
   * notEmpCardview, salariedCardview and selfEmpCardview are each required by bind, so all three
   * must exist in the layout at the same time.
   */
  public final CardView notEmpCardview;

  public final LinearLayout notEmpLl;

  public final TextView notEmpTitle;

  public final LinearLayout notEmployedLl;

  /**
   * The four radio buttons and radioGroup1 are looked up independently. bind does not check that
   * the buttons sit inside the group.
   */
  public final RadioButton radio0;

  public final RadioButton radio1;

  public final RadioButton radio2;

  public final RadioButton radio3;

  public final RadioGroup radioGroup1;

  public final CardView salariedCardview;

  public final LinearLayout salariedLl;

  public final TextView salariedTitle;

  public final ScrollView salriedEmpDetails;

  public final LinearLayout secondaryLl;

  public final CardView selfEmpCardview;

  public final ScrollView selfEmpDetails;

  public final LinearLayout selfEmpLl;

  public final TextView selfEmpTitle;

  public final Spinner spResidingSince;

  public final TextView subEmpTypeChangeTv;

  /**
   * The til fields are looked up after every other view except tvNotEmplymentDesc. A missing til
   * id is therefore reported only when everything looked up before it was found.
   */
  public final TextInputLayout tilDesignation;

  public final TextInputLayout tilEmployerName;

  public final TextInputLayout tilGrossMonthlyIncome;

  public final TextInputLayout tilGrossMonthlyIncomeSelf;

  public final TextInputLayout tilNatureOfWork;

  public final TextInputLayout tilOutgoing;

  public final TextInputLayout tilOutgoingSelf;

  public final TextInputLayout tilProfession;

  public final TextInputLayout tilSalaryCreditMode;

  public final TextView tvNotEmplymentDesc;

  /**
   * Only stores the references it is given and checks none for null. bind is the path that
   * guarantees they are non-null, so code calling this constructor directly takes on that duty.
   */
  public EmploymentDetailsFastCashBinding(LinearLayout rootView,
      AppCompatAutoCompleteTextView actvEmployerName, LinearLayout baseLl,
      AppCompatButton btnSubmit, Spinner creditModeSpinner,
      LinearLayout empSubTypeHeaderLl, TextView empTypeChangeTv,
      LinearLayout empTypeHeaderLl, TextView empTypeHeaderTitle,
      TextInputEditText etDesignation, TextInputEditText etGrossMonthlyIncome,
      TextInputEditText etGrossMonthlyIncomeSelf, TextInputEditText etNatureWork,
      TextInputEditText etOutgoing, TextInputEditText etOutgoingSelf,
      AppCompatAutoCompleteTextView etProfession, TextInputEditText etSalaryCreditMode,
      TextView grossMonthlyWordsSelfTv, TextView grossMonthlyWordsTv,
      ToolbarBinding layoutToolbar, CardView notEmpCardview, LinearLayout notEmpLl,
      TextView notEmpTitle, LinearLayout notEmployedLl, RadioButton radio0,
      RadioButton radio1, RadioButton radio2, RadioButton radio3,
      RadioGroup radioGroup1, CardView salariedCardview, LinearLayout salariedLl,
      TextView salariedTitle, ScrollView salriedEmpDetails,
      LinearLayout secondaryLl, CardView selfEmpCardview, ScrollView selfEmpDetails,
      LinearLayout selfEmpLl, TextView selfEmpTitle, Spinner spResidingSince,
      TextView subEmpTypeChangeTv, TextInputLayout tilDesignation,
      TextInputLayout tilEmployerName, TextInputLayout tilGrossMonthlyIncome,
      TextInputLayout tilGrossMonthlyIncomeSelf, TextInputLayout tilNatureOfWork,
      TextInputLayout tilOutgoing, TextInputLayout tilOutgoingSelf,
      TextInputLayout tilProfession, TextInputLayout tilSalaryCreditMode,
      TextView tvNotEmplymentDesc) {
    this.rootView = rootView;
    this.actvEmployerName = actvEmployerName;
    this.baseLl = baseLl;
    this.btnSubmit = btnSubmit;
    this.creditModeSpinner = creditModeSpinner;
    this.empSubTypeHeaderLl = empSubTypeHeaderLl;
    this.empTypeChangeTv = empTypeChangeTv;
    this.empTypeHeaderLl = empTypeHeaderLl;
    this.empTypeHeaderTitle = empTypeHeaderTitle;
    this.etDesignation = etDesignation;
    this.etGrossMonthlyIncome = etGrossMonthlyIncome;
    this.etGrossMonthlyIncomeSelf = etGrossMonthlyIncomeSelf;
    this.etNatureWork = etNatureWork;
    this.etOutgoing = etOutgoing;
    this.etOutgoingSelf = etOutgoingSelf;
    this.etProfession = etProfession;
    this.etSalaryCreditMode = etSalaryCreditMode;
    this.grossMonthlyWordsSelfTv = grossMonthlyWordsSelfTv;
    this.grossMonthlyWordsTv = grossMonthlyWordsTv;
    this.layoutToolbar = layoutToolbar;
    this.notEmpCardview = notEmpCardview;
    this.notEmpLl = notEmpLl;
    this.notEmpTitle = notEmpTitle;
    this.notEmployedLl = notEmployedLl;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radioGroup1 = radioGroup1;
    this.salariedCardview = salariedCardview;
    this.salariedLl = salariedLl;
    this.salariedTitle = salariedTitle;
    this.salriedEmpDetails = salriedEmpDetails;
    this.secondaryLl = secondaryLl;
    this.selfEmpCardview = selfEmpCardview;
    this.selfEmpDetails = selfEmpDetails;
    this.selfEmpLl = selfEmpLl;
    this.selfEmpTitle = selfEmpTitle;
    this.spResidingSince = spResidingSince;
    this.subEmpTypeChangeTv = subEmpTypeChangeTv;
    this.tilDesignation = tilDesignation;
    this.tilEmployerName = tilEmployerName;
    this.tilGrossMonthlyIncome = tilGrossMonthlyIncome;
    this.tilGrossMonthlyIncomeSelf = tilGrossMonthlyIncomeSelf;
    this.tilNatureOfWork = tilNatureOfWork;
    this.tilOutgoing = tilOutgoing;
    this.tilOutgoingSelf = tilOutgoingSelf;
    this.tilProfession = tilProfession;
    this.tilSalaryCreditMode = tilSalaryCreditMode;
    this.tvNotEmplymentDesc = tvNotEmplymentDesc;
  }

  /**
   * Returns the LinearLayout given to the constructor. If inflate ran with attachToParent true,
   * this view is already a child of that parent.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  public static EmploymentDetailsFastCashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is used for addView. When
   * attachToParent is false, parent may be null.
   */
  public static EmploymentDetailsFastCashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false. LayoutInflater then returns the layout's own
    // root rather than parent, which is the view bind needs; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_employment_details_fast_cash, parent, false);
    if (attachToParent) {
      // The view is added before bind runs. If bind then throws, the incomplete view stays
      // attached to parent.
      parent.addView(root);
    }
    // bind only searches below root, so it works the same whether or not root was attached.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. It throws NullPointerException for a
   * missing id and ClassCastException for a view of the wrong type.
   */
  public static EmploymentDetailsFastCashBinding bind(View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so the
    // error path after the block can still read it.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below with one
    // break instead of repeating the throw for each view. Reaching the return inside the block
    // means nothing was missing.
    missingId: {
      // id is set before the lookup, so on a break it names exactly the view that was not found.
      id = R.id.actv_employer_name;
      // A null result passes any cast, so the cast cannot detect absence; only the null test that
      // follows does.
      AppCompatAutoCompleteTextView actvEmployerName = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (actvEmployerName == null) {
        break missingId;
      }
      id = R.id.base_ll;
      LinearLayout baseLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (baseLl == null) {
        break missingId;
      }
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }
      id = R.id.credit_mode_spinner;
      Spinner creditModeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (creditModeSpinner == null) {
        break missingId;
      }
      id = R.id.emp_sub_type_header_ll;
      LinearLayout empSubTypeHeaderLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (empSubTypeHeaderLl == null) {
        break missingId;
      }
      id = R.id.emp_type_change_tv;
      TextView empTypeChangeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empTypeChangeTv == null) {
        break missingId;
      }
      id = R.id.emp_type_header_ll;
      LinearLayout empTypeHeaderLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (empTypeHeaderLl == null) {
        break missingId;
      }
      id = R.id.emp_type_header_title;
      TextView empTypeHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empTypeHeaderTitle == null) {
        break missingId;
      }
      id = R.id.et_designation;
      TextInputEditText etDesignation = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etDesignation == null) {
        break missingId;
      }
      id = R.id.et_gross_monthly_income;
      TextInputEditText etGrossMonthlyIncome = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etGrossMonthlyIncome == null) {
        break missingId;
      }
      id = R.id.et_gross_monthly_income_self;
      TextInputEditText etGrossMonthlyIncomeSelf = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etGrossMonthlyIncomeSelf == null) {
        break missingId;
      }
      id = R.id.et_nature_work;
      TextInputEditText etNatureWork = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etNatureWork == null) {
        break missingId;
      }
      id = R.id.et_outgoing;
      TextInputEditText etOutgoing = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etOutgoing == null) {
        break missingId;
      }
      id = R.id.et_outgoing_self;
      TextInputEditText etOutgoingSelf = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etOutgoingSelf == null) {
        break missingId;
      }
      id = R.id.et_profession;
      AppCompatAutoCompleteTextView etProfession = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (etProfession == null) {
        break missingId;
      }
      id = R.id.et_salary_credit_mode;
      TextInputEditText etSalaryCreditMode = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSalaryCreditMode == null) {
        break missingId;
      }
      id = R.id.gross_monthly_words_self_tv;
      TextView grossMonthlyWordsSelfTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (grossMonthlyWordsSelfTv == null) {
        break missingId;
      }
      id = R.id.gross_monthly_words_tv;
      TextView grossMonthlyWordsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (grossMonthlyWordsTv == null) {
        break missingId;
      }
      // Fetched as a plain View and checked only for presence; the toolbar's child views are bound
      // by ToolbarBinding, not here.
      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Runs inside the block. If ToolbarBinding.bind throws, that exception leaves bind directly
      // and the missing-id message below is not produced.
      ToolbarBinding binding_layoutToolbar = ToolbarBinding.bind(layoutToolbar);
      // The lookups continue in the same pattern. Their order only decides which id is reported
      // when several are absent: a layout missing both radio0 and til_profession reports radio0.
      id = R.id.not_emp_cardview;
      CardView notEmpCardview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (notEmpCardview == null) {
        break missingId;
      }
      id = R.id.not_emp_ll;
      LinearLayout notEmpLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notEmpLl == null) {
        break missingId;
      }
      id = R.id.not_emp_title;
      TextView notEmpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notEmpTitle == null) {
        break missingId;
      }
      id = R.id.not_employed_ll;
      LinearLayout notEmployedLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notEmployedLl == null) {
        break missingId;
      }
      id = R.id.radio0;
      RadioButton radio0 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }
      id = R.id.radio1;
      RadioButton radio1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }
      id = R.id.radio2;
      RadioButton radio2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }
      id = R.id.radio3;
      RadioButton radio3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }
      // The group is checked after its four buttons, so a layout missing both radio1 and
      // radioGroup1 reports radio1.
      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }
      id = R.id.salaried_cardview;
      CardView salariedCardview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (salariedCardview == null) {
        break missingId;
      }
      id = R.id.salaried_ll;
      LinearLayout salariedLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (salariedLl == null) {
        break missingId;
      }
      id = R.id.salaried_title;
      TextView salariedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (salariedTitle == null) {
        break missingId;
      }
      id = R.id.salried_emp_details;
      ScrollView salriedEmpDetails = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (salriedEmpDetails == null) {
        break missingId;
      }
      id = R.id.secondary_ll;
      LinearLayout secondaryLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondaryLl == null) {
        break missingId;
      }
      id = R.id.self_emp_cardview;
      CardView selfEmpCardview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (selfEmpCardview == null) {
        break missingId;
      }
      id = R.id.self_emp_details;
      ScrollView selfEmpDetails = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (selfEmpDetails == null) {
        break missingId;
      }
      id = R.id.self_emp_ll;
      LinearLayout selfEmpLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfEmpLl == null) {
        break missingId;
      }
      id = R.id.self_emp_title;
      TextView selfEmpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selfEmpTitle == null) {
        break missingId;
      }
      id = R.id.sp_residing_since;
      Spinner spResidingSince = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spResidingSince == null) {
        break missingId;
      }
      id = R.id.sub_emp_type_change_tv;
      TextView subEmpTypeChangeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subEmpTypeChangeTv == null) {
        break missingId;
      }
      id = R.id.til_designation;
      TextInputLayout tilDesignation = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilDesignation == null) {
        break missingId;
      }
      id = R.id.til_employer_name;
      TextInputLayout tilEmployerName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilEmployerName == null) {
        break missingId;
      }
      id = R.id.til_gross_monthly_income;
      TextInputLayout tilGrossMonthlyIncome = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilGrossMonthlyIncome == null) {
        break missingId;
      }
      id = R.id.til_gross_monthly_income_self;
      TextInputLayout tilGrossMonthlyIncomeSelf = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilGrossMonthlyIncomeSelf == null) {
        break missingId;
      }
      id = R.id.til_nature_of_work;
      TextInputLayout tilNatureOfWork = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilNatureOfWork == null) {
        break missingId;
      }
      id = R.id.til_outgoing;
      TextInputLayout tilOutgoing = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilOutgoing == null) {
        break missingId;
      }
      id = R.id.til_outgoing_self;
      TextInputLayout tilOutgoingSelf = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilOutgoingSelf == null) {
        break missingId;
      }
      id = R.id.til_profession;
      TextInputLayout tilProfession = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilProfession == null) {
        break missingId;
      }
      id = R.id.til_salary_credit_mode;
      TextInputLayout tilSalaryCreditMode = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilSalaryCreditMode == null) {
        break missingId;
      }
      // The last lookup. Passing it means every view reference the constructor needs is non-null.
      id = R.id.tv_not_emplyment_desc;
      TextView tvNotEmplymentDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotEmplymentDesc == null) {
        break missingId;
      }
      // The cast of rootView to LinearLayout happens only here, after all lookups. A wrong root
      // type therefore surfaces as ClassCastException only when every id is present.
      return new EmploymentDetailsFastCashBinding((LinearLayout) rootView, actvEmployerName, baseLl,
          btnSubmit, creditModeSpinner, empSubTypeHeaderLl, empTypeChangeTv, empTypeHeaderLl,
          empTypeHeaderTitle, etDesignation, etGrossMonthlyIncome, etGrossMonthlyIncomeSelf,
          etNatureWork, etOutgoing, etOutgoingSelf, etProfession, etSalaryCreditMode,
          grossMonthlyWordsSelfTv, grossMonthlyWordsTv, binding_layoutToolbar, notEmpCardview,
          notEmpLl, notEmpTitle, notEmployedLl, radio0, radio1, radio2, radio3, radioGroup1,
          salariedCardview, salariedLl, salariedTitle, salriedEmpDetails, secondaryLl,
          selfEmpCardview, selfEmpDetails, selfEmpLl, selfEmpTitle, spResidingSince,
          subEmpTypeChangeTv, tilDesignation, tilEmployerName, tilGrossMonthlyIncome,
          tilGrossMonthlyIncomeSelf, tilNatureOfWork, tilOutgoing, tilOutgoingSelf, tilProfession,
          tilSalaryCreditMode, tvNotEmplymentDesc);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so a failure at btn_submit gives a name ending in id/btn_submit. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and that resource name into the single message the exception
    // carries.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
