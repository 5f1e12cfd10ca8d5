/*
 * Turns a view tree for belbevel_activity_digital_mandateb into one object holding typed
 * references to its required children, so screen code reads fields instead of searching by id.
 * Both inflate overloads build the tree through a LayoutInflater, optionally attach it to a
 * parent, and then hand the root to bind, which is the one place instances are created. bind
 * checks the children one at a time in a fixed order, casting each to its declared type and
 * turning three of them into nested binding objects through their own binding classes as they are
 * reached. The first absent child stops the walk and ends in a NullPointerException naming its id.
 * On success bind returns a binding whose root is the same view that was passed in.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.app.kisshtpayment.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.belbevel.android.payment.CustomButton;
import com.belbevel.android.payment.CustomEditText;
import com.belbevel.android.payment.CustomPager;
import com.belbevel.android.payment.CustomTextView;

/**
 * Typed references to the children of belbevel_activity_digital_mandateb. Every field is final and
 * non-null once an instance exists, because the only constructor is private and bind calls it only
 * after all 50 child lookups have succeeded. Adding or removing a required id in that layout must
 * be mirrored here by a field, a constructor parameter and one nested step in bind.
 */
public final class BelbevelActivityDigitalMandatebBinding {
  /**
   * Holds the exact view object passed to bind. Unlike every other field it is not found by id,
   * and it is read only through getRoot and getRootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding object, not a view: bind locates the view with application_footer and
   * keeps only what BelbevelApplicationFooterBinding.bind returns for it. It is the first child
   * checked, so a layout without it fails before any other lookup runs.
   */
  @NonNull
  public final BelbevelApplicationFooterBinding applicationFooter;

  /**
   * Second lookup. The view with belbevel_btn_pay must be a CustomButton or a subclass of it;
   * anything else throws ClassCastException inside bind instead of producing the "Missing required
   * view" exception.
   */
  @NonNull
  public final CustomButton belbevelBtnPay;

  @NonNull
  public final CustomEditText belbevelCardCardNumber;

  /**
   * Cast to android.widget.CheckBox, so a subclass of CheckBox passes, but a Switch does not,
   * because Switch is not a CheckBox.
   */
  @NonNull
  public final CheckBox belbevelCardCheckboxVaultCard;

  /**
   * Lookup 5 of 50 and the first of ten LinearLayout fields. Because those fields share a type,
   * the compiler cannot tell them apart in the long constructor call, so their order there has to
   * be kept right by hand.
   */
  @NonNull
  public final LinearLayout belbevelCardContainerFreshCard;

  /**
   * Lookup 6, cast to CustomEditText. It is one of seven fields of that type.
   */
  @NonNull
  public final CustomEditText belbevelCardDateText;

  @NonNull
  public final CustomEditText belbevelCardEtAmountDebit;

  @NonNull
  public final CustomEditText belbevelCardEtDebitEndDate;

  @NonNull
  public final CustomEditText belbevelCardEtDebitStartDate;

  /**
   * Cast to ImageView. ImageButton extends ImageView, so a view carrying belbevel_card_imageview
   * that is an ImageButton also passes.
   */
  @NonNull
  public final ImageView belbevelCardImageview;

  /**
   * This is a separate view from belbevelCardSpinnerDebitDay, with its own id. Both must be present
   * for bind to succeed.
   */
  @NonNull
  public final Spinner belbevelCardNSpinnerDebitDay;

  /**
   * The five belbevelCardNTv fields are looked up at positions 12 to 16. Their ids are separate
   * from the edit fields checked at 7 to 9, so when both kinds are absent, an edit field's id is
   * the one reported.
   */
  @NonNull
  public final CustomTextView belbevelCardNTvAmountDebit;

  @NonNull
  public final CustomTextView belbevelCardNTvAmountType;

  @NonNull
  public final CustomTextView belbevelCardNTvDebitEndDate;

  @NonNull
  public final CustomTextView belbevelCardNTvDebitStartDate;

  @NonNull
  public final CustomTextView belbevelCardNTvFrequency;

  /**
   * Lookup 17. A failure here means lookups 1 to 16 all succeeded, and their views, including the
   * footer binding, are discarded when bind throws.
   */
  @NonNull
  public final CustomEditText belbevelCardNameText;

