package com.app.kisshtpayment;

public final class R {
  private R() {}

  public static final class array {
    public static int com_google_android_gms_fonts_certs=2130903055;

    public static int com_google_android_gms_fonts_certs_dev=2130903056;

    public static int com_google_android_gms_fonts_certs_prod=2130903057;

    private array() {}
  }

  public static final class attr {
    public static int barColor=2130968693;

    public static int barHeight=2130968694;

    public static int borderColor=2130968713;

    public static int detentWidth=2130969026;

    public static int inactiveBorderColor=2130969248;

    private attr() {}
  }

  public static final class bool {
    public static int default_card_vault_value=2131034114;

    public static int default_enabling_card_scanner_value=2131034115;

    public static int default_enabling_card_si_value=2131034116;

    public static int default_imps_vault_value=2131034117;

    private bool() {}
  }

  public static final class color {
    public static int background_pmf=2131099693;

    public static int black=2131099699;

    public static int btn_blue=2131099759;

    public static int defaultTextColor=2131099868;

    public static int divider=2131099915;

    public static int editTextBackgroundColor=2131099920;

    public static int editTextBorderColor=2131099921;

    public static int editTextInactiveBorderColor=2131099922;

    public static int errorTextColor=2131099925;

    public static int gray_light=2131099946;

    public static int gray_light_1=2131099947;

    public static int grey_50=2131099971;

    public static int grey_border_spinner=2131099976;

    public static int grey_line_1=2131099982;

    public static int match_move_text_light_color=2131100480;

    public static int mobile_bg=2131100685;

    public static int mobile_bg_pressed=2131100686;

    public static int payment_colorAccent=2131100775;

    public static int payment_colorPrimary=2131100776;

    public static int payment_colorPrimaryDark=2131100777;

    public static int belbevel_app_color=2131100778;

    public static int belbevel_backgroundColor=2131100779;

    public static int belbevel_buttonDefaultColor=2131100780;

    public static int belbevel_buttonDefaultFontColor=2131100781;

    public static int belbevel_buttonDefaultStrokeColor=2131100782;

    public static int belbevel_buttonPressedColor=2131100783;

    public static int belbevel_buttonPressedFontColor=2131100784;

    public static int belbevel_buttonPressedStrokeColor=2131100785;

    public static int belbevel_defaultHintTextColor=2131100786;

    public static int belbevel_defaultTextColor=2131100787;

    public static int belbevel_listDividerColor=2131100788;

    public static int belbevel_listRowBgColor=2131100789;

    public static int belbevel_logoBlueColor=2131100790;

    public static int belbevel_logoOrangeColor=2131100791;

    public static int belbevel_neft_noteColor=2131100792;

    public static int belbevel_roundedViewBGColor=2131100793;

    public static int belbevel_roundedViewBorderColor=2131100794;

    public static int belbevel_tabBgBlueColor=2131100795;

    public static int belbevel_textColorHighlight=2131100796;

    public static int belbevel_textViewBackgroundColor=2131100797;

    public static int belbevel_textViewNoteTextColor=2131100798;

    public static int belbevel_textViewSITextColor=2131100799;

    public static int belbevel_textViewTextColor=2131100800;

    public static int pmf_border_color=2131100809;

    public static int progress_red_light1=2131100820;

    public static int progress_red_light2=2131100821;

    public static int progress_red_light3=2131100822;

    public static int text_color_new_design=2131100893;

    public static int textcolor_pmf=2131100898;

    public static int verified_green=2131100916;

    public static int white=2131100952;

    private color() {}
  }

  public static final class dimen {
    public static int belbevel_buttonDefaultCornerRadius=2131166854;

    public static int belbevel_buttonDefaultStrokeWidth=2131166855;

    public static int belbevel_buttonHorizontalPadding=2131166856;

    public static int belbevel_buttonPressedCornerRadius=2131166857;

    public static int belbevel_buttonPressedStrokeWidth=2131166858;

    public static int belbevel_buttonVerticalPadding=2131166859;

    public static int belbevel_button_padding_left=2131166860;

    public static int belbevel_button_padding_top=2131166861;

    public static int belbevel_button_textSize=2131166862;

    public static int belbevel_checkbox_textSize=2131166863;

    public static int belbevel_chooserButtonWidth=2131166864;

    public static int belbevel_chooserButtonWidthReset=2131166865;

    public static int belbevel_chooserItemMarginBottom=2131166866;

    public static int belbevel_chooserItemMarginLeft=2131166867;

    public static int belbevel_chooserItemMarginSide=2131166868;

    public static int belbevel_chooserItemMarginTop=2131166869;

    public static int belbevel_customEditTextHorizontalPadding=2131166870;

    public static int belbevel_customEditTextVerticalPadding=2131166871;

    public static int belbevel_custom_radio_button_padding_left=2131166872;

    public static int belbevel_custom_radio_button_padding_top=2131166873;

    public static int belbevel_custom_radio_button_textSize=2131166874;

    public static int belbevel_default_layout_padding=2131166875;

    public static int belbevel_editText_padding_left=2131166876;

    public static int belbevel_editText_padding_top=2131166877;

    public static int belbevel_editText_textSize=2131166878;

    public static int belbevel_info_label_textSize=2131166879;

    public static int belbevel_paymentItemCardNumberSize=2131166880;

    public static int belbevel_paymentItemHolderNameSize=2131166881;

    public static int belbevel_paymentItemImageSize=2131166882;

    public static int belbevel_paymentItemInnerMargin=2131166883;

    public static int belbevel_paymentItemLogoHeight=2131166884;

    public static int belbevel_paymentItemMarginSide=2131166885;

    public static int belbevel_paymentItemMarginTop=2131166886;

    public static int belbevel_paymentItemSeparatorMargin=2131166887;

    public static int belbevel_payment_screens_padding=2131166888;

    public static int belbevel_belbevel_paymentItemLogoWidth=2131166889;

    public static int belbevel_radioButton_textSize=2131166890;

    public static int belbevel_safestoreChooserSize=2131166891;

    public static int belbevel_switchButtonHorizontalPadding=2131166892;

    public static int belbevel_switchButtonLeftNotPressedStrokeWidth=2131166893;

    public static int belbevel_switchButtonLeftPressedStrokeWidth=2131166894;

    public static int belbevel_switchButtonPressedStrokeWidth=2131166895;

    public static int belbevel_switchButtonVerticalPadding=2131166896;

    public static int belbevel_textView_padding_left=2131166897;

    public static int belbevel_textView_padding_top=2131166898;

    public static int belbevel_textView_textSize_address=2131166899;

    public static int belbevel_textView_textSize_large=2131166900;

    public static int belbevel_textView_textSize_normal=2131166901;

    public static int belbevel_textView_textSize_small=2131166902;

    public static int belbevel_textView_textSize_vault_heading=2131166903;

    public static int belbevel_textimage_size=2131166904;

    public static int belbevel_vaultedCardsRowHeight=2131166905;

    private dimen() {}
  }

  public static final class drawable {
    public static int amazon=2131231020;

    public static int amazon_pay=2131231026;

    public static int bajajfinserv=2131231055;

    public static int bg_pnf_yellow=2131231075;

    public static int bhim=2131231080;

    public static int blue_btn_round=2131231082;

    public static int blue_btn_round_edge=2131231083;

    public static int border_blue_bg_white=2131231096;

    public static int border_blue_bg_white_8dp=2131231097;

    public static int border_blue_pmf=2131231098;

    public static int border_green_bg_green_payment=2131231107;

    public static int border_green_pmf=2131231111;

    public static int border_grey=2131231112;

