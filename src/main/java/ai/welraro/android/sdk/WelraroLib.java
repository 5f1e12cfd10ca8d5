package ai.welraro.android.sdk;

import ai.welraro.android.sdk.data.model.User;
import ai.welraro.android.sdk.image.ImageLoader;
import ai.welraro.android.sdk.internal.AnalyticUtils;
import ai.welraro.android.sdk.internal.AndroidUtils;
import ai.welraro.android.sdk.internal.WelraroUtils;
import ai.welraro.android.sdk.internal.PrefUtils;
import ai.welraro.android.sdk.internal.Validate;
import ai.welraro.android.sdk.messaging.ChatActivity;
import ai.welraro.android.sdk.messaging.MessagingActivity;
import ai.welraro.android.sdk.sync.AsyncListener;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Patterns;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.telvaza.AppLifecycleObserver;
import com.telvaza.BackgroundManager;
import com.telvaza.DataSyncManager;
import com.telvaza.WelraroDatabase;
import com.telvaza.LoggerConfig;
import com.telvaza.MqttManager;
import com.telvaza.OfflineBotService;
import com.telvaza.SdkConfig;
import com.telvaza.SessionCleaner;
import com.telvaza.StringUtils2;
import com.telvaza.UserApiClient;
import com.telvaza.UserManager;
import com.google.android.libraries.places.api.Places;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * It is the main class of the Sdk which exposes all the public functionality required by the client to use WelraroSdk.
 * </p>
 * <p>
 * Before trying to use any functionality of sdk, first initialise the library using {@link #init(InitData)},
 * by default, the library is initialised for {@link #RUN_ENVIRONMENT_PRODUCTION} client environment,
 * client will have to explicitly set {@link #RUN_ENVIRONMENT_STAGING} using {@link #setRunEnvironment(int)}.
 * </p>
 */

@Keep
public final class WelraroLib {

    private static final String TAG = "WelraroLib";

    public static final String META_DATA_PROPERTY_CLIENT_ID = "ai.welraro.android.sdk.ClientId";
    public static final String META_DATA_PROPERTY_NOTIFICATION_ICON_SMALL = "ai.welraro.android.sdk.NotificationIconSmall";
    public static final String META_DATA_PROPERTY_NOTIFICATION_ICON_LARGE = "ai.welraro.android.sdk.NotificationIconLarge";
    public static final String META_DATA_PLACES_SDK_API_KEY = "ai.welraro.places.sdk.api.key";
    public static final String META_DATA_PROPERTY_ENABLE_CLEVERTAP = "ai.welraro.android.sdk.EnableCleverTap";
    private static final String ERROR_MSG_LIB_NOT_INIT = "Please initialize library before utilizing any Welraro functionality";
    private static final String EXTENSION_API_CLASS = "ai.welraro.android.sdk.extensions.ExtensionApiFactory";
    private static final String EXTENSION_NEW_INSTANCE = "getExtensionApi";

    private static final String OFFLINE_BOT_API_CLASS = "ai.welraro.android.sdk.offlinebot.OfflineBotApiFactory";
    private static final String OFFLINE_BOT_NEW_INSTANCE = "getOfflineBotApi";

    /**
     * {@linkplain #RUN_ENVIRONMENT_STAGING} is used to set lib run environment to Staging.
     */
    public static final int RUN_ENVIRONMENT_STAGING = 0;

    /**
     * {@linkplain #RUN_ENVIRONMENT_PRODUCTION} is used to set lib run environment to Production.
     */
    public static final int RUN_ENVIRONMENT_PRODUCTION = 1;

    public static boolean initialized;

    private static AnalyticsCallback analyticsCallback;
    private static Map<String, Integer> viaNameToDrawableResMap;
    private static Context sdkContext;
    /**
     * Production unless setRunEnvironment is called.
     */
    private static int runEnvironment = RUN_ENVIRONMENT_PRODUCTION;
    private static Class<? extends MessagingActivity>  clientMessagingActivityClass;
    private static PackageInfo appPackageInfo;

    private WelraroLib() {

    }

    /**
     * Loads an optional module by reflection, so the SDK runs without it. The factory method must
     * be static and take no arguments, since it is invoked with a null receiver. The result is
     * installed into the singleton under each interface it implements, and may match both.
     */
    private static void enableWelraroApiOptions(String className, String method) {
        try {
            final Class<?> apiClass = Class.forName(className);
            final Method getExtension = apiClass.getDeclaredMethod(method);
            final Object apiInstance = getExtension.invoke(null);
            if (apiInstance instanceof ExtensionApi) {
                WelraroSingleton.INSTANCE.setExtensionAPI((ExtensionApi) apiInstance);
            }
            if (apiInstance instanceof OfflineBotService) {
                WelraroSingleton.INSTANCE.setOfflineBotService((OfflineBotService) apiInstance);
            }

        } catch (ClassNotFoundException | NoSuchMethodException | NullPointerException | IllegalAccessException | InvocationTargetException e) {
            // Only the listed exceptions are swallowed; any other throwable from loading or
            // invoking the factory propagates out of init().
            LogUtils.logD(TAG, "Extension module not found");
        }
    }

    /**
     * @return AnalyticsCallback is returned which is set by {@link #setAnalyticsCallback(AnalyticsCallback)}
     */
    public static AnalyticsCallback getAnalyticsCallback() {
        return analyticsCallback;
    }

    /**
     * @return a Context of Sdk, i.e. application context
     */
    public static Context getAppContext() {
        Validate.libInitialized();
        return SdkConfig.getInstance().getContext();
    }

    /**
     * Returns null before init. The result is cached lazily; if the lookup fails it stays null and
     * is attempted again on the next call.
     */
    public static PackageInfo getAppPackageInfo() {
        if (!WelraroLib.initialized) {
            return null;
        }

        // Flags 0 request no optional fields such as signatures or permissions.
        if (appPackageInfo == null) {
            final String packageName = SdkConfig.getInstance().getContext().getPackageName();
            try {
                appPackageInfo = SdkConfig.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appPackageInfo;
    }

    /**
     * @return base url of Api, i.e. Sdk environment staging or production
     */
    public static String getBaseUrl() {
        return SdkConfig.getInstance().getBaseUrl();
    }

    public static String getClientId() {
        return SdkConfig.getInstance().getClientId();
    }

    /**
     * @return custom messaging activity class to be launched, by default {@link ChatActivity}
     * else the custom activity set using {@link #setClientMessagingActivityClass(Class)}
     */
    public static Class<? extends MessagingActivity> getMessagingActivityClass() {
        // Falls back to ChatActivity while no custom class is set, or after it is reset to null.
        return clientMessagingActivityClass != null ? clientMessagingActivityClass : ChatActivity.class;
    }

    /**
     * Returns the drawable res id if set for the given business name
     *
     * @param businessName
     * @return drawable resource id if present else returns null
     */
    @Nullable
    public static Integer getNotificationSmallIconForBusiness(String businessName) {

        // Null both when no icon was ever registered and when this business has none.
        if (viaNameToDrawableResMap != null) {
            return viaNameToDrawableResMap.get(businessName);
        }
        return null;
    }

    /**
     * @return The Environment that SDK is set to use
     * Possible values are {@link #RUN_ENVIRONMENT_STAGING} and {@link #RUN_ENVIRONMENT_PRODUCTION}
     */
    @RunEnvironment
    public static int getRunEnvironment() {
        return runEnvironment;
    }

    /**
     * @return Context to be used for application wise objects
     */
    public static Context getSdkContext() {
        Validate.libInitialized();
        // A context given through setSdkContext takes precedence over the application context kept
        // in the config.
        return sdkContext != null ? sdkContext : SdkConfig.getInstance().getContext();
    }

    /**
     * @return Domain entity User is returned, if it exists in cache
     */
    public static User getUser() {
        if (!WelraroLib.initialized) {
            return null;
        }

        // Returns the builder's result made from the cached user, not the cached reference itself;
        // null when the SDK is not initialized or no user is cached.
        User user = WelraroCache.INSTANCE.getUser();
        if (user != null) {
            user = new User.Builder(user).build();
        }
        return user;
    }

    /**
     * @param context
     * @return language set by the user in settings
     */
    public static String getUserLanguagePreference(Context context) {
        return PrefUtils.getUserLanguagePreference(context);
    }

    /**
     * Initialises WelraroSdk for the client
     *
     * @param initData An Object of {@link InitData} class that holds the necessary parameters required to initialise
     */

    public static synchronized void init(final InitData initData) {

        // Repeat calls are no-ops: the flag is set only as the last step of a full run, so an
        // exception anywhere below leaves it false and a later init() runs every step again.
        if (initialized) {
            return;
        }

        StringUtils2.checkNotNull(initData, "InitData");

        // Must run before initializeDataBases(), which calls initDatabase() on whatever extension
        // API this installs; without the optional module the singleton's default implementation
        // stays in place.
        enableWelraroApiOptions(EXTENSION_API_CLASS, EXTENSION_NEW_INSTANCE);

        // A null options list is allowed. Only ExtCommunicationApi entries are used; if several
        // are given, the last one wins.
        if(initData.getApiOptionsList() != null){
            for(ApiOptions apiOption : initData.getApiOptionsList()) {
                if(apiOption instanceof ExtCommunicationApi) {
                    WelraroSingleton.INSTANCE.setExtCommunicationApi((ExtCommunicationApi) apiOption);
                }
            }
        }

        final SdkConfig config = SdkConfig.getInstance();
        config.setApplication(initData.getApplication());
        config.setGson(WelraroUtils.buildGson());
        config.setBaseUrl(initData.getBaseUrl());
        config.setDebugEnabled(initData.isDebugEnabled());
        config.setNotificationSound(initData.getNotificationSound());

        enableWelraroApiOptions(OFFLINE_BOT_API_CLASS, OFFLINE_BOT_NEW_INSTANCE);
        initValuesFromMetadata(initData.getApplication());

        WelraroSingleton.INSTANCE.setVoiceEnabled(initData.isVoiceEnabled());
        WelraroSingleton.INSTANCE.setUseNativeTTS(initData.shouldUseNativeTTS());
        setImageLoadingService(initData);
        if (StringUtils2.isNotEmpty(initData.getLanguagePreference())) {
            PrefUtils.setUserlanguagePreference(SdkConfig.getInstance().getContext(), initData.getLanguagePreference());
        }
        final Application application = initData.getApplication();
        application.registerComponentCallbacks(AppLifecycleObserver.getInstance());
        application.registerActivityLifecycleCallbacks(AppLifecycleObserver.getInstance());

        initializeDataBases(initData.getApplication());
        // New user means no stored user id or no stored user; either one missing counts.
        final boolean isNewUser = PrefUtils.getUserId(SdkConfig.getInstance().getContext()).isEmpty() || PrefUtils.getUser(SdkConfig.getInstance().getContext()) == null;
        if(isNewUser) {
            final String dbPath = initData.getApplication().getDatabasePath("WelraroDB").getPath();
            File dbFile = new File(dbPath);
            boolean isDbFileAvailable = dbFile.exists() && !dbFile.isDirectory();
            // Only an existing file is touched; on a fresh install there is nothing to reset.
            if(isDbFileAvailable){
                WelraroDatabase db = WelraroDatabase.getInstance();
                db.getWritableDatabase();
                // Only a database reporting schema version 14 is wiped and recreated; other
                // versions are kept as they are.
                if (db.getDatabaseVersion() == 14) {
                    db.dropAllTables();
                    db.onCreate(db.getReadableDatabase());
                }
            }
        } else {
            // Icons are fetched only for a returning user.
            ImageLoader.downloadTaskboxIcons(initData.getApplication());
        }

        UserManager.init(initData.getApplication());
        BackgroundManager.getInstance().start();
        // Set last, so the getters that check this flag never see a half-built SDK.
        initialized = true;
    }

    /**
     * Values already present in the config win over the manifest; -1 marks an icon that has not
     * been set.
     */
    private static void initValuesFromMetadata(Context context) {
        final ApplicationInfo applicationInfo = AndroidUtils.getApplicationInfo();

        // Without manifest metadata, this returns before the Places key check, so init() does not
        // fail here.
        if (applicationInfo == null || applicationInfo.metaData == null) {
            return;
        }

        final SdkConfig config = SdkConfig.getInstance();
        if (config.getClientId() == null) {
            // The client id is read from metadata as a string resource id and resolved through the
            // context.
            config.setClientId(context.getString(applicationInfo.metaData.getInt(META_DATA_PROPERTY_CLIENT_ID)));
        }
        if (config.getNotificationIconSmall() == -1) {
            config.setNotificationIconSmall(applicationInfo.metaData.getInt(META_DATA_PROPERTY_NOTIFICATION_ICON_SMALL, -1));
        }
        if (config.getNotificationIconLarge() == -1) {
            config.setNotificationIconLarge(applicationInfo.metaData.getInt(META_DATA_PROPERTY_NOTIFICATION_ICON_LARGE, -1));
        }

        // CleverTap is off unless the manifest enables it.
        config.setCleverTapEnabled(applicationInfo.metaData.getBoolean(META_DATA_PROPERTY_ENABLE_CLEVERTAP, false));

        // Initialize Places API
        final String apiKey = applicationInfo.metaData.getString(META_DATA_PLACES_SDK_API_KEY, null);
        // A missing or blank Places key aborts init() with an exception. The config values set
        // earlier stay, but initialized remains false.
        if (apiKey != null && !apiKey.trim().isEmpty()) {
            Places.initialize(context, apiKey);
        } else {
            throw new WelraroException("Invalid Places API key. " +
                    "Please add a valid API key in AndroidManifest.");
        }
    }

    private static void initializeDataBases(final Context context){
        WelraroDatabase.initialize(context);
        WelraroSingleton.INSTANCE.getExtensionApi().initDatabase(context);
    }

    /**
     * @return true if sdk is set to verbose
     */
    public static boolean isDebugEnabled() {
        return SdkConfig.getInstance().isDebugEnabled();
    }

    /**
     * Returns true if application has been already initialized
     *
     * @return
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * @return status of user notification preference,
     * true if user has enabled notification, otherwise false
     */
    public static boolean isNotificationEnabled() {
        return WelraroLib.initialized && PrefUtils.isNotificationEnabled(SdkConfig.getInstance().getContext());
    }

    /**
     * @return boolean value representing if there is a user logged in or not
     */
    public static boolean isUserLoggedIn() {
        // The initialized check comes first, so the config context is read only after init. All
        // three conditions must hold.
        return WelraroLib.initialized &&
            !PrefUtils.getUserId(SdkConfig.getInstance().getContext()).isEmpty() &&
            WelraroCache.INSTANCE.getUser() != null;
    }

    /**
     * Logs out the user from Welraro
     *
     * @param callback Callback for success/failure of call to logout
     */
    public static void logout(final Callback<Boolean> callback) {

        // Local state is cleared only after the server call succeeds. On failure, nothing local
        // changes and the SDK stays initialized.
        UserApiClient.execute(new Callback<Boolean>() {
            public void onLogoutComplete(Boolean succeed) {
                Validate.libInitialized();
                WelraroSingleton.INSTANCE.getExtensionApi().logout(SdkConfig.getInstance().getContext());
                PrefUtils.clear(SdkConfig.getInstance().getContext());
                WelraroDatabase.getInstance().clearTables();
                final NotificationManager notificationManager = (NotificationManager)SdkConfig.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                MqttManager.getInstance(SdkConfig.getInstance().getContext()).disconnect();
                WelraroCache.INSTANCE.clearAll();
                WelraroSingleton.INSTANCE.clearAll();
                SessionCleaner.clear();

                // After logout, every initialized check fails until init() is called again.
                initialized = false;
                callback.success(true);
            }

            @Override
            public void failure(WelraroException error) {
                callback.failure(error);
            }

            @Override
            public void success(Boolean succeed) {
                onLogoutComplete(succeed);
            }
        });
    }

    /**
     * Syncs initial data business and task data
     *
     * @param callback Callback for success/failure of the sync
     */

    public static void performInitialDataSync(final Callback<Boolean> callback) {
        // Before init, a null callback is tolerated and the call simply returns.
        if (!WelraroLib.initialized) {
            if (callback != null) {
                callback.failure(new WelraroException(0, ERROR_MSG_LIB_NOT_INIT));
            }
            return;
        }

        final long startTime = System.currentTimeMillis();

        // The business and task sync runs only for a user who is not logged in and has not
        // completed it. The done flag is written only on success, so a failed sync is tried again
        // on the next call.
        if (!isUserLoggedIn() && !PrefUtils.isInitialDataSyncDone(SdkConfig.getInstance().getContext())) {
            DataSyncManager.startSync(new AsyncListener() {
                public void onInitialDataSyncComplete(Boolean didSucceed) {
                    if (WelraroLib.isDebugEnabled()) {
                        String msg = "Success:\n" + (float)(System.currentTimeMillis() - startTime) / 1000 + "sec";
                        String syncTimeMessage = "Sync time: " + msg;
                    }
                    PrefUtils.setInitialDataSyncDone(SdkConfig.getInstance().getContext());
                    callback.success(true);
                }

                @Override
                public void onError(WelraroException error) {
                    AnalyticUtils.logException(error);
                    callback.failure(error);
                }

                @Override
                public void onResponse(Object response) {
                    onInitialDataSyncComplete((Boolean) response);
                }
            }, DataSyncManager.SyncType.BUSINESS, DataSyncManager.SyncType.TASK);
        }
        else {
            callback.success(true);
        }
    }

    /**
     * Sets the callback to be fired when an analytics event is fired. Call this method to get
     * a callback for each analytics event fired from the sdk.
     *
     * @param callback Callback the client wants to fire
     */
    public static void setAnalyticsCallback(final AnalyticsCallback callback) {
        analyticsCallback = callback;
    }

    /**
     * Allows user to set custom messaging activity class, set this if a custom activity extending {@link MessagingActivity}
     * is created to override the default {@link ChatActivity}.
     *
     * @param customClass Custom messaging activity to be launched, must extend {@link MessagingActivity}
     */
    public static void setClientMessagingActivityClass(Class<? extends MessagingActivity> customClass) {
        clientMessagingActivityClass = customClass;
    }

    /**
     * Enables or disables verbose logging in sdk
     *
     * @param shouldEnable
     */
    public static void setDebugEnabled(boolean shouldEnable) {
        // The log level changes only when the config reports debug mode: level 1 when enabled, 0
        // when disabled.
        SdkConfig.getInstance().setDebugEnabled(shouldEnable);
        if (SdkConfig.getInstance().isDebugMode()) {
            LoggerConfig.setLevel(shouldEnable ? 1 : 0);
        }
    }

    /**
     * @param context application context
     * @param deviceToken - GCM/FCM device token
     */
    public static void setDeviceToken(Context context, String deviceToken) {
        // Same flag value as setGcmDeviceToken; setFcmDeviceToken passes false.
        UserManager.registerDeviceToken(context.getApplicationContext(), deviceToken, true);
    }

    /**
     * @param context application context
     * @param deviceToken - FCM device token
     */
    public static void setFcmDeviceToken(Context context, String deviceToken) {
        UserManager.registerDeviceToken(context.getApplicationContext(), deviceToken, false);
    }

    /**
     * @param context application context
     * @param deviceToken - GCM device token
     */
    public static void setGcmDeviceToken(Context context, String deviceToken) {
        UserManager.registerDeviceToken(context.getApplicationContext(), deviceToken, true);
    }

    private static void setImageLoadingService(InitData initData) {
        if (initData.getImageService() != null) {
            WelraroSingleton.INSTANCE.setImageService(initData.getImageService());
        }
    }

    /**
     * Use this function to to enable or disable notification
     *
     * @param shouldEnable true to enable and false to disable
     */
    public static void setNotificationEnabled(boolean shouldEnable) {
        if (!WelraroLib.initialized) {
            return;
        }

        PrefUtils.setNotificationEnabled(SdkConfig.getInstance().getContext(), shouldEnable);
    }

    /**
     * Sets drawable resource id as the small notification icon that appears when a
     * notification is posted by the respective business
     * </p>
     * P.S make sure the drawable format is transparent or notification icon will be broken
     *
     * @param businessName machine name of the business
     * @param drawableResId drawable resource id associated with the business
     */
    public static void setNotificationSmallIconForBusiness(String businessName, int drawableResId) {

        // The map is created on first registration; registering the same business again replaces
        // its icon.
        if (viaNameToDrawableResMap == null) {
            viaNameToDrawableResMap = new HashMap<>();
        }
        viaNameToDrawableResMap.put(businessName, drawableResId);
    }

    /**
     * Any int is accepted at run time; the RunEnvironment annotation is checked only by lint.
     */
    public static void setRunEnvironment(@RunEnvironment int runEnvironment) {

        WelraroLib.runEnvironment = runEnvironment;
    }

    /**
     * @param context Context, that client wants lib to use
     */
    public static void setSdkContext(final Context context) {
        sdkContext = context;
    }

    /**
     * Creates an sdk user for the client
     *
     * @param signUpData    The model containing the details required for creating an user in sdk
     * @param userCallback  Generic callback to return the appropriate call back methods on success and failure of API call
     */
    public static void signUp(final SignUpData signUpData, final Callback<User> userCallback) {
        // A user id stored on the device means the user already exists, so the existing user is
        // fetched and signUpData is not read.
        if (!validateBeforeSignUp(userCallback)) {
            return;
        }

        if (!PrefUtils.getUserId(SdkConfig.getInstance().getContext()).isEmpty()) {
            UserManager.fetchExistingUser(SdkConfig.getInstance().getContext(), userCallback);
            return;
        }

        StringUtils2.checkNotNull(signUpData, "SignUpData");
        // The API is given this builder result, not the caller's object.
        final SignUpData data = new SignUpData.Builder(signUpData).build();

        // The email is validated only when one is given; an empty email passes. A bad email fails
        // with code 3 and makes no request.
        if ((StringUtils2.isNotEmpty(data.userEmail)) && !Patterns.EMAIL_ADDRESS.matcher(data.userEmail).matches()) {
            userCallback.failure(new WelraroException(3,
                "User's email is invalid please validate user email before calling signUp"));
        } else {
            UserManager.createUser(data, userCallback);
        }
    }

    /**
     * Syncs custom data to be used by business.
     * Must be used after user signup, else the callback will return with error
     *
     * @param customData A key-value mapping of user's data.
     * @param callback  Generic callback to return the appropriate call back methods on success and failure of API call
     */
    public static void syncUserCustomData(final HashMap<String, String> customData, final Callback<Boolean> callback) {
        // Error code 0 marks a call before init. Not being logged in produces a code-less
        // exception with a localized message. A null callback drops both silently.
        if (isUserLoggedIn()) {
            UserApiClient.syncCustomData(customData, callback);
        }
        else if (callback != null) {
            if (!WelraroLib.initialized) {
                callback.failure(new WelraroException(0, ERROR_MSG_LIB_NOT_INIT));
            }
            else {
                callback.failure(new WelraroException(getAppContext().getString(R.string.welraro_user_not_logged)));
            }
        }
    }

    /**
     * Updates the user in sdk
     * Must be used after user signup, else the callback will return with error
     *
     * @param user sdk user which needs to be updated
     * @param callback  Generic callback to return the appropriate call back methods on success and failure of API call
     */
    public static void updateUser(User user, final Callback<User> callback) {
        if (!WelraroLib.isInitialized()) {
            if (callback != null) {
                callback.failure(new WelraroException(0, ERROR_MSG_LIB_NOT_INIT));
            }
            return;
        }
        final User cacheUser = WelraroCache.INSTANCE.getUser();
        if (cacheUser == null && callback != null) {
            callback.failure(new WelraroException("User has been not created once! " +
                "Please sign up first to create user"));
            return;
        }
        UserApiClient.updateUserRemote(getAppContext(), user, callback);
    }

    /**
     * Updates the user's preferred language
     *
     * @param language language in current locale
     * @param userCallback  Generic callback to return the appropriate call back methods on success and failure of API call
     */
    public static void updateUserLanguagePreference(final String language, final Callback<String> userCallback) {

        // When isNotEmpty rejects the language, this returns without any callback.
        if (!StringUtils2.isNotEmpty(language)) {
            return;
        }

        UserApiClient.updateLanguage(language, new Callback<String>() {
            public void onLanguagePreferenceUpdated(final String updatedLanguage) {
                if (userCallback != null) {
                    userCallback.success(updatedLanguage);
                }
            }

            @Override
            public void failure(WelraroException error) {
                if (userCallback != null) {
                    userCallback.failure(error);
                }
            }

            @Override
            public void success(String updatedLanguage) {
                onLanguagePreferenceUpdated(updatedLanguage);
            }
        });
    }

    /**
     * Updates the user push token for the provided push service name
     * Must be used after user signup, else the callback will return with error
     * @param pushServiceName Name of the service
     * @param pushTokenType Type of the push token
     * @param pushTokenValue Value of the push token
     * @param callback Generic callback to return the appropriate call back methods on success and failure of API call
     */
    public static void updateUserToken(String pushServiceName, String pushTokenType,
        String pushTokenValue, Callback<Boolean> callback) {
        // Same outcomes as syncUserCustomData: a request is made only for a logged-in user, and
        // error code 0 means the SDK was not initialized.
        if (isUserLoggedIn() && WelraroLib.initialized) {
            UserApiClient.updateToken(pushServiceName, pushTokenType, pushTokenValue, callback);
        }
        else if (callback != null) {
            if (!WelraroLib.initialized) {
                callback.failure(new WelraroException(0, ERROR_MSG_LIB_NOT_INIT));
            }
            else {
                callback.failure(new WelraroException(getAppContext().getString(R.string.welraro_user_not_logged)));
            }
        }
    }

    /**
     * Before init, failure is reported through the callback; afterwards, a null callback is
     * rejected by checkNotNull.
     */
    private static boolean validateBeforeSignUp(final Callback<User> callback) {
        if (!WelraroLib.initialized) {
            callback.failure(new WelraroException(0, ERROR_MSG_LIB_NOT_INIT));
            return false;
        }
        StringUtils2.checkNotNull(callback, "userCallback");
        return true;
    }

    public static String getVersion() {
        return "6.5.2_65383";
    }

    /**
     * Source retention: it exists only for static checks and is absent at run time.
     */
    @Keep
    @IntDef({RUN_ENVIRONMENT_PRODUCTION, RUN_ENVIRONMENT_STAGING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RunEnvironment {

    }
}
