/*
 * Holds process-wide SDK state in one enum constant: the pluggable extension, image,
 * external-communication and offline-bot services, the business open in messaging, online status,
 * voice and TTS flags, and the last known user location. All four service slots start on one
 * shared DefaultApiImpl and are swapped through setters during init. Every public location setter
 * ends in the private setUserLocation(Location, long), which stamps a missing time, stores the
 * location and, for a logged-in user, posts the user through performUser2. A successful post can
 * update the stored username, the MQTT URL and connection, and the cached user.
 */
package ai.welraro.android.sdk;

import ai.welraro.android.sdk.data.api.BaseApiResponse;
import ai.welraro.android.sdk.data.api.User2Response;
import ai.welraro.android.sdk.data.local.models.Business;
import ai.welraro.android.sdk.data.model.User;
import ai.welraro.android.sdk.internal.PrefUtils;

import android.content.Context;
import android.location.Location;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaza.ApiCall;
import com.telvaza.ApiCallback;
import com.telvaza.ApiResponse;
import com.telvaza.DefaultApiImpl;
import com.telvaza.Endpoints;
import com.telvaza.ImageService;
import com.telvaza.LocationTracker;
import com.telvaza.MqttManager;
import com.telvaza.OfflineBotService;
import com.telvaza.SdkConfig;
import com.telvaza.StringUtils2;
import com.telvaza.UserApiClient;
import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@Keep
public enum WelraroSingleton {

    /**
     * The single constant, so every caller shares these fields.
     */
    INSTANCE;

    /**
     * Set by the first setInboxInitialized call only, so the Inbox_Launched event is sent once for
     * the life of this instance.
     */
    private boolean isInboxInitialized;
    @Nullable
    private Business currentBusinessInMessaging;
    private ExtensionApi extensionApi;
    private ExtCommunicationApi extCommunicationApi;
    private OfflineBotService offlineBotService;

    private ImageService imageService;

    private boolean userOnline;

    //Location
    private boolean shouldRefreshLocation;
    private Location lastKnownUserLocation;
    private boolean isVoiceEnabled;
    private boolean useNativeTTS;

    /**
     * Backs every service slot until a real implementation is set, so the getters return this
     * object rather than null by default.
     */
    private DefaultApiImpl defaultApi = new DefaultApiImpl();

    /**
     * Location refreshing starts enabled; all four slots point to the same defaultApi object.
     */
    WelraroSingleton() {
        shouldRefreshLocation = true;
        extensionApi = defaultApi;
        imageService = defaultApi;
        extCommunicationApi = defaultApi;
        offlineBotService = defaultApi;
    }

    /**
     * Resets only the messaging business; services, flags and location keep their values.
     */
    public void clearAll() {
        currentBusinessInMessaging = null;
    }

    @Nullable
    public Business getCurrentBusinessInMessaging() {
        return currentBusinessInMessaging;
    }

    public ExtCommunicationApi getExtCommunicationApi() {
        return extCommunicationApi;
    }

    @NonNull
    public ExtensionApi getExtensionApi() {
        return extensionApi;
    }

    public ImageService getImageService() {
        return imageService;
    }

    public OfflineBotService getOfflineBotService() {
        return offlineBotService;
    }

    /**
     * Compares name, email and the OTP-verified flag of the response with cacheUser. An empty name
     * or email in the response is ignored rather than clearing the cached value. It returns a
     * rebuilt user only when something differs, otherwise null, so callers write the cache only on
     * change. Example: cached name "A", response name "B", same email and flag, gives a user named
     * "B". With a null cacheUser no comparison runs and shouldSaveInCache stays false.
     */
    public User getUpdatedUserFromUser2IfNeeded(final User cacheUser,
        final Context context,
        final User2Response user2Response) {
        final User.Builder updatedUser = new User.Builder(cacheUser);

        boolean shouldSaveInCache = false;

        if (cacheUser != null) {
            if (StringUtils2.isNotEmpty(user2Response.f()) &&
                !user2Response.f().equals(cacheUser.getName())) {
                updatedUser.name(user2Response.f());
                shouldSaveInCache = true;
            }

            if (StringUtils2.isNotEmpty(user2Response.g()) &&
                !user2Response.g().equals(cacheUser.getEmail())) {
                updatedUser.email(user2Response.g());
                shouldSaveInCache = true;
            }

            if (user2Response.i() != cacheUser.isOtpVerified()) {
                updatedUser.otpVerified(user2Response.i());
                shouldSaveInCache = true;
            }
        }

        return shouldSaveInCache ? updatedUser.build() : null;
    }

    public void setOfflineBotService(OfflineBotService offlineBotService) {
        this.offlineBotService = offlineBotService;
    }

    public Location getUserLocation() {
        return lastKnownUserLocation;
    }

    /**
     * The address goes to the cache before parsing, so it is stored even if lat or lng is not a
     * number and parseDouble throws. The new Location has time 0, so the private setter stamps the
     * current time.
     */
    public void setUserLocation(String placeId, String address, String lat, String lng) {
        WelraroCache.INSTANCE.setCurrentUserAddress(address);
        final Location location = new Location("fromAddress");
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        setUserLocation(location);
    }

    public void setUserLocation(Location userLocation) {
        // The location must be non-null, as getTime is read first; a time of 0 is taken as unset
        // and replaced with now.
        setUserLocation(userLocation, userLocation.getTime());
    }