  @NonNull
  public final LinearLayout belbevelCardSiContainer;

  /**
   * Lookup 19, between the two LinearLayout containers checked at 18 and 20. It is cast to
   * CustomTextView, one of thirteen fields of that type.
   */
  @NonNull
  public final CustomTextView belbevelCardSiErrorMessageBlock;

  /**
   * Lookup 20. It and belbevelCardSiContainer are separate LinearLayout views, and each one's
   * absence is reported under its own id.
   */
  @NonNull
  public final LinearLayout belbevelCardSiNonEditContainer;

  @NonNull
  public final Spinner belbevelCardSpinnerAmountType;

  /**
   * Lookup 22. Its twin belbevelCardNSpinnerDebitDay is checked at lookup 11, so when both ids are
   * absent the twin's id is always the one reported.
   */
  @NonNull
  public final Spinner belbevelCardSpinnerDebitDay;

  @NonNull
  public final Spinner belbevelCardSpinnerFrequency;

  /**
   * Lookup 24, the last of the seven CustomEditText lookups in bind.
   */
  @NonNull
  public final CustomEditText belbevelCardVerificationText;

  @NonNull
  public final CustomPager belbevelDigitalMandateViewPager;

  @NonNull
  public final ImageButton belbevelDmIbEndDate;

  @NonNull
  public final ImageButton belbevelDmIbStartDate;

  /**
   * Bound the same way as applicationFooter, from the view carrying belbevel_header.
   */
  @NonNull
  public final BelbevelApplicationHeaderBinding belbevelHeader;

  /**
   * Bound the same way as applicationFooter, from the view carrying belbevel_loader.
   */
  @NonNull
  public final BelbevelLoaderBinding belbevelLoader;

  /**
   * Lookup 30, the first after the loader binding. Every field from here to lookup 36 is a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout belbevelLytBankList;

  @NonNull
  public final LinearLayout belbevelLytCard;

  @NonNull
  public final LinearLayout belbevelLytDebitDay;

  @NonNull
  public final LinearLayout belbevelLytDmTab;

  @NonNull
  public final LinearLayout belbevelLytEnach;

  /**
   * This is a separate view from belbevelLytDebitDay, with its own id. Both are required.
   */
  @NonNull
  public final LinearLayout belbevelNLytDebitDay;

  /**
   * This is a separate view from belbevelLytEnach, with its own id. Both are required.
   */
  @NonNull
  public final LinearLayout belbevelNLytEnach;

  /**
   * This is a separate view from belbevelTvMandatePurpose, with its own id. Both are required.
   */
  @NonNull
  public final CustomTextView belbevelNTvMandatePurpose;

  /**
   * This is a separate view from belbevelTvUtilityNo, with its own id. Both are required.
   */
  @NonNull
  public final CustomTextView belbevelNTvUtilityNo;

  /**
   * Lookup 39, cast to android.widget.RadioButton. Like every other child it is found from the
   * root, not through belbevelRgMode.
   */
  @NonNull
  public final RadioButton belbevelRdoAccount;

  @NonNull
  public final RadioButton belbevelRdoCard;

  @NonNull
  public final CustomTextView belbevelRegisterMandate;

  /**
   * Lookup 42, after both radio buttons, so an absent button is reported before an absent group.
   */
  @NonNull
  public final RadioGroup belbevelRgMode;

  /**
   * Cast to android.widget.ScrollView. Neither the androidx NestedScrollView nor
   * HorizontalScrollView is a subclass of it, so using either one under belbevel_scroll_main makes
   * the cast in bind throw.
   */
  @NonNull
  public final ScrollView belbevelScrollMain;

  @NonNull
  public final CustomTextView belbevelSelectBank;

  @NonNull
  public final TabLayout belbevelTab;

  @NonNull
  public final CustomTextView belbevelTextViewFrequency;

  /**
   * Lookup 47, the last of the five Spinner fields to be checked.
   */
  @NonNull
  public final Spinner belbevelTopBanksSpinner;

  /**
   * Lookup 48. Its N-prefixed counterpart is checked earlier, at lookup 37, so when both ids are
   * absent the counterpart's id is the one reported.
   */
  @NonNull
  public final CustomTextView belbevelTvMandatePurpose;

