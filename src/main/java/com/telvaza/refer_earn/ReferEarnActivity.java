/*
 * Runs the refer-and-earn screen. onCreate binds the layout to a ReferEarnViewModel, seeds its two
 * amount LiveData values from PrefManager, hides the details link and sends the referral-code and
 * reward-points requests; onResponse tells the two replies apart by request id. The referral-code
 * reply fills in the code and amounts, attaches throttled click handlers to the two share controls
 * and asks AppsFlyer for an invite link, whose callback builds shareMessage. The reward-points
 * reply shows the balance and stores the transactions. When any transactions exist it reveals the
 * details link, which opens the history screen with that list.
 */
package com.telvaza.refer_earn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.telvaza.ActivityEvent;
import com.telvaza.ActivityReferEarnBinding;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import kotlin.Unit;
import com.telvaza.AppLogger;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import com.telvaza.PrefManager;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.ReferEarnViewModel;
import com.telvaza.UserSession;
import androidx.lifecycle.ViewModelProvider;
import com.telvaza.response.CurrentUser;
import com.telvaza.ui.ParentActionBarActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReferEarnActivity extends ParentActionBarActivity implements ResponseListener {

    /**
     * Empty until the invite link callback in onResponse sets it; it forms the last part of
     * shareMessage.
     */
    public String referralLink = "";
    public PrefManager prefManager;
    /**
     * Set by whichever share control was clicked, just before shareReferral runs; true limits the
     * send intent to the WhatsApp package.
     */
    public boolean whatsappShare;
    public ReferEarnViewModel model;
    /**
     * Null until a successful reward-points reply; getTransactions throws if it is read before
     * then.
     */
    public ArrayList<Transaction> transactions;
    public ActivityReferEarnBinding binding;
    @NotNull
    public String shareMessage = "";
    /**
     * Cache for findCachedViewById, created on first use.
     */
    public HashMap viewCache;
    @NotNull
    public static final SafeClickHelper safeClickHelper = new SafeClickHelper(null);

    /**
     * These static accessors let the anonymous link callback and the click listener reach the
     * activity's fields.
     */
    public static final String getReferralLink(ReferEarnActivity activity) {
        return activity.referralLink;
    }

    /**
     * Throws UninitializedPropertyAccessException when no reward-points reply has stored a list;
     * the details link that calls this becomes visible only after a non-empty list is stored.
     */
    public static final ArrayList getTransactions(ReferEarnActivity activity) {
        ArrayList<Transaction> transactions = activity.transactions;
        if (transactions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transactions");
        }
        return transactions;
    }

    public static final void setReferralLink(ReferEarnActivity activity, String link) {
        activity.referralLink = link;
    }

    /**
     * Checks viewCache first and falls back to findViewById, caching the result; a null result is
     * cached too, but get then returns null, so the next call looks it up again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onActivityEvent(@Nullable ActivityEvent event) {
        super.onActivityEvent(event);
    }

    /**
     * The code passed as id is what onResponse compares against to route this reply.
     */
    public final void fetchReferralCode() {
        ApiRequestHelper request = new ApiRequestHelper(this, this);
        String url = Config.RequestEnum.GET_REFERAL_CODE.getUrl();
        int id = Config.RequestEnum.GET_REFERAL_CODE.getCode();
        request.send(url, null, id);
    }

    /**
     * Routed in onResponse by the GET_REWARD_POINTS code.
     */
    public final void fetchRewardPoints() {
        ApiRequestHelper request = new ApiRequestHelper(this, this);
        String url = Config.RequestEnum.GET_REWARD_POINTS.getUrl();
        int id = Config.RequestEnum.GET_REWARD_POINTS.getCode();
        request.send(url, null, id);
    }

    public final void setWhatsappShare(boolean whatsappShare) {
        this.whatsappShare = whatsappShare;
    }

    public final void setShareMessage(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.shareMessage = message;
    }

    public final void shareReferral() {
        Uri bannerUri = null;
        try {
            // insertImage stores the banner in the media store and returns its URI string or null;
            // Uri.parse throws NullPointerException on null, and the catch turns that into a share
            // without a stream.
            bannerUri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(),
                    BitmapFactory.decodeResource(this.getResources(), R.drawable.referral_banner), null, null));
        } catch (NullPointerException ignored) {
            // the banner is left out when it can't be stored
        }
        Intent waIntent = new Intent("android.intent.action.SEND");
        waIntent.setType("text/plain");
        if (this.whatsappShare) {
            waIntent.setPackage("com.whatsapp");
        }

        waIntent.putExtra("android.intent.extra.STREAM", bannerUri);
        // This second setType replaces text/plain, so the intent goes out as image/jpeg.
        waIntent.setType("image/jpeg");
        waIntent.putExtra("android.intent.extra.TEXT", this.shareMessage);
        // Lets the receiving app read the banner URI.
        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            this.startActivity(waIntent);
        } catch (ActivityNotFoundException notFound) {
            // Reached when no app handles the intent, for example when whatsappShare pins the
            // WhatsApp package and that app is absent.
            Toast.makeText(this, this.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Object response, int requestId) {
        // Each branch hides the progress indicator first, so it is cleared even when parsing
        // fails.
        if (Config.RequestEnum.GET_REFERAL_CODE.getCode() == requestId) {
            ApiRequestHelper.hideProgress(this);

            try {
                // The reply is parsed from its string form; a parse failure or a missing nested
                // object raises an exception that the catch below logs, and the screen stops being
                // filled in at that point.
                final ReferralCodeModel referralCodeModel = (new Gson()).fromJson(String.valueOf(response), ReferralCodeModel.class);
                ReferEarnViewModel viewModel = this.model;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }

                Intrinsics.checkNotNullExpressionValue(referralCodeModel, "response");
                // Stored in the view model before the success check, so failed replies are stored
                // too.
                viewModel.setReferralCode(referralCodeModel);
                AppLogger.debug("Response in onResponse ", referralCodeModel.toString());
                if (referralCodeModel.getSuccess()) {
                    final String code = referralCodeModel.getData().getReferralCode().getCode();
                    TextView textView = (TextView)this.findCachedViewById(R.id.text_reference_code);
                    textView.setText(code);
                    textView = (TextView)this.findCachedViewById(R.id.text_credit_amount);
                    // The rupee icon string is prefixed to the integer amount; a referrer amount
                    // of 100 shows as the icon followed by 100.
                    textView.setText(this.getString(R.string.rupees_icon) + referralCodeModel.getData().getAmountConfigurations().getReferrerAmount());
                    textView = (TextView)this.findCachedViewById(R.id.text_credit_friend_amount);
                    textView.setText(this.getString(R.string.rupees_icon) + referralCodeModel.getData().getAmountConfigurations().getRefereeAmount());
                    AppCompatButton whatsappButton = (AppCompatButton)this.findCachedViewById(R.id.button_whatsapp);
                    // Wraps the WhatsApp button action as a Kotlin Function1 so safeClickHelper
                    // can throttle it; invoke casts its argument to View and returns Unit.
                    final class WhatsappShareClick extends Lambda implements Function1 {
                        WhatsappShareClick() {
                            super(1);
                        }

                        public final void handleClick(@NotNull View view) {
                            ReferEarnActivity.this.setWhatsappShare(true);
                            ReferEarnActivity.this.shareReferral();
                        }

                        @Override
                        public Object invoke(Object view) {
                            handleClick((View) view);
                            return Unit.INSTANCE;
                        }
                    }
                    // Throttled by the helper's default interval of 1000 ms between accepted
                    // clicks.
                    safeClickHelper.setSafeOnClickListener(whatsappButton, new WhatsappShareClick());
                    TextView shareView = (TextView)this.findCachedViewById(R.id.text_share);
                    final class ShareClick extends Lambda implements Function1 {
                        ShareClick() {
                            super(1);
                        }

                        public final void handleClick(@NotNull View view) {
                            // false leaves the intent's package unset, so any app that handles
                            // SEND can receive it.
                            ReferEarnActivity.this.setWhatsappShare(false);
                            ReferEarnActivity.this.shareReferral();
                        }

                        @Override
                        public Object invoke(Object view) {
                            handleClick((View) view);
                            return Unit.INSTANCE;
                        }
                    }
                    safeClickHelper.setSafeOnClickListener(shareView, new ShareClick());

                    LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(ReferEarnActivity.this);
                    CurrentUser.UserData userData = UserSession.getInstance().getUserData();
                    // The referrer id is the session user's reference number, or null when no user
                    // data is held.
                    linkGenerator.setReferrerCustomerId(userData != null ? userData.getUserReferenceNumber() : null);
                    linkGenerator.addParameter("referrer_code", code);
                    linkGenerator.generateLink(ReferEarnActivity.this, new LinkGenerator.ResponseListener() {
                        @Override
                        public void onResponse(@Nullable String link) {
                            // A null link becomes an empty string, so the message never ends with
                            // the text null.
                            ReferEarnActivity.setReferralLink(ReferEarnActivity.this, link!=null?link:"");
                            // Example: header H, body B and link L give H, a blank line, B, a
                            // blank line, then L.
                            ReferEarnActivity.this.setShareMessage(referralCodeModel.getData().getSharingData().getMessageHeader()+"\n"+"\n"
                                    +referralCodeModel.getData().getSharingData().getMessageBody()+"\n"+"\n" +ReferEarnActivity.getReferralLink(ReferEarnActivity.this));
                        }

                        @Override
                        public void onResponseError(@Nullable String error) {
                        }
                    });
                } else {
                    // When success is false, the server's message is shown and no share handlers
                    // are attached.
                    Config.showToastSafely(referralCodeModel.getMessage());
                }

            } catch (Exception exception) {
                StringBuilder message = new StringBuilder();
                StackTraceElement[] stackTrace = exception.getStackTrace();
                message = message.append(stackTrace).append("");
                AppLogger.error("Exception", message.toString());
            }

        } else if (Config.RequestEnum.GET_REWARD_POINTS.getCode() == requestId) {
            ApiRequestHelper.hideProgress(this);

            try {
                final RewardPointsModel rewardPointsModel = (new Gson()).fromJson(String.valueOf(response), RewardPointsModel.class);
                AppLogger.debug("Response in onResponse ", rewardPointsModel.toString());
                if (rewardPointsModel.getSuccess()) {
                    TextView rewardView = (TextView)this.findCachedViewById(R.id.text_reward_value);
                    rewardView.setText(this.getString(R.string.material_icon_rupee) + " " + rewardPointsModel.getData().getRewardPoints().getBalance());
                    // Replaces any earlier list; the details link reads this field when it is
                    // clicked.
                    this.transactions = rewardPointsModel.getData().getRewardPoints().getTransactions();
                    if (this.transactions != null) {
                        if (this.transactions == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("transactions");
                        }

                        if (this.transactions != null) {
                            if (this.transactions == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("transactions");
                            }

                            if (this.transactions == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("transactions");
                            }

                            // The details link, hidden in onCreate, is shown only when at least
                            // one transaction exists.
                            if (this.transactions.size() > 0) {
                                rewardView = (TextView)this.findCachedViewById(R.id.text_view_details);
                                rewardView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A null list reaches this throw, which the surrounding catch logs; the
                        // details link then stays hidden.
                        Intrinsics.throwUninitializedPropertyAccessException("transactions");
                    }

                } else {
                    Config.showToastSafely(rewardPointsModel.getMessage());
                }
            } catch (Exception error) {
                StringBuilder message = new StringBuilder();
                StackTraceElement[] stackTrace = error.getStackTrace();
                message = message.append(stackTrace).append("");
                AppLogger.error("Exception", message.toString());
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView uses this binding's root, so the views found by findCachedViewById come
        // from this inflated layout.
        ActivityReferEarnBinding binding = ActivityReferEarnBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.binding = binding;
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        // ViewModelProvider returns the same view model for this activity across configuration
        // changes.
        this.model = viewModelProvider.<ReferEarnViewModel>get(ReferEarnViewModel.class);
        ActivityReferEarnBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ReferEarnViewModel referEarnViewModel = this.model;
        if (referEarnViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        activityBinding.setViewModel(referEarnViewModel);
        this.prefManager = new PrefManager(this);
        referEarnViewModel = this.model;
        if (referEarnViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        // Both amount LiveData values are seeded from PrefManager as the rupee icon followed by
        // the stored balance, before any request is sent.
        MutableLiveData<String> referralAmount = referEarnViewModel.getReferralAmount();
        StringBuilder amountBuilder = new StringBuilder();
        StringBuilder withIcon = amountBuilder.append(this.getString(R.string.material_icon_rupee)).append("");
        PrefManager prefManager = this.prefManager;
        if (prefManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefManager");
        }

        String referralBalance = prefManager.getReferralBalance();
        StringBuilder withBalance = withIcon.append(referralBalance);
        referralAmount.setValue(withBalance.toString());
        referEarnViewModel = this.model;
        if (referEarnViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        referralAmount = referEarnViewModel.getRewardAmount();
        amountBuilder = new StringBuilder();
        withIcon = amountBuilder.append(this.getString(R.string.material_icon_rupee)).append("");
        prefManager = this.prefManager;
        if (prefManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefManager");
        }

        referralBalance = prefManager.getRewardBalance();
        withBalance = withIcon.append(referralBalance);
        referralAmount.setValue(withBalance.toString());
        this.setUpToolbar(this.getString(R.string.text_refer_earn));
        ImageView infoView = this.infoIcon;
        infoView.setVisibility(View.GONE);
        // Hidden until a reward-points reply with at least one transaction makes it visible.
        TextView detailsView = (TextView)this.findCachedViewById(R.id.text_view_details);
        detailsView.setVisibility(View.GONE);
        ((TextView)this.findCachedViewById(R.id.text_view_details)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Passes the stored transactions as the transactions extra; the link is visible
                // only after a non-empty list has been stored, so getTransactions has a value
                // here.
                Intent historyIntent = (new Intent(ReferEarnActivity.this, ReferEarnHistoryActivity.class)).putExtra("transactions", ReferEarnActivity.getTransactions(ReferEarnActivity.this));
                ReferEarnActivity.this.startActivity(historyIntent);
            }
        });
        // Requests are sent after the listeners are set, so the details link already has its click
        // handler when a reply reveals it.
        this.fetchReferralCode();
        this.fetchRewardPoints();
        ReferralCodeObserver observer = ReferralCodeObserver.instance;
        ReferEarnViewModel viewModel = this.model;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
        }

        // Observes with this activity as lifecycle owner, so LiveData removes the observer when
        // the activity is destroyed.
        viewModel.getReferralCodeLiveData().observe(this, observer);
    }

    public static final class SafeClickHelper {
        /**
         * Wraps the action in a ThrottledClickListener with the default interval: mask 1 makes the
         * four-argument constructor use 1000 ms in place of the 0 passed.
         */
        public final void setSafeOnClickListener(@NotNull View view, @NotNull Function1<? super View, Unit> onSafeClick) {
            Intrinsics.checkNotNullParameter(onSafeClick, "onSafeClick");
            view.setOnClickListener(new ReferEarnActivity.ThrottledClickListener(0, onSafeClick, 1, null));
        }

        public SafeClickHelper() {
        }

        /**
         * Takes a marker argument only to reach the no-argument constructor; the static field
         * passes null.
         */
        public SafeClickHelper(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Drops clicks that come within the interval after the last accepted one.
    public static final class ThrottledClickListener implements View.OnClickListener {
        /**
         * Minimum gap, in milliseconds, between two accepted clicks.
         */
        public int intervalMs;
        /**
         * Starts at 0, so the first click passes whenever elapsedRealtime has already reached
         * intervalMs.
         */
        public long lastClickTime;
        public final Function1<View, Unit> onSafeCLick;

        @Override
        public void onClick(@NotNull View v) {
            long now = SystemClock.elapsedRealtime();
            // Example with 1000 ms: clicks at 5000, 5600 and 6100 run the action at 5000 and 6100
            // and drop 5600, since its 600 ms gap is below the interval.
            if (now - this.lastClickTime >= this.intervalMs) {
                // The time is stored before the action is invoked, so the next click is measured
                // from this accepted one.
                this.lastClickTime = SystemClock.elapsedRealtime();
                this.onSafeCLick.invoke(v);
            }

        }

        public ThrottledClickListener(int intervalMs, @NotNull Function1<? super View, Unit> onSafeCLick)  {
            Intrinsics.checkNotNullParameter(onSafeCLick, "onSafeCLick");
            this.intervalMs = intervalMs;
            this.onSafeCLick = (Function1<View, Unit>) onSafeCLick;
        }

        public ThrottledClickListener(int intervalMs, Function1 onSafeCLick, int defaultsMask, DefaultConstructorMarker marker)  {
            // Bit 1 of defaultsMask selects the 1000 ms default in place of intervalMs.
            this((defaultsMask & 1) != 0 ? 1000 : intervalMs, onSafeCLick);
        }

    }
}