    public static int border_pink_pmf=2131231128;

    public static int border_pmf_bg_pmf=2131231129;

    public static int border_pmf_filled=2131231130;

    public static int border_primary_fastcash=2131231132;

    public static int border_semi_curved_top=2131231144;

    public static int border_shield=2131231146;

    public static int border_yellow_pmf=2131231151;

    public static int circular_progress_bar=2131231229;

    public static int circular_shape=2131231232;

    public static int crown=2131231288;

    public static int dotted_line=2131231317;

    public static int gpay=2131231346;

    public static int ic_add_new_upi_id=2131231398;

    public static int ic_arrow_drop_down_white=2131231429;

    public static int ic_arrow_drop_up_white=2131231430;

    public static int ic_arrow_right_circle=2131231433;

    public static int ic_arrow_right_payment=2131231434;

    public static int ic_back_arrow=2131231446;

    public static int ic_bank_transfer=2131231622;

    public static int ic_bhim=2131231626;

    public static int ic_bottom_1=2131231644;

    public static int ic_bottom_2=2131231645;

    public static int ic_bottom_sheet_cross=2131231646;

    public static int ic_bulb=2131231649;

    public static int ic_cashback=2131231668;

    public static int ic_caution=2131231669;

    public static int ic_close_processing_amount=2131231693;

    public static int ic_collapse=2131231697;

    public static int ic_customer_support=2131231722;

    public static int ic_debit_card_netbanking_wallet=2131231730;

    public static int ic_down_arrow_black=2131231746;

    public static int ic_early_access=2131231758;

    public static int ic_expand=2131231778;

    public static int ic_flexi_repay_offer=2131231793;

    public static int ic_google_pay_option=2131231824;

    public static int ic_hospitalisation_coverage=2131231856;

    public static int ic_information=2131231881;

    public static int ic_information_red=2131231882;

    public static int ic_information_white=2131231883;

    public static int ic_insurance=2131231886;

    public static int ic_kissht_shield=2131231909;

    public static int ic_know_more=2131231911;

    public static int ic_launcher=2131231921;

    public static int ic_launcher_background=2131231922;

    public static int ic_launcher_foreground=2131231923;

    public static int ic_light=2131231928;

    public static int ic_link_arrow=2131231929;

    public static int ic_location_new=2131231935;

    public static int ic_location_permission_icon=2131231936;

    public static int ic_medical_expenses=2131231947;

    public static int ic_menu_search_holo_light=2131231950;

    public static int ic_no_cibil_effect=2131231981;

    public static int ic_offer_tag=2131232001;

    public static int ic_on_time=2131232003;

    public static int ic_other_upi_apps=2131232005;

    public static int ic_overdue=2131232007;

    public static int ic_pay_later=2131232016;

    public static int ic_payment_failed=2131232021;

    public static int ic_payment_successful=2131232024;

    public static int ic_paytm=2131232028;

    public static int ic_phonepe=2131232041;

    public static int ic_popular_tag=2131232051;

    public static int ic_processing_amount=2131232055;

    public static int ic_snooze_payment=2131232131;

    public static int ic_up_arrow=2131232171;

    public static int ic_upi_icon=2131232174;

    public static int ic_upi_icon_small=2131232175;

    public static int ic_verified=2131232179;

    public static int ic_vpa_payment_failed=2131232194;

    public static int ic_white_faqs=2131232200;

    public static int ic_x=2131232204;

    public static int ingenico_header_logo=2131232229;

    public static int kissht_logo_icon=2131232495;

    public static int kissht_new_logo=2131232496;

    public static int mob_payment_btn_bg=2131232564;

    public static int order_pmf_empty=2131232669;

    public static int others=2131232670;

    public static int belbevel_aadhar=2131232683;

    public static int belbevel_aadhar_active=2131232684;

    public static int belbevel_american_express=2131232685;

    public static int belbevel_bank=2131232686;

    public static int belbevel_bank_active=2131232687;

    public static int belbevel_bg_button=2131232688;

    public static int belbevel_bg_upi_app_logo=2131232689;

    public static int belbevel_button_background=2131232690;

    public static int belbevel_button_background_default=2131232691;

    public static int belbevel_button_background_pressed=2131232692;

    public static int belbevel_button_fontcolor=2131232693;

    public static int belbevel_calendar_icon=2131232694;

    public static int belbevel_cancel_icon=2131232695;

    public static int belbevel_diners_club=2131232696;

    public static int belbevel_discover=2131232697;

    public static int belbevel_divider=2131232698;

    public static int belbevel_edit_text_bg=2131232699;

    public static int belbevel_edittext_border_bottom_line=2131232700;

    public static int belbevel_enach=2131232701;

    public static int belbevel_enach_active=2131232702;

    public static int belbevel_grid_bg=2131232703;

    public static int belbevel_grid_bg_selected=2131232704;

    public static int belbevel_header_logo=2131232705;

    public static int belbevel_imps_icon=2131232706;

    public static int belbevel_instapayment=2131232707;

    public static int belbevel_jcb=2131232708;

    public static int belbevel_laser=2131232709;

    public static int belbevel_list_gradient_bg=2131232710;

    public static int belbevel_list_gradient_bg_hover=2131232711;

    public static int belbevel_list_selector=2131232712;

    public static int belbevel_logo=2131232713;

    public static int belbevel_maestro=2131232714;

    public static int belbevel_mastercard=2131232715;

    public static int belbevel_menu_search_holo_light=2131232716;

    public static int belbevel_pm_default_icon=2131232717;

    public static int belbevel_radio_button_checked=2131232718;

    public static int belbevel_radio_button_selector=2131232719;

    public static int belbevel_radio_button_unchecked=2131232720;

    public static int belbevel_rupay=2131232721;

    public static int belbevel_scanner_logo=2131232722;

    public static int belbevel_small_button_background=2131232723;

    public static int belbevel_small_button_background_default=2131232724;

    public static int belbevel_small_button_background_pressed=2131232725;

    public static int belbevel_small_button_fontcolor=2131232726;

    public static int belbevel_tab_background=2131232727;

    public static int belbevel_tab_background_default=2131232728;

    public static int belbevel_tab_background_pressed=2131232729;

    public static int belbevel_unionpay=2131232730;

    public static int belbevel_upi_icon=2131232731;

    public static int belbevel_view_rounded_corner=2131232732;

    public static int belbevel_visa=2131232733;

    public static int paytm=2131232734;

    public static int phonepe=2131232743;

    public static int rounded_btn_stroke_add_bank=2131232800;

    public static int rounded_btn_stroke_bg=2131232801;

    public static int rounded_stroke_not_selected=2131232809;

    public static int selected_left=2131232835;

    public static int selected_right=2131232836;

    public static int top_left_bottom_right_rounded=2131233075;

    public static int top_left_right_rounded=2131233078;

    public static int top_left_right_rounded_gradient=2131233080;

    public static int tpsl_header_logo=2131233085;

    public static int unselected_left=2131233091;

    public static int unselected_right=2131233092;

    public static int warning=2131233110;

    public static int whatsapp=2131233112;

    private drawable() {}
  }

  public static final class font {
    public static int poppins_bold=2131296261;

    public static int poppins_medium=2131296263;

    public static int poppins_regular=2131296264;

    public static int poppins_semibold=2131296265;

    public static int roboto_bold=2131296266;

    public static int roboto_regular=2131296268;

    private font() {}
  }

  public static final class id {
    public static int action_help=2131361918;

    public static int activate_now_tv=2131361934;

    public static int add_pmf_ll=2131361960;

    public static int add_tv=2131361961;

    public static int add_vpa_l=2131361962;