    public boolean isUserOnline() {
        return userOnline;
    }

    /**
     * Going online triggers a forced sync, which adds "online": true to the posted body; going
     * offline sends nothing.
     */
    public void setUserOnline(boolean userOnline) {
        this.userOnline = userOnline;
        if (userOnline) {
            performUser2(true);
        }
    }

    public boolean isVoiceEnabled(){
        return isVoiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled){
        isVoiceEnabled = voiceEnabled;
    }

    public boolean shouldUseNativeTTS() {
        return useNativeTTS;
    }

    public void setUseNativeTTS(boolean userNativeTTS) {
        useNativeTTS = userNativeTTS;
    }

    public void setExtensionAPI(@NonNull ExtensionApi api) {
        extensionApi = api;
    }

    public void setImageService(ImageService service) {
        imageService = service;
    }

    public void setExtCommunicationApi(ExtCommunicationApi api){
        extCommunicationApi = api;
    }

    public void setInboxInitialized(final String entryPoint) {
        if (!isInboxInitialized) {
            isInboxInitialized = true;
            final HashMap<String, Object> inboxInitializedProperty = new HashMap<>();
            inboxInitializedProperty.put("App_Initiated_Events", "Inbox_Launched");
            AnalyticsManager.sendEvent(entryPoint, inboxInitializedProperty);
        }
    }

    public void setCurrentBusinessInMessaging(@Nullable final Business business) {
        currentBusinessInMessaging = business;
    }

    public void setShouldRefreshLocation(boolean refreshLocation) {
        shouldRefreshLocation = refreshLocation;
    }

    /**
     * A null LatLng is ignored; the time is set here, so the private setter keeps it.
     */
    public void setUserLocation(LatLng location) {
        if (location != null) {
            final Location userLocation = new Location("fromPlacePicker");
            userLocation.setLatitude(location.latitude);
            userLocation.setLongitude(location.longitude);
            userLocation.setTime(Calendar.getInstance().getTimeInMillis());
            setUserLocation(userLocation);
        }
    }

    public boolean shouldRefreshLocation() {
        return shouldRefreshLocation;
    }

    public void nullifyLocation() {
        lastKnownUserLocation = null;
    }

    /**
     * The default callback acts only on a successful response and does nothing on failure. It
     * parses the response data with the configured Gson. A non-empty username is saved. The
     * offline reminder sync runs only for forced syncs and only until the preference records it as
     * done. The cached user is replaced only when getUpdatedUserFromUser2IfNeeded reports a
     * change.
     */
    public void performUser2(final boolean forcedSync) {
        performUser2(forcedSync, new ApiCallback<BaseApiResponse>() {
            @Override
            public void onResponse(ApiCall<BaseApiResponse> call, ApiResponse<BaseApiResponse> response) {
                if (StringUtils2.isSuccessful(response)) {
                    final Context context = WelraroLib.getAppContext();
                    final BaseApiResponse baseApiResponse = response.body();
                    final User2Response user2Response = SdkConfig.getInstance().getGson().fromJson(
                        baseApiResponse.getData(),
                        User2Response.class);
                    if (StringUtils2.isNotEmpty(user2Response.c())) {
                        PrefUtils.setUsername(context, user2Response.c());
                    }

                    // Only when no MQTT URL is stored yet: the URL is saved and a connection
                    // opened, so later calls do not reconnect or overwrite the URL.
                    if (!StringUtils2.isNotEmpty(PrefUtils.getMqttUrl(context))) {
                        PrefUtils.setMqttUrl(context, user2Response.e());
                        MqttManager.getInstance(context).connect(PrefUtils.getUsername(context));
                    }
                    if (!PrefUtils.hasSyncedOfflineReminderOnce(context) && forcedSync) {
                        getExtensionApi().performOfflineReminderSync();
                    }
                    final User cachedUser = WelraroCache.INSTANCE.getUser();
                    final User modifiedUser = getUpdatedUserFromUser2IfNeeded(cachedUser, context, user2Response);
                    if (modifiedUser != null) {
                        WelraroCache.INSTANCE.setUser(modifiedUser);
                    }
                }
            }
            @Override
            public void onFailure(ApiCall<BaseApiResponse> call, Throwable t) {

            }
        });
    }


    /**
     * The body is built from the cached user; forcedSync adds the online flag before posting to
     * the user endpoint.
     */
    public void performUser2(final boolean forcedSync, ApiCallback<BaseApiResponse> callback) {
        final User user = WelraroCache.INSTANCE.getUser();
        final Map<String, Object> body = UserApiClient.toRequestMap(user);
        if(forcedSync) {
            body.put("online", true);
        }
        UserApiClient.post(body, Endpoints.userUrl(), callback);
    }

    /**
     * A null location is ignored. LocationTracker.refresh runs before the location is stored. A
     * previous time of 0 is replaced with the current time. A non-forced sync follows only for a
     * logged-in user, so the online flag is not sent here.
     */
    private void setUserLocation(Location newLocation, long previousLocationTime) {
        if (newLocation != null) {
            LocationTracker.refresh();
            if (previousLocationTime == 0) {
                newLocation.setTime(Calendar.getInstance().getTimeInMillis());
            }
            lastKnownUserLocation = newLocation;
            if(WelraroLib.isUserLoggedIn()) {
                performUser2(false);
            }
        }
    }
}
