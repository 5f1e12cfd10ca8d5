/*
 * Static helpers for the SDK: building the Gson that maps smart-action JSON onto model classes,
 * saving bitmaps as JPEG files exposed through a FileProvider, fetching search results into a
 * shared LruCache keyed by URL, starting the SDK, and small checks on users, links and floats.
 * getDefaultData and its callback share one cache entry per URL, which holds the QUERY_IN_PROGRESS
 * marker until a response replaces or removes it. getNewImageFile supplies the file that
 * createAndReturnImageUri writes and turns into a content URI.
 */
package ai.welraro.android.sdk.internal;

import ai.welraro.android.sdk.ExtensionApi;
import ai.welraro.android.sdk.WelraroCache;
import ai.welraro.android.sdk.WelraroLib;
import ai.welraro.android.sdk.WelraroSingleton;
import ai.welraro.android.sdk.InitData;
import ai.welraro.android.sdk.InitDataCallback;
import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.data.api.QueryResults;
import ai.welraro.android.sdk.data.api.hsl.Actionable;
import ai.welraro.android.sdk.data.api.hsl.ActionableDeserializer;
import ai.welraro.android.sdk.data.api.hsl.BaseSmartActionModel;
import ai.welraro.android.sdk.data.api.model.ButtonModel;
import ai.welraro.android.sdk.data.api.model.FormsHSLModel;
import ai.welraro.android.sdk.data.api.model.NativeActionModel;
import ai.welraro.android.sdk.data.api.model.SystemMessageModel;
import ai.welraro.android.sdk.data.api.model.TextModel;
import ai.welraro.android.sdk.data.api.model.carousel.CarouselModel;
import ai.welraro.android.sdk.data.api.model.receipt.ReceiptModel;
import ai.welraro.android.sdk.data.api.model.silent.SilentModel;
import ai.welraro.android.sdk.data.api.model.tabbedList.TabbedActionDeserializer;
import ai.welraro.android.sdk.data.api.model.tabbedList.TabbedListModel;
import ai.welraro.android.sdk.data.api.model.tabbedList.TabbedListTextOnlyActionable;
import ai.welraro.android.sdk.data.model.User;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.util.LruCache;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.telvaza.ApiResponse;
import com.telvaza.ApiCall;
import com.telvaza.ApiCallback;
import com.telvaza.BroadcastManager;
import com.telvaza.DefaultImageLoadingService;
import com.telvaza.SdkStorage;
import com.telvaza.SearchApi;
import com.telvaza.SearchCache;
import com.telvaza.ServiceFactory;
import com.telvaza.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@Keep
public class WelraroUtils {
    /**
     * Placeholder stored in the search cache under a URL while its request is pending; every
     * pending URL shares this same list instance.
     */
    private static final ArrayList<QueryResults> QUERY_IN_PROGRESS = new ArrayList<>();
    /**
     * Formats the current local time down to the second, so two images saved within one second map
     * to the same file name.
     */
    private static final SimpleDateFormat STORAGE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    public static boolean areAllTrue(boolean[] array) {
        // An empty array has no false element and returns true; for example, {true, false, true}
        // stops at index 1 and returns false.
        for (boolean b : array) if (!b) return false;
        return true;
    }