    public static int alert_info_bank_transfer_msg=2131361981;

    public static int alert_info_done_btn=2131361982;

    public static int alert_info_msg=2131361983;

    public static int alert_info_title=2131361984;

    public static int alert_status_icon=2131361995;

    public static int amount_tv=2131362010;

    public static int application_footer=2131362041;

    public static int application_header=2131362042;

    public static int apps_popular_tag=2131362052;

    public static int autodebit_desc_tv=2131362065;

    public static int autodebit_note_ll=2131362066;

    public static int autodebit_title_tv=2131362068;

    public static int bank_face_issue_l=2131362088;

    public static int bank_issue_msg=2131362092;

    public static int bank_issue_title=2131362093;

    public static int bbps_amount=2131362110;

    public static int bbps_payable_amount_lable=2131362111;

    public static int benifit_desc_tv=2131362119;

    public static int body_rv=2131362139;

    public static int body_title_tv=2131362140;

    public static int buttons_ll=2131362339;

    public static int cancel_payment_no=2131362356;

    public static int cancel_payment_yes=2131362357;

    public static int card_congrats=2131362374;

    public static int choose_payment_method_lable=2131362472;

    public static int close_iv=2131362515;

    public static int date_lable=2131362656;

    public static int dialog_button_layout=2131362685;

    public static int dialog_processing_amount_close=2131362686;

    public static int dialog_processing_amount_icon=2131362687;

    public static int dialog_processing_amount_msg1=2131362688;

    public static int dialog_processing_amount_msg2=2131362689;

    public static int dialog_processing_amount_msg3=2131362690;

    public static int dialog_processing_amount_msg_indicator_1=2131362691;

    public static int dialog_processing_amount_msg_indicator_2=2131362692;

    public static int dialog_processing_amount_msg_indicator_3=2131362693;

    public static int dialog_processing_amount_title=2131362694;

    public static int down_payment_amount_details=2131362790;

    public static int down_payment_amount_lable=2131362791;

    public static int down_payment_amount_val=2131362792;

    public static int down_payment_l=2131362793;

    public static int dropdown=2131362817;

    public static int dues_waiver_details_card=2131362827;

    public static int dues_waiver_total_outstanding_amount=2131362829;

    public static int dues_waiver_total_outstanding_radio_btn=2131362830;

    public static int edt_enter_upi=2131362867;

    public static int edt_other_amt=2131362869;

    public static int edt_other_amt_l=2131362870;

    public static int enter_upi_l=2131362911;

    public static int faster_ll=2131363086;

    public static int foreclosure_amount_Label=2131363172;

    public static int foreclosure_amount_val=2131363173;

    public static int foreclosure_l=2131363174;

    public static int grid_image=2131363234;

    public static int grid_text=2131363235;

    public static int header_desc_tv=2131363257;

    public static int header_title_tv=2131363260;

    public static int header_tv=2131363261;

    public static int ic_caution=2131363287;

    public static int icon_dues=2131363293;

    public static int icon_tv=2131363297;

    public static int imageView=2131363309;

    public static int imageView1=2131363310;

    public static int insurance_amount_tv=2131363423;

    public static int insurance_iv=2131363426;

    public static int insurance_know_more_tv=2131363427;

    public static int insurance_ll=2131363429;

    public static int insurance_tc_tv=2131363431;

    public static int item_bank_copy=2131363454;

    public static int item_bank_divider_value1=2131363455;

    public static int item_bank_divider_value2=2131363456;

    public static int item_bank_end_l=2131363457;

    public static int item_bank_info_main_l=2131363458;

    public static int item_bank_start_l=2131363459;

    public static int item_bank_type=2131363460;

    public static int item_bank_value=2131363461;

    public static int item_bank_value1=2131363462;

    public static int item_bank_value2=2131363463;

    public static int item_bank_value_divider1=2131363464;

    public static int item_bank_value_divider2=2131363465;

    public static int item_bank_value_partition_l=2131363466;

    public static int item_upi_app_icon=2131363482;

    public static int item_upi_app_name=2131363483;

    public static int item_upi_apps_card=2131363484;

    public static int item_upi_apps_l=2131363485;

    public static int ivClose=2131363492;

    public static int keep_tv=2131363602;

    public static int late_fees_tv=2131363636;

    public static int laterpay_fee_tv=2131363639;

    public static int laterpay_paynow_tv=2131363640;

    public static int laterpay_title_tv=2131363641;

    public static int lay_banner=2131363647;

    public static int lay_data=2131363650;

    public static int lay_dues_details=2131363651;

    public static int lay_dues_parent=2131363652;

    public static int lay_dues_waiver=2131363653;

    public static int lay_snooze_details=2131363672;

    public static int lay_tabs=2131363673;

    public static int layout_header_messages=2131363683;

    public static int ll_aadhar_bottom_sheet=2131363860;

    public static int ll_penal_interest=2131363933;

    public static int ll_penal_interest_value=2131363937;

    public static int loan_details_toolbar=2131363996;

    public static int loan_header_l=2131363999;

    public static int lytMain=2131364021;

    public static int lyt_belbevel_si=2131364022;

    public static int main_cv=2131364031;

    public static int main_insurance_ll=2131364034;

    public static int mark_as_paid=2131364053;

    public static int moratorium_details_card=2131364111;

    public static int moratorium_hint=2131364112;

    public static int moratorium_total_outstanding_amount=2131364113;

    public static int moratorium_total_outstanding_radio_btn=2131364114;

    public static int msg_tv=2131364126;

    public static int next_button=2131364185;

    public static int number_tv=2131364242;

    public static int ok_tv=2131364257;

    public static int payment_add_new_upi_lable=2131364325;

    public static int payment_add_upi_card=2131364326;

    public static int payment_add_upi_icon=2131364327;

    public static int payment_bank_transfer_card=2131364328;

    public static int payment_bank_transfer_detail_icon=2131364329;

    public static int payment_bank_transfer_icon=2131364330;

    public static int payment_bank_transfer_lable=2131364331;

    public static int payment_bank_transfer_note=2131364332;

    public static int payment_card_opt_icon=2131364336;

    public static int payment_card_opt_lable=2131364337;

    public static int payment_details_container=2131364338;

    public static int payment_done_title=2131364340;

    public static int payment_failed_icon=2131364341;

    public static int payment_failed_msg=2131364342;

    public static int payment_failed_screen_btn=2131364343;

    public static int payment_failed_screen_btn_l=2131364344;

    public static int payment_failed_title=2131364345;

    public static int payment_loan_details_card=2131364349;

    public static int payment_loan_other_amount=2131364350;

    public static int payment_loan_other_amount_error=2131364351;

    public static int payment_loan_other_amount_in_words=2131364352;

    public static int payment_loan_total_outstanding_amount=2131364353;

    public static int payment_loan_total_outstanding_radio_btn=2131364354;

    public static int payment_loan_view_outstanding_details=2131364355;

    public static int payment_method_container=2131364356;

    public static int payment_method_scroll_main=2131364357;

    public static int payment_new_done_toolbar=2131364359;

    public static int payment_note_cv=2131364365;

    public static int payment_note_tv=2131364366;

    public static int payment_pending_forward_arrow_snooze=2131364371;

    public static int payment_pending_icon_flexi=2131364373;

    public static int payment_pending_icon_snooze=2131364375;

    public static int payment_progress_bar=2131364377;

    public static int payment_progressbar_l=2131364378;

    public static int payment_razorpay_card_opt_fee_lable=2131364379;

    public static int payment_razorpay_card_payment=2131364380;

    public static int payment_save_upi_lable=2131364385;

    public static int payment_success_icon=2131364386;

