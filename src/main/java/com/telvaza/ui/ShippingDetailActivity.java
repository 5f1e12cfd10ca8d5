/*
 * Collects and checks a shipping address for one product passed in through the launching Intent,
 * then runs a chain of network requests that ends in a status lookup. A tap on the proceed button
 * shows one loading dialog, validates the form, and sends the create-transaction request. Each
 * response handler starts the next request: create transaction, add SKU, pincode detail, add
 * address, then the status check. The token from the first response is stored in a field and sent
 * with every later request, so the steps only work in that order. The dialog stays up across
 * successful steps and is dismissed on any failure or when the final status response arrives.
 */
package com.telvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.DialogHelper;
import com.telvaza.ValidationUtils;
import androidx.core.content.res.ResourcesCompat;
import com.telvaza.AppUtils;
import com.telvaza.ResponseListener;
import com.telvaza.AnalyticsEvents;
import com.telvaza.response.CurrentUser;
import com.telvaza.util.Config;
import android.text.style.TypefaceSpan;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.AppLogger2;
import com.telvaza.SessionManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request made here passes this activity as its listener, so each result arrives in
 * onResponse tagged with the request's enum code, and one network error path in onError serves all
 * of them.
 */
public class ShippingDetailActivity extends ParentActionBarActivity implements ResponseListener {

    /**
     * Set to the activity itself in initView; the dialog helpers and Glide calls use it, so it is
     * null until initView runs.
     */
    public Context context;

    public Button proceedButton;
    public TextView shippingInfoText;
    public CurrentUser currentUser;
    public TextInputEditText firstNameField, lastNameField, emailField, mobileField, address1Field, address2Field, pincodeField;
    public TextInputEditText roomNoField, landmarkField;
    /**
     * stateName is overwritten by either pincode handler when a lookup succeeds; productSku,
     * productName and productCategory come from the Intent extras and stay null without them.
     */
    public String productSku, productName, productCategory, stateName = "";
    /**
     * Read with Bundle.getInt, so a missing Product_Price extra leaves it 0, which is then shown
     * and sent as the SKU price.
     */
    public int productPrice;
    public String cityName = "";
    public String productImage = "";

    /**
     * The "0" defaults remain until initView or handleInitiateResponse replaces them.
     */
    public String userId = "0";
    public String fbTransactionId = "0";
    public String userMerchantDataId = "0";
    /**
     * Empty-string defaults mean that a profile value that is null or the text "null" leaves the
     * field blank rather than showing "null".
     */
    public String firstName = "", lastName = "", email = "", mobileNumber = "",
            addressLine1 = "", addressLine2 = "", stateId = "", city = "", pincode = "";

    public String orderId = "0";
    public String source = "";
    public String siteKey = "";
    public String merchantId = "";
    public String secretKey = "";
    /**
     * Static, so the last transaction id from an initiate response is shared by every instance of
     * this activity for the life of the process.
     */
    public static String lastTransactionId = "0";
    public String roomNumber = "", landmark = "";
    public final String blankValue = "";
    public String from = "";
    /**
     * Replaced with a new helper on each request, so it only ever refers to the most recent one.
     */
    public ApiRequestHelper requestHelper;
    public WelcomePreferences prefs;

    /**
     * Empty until a create-transaction response succeeds; addSku, fetchPincodeDetail, addAddressV3
     * and checkDfaStatus all send this value, so calling them earlier sends an empty token.
     */
    public String token = "";
    public String createdFbTransactionId = "";