  /**
   * Lookup 49, the last typed lookup before the divider, which is kept as a plain View with no
   * cast.
   */
  @NonNull
  public final CustomTextView belbevelTvUtilityNo;

  /**
   * Declared as a plain View, so bind applies no cast for this id. A view of any type carrying
   * belbevel_view_divider satisfies the binding.
   */
  @NonNull
  public final View belbevelViewDivider;

  /**
   * Private, so bind is the only caller, and bind has already null-checked every argument. The
   * constructor itself checks nothing and relies on that.
   */
  private BelbevelActivityDigitalMandatebBinding(@NonNull RelativeLayout rootView,
      @NonNull BelbevelApplicationFooterBinding applicationFooter,
      @NonNull CustomButton belbevelBtnPay, @NonNull CustomEditText belbevelCardCardNumber,
      @NonNull CheckBox belbevelCardCheckboxVaultCard,
      @NonNull LinearLayout belbevelCardContainerFreshCard,
      @NonNull CustomEditText belbevelCardDateText,
      @NonNull CustomEditText belbevelCardEtAmountDebit,
      @NonNull CustomEditText belbevelCardEtDebitEndDate,
      @NonNull CustomEditText belbevelCardEtDebitStartDate,
      @NonNull ImageView belbevelCardImageview, @NonNull Spinner belbevelCardNSpinnerDebitDay,
      @NonNull CustomTextView belbevelCardNTvAmountDebit,
      @NonNull CustomTextView belbevelCardNTvAmountType,
      @NonNull CustomTextView belbevelCardNTvDebitEndDate,
      @NonNull CustomTextView belbevelCardNTvDebitStartDate,
      @NonNull CustomTextView belbevelCardNTvFrequency, @NonNull CustomEditText belbevelCardNameText,
      @NonNull LinearLayout belbevelCardSiContainer,
      @NonNull CustomTextView belbevelCardSiErrorMessageBlock,
      @NonNull LinearLayout belbevelCardSiNonEditContainer,
      @NonNull Spinner belbevelCardSpinnerAmountType, @NonNull Spinner belbevelCardSpinnerDebitDay,
      @NonNull Spinner belbevelCardSpinnerFrequency,
      @NonNull CustomEditText belbevelCardVerificationText,
      @NonNull CustomPager belbevelDigitalMandateViewPager,
      @NonNull ImageButton belbevelDmIbEndDate, @NonNull ImageButton belbevelDmIbStartDate,
      @NonNull BelbevelApplicationHeaderBinding belbevelHeader,
      @NonNull BelbevelLoaderBinding belbevelLoader, @NonNull LinearLayout belbevelLytBankList,
      @NonNull LinearLayout belbevelLytCard, @NonNull LinearLayout belbevelLytDebitDay,
      @NonNull LinearLayout belbevelLytDmTab, @NonNull LinearLayout belbevelLytEnach,
      @NonNull LinearLayout belbevelNLytDebitDay, @NonNull LinearLayout belbevelNLytEnach,
      @NonNull CustomTextView belbevelNTvMandatePurpose,
      @NonNull CustomTextView belbevelNTvUtilityNo, @NonNull RadioButton belbevelRdoAccount,
      @NonNull RadioButton belbevelRdoCard, @NonNull CustomTextView belbevelRegisterMandate,
      @NonNull RadioGroup belbevelRgMode, @NonNull ScrollView belbevelScrollMain,
      @NonNull CustomTextView belbevelSelectBank, @NonNull TabLayout belbevelTab,
      @NonNull CustomTextView belbevelTextViewFrequency, @NonNull Spinner belbevelTopBanksSpinner,
      @NonNull CustomTextView belbevelTvMandatePurpose, @NonNull CustomTextView belbevelTvUtilityNo,
      @NonNull View belbevelViewDivider) {
    // Plain reference assignments with no copying or validation. The @NonNull annotations are
    // tooling hints and are not enforced at runtime.
    this.rootView = rootView;
    this.applicationFooter = applicationFooter;
    this.belbevelBtnPay = belbevelBtnPay;
    this.belbevelCardCardNumber = belbevelCardCardNumber;
    this.belbevelCardCheckboxVaultCard = belbevelCardCheckboxVaultCard;
    this.belbevelCardContainerFreshCard = belbevelCardContainerFreshCard;
    this.belbevelCardDateText = belbevelCardDateText;
    this.belbevelCardEtAmountDebit = belbevelCardEtAmountDebit;
    this.belbevelCardEtDebitEndDate = belbevelCardEtDebitEndDate;
    this.belbevelCardEtDebitStartDate = belbevelCardEtDebitStartDate;
    this.belbevelCardImageview = belbevelCardImageview;
    this.belbevelCardNSpinnerDebitDay = belbevelCardNSpinnerDebitDay;
    this.belbevelCardNTvAmountDebit = belbevelCardNTvAmountDebit;
    this.belbevelCardNTvAmountType = belbevelCardNTvAmountType;
    this.belbevelCardNTvDebitEndDate = belbevelCardNTvDebitEndDate;
    this.belbevelCardNTvDebitStartDate = belbevelCardNTvDebitStartDate;
    this.belbevelCardNTvFrequency = belbevelCardNTvFrequency;
    this.belbevelCardNameText = belbevelCardNameText;
    this.belbevelCardSiContainer = belbevelCardSiContainer;
    this.belbevelCardSiErrorMessageBlock = belbevelCardSiErrorMessageBlock;
    this.belbevelCardSiNonEditContainer = belbevelCardSiNonEditContainer;
    this.belbevelCardSpinnerAmountType = belbevelCardSpinnerAmountType;
    this.belbevelCardSpinnerDebitDay = belbevelCardSpinnerDebitDay;
    this.belbevelCardSpinnerFrequency = belbevelCardSpinnerFrequency;
    this.belbevelCardVerificationText = belbevelCardVerificationText;
    this.belbevelDigitalMandateViewPager = belbevelDigitalMandateViewPager;
    this.belbevelDmIbEndDate = belbevelDmIbEndDate;
    this.belbevelDmIbStartDate = belbevelDmIbStartDate;
    this.belbevelHeader = belbevelHeader;
    this.belbevelLoader = belbevelLoader;
    this.belbevelLytBankList = belbevelLytBankList;
    this.belbevelLytCard = belbevelLytCard;
    this.belbevelLytDebitDay = belbevelLytDebitDay;
    this.belbevelLytDmTab = belbevelLytDmTab;
    this.belbevelLytEnach = belbevelLytEnach;
    this.belbevelNLytDebitDay = belbevelNLytDebitDay;
    this.belbevelNLytEnach = belbevelNLytEnach;
    this.belbevelNTvMandatePurpose = belbevelNTvMandatePurpose;
    this.belbevelNTvUtilityNo = belbevelNTvUtilityNo;
    this.belbevelRdoAccount = belbevelRdoAccount;
    this.belbevelRdoCard = belbevelRdoCard;
    this.belbevelRegisterMandate = belbevelRegisterMandate;
    this.belbevelRgMode = belbevelRgMode;
    this.belbevelScrollMain = belbevelScrollMain;
    this.belbevelSelectBank = belbevelSelectBank;
    this.belbevelTab = belbevelTab;
    this.belbevelTextViewFrequency = belbevelTextViewFrequency;
    this.belbevelTopBanksSpinner = belbevelTopBanksSpinner;
    this.belbevelTvMandatePurpose = belbevelTvMandatePurpose;
    this.belbevelTvUtilityNo = belbevelTvUtilityNo;
    this.belbevelViewDivider = belbevelViewDivider;
  }