    public static int payment_success_l=2131364387;

    public static int payment_timer_progress=2131364389;

    public static int payment_timer_val=2131364390;

    public static int payment_timer_val_hint=2131364391;

    public static int payment_toolbar=2131364392;

    public static int payment_toolbar2=2131364393;

    public static int payment_upi_apps_card=2131364397;

    public static int payment_upi_apps_icon=2131364398;

    public static int payment_upi_apps_lable=2131364399;

    public static int payment_upi_collect_flat_fee_lable=2131364400;

    public static int payment_upi_hint_bottom=2131364401;

    public static int payment_upi_hint_top=2131364402;

    public static int payment_upi_intent_flat_fees=2131364403;

    public static int payment_upi_warning=2131364404;

    public static int payment_verify_entered_upi=2131364405;

    public static int payment_via_upi_card=2131364406;

    public static int payment_via_upi_icon=2131364407;

    public static int payment_via_upi_txt=2131364408;

    public static int paymenti_progress_bar=2131364409;

    public static int belbevelListHeaderSeparator=2131364410;

    public static int belbevel_bank_address=2131364411;

    public static int belbevel_bank_branch=2131364412;

    public static int belbevel_bank_district=2131364413;

    public static int belbevel_bank_error_text=2131364414;

    public static int belbevel_bank_micr=2131364415;

    public static int belbevel_bank_name=2131364416;

    public static int belbevel_bank_state=2131364417;

    public static int belbevel_biometric_note_text=2131364418;

    public static int belbevel_btn_VPA=2131364419;

    public static int belbevel_btn_apps=2131364420;

    public static int belbevel_btn_generate_vid=2131364421;

    public static int belbevel_btn_pay=2131364422;

    public static int belbevel_btn_submit=2131364423;

    public static int belbevel_card_cardNumber=2131364424;

    public static int belbevel_card_checkbox_si=2131364425;

    public static int belbevel_card_checkbox_vault_card=2131364426;

    public static int belbevel_card_container_fresh_card=2131364427;

    public static int belbevel_card_container_vault_card=2131364428;

    public static int belbevel_card_dateText=2131364429;

    public static int belbevel_card_eb_end_date=2131364430;

    public static int belbevel_card_eb_start_date=2131364431;

    public static int belbevel_card_et_account_number=2131364432;

    public static int belbevel_card_et_amount_debit=2131364433;

    public static int belbevel_card_et_debit_end_date=2131364434;

    public static int belbevel_card_et_debit_start_date=2131364435;

    public static int belbevel_card_imageview=2131364436;

    public static int belbevel_card_list_header=2131364437;

    public static int belbevel_card_main_container=2131364438;

    public static int belbevel_card_n_et_account_number=2131364439;

    public static int belbevel_card_n_et_amountType=2131364440;

    public static int belbevel_card_n_et_amount_debit=2131364441;

    public static int belbevel_card_n_et_debit_end_date=2131364442;

    public static int belbevel_card_n_et_debit_start_date=2131364443;

    public static int belbevel_card_n_et_frequency=2131364444;

    public static int belbevel_card_n_spinner_debitDay=2131364445;

    public static int belbevel_card_n_tv_account_number=2131364446;

    public static int belbevel_card_n_tv_amountType=2131364447;

    public static int belbevel_card_n_tv_amount_debit=2131364448;

    public static int belbevel_card_n_tv_debit_end_date=2131364449;

    public static int belbevel_card_n_tv_debit_start_date=2131364450;

    public static int belbevel_card_n_tv_frequency=2131364451;

    public static int belbevel_card_nameText=2131364452;

    public static int belbevel_card_pay_btn=2131364453;

    public static int belbevel_card_si_container=2131364454;

    public static int belbevel_card_si_error_message_block=2131364455;

    public static int belbevel_card_si_info=2131364456;

    public static int belbevel_card_si_non_edit_container=2131364457;

    public static int belbevel_card_spinner_amountType=2131364458;

    public static int belbevel_card_spinner_debitDay=2131364459;

    public static int belbevel_card_spinner_frequency=2131364460;

    public static int belbevel_card_tv_account_number=2131364461;

    public static int belbevel_card_vault_et_cvv=2131364462;

    public static int belbevel_card_vault_pay_btn=2131364463;

    public static int belbevel_card_verificationText=2131364464;

    public static int belbevel_chk_accept_terms=2131364465;

    public static int belbevel_chk_save_vpa=2131364466;

    public static int belbevel_content_container=2131364467;

    public static int belbevel_custom_dialog_ButtonCancel=2131364468;

    public static int belbevel_custom_dialog_ButtonOK=2131364469;

    public static int belbevel_custom_dialog_text=2131364470;

    public static int belbevel_dialog_one_btn=2131364471;

    public static int belbevel_dialog_one_tv=2131364472;

    public static int belbevel_digital_mandate_account_number=2131364473;

    public static int belbevel_digital_mandate_view_pager=2131364474;

    public static int belbevel_dm_ib_end_date=2131364475;

    public static int belbevel_dm_ib_start_date=2131364476;

    public static int belbevel_edit_password=2131364477;

    public static int belbevel_edit_user_id=2131364478;

    public static int belbevel_edt_VPA=2131364479;

    public static int belbevel_et_aadhar_number=2131364480;

    public static int belbevel_et_account_holder_name=2131364481;

    public static int belbevel_et_account_number=2131364482;

    public static int belbevel_et_email_id=2131364483;

    public static int belbevel_et_ifsc_code=2131364484;

    public static int belbevel_et_mobile_number=2131364485;

    public static int belbevel_et_pan_number=2131364486;

    public static int belbevel_et_phone_number=2131364487;

    public static int belbevel_et_search_bank=2131364488;

    public static int belbevel_grid_upi=2131364489;

    public static int belbevel_header=2131364490;

    public static int belbevel_img_icon=2131364491;

    public static int belbevel_img_logo=2131364492;

    public static int belbevel_imps_checkbox_vault_imps=2131364493;

    public static int belbevel_imps_container_fresh_imps=2131364494;

    public static int belbevel_imps_container_vault_imps=2131364495;

    public static int belbevel_imps_main_container=2131364496;

    public static int belbevel_imps_mmidText=2131364497;

    public static int belbevel_imps_mobileNumberText=2131364498;

    public static int belbevel_imps_otpCodeText=2131364499;

    public static int belbevel_imps_pay_btn=2131364500;

    public static int belbevel_list=2131364501;

    public static int belbevel_list_arrow_icon=2131364502;

    public static int belbevel_list_card_bankname_label=2131364503;

    public static int belbevel_list_card_cardno_label=2131364504;

    public static int belbevel_list_card_field_label=2131364505;

    public static int belbevel_list_card_icon=2131364506;

    public static int belbevel_list_delete_icon=2131364507;

    public static int belbevel_list_payment_vaulted_modes=2131364508;

    public static int belbevel_list_pm_icon=2131364509;

    public static int belbevel_list_pm_text_label=2131364510;

    public static int belbevel_list_vault_cancel=2131364511;

    public static int belbevel_ll_configs=2131364512;

    public static int belbevel_ll_psp=2131364513;

    public static int belbevel_loader=2131364514;

    public static int belbevel_lyt_bank_details=2131364515;

    public static int belbevel_lyt_bank_list=2131364516;

    public static int belbevel_lyt_card=2131364517;

    public static int belbevel_lyt_debit_day=2131364518;

    public static int belbevel_lyt_dm_tab=2131364519;

    public static int belbevel_lyt_enach=2131364520;

    public static int belbevel_lyt_enach_rdo_group=2131364521;

