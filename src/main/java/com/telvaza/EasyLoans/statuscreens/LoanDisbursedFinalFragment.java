/*
 * Shows the repayment screen for a disbursed loan, with the amount due, the due date and an
 * optional snooze offer, and takes the snooze payment through the Razorpay checkout. onCreateView
 * binds the views, reads the arguments (offer JSON, token, loan reference) and starts two
 * ApiRequestHelper requests, one for snooze data and one for the payable amount. Both answers come
 * back to onResponse, which routes them by request code to the methods that fill the screen. A
 * snooze payment runs in a fixed order. The sheet built from snoozeResp sets surchargeAmount.
 * Initiation creates paymentPresenter. The initiate callback stores initiateModel and opens
 * checkout. onPaymentSuccess verifies with the reference held in initiateModel, and a confirmed
 * success alert sends the user home.
 */
package com.telvaza.EasyLoans.statuscreens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.app.kisshtpayment.PaymentUtil;
import com.app.kisshtpayment.interfaces.PaymentInitResp;
import com.app.kisshtpayment.interfaces.PaymentVerifyAlertResp;
import com.app.kisshtpayment.interfaces.PaymentVerifyResp;
import com.app.kisshtpayment.model.EMIPaymentInitiateModel;
import com.app.kisshtpayment.model.EMIPaymentVerifyModel;
import com.app.kisshtpayment.model.GetUserPaymentModel;
import com.app.kisshtpayment.model.LoginUserData;
import com.app.kisshtpayment.presenter.PaymentAPIPresenter;
import com.app.kisshtpayment.ui.activity.PaymentActivity;
import com.telvaza.AppLogger2;
import retrofit2.Call;
import com.telvaza.AppUtils;
import retrofit2.Response;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.SnoozeRespModel;
import com.telvaza.ui.HomeActivity;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.telvaza.util.UtilKT;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each interface is one callback channel. PaymentResultListener takes the checkout result,
 * PaymentInitResp and PaymentVerifyResp take the initiate and verify calls, PaymentVerifyAlertResp
 * takes the success alert's confirmation, and ResponseListener takes the ApiRequestHelper
 * requests.
 */
public class LoanDisbursedFinalFragment extends Fragment implements PaymentResultListener, PaymentInitResp, PaymentVerifyResp, PaymentVerifyAlertResp, ResponseListener {
    /**
     * Raw offer JSON from the "DATA" argument, empty when absent. It is parsed only for logging
     * and for the details click, and is otherwise forwarded unchanged.
     */
    public String offerData = "";
    /**
     * The token is only forwarded to the details screen; the payment calls read the token stored
     * in WelcomePreferences instead.
     */
    public String token = "";
    public Button nextButton;
    public TextView disbursedAmount;
    public TextView payButton;
    public TextView paySnoozeButton;
    public TextView dueDaysCount;
    public TextView snoozeOfferTill;
    public TextView dueDate;
    public ImageView dueCalendarIcon;
    public ImageView referEarnBanner;
    public TextView disbursedMsg;
    public final boolean enabled = false;
    public TextView fastcashTitle;
    public TextView loanApprovedDate;
    public TextView repaymentLabelDate;
    public TextView creditScoreUpdateDate;
    public Toolbar toolbar;
    public TextView disbursedAmtTitle;
    public TextView daysLabel;
    public View rootView;
    /**
     * Null until a non-empty snooze response has been parsed. The snooze sheet, the initiate
     * request and the checkout amount all read this same object.
     */
    public SnoozeRespModel snoozeResp = null;
    /**
     * A new presenter is created by each initiateSnoozePayment call, and the later init, checkout
     * and verify callbacks of that payment reuse it.
     */
    public PaymentAPIPresenter paymentPresenter = null;
    /**
     * Body of the last successful initiate response; onPaymentSuccess takes the payment reference
     * number for verification from it.
     */
    public EMIPaymentInitiateModel initiateModel = null;
    /**
     * Comes from the "loan_reference_number" argument. It is sent as source_reference_number when
     * paying, and when it is empty the snooze layout stays hidden.
     */
    public String loanReferenceNumber = "";
    /**
     * Recomputed each time the snooze sheet opens. The same value is added to the pay-button
     * label, the initiate amount and the checkout amount, so all three show one total.
     */
    public Double surchargeAmount = 0.0d;
    public TextView dueInLabel;
    public TextView noteText;
    public TextView paymentViewDetails;