    public static Gson buildGson() {
        // The factory is given the field name "type", and each registerSubtype call below pairs a
        // model class with its label, such as CarouselModel with "CAROUSEL".
        ActionTypeAdapterFactory factory = ActionTypeAdapterFactory.of(BaseSmartActionModel.class, "type");
        factory.registerSubtype(CarouselModel.class, "CAROUSEL");
        factory.registerSubtype(ButtonModel.class, "BUTTON");
        factory.registerSubtype(ReceiptModel.class, "RECEIPT");
        factory.registerSubtype(TabbedListModel.class, "TAB_LIST");
        factory.registerSubtype(TextModel.class, "TEXT");
        factory.registerSubtype(SilentModel.class, "SILENT");
        factory.registerSubtype(NativeActionModel.class, "NATIVE_ACTION");
        factory.registerSubtype(SystemMessageModel.class, "SYSTEM");
        factory.registerSubtype(FormsHSLModel.class, "FORM");

        ExtensionApi extensionApi = WelraroSingleton.INSTANCE.getExtensionApi();
        // The banner model class comes from the extension API, so the "BANNERS" label is
        // registered only when isNull() returns false.
        if (!extensionApi.isNull())
            factory.registerSubtype(extensionApi.getBannerModelClass(), "BANNERS");

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(factory);
        // Actionable and TabbedListTextOnlyActionable get their own deserializers on the same
        // builder as the factory.
        builder.registerTypeAdapter(Actionable.class, new ActionableDeserializer());
        builder.registerTypeAdapter(TabbedListTextOnlyActionable.class, new TabbedActionDeserializer());
        return builder.create();
    }

    public static void clearNotificationForBusiness(Context context, int businessId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The business id doubles as the notification id passed to cancel; the cached earlier
        // notifications for that business are cleared afterwards.
        notificationManager.cancel(businessId);
        WelraroCache.removePreviousNotificationsForBusiness(businessId);
    }

    public static Uri createAndReturnImageUri(Context context, Bitmap bitmap) {
        if (bitmap == null)
            return null;

        try {
            File photo = getNewImageFile();
            FileOutputStream fileOutputStream = new FileOutputStream(photo);
            // Writes JPEG at quality 100, the highest setting, straight into the new picture file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            // getFileProviderAuthority builds the authority from the package name, and it must
            // match this app's declared FileProvider. An IOException is logged and leads to the
            // null return below.
            return FileProvider.getUriForFile(context, getFileProviderAuthority(context), photo);
        } catch (IOException e) {
            AnalyticUtils.logException(e);
        }
        return null;
    }

    public static String getAddressStringFromAddress(Address address) {
        String addressString = "";
        // Reads lines from index 0 until getAddressLine returns null, appending each line with a
        // trailing newline.
        for (int i = 0; ; i++) {
            String line = address.getAddressLine(i);
            if (line == null) break;
            addressString += line + "\n";
        }
        // trim drops the final newline, so lines "1 Main St" and "Springfield" give "1 Main
        // St\nSpringfield"; an address with no lines gives an empty string.
        return addressString.trim();
    }

    public static void getDefaultData(final String url) {
        final LruCache cache = SearchCache.getCache();
        SearchApi searchApi = ServiceFactory.create(SearchApi.class);
        Location lastKnownLocation = WelraroSingleton.INSTANCE.getUserLocation();
        ApiCall<QueryResults.QueryResultsWrapper> call;
        if (lastKnownLocation != null) {
            double latitude = lastKnownLocation.getLatitude();
            double longitude = lastKnownLocation.getLongitude();
            call = searchApi.searchQuery(url, PrefUtils.getUserId(WelraroLib.getAppContext()), latitude, longitude);
        } else
            call = searchApi.searchQuery(url, PrefUtils.getUserId(WelraroLib.getAppContext()), 0.0, 0.0);
        call.enqueue(new ApiCallback<QueryResults.QueryResultsWrapper>() {
            @Override
            public void onResponse(ApiCall<QueryResults.QueryResultsWrapper> call, ApiResponse<QueryResults.QueryResultsWrapper> response) {
                QueryResults.QueryResultsWrapper body = response.body();
                if (body != null) {
                    ArrayList<QueryResults> results = body.getResults();
                    if (results != null) {
                        // Only a complete, non-partial response marks the URL stale in
                        // SearchCache, and this happens before the new results are stored.
                        if (!body.isPartial())
                            SearchCache.markStale(url);

                        cache.put(url, results);
                        // This broadcast tells listeners that data for the URL is ready, and it
                        // carries the URL under the intent_extra_key_url extra.
                        Intent intent = new Intent("intent_filter_search_data_available");
                        intent.putExtra("intent_extra_key_url", url);
                        BroadcastManager.getInstance(WelraroLib.getAppContext()).sendBroadcast(intent);
                    } else cache.remove(url);
                }
            }

            @Override
            public void onFailure(ApiCall<QueryResults.QueryResultsWrapper> call, Throwable t) {
                // Doing nothing
            }
        });
        // Until the callback replaces or removes it, the URL's cache entry is the shared
        // in-progress marker.
        cache.put(url, QUERY_IN_PROGRESS);
    }