  /**
   * Returns the same object as getRootLayout, typed only as View for callers that do not need the
   * RelativeLayout API.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Returns the view that was passed to bind, already cast to RelativeLayout. The field is final,
   * so it is never replaced after construction.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false. With no parent, LayoutInflater cannot build layout
   * parameters for the root from its layout_ attributes, so the container's default parameters
   * apply when the root is later added with a plain addView.
   */
  @NonNull
  public static BelbevelActivityDigitalMandatebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, addView
   * throws NullPointerException after inflation has already run.
   */
  @NonNull
  public static BelbevelActivityDigitalMandatebBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate with true returns the
    // parent rather than the new root. Passing parent still gives the root layout parameters of
    // the parent's type.
    View root = inflater.inflate(R.layout.belbevel_activity_digital_mandateb, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after inflation has set its layout parameters.
      parent.addView(root);
    }
    // Binding runs after the attach, so if bind throws, the root stays added to parent.
    return bind(root);
  }

  /**
   * view must be the root of this layout's tree, or another view whose descendants carry the same
   * ids. bind either returns a fully filled binding or throws; it never returns null.
   */
  @NonNull
  public static BelbevelActivityDigitalMandatebBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id = R.id.application_footer;
    View applicationFooterView = ViewBindings.findChildViewById(view, id);
    // When this check fails, every later lookup and the return are skipped, and control drops
    // straight to the throw with id still holding application_footer. Each null check below works
    // the same way with its own id.
    if (applicationFooterView != null) {
      // The included footer is bound as soon as its view is found, before any later lookup.
      // Whatever that nested bind does when one of its own children is absent happens here,
      // outside the id reporting at the end of this method. belbevelHeader and belbevelLoader are
      // bound the same way further down.
      BelbevelApplicationFooterBinding applicationFooter = BelbevelApplicationFooterBinding.bind(applicationFooterView);
      id = R.id.belbevel_btn_pay;
      // The cast runs before the null check. Casting null always succeeds in Java, so an absent
      // view still reaches the if and the "Missing required view" path. A present view of another
      // class, though, throws ClassCastException on this line and no id message is built. Every
      // cast lookup below behaves the same way.
      CustomButton belbevelBtnPay = (CustomButton) ViewBindings.findChildViewById(view, id);
      if (belbevelBtnPay != null) {
        id = R.id.belbevel_card_cardNumber;
        CustomEditText belbevelCardCardNumber = (CustomEditText) ViewBindings.findChildViewById(view, id);
        if (belbevelCardCardNumber != null) {
          id = R.id.belbevel_card_checkbox_vault_card;
          CheckBox belbevelCardCheckboxVaultCard = (CheckBox) ViewBindings.findChildViewById(view, id);
          if (belbevelCardCheckboxVaultCard != null) {
            id = R.id.belbevel_card_container_fresh_card;
            LinearLayout belbevelCardContainerFreshCard = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (belbevelCardContainerFreshCard != null) {
              id = R.id.belbevel_card_dateText;
              CustomEditText belbevelCardDateText = (CustomEditText) ViewBindings.findChildViewById(view, id);
              if (belbevelCardDateText != null) {
                id = R.id.belbevel_card_et_amount_debit;
                CustomEditText belbevelCardEtAmountDebit = (CustomEditText) ViewBindings.findChildViewById(view, id);
                if (belbevelCardEtAmountDebit != null) {
                  // End date is checked before start date here, again for the text views at 14 and
                  // 15, and for the image buttons at 26 and 27. So when both members of a pair are
                  // absent, the reported id is always the end-date one.
                  id = R.id.belbevel_card_et_debit_end_date;
                  CustomEditText belbevelCardEtDebitEndDate = (CustomEditText) ViewBindings.findChildViewById(view, id);
                  if (belbevelCardEtDebitEndDate != null) {
                    id = R.id.belbevel_card_et_debit_start_date;
                    CustomEditText belbevelCardEtDebitStartDate = (CustomEditText) ViewBindings.findChildViewById(view, id);
                    if (belbevelCardEtDebitStartDate != null) {
                      id = R.id.belbevel_card_imageview;
                      ImageView belbevelCardImageview = (ImageView) ViewBindings.findChildViewById(view, id);
                      if (belbevelCardImageview != null) {
                        id = R.id.belbevel_card_n_spinner_debitDay;
                        // Lookup 11 of 50. Suppose only belbevel_card_spinner_debitDay is absent:
                        // the walk passes this point and fails eleven lookups later, at 22, naming
                        // that id.
                        Spinner belbevelCardNSpinnerDebitDay = (Spinner) ViewBindings.findChildViewById(view, id);
                        if (belbevelCardNSpinnerDebitDay != null) {
                          id = R.id.belbevel_card_n_tv_amount_debit;
                          CustomTextView belbevelCardNTvAmountDebit = (CustomTextView) ViewBindings.findChildViewById(view, id);
                          if (belbevelCardNTvAmountDebit != null) {
                            id = R.id.belbevel_card_n_tv_amountType;
                            CustomTextView belbevelCardNTvAmountType = (CustomTextView) ViewBindings.findChildViewById(view, id);
                            if (belbevelCardNTvAmountType != null) {
                              id = R.id.belbevel_card_n_tv_debit_end_date;
                              CustomTextView belbevelCardNTvDebitEndDate = (CustomTextView) ViewBindings.findChildViewById(view, id);
                              if (belbevelCardNTvDebitEndDate != null) {
                                id = R.id.belbevel_card_n_tv_debit_start_date;
                                CustomTextView belbevelCardNTvDebitStartDate = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                if (belbevelCardNTvDebitStartDate != null) {
                                  id = R.id.belbevel_card_n_tv_frequency;
                                  CustomTextView belbevelCardNTvFrequency = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                  if (belbevelCardNTvFrequency != null) {
                                    id = R.id.belbevel_card_nameText;
                                    CustomEditText belbevelCardNameText = (CustomEditText) ViewBindings.findChildViewById(view, id);
                                    if (belbevelCardNameText != null) {
                                      id = R.id.belbevel_card_si_container;
                                      LinearLayout belbevelCardSiContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                      if (belbevelCardSiContainer != null) {
                                        id = R.id.belbevel_card_si_error_message_block;
                                        CustomTextView belbevelCardSiErrorMessageBlock = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                        if (belbevelCardSiErrorMessageBlock != null) {
                                          id = R.id.belbevel_card_si_non_edit_container;
                                          LinearLayout belbevelCardSiNonEditContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                          if (belbevelCardSiNonEditContainer != null) {
                                            // Lookups 21 to 23 cast to Spinner. Any Spinner
                                            // subclass passes, while a view of an unrelated class
                                            // throws ClassCastException here.
                                            id = R.id.belbevel_card_spinner_amountType;
                                            Spinner belbevelCardSpinnerAmountType = (Spinner) ViewBindings.findChildViewById(view, id);
                                            if (belbevelCardSpinnerAmountType != null) {
                                              id = R.id.belbevel_card_spinner_debitDay;
                                              Spinner belbevelCardSpinnerDebitDay = (Spinner) ViewBindings.findChildViewById(view, id);
                                              if (belbevelCardSpinnerDebitDay != null) {
                                                id = R.id.belbevel_card_spinner_frequency;
                                                Spinner belbevelCardSpinnerFrequency = (Spinner) ViewBindings.findChildViewById(view, id);
                                                if (belbevelCardSpinnerFrequency != null) {
                                                  id = R.id.belbevel_card_verificationText;
                                                  CustomEditText belbevelCardVerificationText = (CustomEditText) ViewBindings.findChildViewById(view, id);
                                                  if (belbevelCardVerificationText != null) {
                                                    id = R.id.belbevel_digital_mandate_view_pager;
                                                    // The cast accepts CustomPager or a subclass of it
                                                    // and nothing else.
                                                    CustomPager belbevelDigitalMandateViewPager = (CustomPager) ViewBindings.findChildViewById(view, id);
                                                    if (belbevelDigitalMandateViewPager != null) {
                                                      id = R.id.belbevel_dm_ib_end_date;
                                                      ImageButton belbevelDmIbEndDate = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                      if (belbevelDmIbEndDate != null) {
                                                        id = R.id.belbevel_dm_ib_start_date;
                                                        ImageButton belbevelDmIbStartDate = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                        if (belbevelDmIbStartDate != null) {
                                                          id = R.id.belbevel_header;
                                                          // The header is fetched as a plain View because its
                                                          // typed wrapper comes from
                                                          // BelbevelApplicationHeaderBinding.bind rather than
                                                          // from a cast.
                                                          View belbevelHeaderView = ViewBindings.findChildViewById(view, id);
                                                          if (belbevelHeaderView != null) {
                                                            // The header binding is built before the loader is
                                                            // looked up. If belbevel_loader is then absent, the
                                                            // header binding is discarded along with the footer
                                                            // binding made earlier.
                                                            BelbevelApplicationHeaderBinding belbevelHeader = BelbevelApplicationHeaderBinding.bind(belbevelHeaderView);
                                                            id = R.id.belbevel_loader;
                                                            View belbevelLoaderView = ViewBindings.findChildViewById(view, id);
                                                            if (belbevelLoaderView != null) {
                                                              // Lookup 29. After this, the remaining 21 lookups
                                                              // are direct casts or, for the divider, no cast at
                                                              // all.
                                                              BelbevelLoaderBinding belbevelLoader = BelbevelLoaderBinding.bind(belbevelLoaderView);
                                                              id = R.id.belbevel_lyt_bank_list;
                                                              LinearLayout belbevelLytBankList = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                              if (belbevelLytBankList != null) {
                                                                id = R.id.belbevel_lyt_card;
                                                                LinearLayout belbevelLytCard = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (belbevelLytCard != null) {
                                                                  id = R.id.belbevel_lyt_debit_day;
                                                                  LinearLayout belbevelLytDebitDay = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                  if (belbevelLytDebitDay != null) {
                                                                    id = R.id.belbevel_lyt_dm_tab;
                                                                    LinearLayout belbevelLytDmTab = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (belbevelLytDmTab != null) {
                                                                      id = R.id.belbevel_lyt_enach;
                                                                      LinearLayout belbevelLytEnach = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                      if (belbevelLytEnach != null) {
                                                                        id = R.id.belbevel_n_lyt_debit_day;
                                                                        // The N-prefixed layouts at lookups 35 and 36 follow
                                                                        // the plain ones at 32 and 34. For example, a layout
                                                                        // without both belbevel_lyt_enach and
                                                                        // belbevel_n_lyt_enach reports belbevel_lyt_enach.
                                                                        LinearLayout belbevelNLytDebitDay = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (belbevelNLytDebitDay != null) {
                                                                          id = R.id.belbevel_n_lyt_enach;
                                                                          LinearLayout belbevelNLytEnach = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                          if (belbevelNLytEnach != null) {
                                                                            id = R.id.belbevel_n_tv_mandate_purpose;
                                                                            CustomTextView belbevelNTvMandatePurpose = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                                                            if (belbevelNTvMandatePurpose != null) {
                                                                              id = R.id.belbevel_n_tv_utility_no;
                                                                              CustomTextView belbevelNTvUtilityNo = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                                                              if (belbevelNTvUtilityNo != null) {
                                                                                id = R.id.belbevel_rdo_account;
                                                                                RadioButton belbevelRdoAccount = (RadioButton) ViewBindings.findChildViewById(view, id);
                                                                                if (belbevelRdoAccount != null) {
                                                                                  id = R.id.belbevel_rdo_card;
                                                                                  RadioButton belbevelRdoCard = (RadioButton) ViewBindings.findChildViewById(view, id);
                                                                                  if (belbevelRdoCard != null) {
                                                                                    id = R.id.belbevel_register_mandate;
                                                                                    CustomTextView belbevelRegisterMandate = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (belbevelRegisterMandate != null) {
                                                                                      id = R.id.belbevel_rg_mode;
                                                                                      // The two radio buttons and this group are found
                                                                                      // independently from the root. bind does not check
                                                                                      // that the buttons sit inside this group, only that
                                                                                      // each id exists below the root on a view of a
                                                                                      // matching class.
                                                                                      RadioGroup belbevelRgMode = (RadioGroup) ViewBindings.findChildViewById(view, id);
                                                                                      if (belbevelRgMode != null) {
                                                                                        id = R.id.belbevel_scroll_main;
                                                                                        ScrollView belbevelScrollMain = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                                                        if (belbevelScrollMain != null) {
                                                                                          id = R.id.belbevel_select_bank;
                                                                                          CustomTextView belbevelSelectBank = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                                                                          if (belbevelSelectBank != null) {
                                                                                            id = R.id.belbevel_tab;
                                                                                            // TabLayout here is the Material Components class,
                                                                                            // so the view carrying belbevel_tab must be that
                                                                                            // class or a subclass of it for the cast to pass.
                                                                                            TabLayout belbevelTab = (TabLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (belbevelTab != null) {
                                                                                              id = R.id.belbevel_text_view_frequency;
                                                                                              CustomTextView belbevelTextViewFrequency = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                                                                              if (belbevelTextViewFrequency != null) {
                                                                                                id = R.id.belbevel_top_banks_spinner;
                                                                                                Spinner belbevelTopBanksSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
                                                                                                if (belbevelTopBanksSpinner != null) {
                                                                                                  id = R.id.belbevel_tv_mandate_purpose;
                                                                                                  CustomTextView belbevelTvMandatePurpose = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                                                                                  if (belbevelTvMandatePurpose != null) {
                                                                                                    id = R.id.belbevel_tv_utility_no;
                                                                                                    CustomTextView belbevelTvUtilityNo = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (belbevelTvUtilityNo != null) {
                                                                                                      id = R.id.belbevel_view_divider;
                                                                                                      // The 50th and last lookup keeps its result as a
                                                                                                      // plain View with no cast. Once it succeeds, only
                                                                                                      // the root cast in the next step can still fail.
                                                                                                      View belbevelViewDivider = ViewBindings.findChildViewById(view, id);
                                                                                                      if (belbevelViewDivider != null) {
                                                                                                        // The root cast happens only here, after all 50
                                                                                                        // children were found, so a root that is not a
                                                                                                        // RelativeLayout passes every lookup and then throws
                                                                                                        // ClassCastException instead of the "Missing
                                                                                                        // required view" exception. The arguments must
                                                                                                        // follow the constructor's parameter order exactly.
                                                                                                        // Many share a type (thirteen CustomTextView, ten
                                                                                                        // LinearLayout, seven CustomEditText, five Spinner),
                                                                                                        // so swapping two of one type still compiles and
                                                                                                        // points the fields at the wrong views.
                                                                                                        return new BelbevelActivityDigitalMandatebBinding((RelativeLayout) view,
                                                                                                            applicationFooter, belbevelBtnPay, belbevelCardCardNumber,
                                                                                                            belbevelCardCheckboxVaultCard, belbevelCardContainerFreshCard,
                                                                                                            belbevelCardDateText, belbevelCardEtAmountDebit,
                                                                                                            belbevelCardEtDebitEndDate, belbevelCardEtDebitStartDate,
                                                                                                            belbevelCardImageview, belbevelCardNSpinnerDebitDay,
                                                                                                            belbevelCardNTvAmountDebit, belbevelCardNTvAmountType,
                                                                                                            belbevelCardNTvDebitEndDate, belbevelCardNTvDebitStartDate,
                                                                                                            belbevelCardNTvFrequency, belbevelCardNameText,
                                                                                                            belbevelCardSiContainer, belbevelCardSiErrorMessageBlock,
                                                                                                            belbevelCardSiNonEditContainer, belbevelCardSpinnerAmountType,
                                                                                                            belbevelCardSpinnerDebitDay, belbevelCardSpinnerFrequency,
                                                                                                            belbevelCardVerificationText, belbevelDigitalMandateViewPager,
                                                                                                            belbevelDmIbEndDate, belbevelDmIbStartDate, belbevelHeader,
                                                                                                            belbevelLoader, belbevelLytBankList, belbevelLytCard,
                                                                                                            belbevelLytDebitDay, belbevelLytDmTab, belbevelLytEnach,
                                                                                                            belbevelNLytDebitDay, belbevelNLytEnach, belbevelNTvMandatePurpose,
                                                                                                            belbevelNTvUtilityNo, belbevelRdoAccount, belbevelRdoCard,
                                                                                                            belbevelRegisterMandate, belbevelRgMode, belbevelScrollMain,
                                                                                                            belbevelSelectBank, belbevelTab, belbevelTextViewFrequency,
                                                                                                            belbevelTopBanksSpinner, belbevelTvMandatePurpose,
                                                                                                            belbevelTvUtilityNo, belbevelViewDivider);
                                                                                                      }
                                                                                                    }
                                                                                                  }
                                                                                                }
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Only the value assigned just before the failed lookup can be in id here, because every later
    // assignment sits inside a branch that runs only on success. Example: if
    // belbevel_card_cardNumber and belbevel_lyt_card are both absent, the nesting stops at the third
    // of the 50 lookups, so the message names belbevel_card_cardNumber alone. getResourceName
    // returns the "package:type/entry" form and throws Resources.NotFoundException if id is not a
    // resource known to this view's Resources.
    String missingId = view.getResources().getResourceName(id);
    // The success path returns from inside the innermost branch, so reaching this line always
    // means some lookup returned null. NullPointerException is unchecked, so it passes through
    // inflate to the caller without being declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