    public LoanDisbursedFinalFragment() {
        // Required empty public constructor
    }

    /**
     * Opens the general PaymentActivity rather than the snooze flow. It passes the session login
     * data as a JSON string under "login_data" and the stored token; the clicked view is not read.
     */
    private void openPayment(View view) {
        WelcomePreferences sp = new WelcomePreferences(getActivity());
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        Bundle bundle = new Bundle();
        String loginData = new Gson().toJson(SessionManager.getLoginData());
        bundle.putString("login_data", loginData);
        bundle.putString("token", sp.getToken());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The sheet only appears once snooze data has arrived; before that, showSnoozeDialog shows a
     * generic error snackbar.
     */
    private void onSnoozeClicked(View view) {
        showSnoozeDialog(getActivity());
    }

    /**
     * Reached only through onVerifyPaymentAlertSuccess, after a verified snooze payment's alert is
     * confirmed.
     */
    private void goHome(){
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task, so HomeActivity becomes the only screen and
        // the one hosting this fragment ends.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Reads the arguments, sets the greeting and then starts the snooze request. The offer JSON is
     * parsed for the log before the request, so an offerData that is not JSON (such as the empty
     * default) throws JSONException and the snooze request is never made.
     */
    private void getIntentData() {
        try {
            offerData = getArguments().getString("DATA", "");
            token = getArguments().getString("token", "");

            // Builds "<congratulations> <first name>,". showPaymentDetails may later replace it
            // with the "dear" greeting.
            disbursedAmtTitle.setText(getResources().getString(R.string.congratulations));
            disbursedAmtTitle.append(" " + SessionManager.getLoginData().getUserData().getFirstName() + ",");

            AppLogger2.log("OFFER OBJ ", new JSONObject(offerData).toString());

            try {
                Bundle args = getArguments();

                // A missing bundle becomes an empty one, so the reference number then defaults to
                // the empty string.
                if (args == null) {
                    args = new Bundle();
                }

                loanReferenceNumber = args.getString("loan_reference_number", "");
                // The request goes out even with an empty reference number; showSnoozeInfo then
                // hides the snooze layout because loanReferenceNumber is empty.
                fetchSnoozeData(loanReferenceNumber);
            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }

        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * A new empty map on each call, so the total-amount request carries no parameters of its own.
     */
    public final Map buildRequestParams() {
        return new HashMap();
    }

    /**
     * The loading dialog shown here is dismissed in onResponse for this request code, or in
     * onError.
     */
    public final void fetchTotalPaymentAmount() {
        try {
            ApiRequestHelper.showLoadingDialog(getActivity());
            ApiRequestHelper apiRequestHelper = new ApiRequestHelper((Context) getActivity(), this);
            Config.RequestEnum requestEnum = Config.RequestEnum.POST_URL_TOTAL_PAYMENT_AMOUNT;
            // The request code passed here is what onResponse matches to send the answer to
            // showPaymentDetails.
            apiRequestHelper.getStringWithParams(requestEnum.getUrl(), buildRequestParams(), requestEnum.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three cases from the payment summary and fills the due section. It acts only
     * when responseCode is 0 and data is present. A non-zero past amount gives case 1 (overdue)
     * when futureAmountPayableInDays is negative, otherwise case 2. Failing that, a non-zero total
     * gives case 2, and a non-zero upcoming amount gives case 3. If the amount stays at zero,
     * nothing changes. Example: past amount 500 and days -3 lead to case 1 and show "₹500.0".
     */
    public final void showPaymentDetails(String response) {
        GetUserPaymentModel getUserPaymentModel = new Gson().fromJson(response, GetUserPaymentModel.class);

        if (getUserPaymentModel != null
                && getUserPaymentModel.getResponseCode() != null
                && getUserPaymentModel.getResponseCode() == 0
                && getUserPaymentModel.getData() != null) {
            int paymentCase = 0;
            Double totalPayableAmount = 0.0;
            if (getUserPaymentModel.getData().getTotalPastPayableAmount() != null && getUserPaymentModel.getData().getTotalPastPayableAmount() != 0.0) {
                // Past Due case
                if (getUserPaymentModel.getData().getFutureAmountPayableInDays() != null && getUserPaymentModel.getData().getFutureAmountPayableInDays() < 0) {
                    paymentCase = 1;
                    totalPayableAmount = getUserPaymentModel.getData().getTotalPastPayableAmount();
                } else { // Upcoming Due case
                    paymentCase = 2;
                    totalPayableAmount = getUserPaymentModel.getData().getTotalPastPayableAmount();
                }
            } else if (getUserPaymentModel.getData().getTotalPayableAmount() != null && getUserPaymentModel.getData().getTotalPayableAmount() != 0) {
                paymentCase = 2;
                totalPayableAmount = getUserPaymentModel.getData().getTotalPayableAmount();
            } else if (getUserPaymentModel.getData().getUpcomingPayableAmount() != null && getUserPaymentModel.getData().getUpcomingPayableAmount() != 0) {
                paymentCase = 3;
                totalPayableAmount = getUserPaymentModel.getData().getUpcomingPayableAmount();
            }

            // Display
            if (totalPayableAmount > 0) {
                switch (paymentCase) {
                    case 1: // Past Due case
                        // Concatenating a Double uses Double.toString, so the amount shows as, for
                        // example, "₹1250.5" or "₹500.0", without fixed decimals.
                        disbursedAmount.setText("₹" + totalPayableAmount);

                        // The overdue layout hides the "due in" label and the day count and
                        // switches to the overdue icon, because there is no future day count to
                        // show.
                        daysLabel.setVisibility(View.GONE);
                        dueCalendarIcon.setImageResource(R.drawable.ic_overdue);
                        dueInLabel.setVisibility(View.GONE);
                        dueDaysCount.setVisibility(View.GONE);
                        disbursedAmtTitle.setText(getResources().getString(R.string.dear) + " " + SessionManager.getLoginData().getUserData().getFirstName() + ",");
                        disbursedMsg.setText(getResources().getString(R.string.late_msg));
                        break;
                    case 2: // Upcoming Due case
                    // Cases 2 and 3 share one layout. They differ only in which amount field
                    // supplied totalPayableAmount.
                    case 3:
                        disbursedAmount.setText("₹" + totalPayableAmount);

                        daysLabel.setVisibility(View.VISIBLE);
                        dueCalendarIcon.setImageResource(R.drawable.ic_calendar);

                        dueInLabel.setVisibility(View.VISIBLE);
                        dueDaysCount.setVisibility(View.VISIBLE);
                        dueDaysCount.setText("" + getUserPaymentModel.getData().getFutureAmountPayableInDays());
                        // Under five days the greeting changes from congratulations to "dear" and
                        // the message becomes the repayment reminder. For example, 3 days changes
                        // it, while 10 days keeps the congratulations text from getIntentData.
                        if (getUserPaymentModel.getData().getFutureAmountPayableInDays() < 5) {
                            disbursedAmtTitle.setText(getResources().getString(R.string.dear) + " " + SessionManager.getLoginData().getUserData().getFirstName() + ",");
                            disbursedMsg.setText(getResources().getString(R.string.repayment_before_due));
                        }
                        // Set Due Date
                        dueDate.setText(getResources().getString(R.string.text_pay_by) + " " + AppUtils.getDateAfterDays(getUserPaymentModel.getData().getFutureAmountPayableInDays()));

                        repaymentLabelDate.setText("On " + AppUtils.getDateAfterDays(getUserPaymentModel.getData().getFutureAmountPayableInDays()));
                        break;
                }
            }
        }
    }

    /**
     * Shows the loading dialog and, when online, posts the reference number under
     * "loan_reference_number"; onResponse routes the answer to handleSnoozeResponse. Offline, the
     * message goes to a snackbar on rootView, or to a toast if the view is not yet created.
     */
    public final void fetchSnoozeData(String loanRefernceNo) {
        ApiRequestHelper.showLoadingDialog(getActivity());
        if (getActivity() !=null) {
            if (AppUtils.isNetworkConnected(getActivity())) {
                HashMap postMap = new HashMap();
                postMap.put("loan_reference_number", loanRefernceNo);
                ApiRequestHelper apiRequestHelper = new ApiRequestHelper((Context) getActivity(), this);
                apiRequestHelper.postSnooze(Config.RequestEnum.POST_GET_SNOOZE_PAYMENT_DATA.getUrl(), postMap, Config.RequestEnum.POST_GET_SNOOZE_PAYMENT_DATA.getCode());
            } else {
                if (rootView != null) {
                    PaymentUtil.Companion.displaySnackbar(rootView, getResources().getString(R.string.internet_unavailable));
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.internet_unavailable), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles snooze response
     *
     * @param response json response
     */
    public final void handleSnoozeResponse(String response) {
        // An empty response keeps the previous snoozeResp and leaves the snooze layout untouched.
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            // Stored before display so that the sheet, the initiate request and checkout later use
            // exactly these amounts.
            snoozeResp = gson.fromJson(response, SnoozeRespModel.class);
            showSnoozeInfo(snoozeResp);
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        // Only closes the loading dialog, whichever request failed; no message is shown and no
        // retry is made.
        ApiRequestHelper.dismissDialog(getActivity());
    }


    @Override
    public void onResponse(Object response, int requestCode) {
        // Each branch dismisses the loading dialog that its own request opened.
        if (Config.RequestEnum.POST_GET_SNOOZE_PAYMENT_DATA.getCode() == requestCode) {
            ApiRequestHelper.dismissDialog(getActivity());
            handleSnoozeResponse(response.toString());
        } else if (Config.RequestEnum.POST_URL_TOTAL_PAYMENT_AMOUNT.getCode() == requestCode) {
            try {
                ApiRequestHelper.dismissDialog(getActivity());
                AppLogger2.d("TOTAL_PAYMENT_AMOUNT", response.toString());
                showPaymentDetails(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after every successful response of either request. The flag is cleared right after
        // the call, so the rating prompt from UtilKT.Companion is requested at most once until the
        // flag is set again; it is told whether the closed count is above zero.
        WelcomePreferences sp = new WelcomePreferences(getActivity());
        if (sp.isFirstFaReviewed()) {
            boolean isFastCashClosed = sp.getFastCashClosedCount() > 0;
            UtilKT.Companion.requestReview(getActivity(), isFastCashClosed);
            sp.setFirstFaReviewed(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters here. rootView must be set before getIntentData, because
        // fetchSnoozeData's offline snackbar and showSnoozeInfo look views up through it.
        // bindViews must run first, because getIntentData writes to disbursedAmtTitle.
        View view = inflater.inflate(R.layout.activity_disbursed_amount_confirm, container, false);
        rootView = view;
        bindViews(view);
        getIntentData();
        fetchTotalPaymentAmount();
        return view;
    }

    public String mParam1;
    public String mParam2;

    /**
     * Looks up the views, hides the toolbar, title, refer banner and next button, and wires the
     * pay, snooze and details clicks.
     */
    public final void bindViews(View view) {
        toolbar = view.findViewById(R.id.disbursed_amt_confirm_toolbar);
        toolbar.setVisibility(View.GONE);
        fastcashTitle = view.findViewById(R.id.fastcash_title);
        fastcashTitle.setVisibility(View.GONE);
        disbursedAmount = (TextView) view.findViewById(R.id.disbursed_amount);
        dueDaysCount = (TextView) view.findViewById(R.id.due_days_count);
        dueDate = (TextView) view.findViewById(R.id.due_date);// Pay By Date_lable
        loanApprovedDate = (TextView) view.findViewById(R.id.loan_approved_date);
        repaymentLabelDate = (TextView) view.findViewById(R.id.repayment_lable_date);
        creditScoreUpdateDate = (TextView) view.findViewById(R.id.credit_score_update_date);
        disbursedAmtTitle = (TextView) view.findViewById(R.id.disbursed_amt_title);
        daysLabel = (TextView) view.findViewById(R.id.days_lable);
        dueCalendarIcon = (ImageView) view.findViewById(R.id.disbursed_due_calendar);
        referEarnBanner = (ImageView) view.findViewById(R.id.banner_refer_earn);
        ConstraintLayout referBanner = (ConstraintLayout) view.findViewById(R.id.refer_banner);
        TextView pleaseTvWithTransaction = (TextView) view.findViewById(R.id.textView21);


        WelcomePreferences sp = new WelcomePreferences(getActivity());
        referBanner.setVisibility(View.GONE);
        dueInLabel = (TextView) view.findViewById(R.id.due_in_lable);
        payButton = view.findViewById(R.id.disbursed_amount_paybtn);
        paySnoozeButton = view.findViewById(R.id.pay_snooze_amt_btn);
        snoozeOfferTill = (TextView) view.findViewById(R.id.snooze_offer_till_date);
        paymentViewDetails = (TextView) view.findViewById(R.id.disbursed_payment_view_details);
        paymentViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelcomePreferences sp = new WelcomePreferences(getActivity());
                JSONObject offertpye;
                try {
                    offertpye = new JSONObject(offerData);
                    // offer_type "flexible", in any case, opens the multi-offer details. Any other
                    // value, or a missing one, opens LoanDisbursedActivityMultiOffer. Both receive the
                    // token and the raw offer JSON.
                    if (offertpye.optString("offer_type", "").equalsIgnoreCase("flexible")) {
                        Intent intent = new Intent(getActivity(), LoanDisbursedActivityMultiOffer.class);
                        intent.putExtra("token", token);
                        intent.putExtra("DATA", offerData);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), LoanDisbursedActivityMultiOffer.class);
                        intent.putExtra("token", token);
                        intent.putExtra("DATA", offerData);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // If offerData does not parse, the click only logs and no screen opens.
                    AppLogger2.e("Exception", "**", e);
                }

            }
        });

        // Although hidden, nextButton is the anchor view for every payment snackbar and is passed
        // to the payment presenter calls, so it must stay bound.
        nextButton = (Button) view.findViewById(R.id.next_button);
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The pay button starts the general PaymentActivity flow; the snooze button opens the
        // snooze bottom sheet from the cached response.
        payButton.setOnClickListener(v -> openPayment(v));
        paySnoozeButton.setOnClickListener(v -> onSnoozeClicked(v));
        disbursedMsg = (TextView) view.findViewById(R.id.disbursed_msg);
        noteText = view.findViewById(R.id.note_tv);
        // Html.fromHtml renders the markup held in the payment_note string resource.
        noteText.setText(Html.fromHtml(getResources().getString(R.string.payment_note)));
    }

    /**
     * Shows snooze breakup info
     *
     * @param snoozeResp snooze response
     */
    public final void showSnoozeInfo(SnoozeRespModel snoozeResp) {
        try {
            final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.snooze_payment_item_l);
            if (snoozeResp == null || TextUtils.isEmpty(String.valueOf(snoozeResp.data.totalAmount)) || TextUtils.isEmpty(loanReferenceNumber)) {
                layout.setVisibility(View.GONE);
                return;
            }
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date offerValidDate = sdf.parse(snoozeResp.data.offerValid);
                // Counts whole days from now to local midnight of the offer date, truncated toward
                // zero. Example: at 10:00, an offer date three days ahead gives 2 days 14 hours,
                // so dayDiff is 2 and the "valid till" text shows. A date of today gives a
                // negative fraction, which truncates to 0, so the limited-period text shows.
                long diff = offerValidDate.getTime() - System.currentTimeMillis();
                long dayDiff = (((diff / 1000) / 60) / 60) / 24;
                if (dayDiff <= 3 && dayDiff >= 1) {
                    snoozeOfferTill.setText(getResources().getString(R.string.offer_valid_till));
                    snoozeOfferTill.append(snoozeResp.data.offerValid);
                } else {
                    snoozeOfferTill.setText(getResources().getString(R.string.limited_period_offer));
                }
            } catch (ParseException e) {
                AppLogger2.e("Exception", "**", e);
            }
            final ScrollView scvContainerPaySnooze = (ScrollView) rootView.findViewById(R.id.activity_disbursed_amount_confirm_scroll);
            //scroll view to snooze payment layout
            scvContainerPaySnooze.post(() -> {
                scrollToLayout(scvContainerPaySnooze, layout);
            });


            // Clearing first stops repeated responses from stacking text. The result reads "pay
            // ₹<total> <extend text> <N> days.", with the amount and the day count in bold black
            // spans.
            TextView snoozeInfoDetail = (TextView) rootView.findViewById(R.id.snooze_info_detail);
            snoozeInfoDetail.setText("");
            snoozeInfoDetail.append(getResources().getString(R.string.pay_small) + " ");
            snoozeInfoDetail.append(Html.fromHtml("<font color='#000000'><b>" + getResources().getString(R.string.rupees_icon) + snoozeResp.data.totalAmount + "</b></font>"));
            snoozeInfoDetail.append(" " + getResources().getString(R.string.get_extend_tenure) + " ");
            snoozeInfoDetail.append(Html.fromHtml("<font color='#000000'><b>" + snoozeResp.data.snooze_extended_by + "</b></font>"));
            snoozeInfoDetail.append(" " + getResources().getString(R.string.days) + ".");

            layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }


    /**
     * getTop is relative to the layout's parent, so this scrolls to the block's position inside
     * that parent.
     */
    public static void scrollToLayout(ScrollView scvContainerPaySnooze, RelativeLayout snoozeItemLayout) {
        scvContainerPaySnooze.scrollTo(0, snoozeItemLayout.getTop());
    }

    /**
     * Builds the breakup sheet: the dues amount, the snooze charge and the total (both to 2
     * decimals), plus an optional surcharge. Example: total 1000 and 2% give 1000 × 0.02 = 20.00,
     * the surcharge note shows because it is above 1, and the button reads "Pay ₹1020.00". A
     * surcharge of 1 or less hides the note but is still added to the amount.
     */
    public final void showSnoozeDialog(Context context) {
        if (snoozeResp != null) {
            final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.bottomSheetDialogTheme);
            View bottomSheet = LayoutInflater.from(context).inflate(R.layout.alert_snooze_breakups, null);
            dialog.setContentView(bottomSheet);
            TextView lateFees = bottomSheet.findViewById(R.id.alert_snooze_late_fees);
            TextView chargers = bottomSheet.findViewById(R.id.alert_snooze_charges);
            TextView total = bottomSheet.findViewById(R.id.alert_snooze_total);
            TextView snoozSurchargeInfo = bottomSheet.findViewById(R.id.snooze_surcharge_info);
            lateFees.setText(getResources().getString(R.string.rupees_icon));
            // The dues amount is concatenated directly, unlike the charge and total, which are
            // formatted to two decimals with Locale.US.
            lateFees.append("" + snoozeResp.data.duesBifurcation.amount);
            chargers.setText(getResources().getString(R.string.rupees_icon));
            chargers.append(String.format(Locale.US, "%.2f", snoozeResp.data.snoozeBifurcation.amount));
            total.setText(getResources().getString(R.string.rupees_icon));
            total.append(String.format(Locale.US, "%.2f", snoozeResp.data.totalAmount));
            // Reset so that a surcharge from an earlier opening, or a response that no longer
            // applies one, is not carried over.
            surchargeAmount = 0.0d;
            if (snoozeResp.data.isSurchargeApplicable
                    && snoozeResp.data.surchargePercentage != 0) {
                // Formatting to "%.2f" and parsing back rounds the surcharge to paise, for example
                // 20.004 becomes 20.0.
                surchargeAmount = Double.parseDouble(String.format(Locale.US, "%.2f", (snoozeResp.data.totalAmount * (snoozeResp.data.surchargePercentage / 100.0f))));
            }
            if (surchargeAmount > 1) {
                snoozSurchargeInfo.setVisibility(View.VISIBLE);
                snoozSurchargeInfo.setText("");
                snoozSurchargeInfo.append(getResources().getString(R.string.convinience_fee_of) + " ");
                snoozSurchargeInfo.append(getResources().getString(R.string.rupees_icon) + surchargeAmount);
                snoozSurchargeInfo.append(" " + getResources().getString(R.string.will_be_added));
            } else {
                snoozSurchargeInfo.setVisibility(View.GONE);
            }

            ImageView iv = bottomSheet.findViewById(R.id.total_amount_payable_info);
            LinearLayout breakourDetailsLayout = bottomSheet.findViewById(R.id.total_amount_payable_info_ll);
            iv.setOnClickListener((view) -> {
                toggleBreakups(breakourDetailsLayout, dialog, view);
            });
            final TextView btnSnoozePayment = (TextView) bottomSheet.findViewById(R.id.alert_snooze_pay_btn);
            btnSnoozePayment.setText("");
            btnSnoozePayment.append(getResources().getString(R.string.pay) + " " + getResources().getString(R.string.rupees_icon));
            btnSnoozePayment.append(String.format(Locale.US, "%.2f", snoozeResp.data.totalAmount + surchargeAmount));
            btnSnoozePayment.setOnClickListener((view) -> {
                initiateSnoozePayment(btnSnoozePayment, dialog, view);
            });
            dialog.show();
        } else {
            // Without snooze data, only a generic error snackbar is shown.
            PaymentUtil.Companion.displaySnackbar(nextButton,
                    getResources().getString(R.string.unknown_error_msg));
        }

    }

    /**
     * Sends the snooze payment initiate request with the Razorpay mode and closes the sheet
     * straight away; the result arrives at onEMIPaymentInitSuccess or onEMIPaymentInitFailure. The
     * amount is the total rounded to two decimals plus the surcharge, for example 1000.456 becomes
     * 1000.46, plus 20.0, giving 1020.46.
     */
    public final void initiateSnoozePayment(TextView btnSnoozePayment, BottomSheetDialog dialog, View view) {
        ApiRequestHelper.showLoadingDialog(getActivity());

        paymentPresenter = new PaymentAPIPresenter(getActivity());
        WelcomePreferences sp = new WelcomePreferences(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("source", "LOAN");
        map.put("source_reference_number", loanReferenceNumber);
        double snoozeTotalAmount = Double.parseDouble(String.format(Locale.US, "%.2f", snoozeResp.data.totalAmount));
        snoozeTotalAmount = snoozeTotalAmount + surchargeAmount;
        map.put("amount", String.valueOf(snoozeTotalAmount));
        map.put("reason", "SNOOZE");
        map.put("gateway", "RAZORPAY");
        map.put("payer_vpa", "");
        map.put("payment_initiate_source", "CUSTOMER_ANDROID_APP");

        // Passing this makes the fragment the PaymentInitResp that receives the response; the
        // button is handed to the presenter with the request.
        paymentPresenter.emiPaymentInitiate(btnSnoozePayment, sp.getToken(), map, this, PaymentUtil.Companion.getPAMENT_MODE_RAZORPAY());
        dialog.dismiss();
    }

    /**
     * When the breakup is expanded, the sheet is also forced to its expanded state so the newly
     * shown rows are not cut off below the fold. Collapsing hides the rows and leaves the sheet's
     * state alone.
     */
    public static void toggleBreakups(LinearLayout breakupLayout, BottomSheetDialog dialog, View view) {
        if (breakupLayout.getVisibility() == View.GONE) {
            breakupLayout.setVisibility(View.VISIBLE);
            FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            breakupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the initiate response by HTTP status. 200 with responseCode 0 and a Razorpay key
     * opens checkout, 401 signs the user out, and anything else shows the API message or a generic
     * error. initiateModel is kept for verification after checkout.
     */
    @Override
    public void onEMIPaymentInitSuccess(Call apiCall, Response response, int responseCode) {
        ApiRequestHelper.dismissDialog(getActivity());
        switch (response.code()) {
            case 200:
                initiateModel = (EMIPaymentInitiateModel) response.body();
                if (initiateModel != null) {
                    if (initiateModel.getResponseCode() != null && initiateModel.getResponseCode().intValue() == 0) {

                        // Get razor pay init data
                        if (initiateModel.getData() == null
                                || initiateModel.getData().getRazorpayData() == null
                                || TextUtils.isEmpty(initiateModel.getData().getRazorpayData().getKey())) {
                            PaymentUtil.Companion.displaySnackbar(nextButton,
                                    getResources().getString(R.string.unknown_error_msg));
                            return;
                        }
                        // The Gson round trip converts the session login object into the payment
                        // module's LoginUserData by matching JSON field names. The amount is
                        // computed as in initiateSnoozePayment, so checkout charges the amount
                        // that was initiated.
                        paymentPresenter.startEMIPayment(initiateModel, new Gson().fromJson(new Gson().toJson(SessionManager.getLoginData()), LoginUserData.class),
                                (Double.parseDouble(String.format(Locale.US, "%.2f", snoozeResp.data.totalAmount)) + surchargeAmount),
                                initiateModel.getData().getRazorpayData().getKey(),
                                nextButton);

                    } else {
                        if (!TextUtils.isEmpty(initiateModel.getMessage())) {
                            PaymentUtil.Companion.displaySnackbar(nextButton,
                                    initiateModel.getMessage());
                        } else {
                            PaymentUtil.Companion.displaySnackbar(nextButton,
                                    getResources().getString(R.string.unknown_error_msg));
                        }
                    }
                } else {
                    PaymentUtil.Companion.displaySnackbar(nextButton,
                            getResources().getString(R.string.unknown_error_msg));
                }
                break;
            case 401:
                PaymentUtil.Companion.signOut(getActivity());
                break;
            default:
                PaymentUtil.Companion.displaySnackbar(nextButton,
                        getResources().getString(R.string.unknown_error_msg));
                break;
        }
    }

    @Override
    public void onEMIPaymentInitFailure(Call apiCall, Throwable t) {
        ApiRequestHelper.dismissDialog(getActivity());
        PaymentUtil.Companion.displaySnackbar(nextButton,
                t.getMessage());
    }

    @Override
    public void onEMIPaymentVerifySuccess(Call apiCall, Response response) {
        switch (response.code()) {
            case 200:
                EMIPaymentVerifyModel model = (EMIPaymentVerifyModel) response.body();
                if (model != null) {
                    if (model.getResponseCode() != null && model.getResponseCode().intValue() == 0) {
                        if (model.getData() != null
                                && model.getData().getPayment() != null
                                && !TextUtils.isEmpty(model.getData().getPayment().getStatus())
                                && model.getData().getPayment().getStatus().equalsIgnoreCase("PAID")) {
                            // Show success message dialog
                            paymentPresenter.alertInfoMsg(getActivity(),
                                    getString(R.string.text_payment_succesful),
                                    getString(R.string.text_extended_fastcash_tenure),
                                    true, this);
                        } else {
                            PaymentUtil.Companion.displaySnackbar(nextButton,
                                    getResources().getString(R.string.unknown_error_msg));
                        }
                    } else {
                        if (!TextUtils.isEmpty(model.getMessage())) {
                            PaymentUtil.Companion.displaySnackbar(nextButton, model.getMessage());
                        } else {
                            PaymentUtil.Companion.displaySnackbar(nextButton,
                                    getResources().getString(R.string.unknown_error_msg));
                        }
                    }
                } else {
                    PaymentUtil.Companion.displaySnackbar(nextButton,
                            getResources().getString(R.string.unknown_error_msg));
                }
                break;
            case 401:
                PaymentUtil.Companion.signOut(getActivity());
                break;
            default:
                PaymentUtil.Companion.displaySnackbar(nextButton,
                        getResources().getString(R.string.unknown_error_msg));
                break;
        }
    }

    @Override
    public void onEMIPaymentVerifyFailure(Call apiCall, Throwable t) {
        PaymentUtil.Companion.displaySnackbar(nextButton,
                t.getMessage());
    }

    /**
     * Called by the Razorpay checkout with its payment id in s. Verification needs all of the
     * listed initiate fields plus a non-empty id, but sends only the payment reference number from
     * the initiate response, not s. When offline, nothing further happens here.
     */
    @Override
    public void onPaymentSuccess(String s) {
        if (initiateModel != null
                && initiateModel.getData() != null
                && initiateModel.getData().getRazorpayData() != null
                && initiateModel.getData().getPayment() != null
                && initiateModel.getData().getRazorpayData().getNotes() != null
                && initiateModel.getData().getRazorpayData().getNotes().getPaymentReason() != null
                && !TextUtils.isEmpty(initiateModel.getData().getRazorpayData().getNotes().getPaymentReason())
                && !TextUtils.isEmpty(initiateModel.getData().getPayment().getPaymentReferenceNumber())
                && !TextUtils.isEmpty(s)
                && !TextUtils.isEmpty(initiateModel.getData().getRazorpayData().getNotes().getRazorpayReferenceNumber())) {
            if (PaymentUtil.Companion.isNetworkConnected(getActivity(), nextButton)) {
                WelcomePreferences sp = new WelcomePreferences(getActivity());
                HashMap<String, String> map = new HashMap<>();
                map.put("payment_reference_number", initiateModel.getData().getPayment().getPaymentReferenceNumber());
                paymentPresenter.emiPaymentVerify(nextButton, sp.getToken(),
                        map, this);
            }
        } else {
            PaymentUtil.Companion.displaySnackbar(nextButton,
                    getResources().getString(R.string.unknown_error_msg));
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        // The failure alert has no listener, so closing it keeps the user on this screen. The
        // gateway's error code and message are not shown, and requireNonNull throws if the
        // fragment is no longer attached.
        paymentPresenter.alertInfoMsg(Objects.requireNonNull(getActivity()), "Payment Failure", "", false, null);
    }

    @Override
    public void onVerifyPaymentAlertSuccess() {
        // Confirming the success alert clears the task and makes HomeActivity the only screen.
        goHome();
    }
}