    public static int belbevel_lyt_login=2131364522;

    public static int belbevel_lyt_rdo_group=2131364523;

    public static int belbevel_lyt_upi=2131364524;

    public static int belbevel_lyt_vid_info=2131364525;

    public static int belbevel_n_lyt_debit_day=2131364526;

    public static int belbevel_n_lyt_enach=2131364527;

    public static int belbevel_n_tv_mandate_purpose=2131364528;

    public static int belbevel_n_tv_utility_no=2131364529;

    public static int belbevel_network_container=2131364530;

    public static int belbevel_note_lyt=2131364531;

    public static int belbevel_payment_fragmentHolder=2131364532;

    public static int belbevel_rdo_OTP=2131364533;

    public static int belbevel_rdo_account=2131364534;

    public static int belbevel_rdo_biometric=2131364535;

    public static int belbevel_rdo_card=2131364536;

    public static int belbevel_rdo_debit_card=2131364537;

    public static int belbevel_rdo_netbanking=2131364538;

    public static int belbevel_register_mandate=2131364539;

    public static int belbevel_rg_enach_modes=2131364540;

    public static int belbevel_rg_esign_modes=2131364541;

    public static int belbevel_rg_mode=2131364542;

    public static int belbevel_rl_psp=2131364543;

    public static int belbevel_rv_intent_apps=2131364544;

    public static int belbevel_rv_intent_sdk=2131364545;

    public static int belbevel_rv_upi=2131364546;

    public static int belbevel_scroll_main=2131364547;

    public static int belbevel_select_bank=2131364548;

    public static int belbevel_si_divider=2131364549;

    public static int belbevel_si_n_divider=2131364550;

    public static int belbevel_si_on_netbanking_cancel_btn=2131364551;

    public static int belbevel_si_on_netbanking_submit_btn=2131364552;

    public static int belbevel_spn_PSP=2131364553;

    public static int belbevel_spn_account_type=2131364554;

    public static int belbevel_tab=2131364555;

    public static int belbevel_text_type=2131364556;

    public static int belbevel_text_view_frequency=2131364557;

    public static int belbevel_top_banks_spinner=2131364558;

    public static int belbevel_tv_amount_text=2131364559;

    public static int belbevel_tv_footer_note=2131364560;

    public static int belbevel_tv_mandate_purpose=2131364561;

    public static int belbevel_tv_payment_mode_amount=2131364562;

    public static int belbevel_tv_utility_no=2131364563;

    public static int belbevel_txt_accept=2131364564;

    public static int belbevel_txt_app_name=2131364565;

    public static int belbevel_txt_bank_name=2131364566;

    public static int belbevel_txt_psp=2131364567;

    public static int belbevel_upi_icon=2131364568;

    public static int belbevel_upi_list=2131364569;

    public static int belbevel_upi_pay_btn=2131364570;

    public static int belbevel_vault_card_checkbox_si=2131364571;

    public static int belbevel_vault_card_eb_end_date=2131364572;

    public static int belbevel_vault_card_eb_start_date=2131364573;

    public static int belbevel_vault_card_si_info=2131364574;

    public static int belbevel_view_divider=2131364575;

    public static int belbevel_webview=2131364576;

    public static int belbevel_webview_webkit=2131364577;

    public static int pm_amount_tv=2131364603;

    public static int pm_ll=2131364604;

    public static int pm_view=2131364605;

    public static int pmf_amount_tv=2131364606;

    public static int pmf_ll=2131364607;

    public static int pmfd_ll=2131364608;

    public static int progressBar_payment=2131364648;

    public static int razorpay_pay_now_btn=2131364714;

    public static int remove_tv=2131364768;

    public static int restructure_details_card=2131364803;

    public static int restructure_emi_amount_l=2131364804;

    public static int restructure_emi_amount_lable=2131364805;

    public static int restructure_emi_amount_val=2131364806;

    public static int restructure_hint=2131364807;

    public static int restructure_rescheduling_fees_val=2131364808;

    public static int restructure_rescheduling_l=2131364809;

    public static int restructure_rescheduling_lable=2131364810;

    public static int restructure_total_outstanding_amount=2131364811;

    public static int restructure_total_outstanding_radio_btn=2131364812;

    public static int root_layout=2131364934;

    public static int rupees_symbol=2131364938;

    public static int rv_bank_info=2131364947;

    public static int rv_loan_details=2131364962;

    public static int rv_saved_upis=2131364973;

    public static int rv_upi_apps=2131364981;

    public static int rv_upi_apps_divider=2131364982;

    public static int saved_upi_l=2131365004;

    public static int saved_upi_value=2131365005;

    public static int snooze_details_card=2131365162;

    public static int snooze_emi_amount_l=2131365163;

    public static int snooze_emi_amount_lable=2131365164;

    public static int snooze_emi_amount_val=2131365165;

    public static int snooze_rescheduling_fees_val=2131365179;

    public static int snooze_rescheduling_l=2131365180;

    public static int snooze_rescheduling_lable=2131365181;

    public static int snooze_total_outstanding_amount=2131365183;

    public static int snooze_total_outstanding_radio_btn=2131365184;

    public static int strike_tv=2131365251;

    public static int sub_title_tv=2131365254;

    public static int tc_textview=2131365314;

    public static int textView5=2131365383;

    public static int textnote=2131365427;

    public static int title_tv=2131365504;

    public static int total_dues_waiver_l=2131365534;

    public static int total_tv=2131365544;

    public static int tv_mmt_info=2131365819;

    public static int txt_amount_lable=2131366245;

    public static int txt_banner_description=2131366249;

    public static int txt_banner_title=2131366250;

    public static int txt_current_late_fee=2131366256;

    public static int txt_description_Dues=2131366258;

    public static int txt_description_snooze=2131366260;

    public static int txt_discount=2131366261;

    public static int txt_discount_percent=2131366262;

    public static int txt_due_type=2131366264;

    public static int txt_dues=2131366266;

    public static int txt_emi=2131366268;

    public static int txt_flexi_pay_description=2131366275;

    public static int txt_flexi_pay_title=2131366276;

    public static int txt_header_1=2131366281;

    public static int txt_header_2=2131366282;

    public static int txt_header_3=2131366283;

    public static int txt_no_data=2131366346;

    public static int txt_penal_interest=2131366354;

    public static int txt_penalty_charges=2131366355;

    public static int txt_reference_number=2131366361;

    public static int txt_regular_proceed=2131366362;

    public static int txt_revised_new=2131366364;

    public static int txt_revised_old=2131366365;

    public static int txt_snooze_proceed=2131366372;

    public static int txt_title_dues=2131366377;

    public static int txt_title_snooze=2131366379;

    public static int txt_view_offer_dues=2131366386;

    public static int upi_collect_pay_now_btn=2131366445;

    public static int upi_id=2131366447;

    public static int upi_id_copy=2131366448;

    public static int upi_id_l=2131366449;

    public static int upi_id_vpa_id_divider=2131366451;

    public static int upi_id_vpa_id_lable=2131366452;

    public static int upi_id_vpa_id_note=2131366453;

    public static int upi_verified_detail_l=2131366466;

    public static int upi_verified_icon=2131366467;

    public static int upi_verified_user_name=2131366468;

    public static int view_benifits_tv=2131366515;

    public static int voucher_amount=2131366543;

    public static int vpa_divider=2131366568;

    public static int vpa_icon=2131366569;

    public static int vpa_icon_l=2131366570;

    public static int vpa_id=2131366571;

    public static int webview_payment=2131366622;

    private id() {}
  }

  public static final class layout {
    public static int activity_details=2131558479;