    public static String getFileProviderAuthority(Context context) {
        // Yields the package name followed by ".haptiklib.fileprovider", the same authority
        // createAndReturnImageUri passes to FileProvider.getUriForFile.
        return context.getPackageName() + ".haptiklib.fileprovider";
    }

    public static File getNewImageFile() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(path, AndroidUtils.getAppName());
        //noinspection ResultOfMethodCallIgnored
        dir.mkdir();

        // The file name is the formatted current time plus ".jpg", inside a folder named after the
        // app under the public Pictures directory.
        String date = STORAGE_TIME_FORMAT.format(new Date(System.currentTimeMillis()));
        String imageName = date + ".jpg";

        return new File(dir, imageName);
    }

    public static String getUserFirstName() {
        String firstName = WelraroCache.INSTANCE.getUser().getFirstName();
        // Falls back to the localized welraro_username_alternative string when the cached user's
        // first name is empty.
        return StringUtils2.isNotEmpty(firstName) ?
                firstName : WelraroLib.getAppContext().getString(R.string.welraro_username_alternative);
    }

    public static boolean initWelraroSDK(Application application) {
        // An Application that implements InitDataCallback supplies its own init data, and any
        // other application gets defaults; either way the method returns true.
        if (application instanceof InitDataCallback) WelraroLib.init(((InitDataCallback) application).getClientSetupData());
        else initSDKWithDefaultValues(application);
        return true;
    }

    private static void initSDKWithDefaultValues(Application application) {
        // SdkStorage is initialized before InitData is built, and the default path uses
        // DefaultImageLoadingService for images.
        SdkStorage.getInstance().initialize(application);
        InitData initData = new InitData.Builder(application)
                .imageLoadingService(new DefaultImageLoadingService())
                .build();
        WelraroLib.init(initData);
    }

    public static boolean isUserVerified(User user) {
        if (user == null) return false;
        // A user counts as verified by OTP, or failing that by having a non-empty phone number; a
        // null user is never verified.
        if(user.isOtpVerified()) return true;
        return StringUtils2.isNotEmpty(user.getPhone());
    }

    public static void saveFileToDevice(Context context, Uri fileUri) {
        // A null URI does nothing. Otherwise the media scanner is asked to index the file, and a
        // short toast confirms the save.
        if (fileUri != null) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(fileUri);
            context.sendBroadcast(mediaScanIntent);
            Toast.makeText(context, context.getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean shouldLaunchWebViewActivity(String link) {
        // These are plain substring checks, so a link containing one of these host names anywhere,
        // including its path or query, returns true.
        return link.contains("chatsdk.example") || link.contains("chatsdk-ai.example") || link.contains("chatsdkapi.example") || link.contains("chatsdk-mobi.example");
    }
    
    /**
     * Same function as {@link Math#ceil(double)} but using float
     */
    public static int ceil(float value) {
        int i = (int) value;
        // Casting truncates toward zero, so one is added only when the truncated value is below
        // the input. For example, 2.3f gives 2 and then 3, while -1.5f gives -1, which is not
        // below -1.5, so the result stays -1.
        return i < value ? i + 1 : i;
    }

    public static boolean isValueInt(float value) {
        // Compares the float with its int cast, so 3.0f gives true and 3.5f gives false. NaN casts
        // to 0 and also gives false.
        return (value == (int) value);
    }
}