    /**
     * Reads the session user again so that buildAddSkuJson later sees a current user; with no
     * logged-in user nothing is sent and the loading dialog from the button stays up.
     */
    private void createTransaction() {
        currentUser = SessionManager.getCurrentUser();
        if (currentUser != null) {
            ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, this);

            apiRequestHelper.postRawBody(Config.RequestEnum.MTW_CREATE_TRANSATION.getUrl(),
                    buildTransactionRequest().toString(),
                    Config.RequestEnum.MTW_CREATE_TRANSATION.getCode());
        }
    }

    /**
     * Picks merchant_id and site_key by a case-insensitive match on source; a source that matches
     * no branch sends neither key. Several branches share the same merchant id, and two also share
     * a site key.
     */
    private JSONObject buildTransactionRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The order id is "FAST" followed by 20 random alphanumeric characters, 24 characters
            // in all, so each tap yields a new id.
            jsonObject.put("merchant_order_id", "FAST" + AppUtils.randomAlphanumeric(20));
            if (source.equalsIgnoreCase("Kissht Shop")) {
                jsonObject.put("merchant_id", "50041");
                jsonObject.put("site_key", "YOUR_SITE_KEY_1");
            } else if (source.equalsIgnoreCase("flipkart")) {
                jsonObject.put("merchant_id", "2109");
                jsonObject.put("site_key", "YOUR_SITE_KEY_2");
            } else if (source.equalsIgnoreCase("amazon")) {
                jsonObject.put("merchant_id", "2109");
                jsonObject.put("site_key", "YOUR_SITE_KEY_3");
            } else if (source.equalsIgnoreCase("samsung")) {
                jsonObject.put("merchant_id", "50041");
                jsonObject.put("site_key", "YOUR_SITE_KEY_1");
            } else if (source.equalsIgnoreCase("Kohinoor")) {
                jsonObject.put("merchant_id", "99404");
                jsonObject.put("site_key", "YOUR_SITE_KEY_4");
            } else if (source.equalsIgnoreCase("WoodenStreet")) {
                jsonObject.put("merchant_id", "99405");
                jsonObject.put("site_key", "YOUR_SITE_KEY_5");
            } else if (source.equalsIgnoreCase("CaratLane")) {
                jsonObject.put("merchant_id", "99403");
                jsonObject.put("site_key", "YOUR_SITE_KEY_6");
            }

            jsonObject.put("transaction_source", "USER_APP");
            jsonObject.put("advertising_id", prefs.getAdvertisingId());

        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
            // An early return here skips the VERSION_NAME key, so a partly filled object is sent.
            return jsonObject;
        }

        try {
            jsonObject.put("VERSION_NAME", "2.6.1");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }

        return jsonObject;
    }

    /**
     * error_code is read with optInt, so a missing code counts as 0 and takes the success path; a
     * missing data or transaction object then throws, which the catch turns into a dismissed
     * dialog and a log line.
     */
    private void handleCreateTransactionResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("error_code") == 0) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                createdFbTransactionId = dataObj.optJSONObject("transaction").optString("fb_transaction_id");

                AppLogger2.d("Transaction id ", dataObj.optJSONObject("transaction").optString("transaction_id"));
                // Stored before addSku runs because the add-SKU request sends this token.
                token = dataObj.optString("token");

                addSku();
            } else if (jsonObject.optInt("error_code") == 21) {
                ApiRequestHelper.dismissDialog(this);
                Toast.makeText(this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
                DialogHelper.showMessageDialog(this, jsonObject.getString("info"), true);
            } else {
                ApiRequestHelper.dismissDialog(this);
                // For any other code the analytics session is reset before the generic error toast
                // is shown.
                AnalyticsEvents.resetSession();
                Toast.makeText(this, "Some Error has occured", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(this);
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Must run after setContentView, since every view is looked up here; it fills the form from
     * the session profile, reads the product extras, caches them in preferences, and wires the
     * proceed button.
     */
    private void initView() {
        prefs = new WelcomePreferences(this);
        context = this;
        currentUser = SessionManager.getCurrentUser();

        proceedButton = findViewById(R.id.btnShippingDetailProceed);
        firstNameField = findViewById(R.id.etxtShippingFirstName);
        lastNameField = findViewById(R.id.etxtShippingLastName);
        emailField = findViewById(R.id.etxtShippingEmail);
        mobileField = findViewById(R.id.etxtShippingMobile);
        address1Field = findViewById(R.id.etxtShippingAddress1);
        address2Field = findViewById(R.id.etxtShippingAddress2);
        pincodeField = findViewById(R.id.etxtShippingPincode);

        roomNoField = findViewById(R.id.et_shipping_room_no);
        landmarkField = findViewById(R.id.et_shipping_landmark);

        ImageView productImageField = findViewById(R.id.imgShippingProduct);
        TextView productSkuField = findViewById(R.id.txtShippingProductTitle);
        TextView productPriceField = findViewById(R.id.txtShippingProductDesc);
        ImageView productSourceField = findViewById(R.id.txtShippingProductSource);
        LinearLayout formLayout = findViewById(R.id.llShippingDetailAddForm);
        shippingInfoText = findViewById(R.id.tv_shipping_info);

        if (currentUser != null) {

            userId = currentUser.getUserData().getUserId();
            firstName = currentUser.getUserData().getFirstName();
            lastName = currentUser.getUserData().getLastName();
            email = currentUser.getUserData().getEmail();
            mobileNumber = currentUser.getUserData().getMobileNumber();

            // Each address value is copied only when it is non-null and not the literal text
            // "null", so server placeholders never reach the form.
            if (currentUser.getUserData().getPresentAddressRoomNumber() != null && !currentUser.getUserData().getPresentAddressRoomNumber().equals("null"))
                roomNumber = currentUser.getUserData().getPresentAddressRoomNumber();

            if (currentUser.getUserData().getPresentAddressLine1() != null && !currentUser.getUserData().getPresentAddressLine1().equals("null"))
                addressLine1 = currentUser.getUserData().getPresentAddressLine1();
            if (currentUser.getUserData().getPresentAddressLine2() != null && !currentUser.getUserData().getPresentAddressLine2().equals("null"))
                addressLine2 = currentUser.getUserData().getPresentAddressLine2();
            // A state id of "0" is also treated as missing, leaving stateId empty, which keeps the
            // summary layout hidden.
            if (currentUser.getUserData().getPresentAddressStateId() != null && !currentUser.getUserData().getPresentAddressStateId().equals("null")
                    && !currentUser.getUserData().getPresentAddressStateId().equals("0"))
                stateId = currentUser.getUserData().getPresentAddressStateId();
            if (currentUser.getUserData().getPresentAddressCity() != null && !currentUser.getUserData().getPresentAddressCity().equals("null"))
                city = currentUser.getUserData().getPresentAddressCity();
            if (currentUser.getUserData().getPresentAddressPincode() != null && !currentUser.getUserData().getPresentAddressPincode().equals("null"))
                pincode = currentUser.getUserData().getPresentAddressPincode();

            if (currentUser.getUserData().getPresentAddressLandmark() != null && !currentUser.getUserData().getPresentAddressLandmark().equals("null"))
                landmark = currentUser.getUserData().getPresentAddressLandmark();

            firstNameField.setText(firstName);
            lastNameField.setText(lastName);
            emailField.setText(email);
            mobileField.setText(mobileNumber);
            roomNoField.setText(roomNumber);
            address1Field.setText(addressLine1);
            address2Field.setText(addressLine2);
            pincodeField.setText(pincode);
            landmarkField.setText(landmark);

            // The summary layout is made visible only when all nine profile values are non-empty;
            // city and stateId have no input fields and matter here only. If any value is blank,
            // the layout keeps the visibility set in the XML.
            if (firstName != null && !firstName.isEmpty()
                    && lastName != null && !lastName.isEmpty()
                    && addressLine1 != null && !addressLine1.isEmpty()
                    && addressLine2 != null && !addressLine2.isEmpty()
                    && city != null && !city.isEmpty()
                    && stateId != null && !stateId.isEmpty()
                    && pincode != null && !pincode.isEmpty()
                    && mobileNumber != null && !mobileNumber.isEmpty()
                    && email != null && !email.isEmpty())
                formLayout.setVisibility(View.VISIBLE);

        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productSku = bundle.getString("Product_SKU");
            productName = bundle.getString("Product_Name");
            productCategory = bundle.getString("Product_Category");
            productPrice = bundle.getInt("Product_Price");
            productImage = bundle.getString("Product_Image");
            source = bundle.getString("Source");
            AppLogger2.d("BRANDS 4 ", source);

            // orderId, merchantId, siteKey and secretKey become null when their extras are absent,
            // replacing the "0" or "" defaults.
            orderId = bundle.getString("orderId");

            merchantId = bundle.getString("merchant_id");

            // Only "from" is checked with containsKey, so it alone falls back to an empty string.
            from = bundle.containsKey("from") ? bundle.getString("from") : "";
            AppLogger2.d("SHIPPING merchant_id ", merchantId);

            AppLogger2.d(getClass().getSimpleName(), "from 160--->" + source);

            siteKey = bundle.getString("sitekey");

            secretKey = bundle.getString("secret_key");


            String text = "Note: " + getString(R.string.txtnoteshippingdetails);
            Spannable spannable = new SpannableString(text);
            // The bold span covers indices 0 to 6, exactly the six characters of "Note: ", and the
            // regular span runs from 6 to the end of the note text, so together they cover the
            // whole string.
            spannable.setSpan(new TypefaceSpan(ResourcesCompat.getFont(this, R.font.poppins_semibold)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TypefaceSpan(ResourcesCompat.getFont(this, R.font.poppins_regular)), 6, 6 + getString(R.string.txtnoteshippingdetails).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            shippingInfoText.setText(spannable);

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("Product_SKU", productSku);
                jsonObject.put("Product_Price", productPrice);
                jsonObject.put("Product_Category", productCategory);
                jsonObject.put("Product_Name", productName);
                jsonObject.put("Product_Image", productImage);
                jsonObject.put("Source", source);
                jsonObject.put("merchant_id", merchantId);
                jsonObject.put("sitekey", siteKey);
                jsonObject.put("orderId", orderId);
                jsonObject.put("secret_key", secretKey);

                // The product is written to preferences only when nothing is saved yet or the
                // saved SKU differs from this one; a saved entry with the same SKU is kept as it
                // is.
                String prefJson = prefs.getSavedProductData();

                if (prefJson != null && !prefJson.isEmpty()) {

                    JSONObject prefObj = new JSONObject(prefJson);
                    // getString throws when the saved JSON lacks Product_SKU; the catch only logs,
                    // so a malformed entry is neither replaced nor removed.
                    if (prefObj.getString("Product_SKU").equals(productSku))
                        AppLogger2.d("PREF DATA ", prefObj.optString("Product_SKU"));
                    else {
                        prefs.setSavedProductData("");
                        prefs.setSavedProductData(jsonObject.toString());
                    }
                } else {
                    prefs.setSavedProductData("");
                    prefs.setSavedProductData(jsonObject.toString());
                }

            } catch (Exception ex) {
                AppLogger2.e("Exception", "**", ex);
            }

        }

        setUpToolbar(getResources().getString(R.string.title_shipping_detail));

        if (productImage != null && !productImage.isEmpty()) {
            Glide.with(context).load(productImage).placeholder(R.mipmap.ic_launcher).into(productImageField);
        }
        productSkuField.setText(productName);

        // The source logo is chosen by a case-insensitive match; two source strings map to the
        // same drawable, and a source that matches none leaves the image empty.
        if (source.equalsIgnoreCase("flipkart")) {
            Glide.with(context).load(R.drawable.ic_flipkart_logo).into(productSourceField);
        } else if (source.equalsIgnoreCase("Kissht Shop")) {
            Glide.with(context).load(R.drawable.ic_samsung_logo).into(productSourceField);
        } else if (source.equalsIgnoreCase("samsung")) {
            Glide.with(context).load(R.drawable.ic_samsung_logo).into(productSourceField);
        } else if (source.equalsIgnoreCase("caratlane")) {
            Glide.with(context).load(R.drawable.shop_caratlane_logo).into(productSourceField);
        } else if (source.equalsIgnoreCase("WoodenStreet")) {
            Glide.with(context).load(R.drawable.shop_woodenstreet_card).into(productSourceField);
        } else if (source.equalsIgnoreCase("kohinoor")) {
            Glide.with(context).load(R.drawable.shop_kohinoor_logo).into(productSourceField);
        }

        String formattedAmount = AppUtils.formatGroupedDigits(productPrice + "");

        // The rupee sign and its space take two characters, so the bold span covers 0 to 2. For a
        // formatted amount eight characters long, the regular span covers 2 to 10.
        String amountWithRupee = "₹ " + formattedAmount;
        Spannable spannable = new SpannableString(amountWithRupee);


        spannable.setSpan(new TypefaceSpan(ResourcesCompat.getFont(this, R.font.roboto_bold)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TypefaceSpan(ResourcesCompat.getFont(this, R.font.poppins_regular)), 2, 2 + formattedAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        productPriceField.setText(spannable);


        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The dialog is shown before validation, so each branch below that does not send a
                // request has to dismiss it again.
                ApiRequestHelper.showTitledDialog(context, true, getString(R.string.loading));

                if (validateShippingForm(view)) {

                    // Only a passing form with a network connection starts createTransaction; the
                    // dialog then stays up until a handler further down the chain dismisses it.
                    if (AppUtils.isNetworkConnected(context))
                        createTransaction();
                    else {
                        ApiRequestHelper.dismissDialog(context);
                        Snackbar.make(view, getResources().getString(R.string.nointernet_title), Snackbar.LENGTH_LONG).show();
                    }

                } else {
                    ApiRequestHelper.dismissDialog(context);
                }
            }
        });
    }

    /**
     * Second step of the chain, called only from a successful create-transaction response; its
     * JSON uses currentUser, so that user must already be loaded.
     */
    public final void addSku() {
        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(this, this);
        apiRequestHelper.postRawBodyWithToken(Config.RequestEnum.POST_ADD_SKU.getUrl(),
                buildAddSkuJson().toString(), Config.RequestEnum.POST_ADD_SKU.getCode(), token);
    }

    /**
     * Last step of the chain, started after the address is saved; onResponse dismisses the dialog
     * when this result arrives.
     */
    public final void checkDfaStatus() {
        requestHelper = new ApiRequestHelper(this, this);
        requestHelper.getWithToken(Config.RequestEnum.GET_DFA_STATUS.getUrl(),
                Config.RequestEnum.GET_DFA_STATUS.getCode(), token);
    }

    /**
     * The trimmed pincode is appended straight to the endpoint URL, not sent in a body; the token
     * parameter shadows the field, and the caller passes the field itself.
     */
    public final void fetchPincodeDetail(String token) {

        try {

            requestHelper = new ApiRequestHelper(context, this);
            String paramsUrl = Config.RequestEnum.MTW_PINCODE_DETAIL.getUrl() +
                    pincodeField.getText().toString().trim();
            requestHelper.getWithToken(paramsUrl, Config.RequestEnum.MTW_PINCODE_DETAIL.getCode(), token);

        } catch (Exception ex) {
            AppLogger2.e("Exception", "**", ex);
        }

    }

    public final JSONObject buildAddressJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("present_address_room_number", roomNoField.getText().toString());
            jsonObject.put("present_address_line_1", address1Field.getText().toString());
            jsonObject.put("present_address_line_2", address2Field.getText().toString());
            jsonObject.put("present_address_landmark", landmarkField.getText().toString());
            jsonObject.put("present_address_pincode", pincodeField.getText().toString());
            jsonObject.put("label", "shipping_address");
            jsonObject.put("tag", "HOME");

        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
        }

        return jsonObject;
    }

    /**
     * Dismisses the dialog first, so every outcome below, including a parse failure, leaves no
     * dialog up.
     */
    public final void handleInitiateResponse(String response) {

        ApiRequestHelper.dismissDialog(context);
        try {

            AppLogger2.d("INITIATE RESPONSE ", response);

            JSONObject responseObject = new JSONObject(response);

            // ERROR_CODE is compared as a string, so a numeric 0 in the JSON also matches, since
            // getString turns numbers into text.
            if (responseObject.getString("ERROR_CODE").equals("0")) {

                // The transaction id goes into the static field, while the fb transaction id and
                // merchant data id go into instance fields before the add-to-cart analytics event
                // is logged.
                lastTransactionId = responseObject.optString("transaction_id");
                JSONObject requestDataObject = responseObject.getJSONObject("transaction_data");
                fbTransactionId = requestDataObject.getString("fb_transaction_id");
                AppLogger2.d("fbTxnId", fbTransactionId);
                userMerchantDataId = requestDataObject.optString("user_merchant_data_id");

                AnalyticsEvents.logAddToCart(userId, fbTransactionId, userMerchantDataId, orderId);


                // Only "APPLYFORCREDIT" closes the screen; "LISTOFFERS" and any other value leave
                // the user here with the dialog already gone.
                switch (responseObject.getString("request_to")) {

                    case "APPLYFORCREDIT":

                        SessionManager.getSessionUser().getIsEkycCompleted().booleanValue();

                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                        break;

                    case "LISTOFFERS":

                        break;


                    default:

                }

            } else if (responseObject.getString("ERROR_CODE").equals("20")) {
                Toast.makeText(this, (responseObject.getString("ERROR_DESCRIPTION") != null)
                        ? responseObject.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();


            } else {

                startActivity(new Intent(context, OrderStatusActivity.class).putExtra("ERROR_TITLE", getResources().getString(R.string.server_error_title))
                        .putExtra("ERROR_DESCRIPTION", (responseObject.getString("ERROR_DESCRIPTION") != null)
                                ? responseObject.getString("ERROR_DESCRIPTION") : getResources().getString(R.string.server_error)));

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }

        } catch (Exception ex) {
            AppLogger2.e("Exception", "**", ex);
        }
    }

    /**
     * On a true status the order id from the response replaces the one from the Intent before
     * onAddressAdded runs; the dialog is left up on that path.
     */
    public final void handleShippingResponse(String response) {

        try {
            JSONObject responseObject = new JSONObject(response);

            if (responseObject.getBoolean("status")) {

                orderId = responseObject.getString("order_id");

                onAddressAdded();

            } else {
                ApiRequestHelper.dismissDialog(context);
                Toast.makeText(this, (responseObject.getString("message_reg") != null)
                        ? responseObject.getString("message_reg") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();

            }

        } catch (Exception ex) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.e("Exception", "**", ex);
        }
    }

    /**
     * Opens the status screen only when status is true; a false status just closes the dialog and
     * leaves this screen showing.
     */
    public final void handleOrderStatusResponse(String response) {
        ApiRequestHelper.dismissDialog(context);
        try {
            JSONObject responseObject = new JSONObject(response);

            if (responseObject.getBoolean("status")) {

                startActivity(new Intent(context, OrderStatusActivity.class).putExtra("ERROR_TITLE", getResources().getString(R.string.server_error_title))
                        .putExtra("ERROR_DESCRIPTION", ""));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }

        } catch (Exception ex) {
            AppLogger2.e("Exception", "**", ex);
        }
    }

    /**
     * Takes only the first entry of pincode_array; if that array is missing or empty, the inner
     * catch logs the error and leaves stateName and cityName as they were, and the dialog stays
     * up.
     */
    public final void handlePincodeResponse(String response) {

        try {
            JSONObject responseObject = new JSONObject(response);

            if (responseObject.getString("ERROR_CODE").equals("0")) {

                try {
                    JSONObject pincodeDetailObject = (JSONObject) responseObject.getJSONArray("pincode_array").get(0);
                    stateName = pincodeDetailObject.getString("state_name");
                    cityName = pincodeDetailObject.getString("region_name");

                } catch (Exception ex) {
                    AppLogger2.e("Exception", "**", ex);
                }


            } else {
                ApiRequestHelper.dismissDialog(context);
                Toast.makeText(this, (responseObject.getString("ERROR_MSG") != null)
                        ? responseObject.getString("ERROR_MSG") : getResources().getString(R.string.server_error), Toast.LENGTH_LONG).show();

            }

        } catch (Exception ex) {
            ApiRequestHelper.dismissDialog(context);
            AppLogger2.e("Exception", "**", ex);
        }
    }

    /**
     * Third step of the chain: a live pincode sets state and city from the response and moves on
     * to saving the address, and any other result ends the chain with an error shown on the
     * pincode field.
     */
    public final void handlePincodeDetailResponse(String response) {
        try {
            JSONObject respObj = new JSONObject(response);
            if (respObj.has("error_code") && respObj.getString("error_code").equals("0")) {
                JSONObject dataObj = respObj.getJSONObject("data");
                JSONObject pincodeObj = dataObj.getJSONObject("pincode_data");
                // A missing is_live flag counts as false, so the pincode is rejected rather than
                // assumed valid.
                boolean isLive = pincodeObj.optBoolean("is_live", false);
                if (isLive) {
                    stateName = pincodeObj.getString("state_name");
                    cityName = pincodeObj.getString("city_name");

                    addAddressV3();
                } else {
                    ApiRequestHelper.dismissDialog(this);
                    pincodeField.setError(getResources().getString(R.string.err_loan_elg_pincode));
                }

            } else {
                ApiRequestHelper.dismissDialog(this);
                // The server's info text is used only when the key exists and its value is neither
                // empty nor the literal "null"; otherwise the generic server error string is set
                // on the field.
                pincodeField.setError(respObj.has("info") ? (respObj.getString("info") != null && !respObj.getString
                        ("info").equals("null") && !respObj.getString("info").isEmpty())
                        ? respObj.getString("info") : getResources().getString(R.string.server_error) : getResources().getString
                        (R.string.server_error));
            }
        } catch (Exception ex) {
            ApiRequestHelper.dismissDialog(this);
            AppLogger2.e("Exception", "**", ex);
        }
    }

    /**
     * Builds a one-element JSON array string for the current product, with fixed empty values for
     * the category id, sub-category, serial and OEM keys. If building it throws, it returns "",
     * and parsing that in buildAddSkuJson throws a JSONException, so sku_list is then left out of
     * the request.
     */
    public final String buildSkuListString() {
        String data = "";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("sku_code", productSku);
            jsonObject.put("sku_price", productPrice);
            jsonObject.put("sku_category", productCategory);
            jsonObject.put("sku_category_id", "");
            jsonObject.put("sku_sub_category", "");
            jsonObject.put("sku_description", productName);
            jsonObject.put("sku_serial_no", "");
            jsonObject.put("sku_oem", "");
            jsonObject.put("sku_oem_id", "");

            jsonArray.put(jsonObject);
            data = jsonArray.toString();

        } catch (Exception ex) {
            AppLogger2.e("Exception", "**", ex);
        }
        return data;
    }

    /**
     * Reads the user id from currentUser, which createTransaction reloads before this runs in the
     * chain.
     */
    public final JSONObject buildAddSkuJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_type", "USER_APP");
            jsonObject.put("user_id", currentUser.getUserData().getUserId());
            jsonObject.put("sku_list", new JSONArray(buildSkuListString()));

        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
        }
        return jsonObject;
    }

    public final void onAddressAdded() {
    }

    public final boolean validateShippingForm(View view) {

        if (firstNameField.getText().toString().trim().isEmpty()) {
            firstNameField.setError(getResources().getString(R.string.text_enter_first_name));
            firstNameField.requestFocus();
            return false;
        } else
            firstNameField.setError(null);

        if (lastNameField.getText().toString().trim().isEmpty()) {
            lastNameField.setError(getResources().getString(R.string.text_enter_last_name));
            lastNameField.requestFocus();
            return false;
        } else
            lastNameField.setError(null);


        // An empty email fails before the format check runs; the trimmed text is what gets
        // validated.
        if (emailField.getText().toString().trim().isEmpty() || !ValidationUtils.isValidEmail(emailField.getText().toString().trim())) {
            emailField.setError(getResources().getString(R.string.val_shipping_detail_email));
            emailField.requestFocus();
            return false;
        } else
            emailField.setError(null);

        // The trimmed number must be exactly 10 characters, so "98765432" (8) fails and a 10-digit
        // entry passes; the characters themselves are not checked to be digits.
        if (mobileField.getText().toString().trim().isEmpty() || mobileField.getText().toString().trim().length() != 10) {
            mobileField.setError(getResources().getString(R.string.val_shipping_detail_mobile));
            mobileField.requestFocus();
            return false;
        } else
            mobileField.setError(null);

        if (roomNoField.getText().toString().trim().isEmpty()) {
            roomNoField.setError(getResources().getString(R.string.text_enter_room_no));
            roomNoField.requestFocus();
            return false;
        } else
            roomNoField.setError(null);

        if (address1Field.getText().toString().trim().isEmpty()) {
            address1Field.setError(getResources().getString(R.string.val_shipping_detail_address_line_1));
            address1Field.requestFocus();
            return false;
        } else
            address1Field.setError(null);

        if (landmarkField.getText().toString().trim().isEmpty()) {
            landmarkField.setError(getResources().getString(R.string.text_enter_landmark));
            landmarkField.requestFocus();
            return false;
        } else
            landmarkField.setError(null);

        // The trimmed pincode must be exactly 6 characters, matching what fetchPincodeDetail later
        // appends to its URL.
        if (pincodeField.getText().toString().trim().isEmpty() || pincodeField.getText().toString().trim().length() != 6) {
            pincodeField.setError(getResources().getString(R.string.val_shipping_detail_pincode));
            pincodeField.requestFocus();
            return false;
        } else
            pincodeField.setError(null);

        return true;
    }

    /**
     * Fourth step of the chain: a true success flag moves on to the status check. A missing
     * success key throws a JSONException, which the catch turns into a dismissed dialog.
     */
    public final void handleAddressResponse(String response) {

        try {
            AppLogger2.d("ADDRESS RESPONSE ", response);
            JSONObject responseObject = new JSONObject(response);

            if (responseObject.getBoolean("success")) {

                checkDfaStatus();

            } else if (responseObject.optInt("error_code") == 21) {
                ApiRequestHelper.dismissDialog(this);
                Toast.makeText(this, responseObject.getString("info"), Toast.LENGTH_SHORT).show();
                DialogHelper.showMessageDialog(this, responseObject.getString("info"), true);
            } else {
                ApiRequestHelper.dismissDialog(this);
                AnalyticsEvents.resetSession();
                Toast.makeText(this, "Some Error has occured", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            ApiRequestHelper.dismissDialog(this);
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Runs after onResponse has already dismissed the dialog, which is why the catch here only
     * logs. On success the after-payment preference flag is set only when data's hit-location
     * value equals AFTER_PAYMENT, in any case; otherwise the saved flag is left as it was.
     */
    public final void handleDfaResponse(String response) {
        try {
            AppLogger2.d("DFA RESPONSE ", response);
            JSONObject responseObject = new JSONObject(response);

            if (responseObject.getBoolean("success")) {

                JSONObject dataObject = responseObject.getJSONObject("data");

                if (dataObject.optString("cibil_hit_location").equalsIgnoreCase("AFTER_PAYMENT"))
                    prefs.setCibilAfterPayment(true);

                dataObject.getBoolean("dfastatus");

            } else if (responseObject.optInt("error_code") == 21) {
                ApiRequestHelper.dismissDialog(this);
                Toast.makeText(this, responseObject.getString("info"), Toast.LENGTH_SHORT).show();
                DialogHelper.showMessageDialog(this, responseObject.getString("info"), true);
            } else {
                ApiRequestHelper.dismissDialog(this);
                AnalyticsEvents.resetSession();
                Toast.makeText(this, "Some Error has occured", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * On success the loading dialog stays up while the pincode lookup runs. The failure branches
     * here dismiss it.
     */
    public final void handleAddSkuResponse(String response) {
        try {
            AppLogger2.d("ADD RESPONSE ", response);
            JSONObject responseObject = new JSONObject(response);

            if (responseObject.getBoolean("success")) {

                fetchPincodeDetail(token);

            } else if (responseObject.optInt("error_code") == 21) {
                ApiRequestHelper.dismissDialog(this);
                Toast.makeText(this, responseObject.getString("info"), Toast.LENGTH_SHORT).show();
                DialogHelper.showMessageDialog(this, responseObject.getString("info"), true);
            } else {
                ApiRequestHelper.dismissDialog(this);
                AnalyticsEvents.resetSession();
                Toast.makeText(this, "Some Error has occured", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            ApiRequestHelper.dismissDialog(this);
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Fourth request of the chain, sent only after the pincode is confirmed live; its body comes
     * from buildAddressJson, and it carries the token saved from the create-transaction response.
     */
    public final void addAddressV3() {
        requestHelper = new ApiRequestHelper(this, this);
        requestHelper.postRawBodyWithToken(Config.RequestEnum.MTW_ADD_ADDRESS_V3.getUrl(),
                buildAddressJson().toString(), Config.RequestEnum.MTW_ADD_ADDRESS_V3.getCode(), token);
    }

    /**
     * Any failed request, whatever step it belongs to, ends the whole chain here: the dialog is
     * dismissed and the error is only printed, with no message shown to the user.
     */
    @Override
    public void onError(VolleyError error) {
        ApiRequestHelper.dismissDialog(context);
        System.out.print(error);
    }

    /**
     * Routes each result to its handler by comparing the request's code with each enum's code; a
     * code that matches no branch is ignored.
     */
    @Override
    public void onResponse(Object response, int code) {

        if (Config.RequestEnum.POST_PINCODE.getCode() == code) {
            if (response != null && response.toString() != null)
                handlePincodeResponse(response.toString());

        } else if (Config.RequestEnum.POST_FASTLOAN_INITIATE.getCode() == code) {
            if (response != null && response.toString() != null)
                handleInitiateResponse(response.toString());

        } else if (Config.RequestEnum.POST_FASTLOAN_UPDATE_ORDER_STATUS.getCode() == code) {
            if (response != null && response.toString() != null)
                handleOrderStatusResponse(response.toString());

        } else if (Config.RequestEnum.POST_FASTLOAN_SHIPPING_DETAIL.getCode() == code) {
            if (response != null && response.toString() != null)
                handleShippingResponse(response.toString());

        } else if (Config.RequestEnum.MTW_PINCODE_DETAIL.getCode() == code) {
            if (response != null && response.toString() != null)
                handlePincodeDetailResponse(response.toString());

        } else if (Config.RequestEnum.MTW_CREATE_TRANSATION.getCode() == code) {

            // Unlike the other branches, this one has no null check before calling toString.
            handleCreateTransactionResponse(response.toString());


        } else if (Config.RequestEnum.MTW_ADD_ADDRESS_V3.getCode() == code) {
            if (response != null && response.toString() != null)
                handleAddressResponse(response.toString());

        } else if (Config.RequestEnum.POST_ADD_SKU.getCode() == code) {
            if (response != null && response.toString() != null)
                handleAddSkuResponse(response.toString());

        } else if (Config.RequestEnum.GET_DFA_STATUS.getCode() == code) {
            // The dialog is dismissed before the status response is parsed because this is the
            // last step, so it closes even if parsing fails.
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null)
                handleDfaResponse(response.toString());

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.activity_shipping_detail_new);

        initView();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button closes the screen without confirmation; any other item
            // goes to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