    public static int activity_insurance=2131558506;

    public static int activity_payment=2131558557;

    public static int activity_payment_details=2131558558;

    public static int activity_payment_done=2131558559;

    public static int activity_payment_failure=2131558560;

    public static int activity_payment_success=2131558563;

    public static int activity_payment_waiting=2131558564;

    public static int activity_payments_web_view=2131558565;

    public static int alert_info_payment_banktransfer_msg=2131558632;

    public static int alert_info_payment_msg=2131558633;

    public static int alert_snooze_alert=2131558635;

    public static int dues_table_row=2131558741;

    public static int fragment_bbps_payment=2131558752;

    public static int fragment_dues_waiver=2131558757;

    public static int fragment_loan_payment=2131558766;

    public static int fragment_moratorium=2131558768;

    public static int fragment_payment_mode_intent=2131558772;

    public static int fragment_payment_mode_pay_laterragment=2131558773;

    public static int fragment_payment_mode_razorpay=2131558774;

    public static int fragment_payment_mode_upi_collect=2131558775;

    public static int fragment_payment_mode_virtual_account=2131558776;

    public static int fragment_payment_mode_virtual_upi=2131558777;

    public static int fragment_restructure=2131558779;

    public static int fragment_snooze=2131558782;

    public static int fragment_voucher_payment=2131558786;

    public static int item_alert_payment_waiting=2131558795;

    public static int item_bank_info=2131558798;

    public static int item_downpayment=2131558802;

    public static int item_emi_details=2131558803;

    public static int item_foreclosure=2131558807;

    public static int item_processing_amount=2131558810;

    public static int item_saved_upis=2131558812;

    public static int item_upi_apps_list=2131558820;

    public static int lay_table_row=2131558823;

    public static int layout_error_dialog=2131558859;

    public static int layout_insurance_row=2131558875;

    public static int layout_location_enable_permission_bottom_sheet=2131558887;

    public static int layout_pmf_bottomsheet=2131558899;

    public static int merchant_activity_checkout=2131558967;

    public static int belbevel_activity_digital_mandateb=2131559029;

    public static int belbevel_activity_payment=2131559030;

    public static int belbevel_activity_paymentmodes=2131559031;

    public static int belbevel_activity_upi=2131559032;

    public static int belbevel_activity_webview=2131559033;

    public static int belbevel_application_footer=2131559034;

    public static int belbevel_application_header=2131559035;

    public static int belbevel_dialog_one_button=2131559036;

    public static int belbevel_dialog_si_on_digitamandate=2131559037;

    public static int belbevel_dialog_si_on_netbanking=2131559038;

    public static int belbevel_dialog_two_button=2131559039;

    public static int belbevel_dialog_vault_card=2131559040;

    public static int belbevel_edit_text_bg=2131559041;

    public static int belbevel_fragment_aadhar=2131559042;

    public static int belbevel_fragment_card=2131559043;

    public static int belbevel_fragment_customervault=2131559044;

    public static int belbevel_fragment_emandate=2131559045;

    public static int belbevel_fragment_enach=2131559046;

    public static int belbevel_fragment_imps=2131559047;

    public static int belbevel_fragment_neft=2131559048;

    public static int belbevel_fragment_netbanking=2131559049;

    public static int belbevel_fragment_new_upi=2131559050;

    public static int belbevel_fragment_upi=2131559051;

    public static int belbevel_fragment_upi_test=2131559052;

    public static int belbevel_listitem_cardvaulted=2131559053;

    public static int belbevel_listitem_custom_header=2131559054;

    public static int belbevel_listitem_paymentmodes=2131559055;

    public static int belbevel_loader=2131559056;

    public static int belbevel_spinner_bank_row=2131559057;

    public static int belbevel_upi_grid_single=2131559058;

    public static int belbevel_upi_list=2131559059;

    public static int belbevel_upi_list_row=2131559060;

    private layout() {}
  }

  public static final class menu {
    public static int main_menu=2131689472;

    private menu() {}
  }

  public static final class string {
    public static int SERVER_CLIENT_ID=2131951635;

    public static int account_no_lable=2131951743;

    public static int activate_now=2131951748;

    public static int add=2131951752;

    public static int add_new_upi_id=2131951762;

    public static int amazon_desc_1=2131951793;

    public static int amazon_desc_2=2131951794;

    public static int amazon_desc_3=2131951795;

    public static int amazon_desc_4=2131951796;

    public static int amazon_desc_5=2131951797;

    public static int app_name=2131951819;

    public static int available_limit=2131951861;

    public static int bank_transfer=2131951871;

    public static int bank_transfer_note=2131951872;

    public static int bhim=2131951883;

    public static int card_opt_lable=2131951928;

    public static int check_out_the_attractive_benefits_below=2131951970;

    public static int choose_amount_to_pay=2131951974;

    public static int choose_payment_method=2131951978;

    public static int continue_part_payment=2131952061;

    public static int convinience_fee_will_be_applied=2131952064;

    public static int credit_improvement_program=2131952074;

    public static int current_late_fee=2131952085;

    public static int current_payment=2131952087;

    public static int dash=2131952091;

    public static int default_surcharge_val=2131952102;

    public static int desc_bhim=2131952107;

    public static int desc_google_pay=2131952108;

    public static int desc_paytm=2131952111;

    public static int desc_phonepe=2131952112;

    public static int details_note=2131952117;

    public static int discount=2131952137;

    public static int discount_on_late_fees=2131952138;

    public static int downpayment_processingfees=2131952162;

    public static int dues=2131952169;

    public static int dues_amount_lable=2131952171;

    public static int dues_type_lable=2131952172;

    public static int dues_waiver_description=2131952173;

    public static int dues_waiver_title=2131952174;

    public static int emi_=2131952214;

    public static int emi_amount=2131952215;

    public static int enter_amount=2131952249;

    public static int enter_your_upi_id=2131952277;

    public static int exceed_payment_amt_error=2131952287;

    public static int fees_will_be_applied=2131952332;

    public static int flat=2131952345;

    public static int flipkart_desc_step_1=2131952352;

    public static int flipkart_desc_step_2=2131952353;

    public static int flipkart_desc_step_3=2131952354;

    public static int flipkart_desc_step_4=2131952355;

    public static int future_payment=2131952376;

    public static int get_instant_credit_upto_5000=2131952389;

    public static int get_instant_creditt_upto_rs=2131952390;

    public static int google_pay=2131952419;

    public static int hello_blank_fragment=2131952451;

    public static int hospitalisation_coverage=2131952462;

    public static int how_to_add_flipkart_voucher=2131952465;

    public static int how_to_find_upi_id=2131952468;

    public static int internet_unavailable=2131952538;

    public static int join_the_club_to_unlock_convenience_and_awesome_benefits=2131952555;

    public static int kissht_vip_club_membership=2131952565;

    public static int label_ok_got_it=2131952626;

    public static int late_fees=2131952662;

    public static int less_payment_amt_error=2131952830;

    public static int loading=2131952841;

    public static int loan_id=2131952850;

    public static int loan_ref_no_colon=2131952854;

    public static int make_snooze_payment=2131952893;

    public static int mark_as_paid=2131952897;

    public static int medical_expenses=2131952926;

    public static int min_remaining=2131952938;

    public static int month_lable=2131952950;

    public static int moratorium_fee=2131952956;

    public static int name_upi_bhim=2131953047;

    public static int name_upi_google_pay=2131953048;

    public static int name_upi_paytm=2131953049;

    public static int name_upi_phonepe=2131953050;

    public static int no=2131953073;

    public static int no_dues_msg=2131953080;

    public static int offer_applied_successfully=2131953122;

