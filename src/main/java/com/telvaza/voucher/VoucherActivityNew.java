/*
 * Runs a voucher purchase form. A valid amount and product name start a chain of three requests:
 * create a transaction, add one SKU built from the form, then check a status value. Each request
 * is sent through ApiRequestHelper with this activity as listener, and onResponse routes each
 * reply by its request code to a handler that starts the next step. The transaction reply stores
 * dfaToken, which the two later requests send as their token. One progress dialog spans the whole
 * chain and is dismissed on any error or when the status reply arrives.
 */
package com.telvaza.voucher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.DialogHelper;
import com.telvaza.AppUtils;
import com.telvaza.ResponseListener;
import com.telvaza.response.CurrentUser;
import com.telvaza.AnalyticsEvents;
import com.telvaza.ui.ParentActionBarActivity;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.AppLogger2;
import com.telvaza.SessionManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherActivityNew extends ParentActionBarActivity implements ResponseListener {

    public TextInputEditText amountInput;
    public TextInputEditText productNameInput;
    public TextInputLayout productNameLayout;

    public TextInputLayout amountLayout;
    public String defaultText = "";
    public WelcomePreferences advertisingIdHelper;

    public CurrentUser currentUser;
    public String merchantId = "", siteKey = "", secretKey = "";
    /**
     * Taken from data.transaction in the create-transaction reply. It is stored but not read
     * anywhere else in this class.
     */
    public String fbTransactionId = "";
    /**
     * Empty until a successful transaction reply sets it, so addSku and checkDfaStatus must only
     * run after that reply.
     */
    public String dfaToken = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_new);
        setupViews();
    }

    private void setupViews() {
        setUpToolbar("Amazon");
        advertisingIdHelper = new WelcomePreferences(this);
        currentUser = SessionManager.getCurrentUser();
        merchantId = "YOUR_MERCHANT_ID";
        siteKey = "YOUR_SITE_KEY";
        secretKey = "YOUR_SECRET_KEY";
        amountInput = findViewById(R.id.amount_tv);
        productNameInput = findViewById(R.id.product_name_tv);
        Button button = findViewById(R.id.btn_proceed);
        productNameLayout = findViewById(R.id.til_product_name);
        amountLayout = findViewById(R.id.til_amount);

        // The symbol's bitmap is sized from the input's own text size and colour, so it matches
        // the typed digits.
        Drawable drawable = createCurrencyDrawable(this, "₹", amountInput.getTextSize(), amountInput.getCurrentTextColor());
        amountInput.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        button.setOnClickListener(v -> onProceedClicked(v));
    }

    private void addSku() {
        ApiRequestHelper helper = new ApiRequestHelper(this, this);
        Config.RequestEnum request = Config.RequestEnum.POST_ADD_SKU;
        helper.postRawBodyWithToken(request.getUrl(), buildAddSkuRequest().toString(), request.getCode(), dfaToken);
    }

    private void createTransaction() {
        // The user is read again at click time. If there is no user, nothing is sent and no dialog
        // appears.
        currentUser = SessionManager.getCurrentUser();
        if (currentUser != null) {
            // This dialog stays open through the SKU step and closes only in onResponse, onError
            // or an error branch.
            ApiRequestHelper.showDismissableDialog(this, Boolean.FALSE);
            ApiRequestHelper volleyHelper = new ApiRequestHelper(this, this);
            Config.RequestEnum request = Config.RequestEnum.MTW_CREATE_TRANSATION;
            volleyHelper.postRawBody(request.getUrl(), buildTransactionRequest().toString(), request.getCode());
        }
    }

    private void checkDfaStatus() {
        ApiRequestHelper helper = new ApiRequestHelper(this, this);
        Config.RequestEnum request = Config.RequestEnum.GET_DFA_STATUS;
        helper.getWithToken(request.getUrl(), request.getCode(), dfaToken);
    }

    private JSONObject buildTransactionRequest() {
        JSONObject object = new JSONObject();
        try {
            // A new order id is built on every call, so each proceed click sends a different
            // merchant_order_id.
            object.put("merchant_order_id", "FAST" + AppUtils.randomAlphanumeric(20));
            object.put("merchant_id", merchantId);
            object.put("site_key", siteKey);
            object.put("transaction_source", "USER_APP");
            object.put("advertising_id", advertisingIdHelper.getAdvertisingId());
            try {
                object.put("VERSION_NAME", 2);
            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        } catch (JSONException ex) {
            AppLogger2.e("Exception", "**", ex);
        }
        return object;
    }

    private String buildSkuListJson() {
        String jstr = "";
        try {
            JSONArray skuList = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("sku_code", "AMAZON01");
            // The price is the raw input text, which onProceedClicked has already checked parses
            // as a positive int.
            object.put("sku_price", amountInput.getText().toString());
            object.put("sku_category", "AMAZON Voucher");
            object.put("sku_sub_category", "");
            object.put("sku_description", productNameInput.getText().toString());
            skuList.put(object);
            jstr = skuList.toString();
        } catch (Exception ex) {
            AppLogger2.e("Exception", "**", ex);
        }
        // Returns an empty string if building fails. buildAddSkuRequest then cannot parse it, so
        // sku_list is left out.
        return jstr;
    }

    private JSONObject buildAddSkuRequest() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_type", "USER_APP");
            // A null currentUser throws here. The catch below swallows it, and the body holds only
            // user_type.
            object.put("user_id", currentUser.getUserData().getUserId());
            object.put("sku_list", new JSONArray(buildSkuListJson()));
        } catch (Exception ex) {
            AppLogger2.e("Exception", "**", ex);
        }
        return object;
    }

    private void handleTransactionResponse(String s) {
        try {
            JSONObject object = new JSONObject(s);
            // optInt returns 0 when error_code is missing, so a reply without that key also takes
            // the success path.
            if (object.optInt("error_code") == 0) {
                JSONObject jsonObject = object.optJSONObject("data");
                // If data or transaction is absent, this throws a NullPointerException. The catch
                // below handles it by closing the dialog.
                fbTransactionId = jsonObject.optJSONObject("transaction").optString("fb_transaction_id");
                AppLogger2.d("Transaction id ", jsonObject.optJSONObject("transaction").optString("transaction_id"));
                dfaToken = jsonObject.optString("token");
                // The dialog is left open here because the SKU request continues the chain.
                addSku();
            } else if (object.optInt("error_code") == 21) {
                ApiRequestHelper.dismissDialog(this);
                Toast.makeText(this, object.getString("info"), Toast.LENGTH_SHORT).show();
                DialogHelper.showMessageDialog(this, object.getString("info"), true);
            } else {
                ApiRequestHelper.dismissDialog(this);
                AnalyticsEvents.resetSession();
                Toast.makeText(this, "Some Error has occured", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            ApiRequestHelper.dismissDialog(this);
            AppLogger2.e("Exception", "**", e);
        }
    }

    private void handleDfaStatusResponse(String response) {
        try {
            AppLogger2.d("DFA RESPONSE ", response);
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws if success is missing or not a boolean, which leads to the catch
            // branch.
            if (jsonObject.getBoolean("success")) {
                jsonObject.getJSONObject("data").getBoolean("dfastatus");
            } else if (jsonObject.optInt("error_code") == 21) {
                ApiRequestHelper.dismissDialog(this);
                Toast.makeText(this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
                DialogHelper.showMessageDialog(this, jsonObject.getString("info"), true);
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

    private void handleAddSkuResponse(String response) {
        try {
            AppLogger2.d("ADD RESPONSE ", response);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                // The status check reuses the same dfaToken, and the open dialog is closed when
                // its reply arrives.
                checkDfaStatus();
            } else if (jsonObject.optInt("error_code") == 21) {
                ApiRequestHelper.dismissDialog(this);
                Toast.makeText(this, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
                DialogHelper.showMessageDialog(this, jsonObject.getString("info"), true);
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
     * Draws the symbol into a bitmap exactly as large as its text bounds. For example, ascent -30,
     * descent 8 and a measured width of 18.3 give baseline 30, height (int) 38.5 = 38 and width
     * (int) 18.8 = 18. Bitmap.createBitmap throws if either size is 0.
     */
    public Drawable createCurrencyDrawable(Context mContext, String symbol, float textSize, int textColor) {
        // Create a new Paint object to measure and draw the text
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);

        // Create a Bitmap object sized to fit the text
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(symbol) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Draw the symbol onto the Bitmap using a Canvas
        Canvas canvas = new Canvas(bitmap);
        // The text is drawn at y = baseline, so the tallest glyph part touches the top edge and
        // the descent fits below.
        canvas.drawText(symbol, 0, baseline, paint);

        // Create a new Drawable object using the Bitmap object
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /**
     * Accepts only plain positive int text. "250" passes, while "0", "-5", "12.5", " 250" and
     * values above Integer.MAX_VALUE all fail through the comparison or the NumberFormatException.
     */
    private static boolean isValidAmount(String text) {
        try {
            return Integer.parseInt(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Fields are checked in order: amount first, then product name. Only the first failing field
     * gets an error and focus, and the method stops there.
     */
    public final void onProceedClicked(View view) {
        // The empty check trims, but isValidAmount gets the untrimmed text, so surrounding spaces
        // make the amount invalid.
        if (TextUtils.isEmpty(amountInput.getText().toString().trim()) || !isValidAmount(amountInput.getText().toString())) {
            amountLayout.setErrorEnabled(true);
            amountLayout.setError("Please enter a valid amount");
            amountInput.requestFocus();
            return;
        } else {
            // A valid amount clears any earlier amount error before the product name is checked.
            amountLayout.setErrorEnabled(false);
            amountLayout.setError(null);
        }
        if (TextUtils.isEmpty(productNameInput.getText().toString().trim())) {
            productNameLayout.setErrorEnabled(true);
            productNameLayout.setError("Please enter a Product name");
            productNameInput.requestFocus();
            return;
        } else {
            // The request starts before the product name error is cleared. Both run on this same
            // click.
            createTransaction();
            productNameLayout.setErrorEnabled(false);
            productNameLayout.setError(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onError(VolleyError error) {
        ApiRequestHelper.dismissDialog(this);
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        if (Config.RequestEnum.MTW_CREATE_TRANSATION.getCode() == requestCode) {
            AppLogger2.d("RESPONSE CREATE TR IS ", response.toString());
            handleTransactionResponse(response.toString());
        } else if (Config.RequestEnum.POST_ADD_SKU.getCode() == requestCode) {
            if (response != null && response.toString() != null) {
                handleAddSkuResponse(response.toString());
            }
        } else if (Config.RequestEnum.GET_DFA_STATUS.getCode() == requestCode) {
            // The status reply ends the chain, so the dialog is closed before the reply is parsed,
            // whatever it contains.
            ApiRequestHelper.dismissDialog(this);
            if (response != null && response.toString() != null) {
                handleDfaStatusResponse(response.toString());
            }
        }
    }
}