    public static int ok=2131953137;

    public static int other_amount=2131953166;

    public static int other_upi_apps=2131953167;

    public static int outstanding=2131953176;

    public static int overdue=2131953178;

    public static int pay=2131953201;

    public static int pay_now=2131953212;

    public static int pay_using_laterpay=2131953219;

    public static int pay_via_google_pay=2131953220;

    public static int pay_via_upi_app=2131953221;

    public static int payment=2131953229;

    public static int payment_amount=2131953230;

    public static int payment_back_msg=2131953232;

    public static int payment_back_title=2131953233;

    public static int payment_cancelled=2131953234;

    public static int payment_cancelled_msg=2131953235;

    public static int payment_date=2131953236;

    public static int payment_done=2131953238;

    public static int payment_failed=2131953242;

    public static int payment_failed_msg=2131953243;

    public static int payment_has_been_successful=2131953245;

    public static int payment_note=2131953251;

    public static int payment_via_upi=2131953256;

    public static int belbevel_alert_delete_card=2131953258;

    public static int belbevel_alert_dialog_connection_error_heading=2131953259;

    public static int belbevel_alert_no=2131953260;

    public static int belbevel_alert_yes=2131953261;

    public static int belbevel_back_press_dialog_cancel_label=2131953262;

    public static int belbevel_back_press_dialog_message=2131953263;

    public static int belbevel_back_press_dialog_ok_label=2131953264;

    public static int belbevel_back_press_dialog_title=2131953265;

    public static int belbevel_card_hide_si=2131953266;

    public static int belbevel_card_scan_overlay_note=2131953267;

    public static int belbevel_card_show_si=2131953268;

    public static int belbevel_card_title_label=2131953269;

    public static int belbevel_card_type_n_label=2131953270;

    public static int belbevel_card_type_v_label=2131953271;

    public static int belbevel_card_v_heading_label_many=2131953272;

    public static int belbevel_card_v_heading_label_single=2131953273;

    public static int belbevel_card_view_si=2131953274;

    public static int belbevel_cc_btn_paywith_3d_label=2131953275;

    public static int belbevel_cc_btn_paywith_otp_label=2131953276;

    public static int belbevel_cc_card_validation_error_message=2131953277;

    public static int belbevel_cc_checkbox_auto_sms_label=2131953278;

    public static int belbevel_cc_checkbox_label=2131953279;

    public static int belbevel_cc_checkbox_si_label=2131953280;

    public static int belbevel_cc_date_hint=2131953281;

    public static int belbevel_cc_date_separator=2131953282;

    public static int belbevel_cc_expdate_label=2131953283;

    public static int belbevel_cc_field_info_label=2131953284;

    public static int belbevel_cc_holder_name_hint=2131953285;

    public static int belbevel_cc_holder_name_label=2131953286;

    public static int belbevel_cc_invalid_cvv=2131953287;

    public static int belbevel_cc_invalid_otp=2131953288;

    public static int belbevel_cc_number_hint=2131953289;

    public static int belbevel_cc_number_label=2131953290;

    public static int belbevel_cc_radio_fresh_label=2131953291;

    public static int belbevel_cc_radio_vault_label=2131953292;

    public static int belbevel_cc_si_validation_account_no_error_message=2131953293;

    public static int belbevel_cc_si_validation_error_message=2131953294;

    public static int belbevel_cc_si_view_detail_label=2131953295;

    public static int belbevel_cc_spinner_label=2131953296;

    public static int belbevel_cc_user_message_label=2131953297;

    public static int belbevel_cc_vault_field_info_label=2131953298;

    public static int belbevel_cc_verification_hint=2131953299;

    public static int belbevel_cc_verification_label=2131953300;

    public static int belbevel_connection_error=2131953301;

    public static int belbevel_custom_dialog_cancel_label=2131953302;

    public static int belbevel_custom_dialog_clear_label=2131953303;

    public static int belbevel_custom_dialog_ok_label=2131953304;

    public static int belbevel_custom_dialog_resend_label=2131953305;

    public static int belbevel_custom_dialog_submit_label=2131953306;

    public static int belbevel_custom_dialog_title_new_incoming_message=2131953307;

    public static int belbevel_custom_dialog_title_payment_error=2131953308;

    public static int belbevel_dialog_vaulted_field_card=2131953309;

    public static int belbevel_dialog_vaulted_field_imps=2131953310;

    public static int belbevel_digital_mandate_accounts_label=2131953311;

    public static int belbevel_digital_mandate_authenticate_label=2131953312;

    public static int belbevel_digital_mandate_authenticate_now=2131953313;

    public static int belbevel_digital_mandate_biometric_note=2131953314;

    public static int belbevel_digital_mandate_btn_generate_vid_label=2131953315;

    public static int belbevel_digital_mandate_btn_pay_label=2131953316;

    public static int belbevel_digital_mandate_card_details=2131953317;

    public static int belbevel_digital_mandate_details=2131953318;

    public static int belbevel_digital_mandate_enter_selected_bank_ifsc=2131953319;

    public static int belbevel_digital_mandate_ifsc_not_supported=2131953320;

    public static int belbevel_digital_mandate_invalid_acc_holder_name_error_message=2131953321;

    public static int belbevel_digital_mandate_invalid_acc_number_error_message=2131953322;

    public static int belbevel_digital_mandate_invalid_email_error_message=2131953323;

    public static int belbevel_digital_mandate_invalid_mobile_no_error_message=2131953324;

    public static int belbevel_digital_mandate_invalid_pan_error_message=2131953325;

    public static int belbevel_digital_mandate_invalid_phone_no_error_message=2131953326;

    public static int belbevel_digital_mandate_register_now=2131953327;

    public static int belbevel_digital_mandate_register_through_account=2131953328;

    public static int belbevel_digital_mandate_register_through_card=2131953329;

    public static int belbevel_digital_mandate_select_bank=2131953330;

    public static int belbevel_digital_mandate_selected_bank=2131953331;

    public static int belbevel_digital_mandate_vid_details=2131953332;

    public static int belbevel_digital_mandate_vid_note=2131953333;

    public static int belbevel_digital_mandate_vid_use=2131953334;

    public static int belbevel_digital_mandate_what_is_aadhar_vid=2131953335;

    public static int belbevel_emptyMSG=2131953336;

    public static int belbevel_expiryMSG=2131953337;

    public static int belbevel_fontpath=2131953338;

    public static int belbevel_footer_note=2131953339;

    public static int belbevel_icons_fontpath=2131953340;

    public static int belbevel_imps_checkbox_label=2131953341;

    public static int belbevel_imps_mmid_hint=2131953342;

    public static int belbevel_imps_mmid_label=2131953343;

    public static int belbevel_imps_mobile_number_hint=2131953344;

    public static int belbevel_imps_mobile_number_label=2131953345;

    public static int belbevel_imps_otp_hint=2131953346;

    public static int belbevel_imps_otp_label=2131953347;

    public static int belbevel_imps_title_label=2131953348;

    public static int belbevel_imps_trigger_btn_default=2131953349;

    public static int belbevel_imps_type_n_label=2131953350;

    public static int belbevel_imps_type_v_label=2131953351;

    public static int belbevel_imps_v_heading_label=2131953352;

    public static int belbevel_imps_vaulted_otp_hint=2131953353;

    public static int belbevel_invalidMSG=2131953354;

    public static int belbevel_invalid_mmidMSG=2131953355;

    public static int belbevel_invalid_mobilenumberMSG=2131953356;

    public static int belbevel_loader_label=2131953357;

    public static int belbevel_mvisa_title_label=2131953358;

    public static int belbevel_neft_accept_label=2131953359;

    public static int belbevel_neft_accept_message=2131953360;

    public static int belbevel_neft_note1_label=2131953361;

    public static int belbevel_neft_note2_label=2131953362;

    public static int belbevel_neft_note3_label=2131953363;

    public static int belbevel_neft_note_label=2131953364;

    public static int belbevel_neft_proceed_label=2131953365;

    public static int belbevel_netbanking_bank_search_hint=2131953366;

    public static int belbevel_netbanking_btn_pay_label=2131953367;

    public static int belbevel_netbanking_spinner_label=2131953368;

    public static int belbevel_notAllowedCardMSG=2131953369;

    public static int belbevel_otp_3dsecure_btn_text=2131953370;

    public static int belbevel_otp_3dsecure_user_hint=2131953371;

    public static int belbevel_otp_authorize_btn_text=2131953372;

    public static int belbevel_otp_otp_hint=2131953373;

    public static int belbevel_payment_mode_amount_label=2131953374;

    public static int belbevel_payment_mode_amount_rupee_label=2131953375;

    public static int belbevel_payment_mode_label=2131953376;

    public static int belbevel_payments_error=2131953377;

    public static int belbevel_requested_payment_method_error=2131953378;

    public static int belbevel_timestamp_simple_format=2131953379;

    public static int belbevel_trigger_default=2131953380;

    public static int belbevel_upi_back_press_dialog_message=2131953381;

    public static int belbevel_upi_checkbox_label=2131953382;

    public static int belbevel_upi_checkbox_label_dynamic=2131953383;

    public static int belbevel_upi_note1_label=2131953384;

    public static int belbevel_upi_note2_label=2131953385;

    public static int belbevel_upi_note_label=2131953386;

    public static int belbevel_upi_other_apps=2131953387;

    public static int belbevel_upi_title_label=2131953388;

    public static int belbevel_webservice_request_not_completed_error=2131953389;

    public static int belbevel_webview_enter_password=2131953390;

    public static int belbevel_webview_enter_user_id=2131953391;

    public static int paytm=2131953392;

    public static int pending=2131953395;

    public static int pending_amount_dues=2131953396;

    public static int pending_amount_lable=2131953397;

    public static int pending_amt=2131953398;

    public static int phone_pe=2131953413;

    public static int please_enter_amount_here=2131953428;

    public static int pmf_note=2131953438;

    public static int processing_amount_dialog_msg1=2131953464;

    public static int processing_amount_dialog_msg2=2131953465;

    public static int processing_amount_dialog_msg3=2131953466;

    public static int processing_amount_dialog_msg_indicator=2131953467;

    public static int processing_amount_dialog_title=2131953468;

    public static int razorpay_convenience_fee_msg=2131953493;

    public static int recommended=2131953505;

    public static int recommended_without_braces=2131953506;

    public static int ref_number_lable=2131953512;

    public static int reference_number=2131953524;

    public static int regex_acc_holder_name=2131953531;

    public static int regex_acc_no=2131953532;

    public static int regex_amex=2131953533;

    public static int regex_amex_partial=2131953534;

    public static int regex_dinersclub=2131953535;

    public static int regex_dinersclub_partial=2131953536;

    public static int regex_discover=2131953537;

    public static int regex_discover_partial=2131953538;

    public static int regex_ifsc=2131953539;

    public static int regex_instapayment=2131953540;

    public static int regex_instapayment_partial=2131953541;

    public static int regex_jcb=2131953542;

    public static int regex_jcb_partial=2131953543;

    public static int regex_laser=2131953544;

    public static int regex_laser_partial=2131953545;

    public static int regex_maestro=2131953546;

    public static int regex_maestro_partial=2131953547;

    public static int regex_mastercard=2131953548;

    public static int regex_mastercard_partial=2131953549;

    public static int regex_mobile=2131953550;

    public static int regex_number_only=2131953551;

    public static int regex_pan=2131953552;

    public static int regex_rupay=2131953553;

    public static int regex_rupay_partial=2131953554;

    public static int regex_unionpay=2131953555;

    public static int regex_unionpay_partial=2131953556;

    public static int regex_visa=2131953557;

    public static int regex_visa_partial=2131953558;

    public static int repay_amount=2131953567;

    public static int rescheduling_fee=2131953594;

    public static int restructure_payment_hint=2131953603;

    public static int revised_late_fee=2131953613;

    public static int rupees_icon=2131953624;

    public static int saved_upi_id=2131953657;

    public static int snooze_alert_description=2131953772;

    public static int snooze_alert_title=2131953773;

    public static int snooze_payment=2131953776;

    public static int step_1=2131953805;

    public static int step_2=2131953806;

    public static int step_3=2131953807;

    public static int step_4=2131953808;

    public static int step_5=2131953809;

    public static int text_benificiary_name=2131953887;

    public static int text_location_permission=2131954007;

    public static int text_location_permission_subtitle_bnpl=2131954008;

    public static int text_payment_fail=2131954046;

    public static int text_payment_msg=2131954047;

    public static int text_payment_note_neft_imps=2131954048;

    public static int text_payment_note_upi=2131954049;

    public static int text_payment_success=2131954052;

    public static int text_payment_success_msg=2131954053;

    public static int title_loan_details=2131954196;

    public static int total_outstanding_amount=2131954222;

    public static int total_payable_amount=2131954223;

    public static int total_snooze_amount_payable=2131954229;

    public static int try_another_payment_method=2131954239;

    public static int txtFAQs=2131954249;

    public static int txt_amount=2131954250;

    public static int txt_total=2131954268;

    public static int unique_id=2131954378;

    public static int unknown_error_msg=2131954379;

    public static int upcoming=2131954380;

    public static int upcoming_payments=2131954383;

    public static int upi_hint_msg_2=2131954393;

    public static int upi_id=2131954394;

    public static int upi_id_vpa_id=2131954396;

    public static int upi_id_vpa_id_note=2131954397;

    public static int upi_payment_hint=2131954398;

    public static int upi_payment_warning=2131954399;

    public static int verify=2131954477;

    public static int verify_payment_back_press_msg=2131954482;

    public static int view_details=2131954496;

    public static int view_offer=2131954502;

    public static int vip_club=2131954506;

    public static int yes=2131954551;

    public static int you_do_not_have_any_pending_payment=2131954557;

    public static int your_mobile_number=2131954587;

    private string() {}
  }

  public static final class style {
    public static int AppModalStyle=2132017166;

    public static int ButtonBelbevel=2132017449;

    public static int ButtonSmallBelbevel=2132017451;

    public static int DialogStyleBelbevel=2132017473;

    public static int EditTextBelbevel=2132017475;

    public static int KisshtPaymentAppTheme=2132017479;

    public static int KisshtPaymentToolBarStyle=2132017480;

    public static int NoActionBar=2132017527;

    public static int TextViewBelbevel=2132017774;

    public static int TextViewSmallBelbevel=2132017775;

    public static int _Belbevel=2132018418;

    public static int bottomSheetDialogTheme=2132018421;

    public static int belbevelUXTheme=2132018434;

    private style() {}
  }

  public static final class styleable {
    public static int[] ButteryProgressBar=new int[] {2130968693,2130968694,2130969026};

    public static int ButteryProgressBar_barColor=0;

    public static int ButteryProgressBar_barHeight=1;

    public static int ButteryProgressBar_detentWidth=2;

    public static int[] CustomEditText=new int[] {2130968713,2130969248};

    public static int CustomEditText_borderColor=0;

    public static int CustomEditText_inactiveBorderColor=1;

    private styleable() {}
  }
}
