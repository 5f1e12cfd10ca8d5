/*
 * Exposes device and app integrity checks to React Native JavaScript as the DeviceCheck native
 * module, where each @ReactMethod settles a Promise with a boolean, string, number or map. Private
 * helpers probe build properties, filesystem paths, shell commands, installed packages and secure
 * settings. Several public methods combine these helpers with OR, so one positive helper makes the
 * whole check positive. calculateDeviceScore turns a JSON snapshot of such results into a score
 * where 100 means no risk signal, and getDeviceIntelligence maps a score plus flags into labels.
 * The only mutable state is sessionId, and sendIntegrityAttestationRequest settles its Promise
 * later from Play Integrity task listeners.
 */
package com.velraria.check;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import androidx.core.content.ContextCompat;
import com.telvaza.util.Config;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import com.telvaza.RootDetector;

public class DeviceCheckModule extends ReactContextBaseJavaModule {
    private static final String TAG = "DeviceCheckModule";
    /**
     * Same context handed to super, so it is the object getReactApplicationContext() returns;
     * methods below use the two interchangeably.
     */
    private final ReactApplicationContext reactContext;
    /**
     * Null until the first getSessionId call, then fixed for this module instance; it is not
     * persisted, so a new module instance starts a new session.
     */
    private String sessionId;

    public DeviceCheckModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.sessionId = null;
    }

    /**
     * Reads the developer options toggle from the settings provider, where a missing setting
     * counts as 0, that is disabled. Both isDeveloperModeEnabled and isGpsSpoofers depend on it.
     */
    private boolean checkDeveloperModeEnabled() {
        return Settings.Secure.getInt(
                getReactApplicationContext().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) != 0;
    }

    /**
     * Runs ps and scans its whole output for the case-sensitive substrings frida or xposed. Any
     * exception yields false, including the one Scanner.next throws on empty output, and the
     * process is destroyed whenever it was started.
     */
    private boolean checkForSuspiciousApps() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ps");
            // Waits for ps to exit before reading, so the scan covers the complete listing.
            process.waitFor();
            try (Scanner scanner = new Scanner(process.getInputStream())) {
                // The \A delimiter matches only at the start of input, so next() returns the
                // entire stream as one token.
                String output = scanner.useDelimiter("\\A").next();
                return output.contains("frida") || output.contains("xposed");
            }
        } catch (Exception ignored) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * True when ANDROID_ID is null, empty, or equal to one fixed value. checkFactoryResetSuspicion
     * treats this as an identifier anomaly, and any error counts as false.
     */
    private boolean checkPersistentIdentifiers() {
        try {
            String androidId = Settings.Secure.getString(reactContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(androidId) || androidId.equals("9774d56d682e549c");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the build tags contain test-keys; a null tags value counts as false.
     */
    private boolean checkRootMethod1() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Checks a fixed list of su and Superuser paths, and the first path that exists ends the loop
     * with true.
     */
    private boolean checkRootMethod2() {
        String[] paths = {
                "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        };
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs which su, and any first output line means su was found. If the command cannot start,
     * for instance when nothing exists at that path, the exception yields false.
     */
    private boolean checkRootMethod3() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Flags a build whose fingerprint or incremental version string is null or empty.
     */
    private boolean checkSystemProperties() {
        try {
            String buildFingerprint = Build.FINGERPRINT;
            String buildVersionIncremental = Build.VERSION.INCREMENTAL;
            return TextUtils.isEmpty(buildFingerprint) || TextUtils.isEmpty(buildVersionIncremental);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hex-encodes the MD5 digest of the input's bytes in the platform default charset. The digest
     * is 16 bytes at two lowercase hex digits each, so the result is always 32 characters. A null
     * input throws NullPointerException before any hashing.
     */
    private String generate32CharId(String input) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] hashBytes = digest.digest(input.getBytes());
        StringBuilder hexString = new StringBuilder();
        for (byte b : hashBytes) {
            hexString.append(String.format("%02x", b));
        }

        return hexString.toString();
    }

    /**
     * Scores a JSON object of check results. Each weighted key adds value × weight to
     * weightedScore and 10 × weight to maxPossibleScore, and the result is 100 minus the risk
     * share in percent, rounded to two decimals. The seventeen weights sum to 120, so without
     * integrity data the maximum is 1200. A device with only isroot true scores 100 − 100/1200 ×
     * 100 ≈ 91.67. Any JSON error returns -1.0.
     */
    private double getDeviceScore(JSONObject deviceData) {
        try {
            Map<String, Integer> weights = new HashMap<>();

            weights.put("apptampering", 8);
            weights.put("autoclickerenabled", 6);
            weights.put("batterylevel", 3);
            weights.put("cloneapp", 10);
            weights.put("debugging", 8);
            weights.put("emulated", 7);
            weights.put("gpsspoofers", 7);
            weights.put("hooking", 10);
            weights.put("isproxy", 7);
            weights.put("isroot", 10);
            weights.put("isdevicemasked", 10);
            weights.put("screensharing", 5);
            weights.put("secondaryuser", 6);
            weights.put("screenresolution", 3);
            weights.put("suspiciousfactoryreset", 5);
            weights.put("virtualos", 8);
            weights.put("vpnspoofers", 7);

            double weightedScore = 0.0;
            double maxPossibleScore = 0.0;

            for (Map.Entry<String, Integer> entry : weights.entrySet()) {
                String key = entry.getKey();
                int weight = entry.getValue();
                double actualValue = 0.0;

                // Missing and JSON-null keys add no risk but still add their full weight to the
                // maximum, so checks that were not run push the score toward 100.
                if (deviceData.has(key) && !deviceData.isNull(key)) {
                    Object valueObj = deviceData.get(key);

                    // A Boolean maps to 10 or 0 for any key. A non-boolean value counts only for
                    // batterylevel; for any other key it contributes 0.
                    if (valueObj instanceof Boolean) {
                        boolean boolValue = deviceData.getBoolean(key);
                        actualValue = boolValue ? 10.0 : 0.0;
                    } else if (key.equals("batterylevel")) {
                        double batteryLevel = deviceData.getDouble(key);
                        // Battery below 20 percent counts as full risk. For example, a level of 15
                        // with weight 3 adds 30 of the 1200 maximum and lowers the score by 2.5
                        // points.
                        actualValue = batteryLevel < 20.0 ? 10.0 : 0.0;
                    }
                }

                weightedScore += actualValue * weight;
                maxPossibleScore += 10 * weight;
            }

            // has is true even when the stored value is JSON null, and getJSONObject then throws,
            // which leads to the -1.0 return.
            if (deviceData.has("playIntegrityData")) {

                JSONObject integrityData = deviceData.getJSONObject("playIntegrityData");

                String appLicensingVerdict = integrityData.optString("appLicensingVerdict", "");
                String appRecognitionVerdict = integrityData.optString("appRecognitionVerdict", "");
                String deviceRecognitionVerdict = integrityData.optString("deviceRecognitionVerdict", "");

                int integrityRiskScore = 0;

                // Any verdict other than strong or basic integrity adds 10, including an empty or
                // absent one.
                if (!deviceRecognitionVerdict.isEmpty() &&
                        (deviceRecognitionVerdict.equals("MEETS_STRONG_INTEGRITY") ||
                                deviceRecognitionVerdict.equals("MEETS_BASIC_INTEGRITY"))) {
                } else {
                    integrityRiskScore += 10;
                }

                if (appLicensingVerdict.equals("UNLICENSED")) {
                    integrityRiskScore += 10;
                }

                if (appRecognitionVerdict.equals("UNRECOGNIZED_VERSION")) {
                    integrityRiskScore += 10;
                }

                if (deviceRecognitionVerdict.equals("MEETS_VIRTUAL_INTEGRITY")) {
                    integrityRiskScore += 7;
                }

                if (appLicensingVerdict.equals("UNEVALUATED")) {
                    integrityRiskScore += 7;
                }

                // Basic integrity passes the first check and still adds 5 here. For example, basic
                // integrity with a licensed, play-recognized app gives 5 points, which adds 50
                // against the 100 added to the maximum.
                if (deviceRecognitionVerdict.equals("MEETS_BASIC_INTEGRITY")) {
                    integrityRiskScore += 5;
                }

                if (appRecognitionVerdict.equals("UNEVALUATED")) {
                    integrityRiskScore += 5;
                }

                if (appRecognitionVerdict.equals("PLAY_RECOGNIZED")) {
                }

                // Each integrity point weighs 10, while the block adds a fixed 100 to the maximum.
                weightedScore += integrityRiskScore * 10;
                maxPossibleScore += 100;
            }

            // Example: a weightedScore of 150 over a maxPossibleScore of 1300 gives 100 − 11.538 =
            // 88.4615, which the next line rounds to 88.46.
            double normalizedScore = 100.0 - (weightedScore / maxPossibleScore * 100.0);
            normalizedScore = Math.round(normalizedScore * 100.0) / 100.0;
            return normalizedScore;

        } catch (Exception e) {
            e.printStackTrace();
            return -1.0;
        }
    }

    /**
     * Lowercases the os.name system property and picks a label. A non-null Build.VERSION.RELEASE
     * selects Android whatever os.name says. A null os.name throws on toLowerCase, which
     * getPlatformInfo turns into PLATFORM_INFO_ERROR.
     */
    private static String getOSName() {
        String osname = System.getProperty("os.name");
        osname = osname.toLowerCase();

        String osName = "Unknown platform";

        if (osname.contains("android") || Build.VERSION.RELEASE != null) {
            osName = "Android";
        } else if (osname.contains("win")) {
            osName = "Windows";
        } else if (osname.contains("nix") || osname.contains("nux") || osname.contains("mac")) {
            if (osname.contains("darwin")) {
                osName = "macOS or iOS (Darwin system)";
            } else {
                osName = "Linux";
            }
        } else if (osname.contains("sunos")) {
            osName = "Solaris";
        }
        return osName;
    }

    /**
     * Fetches the public address as the first line of an HTTP GET response, with 2-second connect
     * and read timeouts. The URL is the ipify address passed through Config.gatewayUrl. Any
     * failure, timeout or blank body returns an empty string, and an opened connection is always
     * disconnected.
     */
    private String getQuickPublicIP() {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(Config.gatewayUrl("https://api.ipify.org"));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(2000);
            urlConnection.setReadTimeout(2000);

            String publicIP;
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(urlConnection.getInputStream()))) {
                publicIP = reader.readLine();
            }

            return publicIP != null && !publicIP.trim().isEmpty() ? publicIP.trim() : "";
        } catch (Exception e) {
            return "";
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Matches build fields against emulator markers, and any single substring or prefix match
     * returns true.
     */
    private boolean isEmulatorNew() {
        return Build.MODEL.contains("sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.PRODUCT.contains("sdk") ||
                Build.PRODUCT.contains("Genymotion") ||
                Build.FINGERPRINT.startsWith("generic") ||
                Build.MODEL.contains("google_sdk") ||
                Build.FINGERPRINT.contains("generic") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /**
     * Looks up the package com.frida.server. getPackageInfo throws NameNotFoundException when that
     * package is absent or not visible to this app, and the catch turns this into false.
     */
    private boolean isFridaAvailable() {
        PackageManager pm = reactContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.frida.server", PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                Logger.logInfo("Frida detected via package manager");
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * True only when the active network reports Wi-Fi, cellular or Ethernet transport. With no
     * active network, no capabilities come back and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) reactContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            );
        }
        return false;
    }

    private boolean isSuspiciousFactoryReset() {
        // Boot time is derived as wall clock minus time since boot. The result is true when
        // firstInstallTime falls within 3,600,000 ms (one hour) after that boot time.
        long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        try {
            PackageInfo appInfo = reactContext.getPackageManager().getPackageInfo(reactContext.getPackageName(), 0);
            long installTime = appInfo.firstInstallTime;
            // Example: boot at 10:00 and install at 10:30 give 1,800,000 ms, so the result is
            // true. An install before that boot, or 90 minutes after it, gives false.
            return installTime >= bootTime && installTime - bootTime < 3600000;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tries to load the Xposed bridge class through this app's class loader; only
     * ClassNotFoundException is caught.
     */
    private boolean isXposedAvailable() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps digits only and, when more than 10 remain, keeps the last 10. For example, +1 (555)
     * 123-4567 becomes 15551234567 and then 5551234567; null becomes an empty string.
     */
    private String normalizeNumber(String number) {
        if (number == null) return "";
        String digitsOnly = number.replaceAll("[^\\d]", "");
        return digitsOnly.length() > 10 ? digitsOnly.substring(digitsOnly.length() - 10) : digitsOnly;
    }

    /**
     * Trims the input, treats null as empty, and encodes its default-charset bytes with the
     * Base64.DEFAULT flags. It returns a string for every input.
     */
    public static String toBase64(String nonce) {
        String safeNonce = nonce == null ? "" : nonce.trim();
        byte[] bytes = safeNonce.getBytes();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Parses jsonData and resolves getDeviceScore's result. Malformed JSON rejects with
     * ERROR_CALCULATING_SCORE, while errors inside scoring resolve -1.0 instead of rejecting.
     */
    @ReactMethod
    public void calculateDeviceScore(String jsonData, Promise promise) {
        try {
            JSONObject deviceInfo = new JSONObject(jsonData);
            double score = getDeviceScore(deviceInfo);
            promise.resolve(score);

        } catch (Exception e) {
            promise.reject("ERROR_CALCULATING_SCORE", e);
        }
    }

    /**
     * Combines the emulator, hooking and root checks with short-circuit OR. Later checks in each
     * group, including the ps and which processes, run only when the earlier ones are false.
     * Resolves true when any group is positive.
     */
    @ReactMethod
    public void isDeviceTampered(Promise promise) {
        try {
            boolean isEmu = isEmulatorNew();
            boolean areHookingFramework = isXposedAvailable() || isFridaAvailable() || checkForSuspiciousApps();
            boolean isRooted =  checkRootMethod1() || checkRootMethod2() || checkRootMethod3();

            if (isEmu || areHookingFramework || isRooted ) {
                promise.resolve(true);       //true tampered
            } else {
                promise.resolve(false);
            }
        } catch (Exception e) {
            promise.reject("ERROR", e);
        }
    }

    /**
     * Resolves the result of isEmulatorNew unchanged.
     */
    @ReactMethod
    public void checkEmulator(Promise promise) {
        if (isEmulatorNew()) {
            promise.resolve(true);
        } else {
            promise.resolve(false);
        }
    }

    /**
     * Resolves true when any of the install-soon-after-boot, ANDROID_ID or build-property checks
     * is positive. All three run, because each is evaluated before the OR.
     */
    @ReactMethod
    public void checkFactoryResetSuspicion(Promise promise) {
        try {
            boolean suspiciousFactoryReset = isSuspiciousFactoryReset();
            boolean persistentIdentifiers = checkPersistentIdentifiers();
            boolean systemPropertiesAnomalies = checkSystemProperties();
            promise.resolve(suspiciousFactoryReset || persistentIdentifiers || systemPropertiesAnomalies);
        } catch (Exception e) {
            promise.reject("ERROR", e);
        }
    }

    /**
     * Uses the same hooking test as isDeviceTampered, exposed on its own.
     */
    @ReactMethod
    public void checkHooking(Promise promise) {
        if (isXposedAvailable() || isFridaAvailable() ||
                checkForSuspiciousApps()) {
            promise.resolve(true);
        } else {
            promise.resolve(false);
        }
    }

    /**
     * Scans /proc/cpuinfo line by line for hypervisor or kvm, then checks build fields, and either
     * source can set the flag. If cpuinfo cannot be opened or read, the promise is rejected and
     * the build-field checks are not reached.
     */
    @ReactMethod
    public void checkIfVirtualOS(Promise promise) {
        boolean isVirtual = false;

        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("hypervisor") || line.contains("kvm")) {
                    isVirtual = true;
                    break;
                }
            }
            reader.close();

            if (Build.FINGERPRINT.contains("generic") ||
                    Build.MANUFACTURER.contains("VMware") ||
                    Build.PRODUCT.contains("vbox") ||
                    Build.HARDWARE.contains("vbox")) {
                isVirtual = true;
            }
        } catch (Exception e) {
            promise.reject("ERROR", e);
            return;
        }
        promise.resolve(isVirtual);
    }

    /**
     * Resolves true when ConnectivityManager reports a default proxy with a host. It resolves
     * false when there is no proxy or no connectivity service.
     */
    @ReactMethod
    public void checkProxySettings(Promise promise) {
        try {
            ReactApplicationContext reactContext = getReactApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) reactContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                Network network = cm.getActiveNetwork();
                ProxyInfo proxyInfo = cm.getDefaultProxy(); // Get the proxy info.
                if (proxyInfo != null && proxyInfo.getHost() != null) {
                    String host = proxyInfo.getHost();
                    int port = proxyInfo.getPort();
                    promise.resolve(true);
                } else {
                    promise.resolve(false);
                }
            } else {
                promise.resolve(false);
            }
        } catch (Exception e) {
            promise.reject("PROXY_SETTINGS_ERROR", "Error checking proxy settings: " + e.getMessage(), e);
        }
    }

    /**
     * Scans every network the system reports, not only the active one, and resolves true at the
     * first network that carries VPN transport.
     */
    @ReactMethod
    public void checkVPN(Promise promise) {
        try {
            ReactApplicationContext reactContext = getReactApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) reactContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                Network[] networks = cm.getAllNetworks();
                for (Network network : networks) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        promise.resolve(true);
                        return;
                    }
                }
            }
            promise.resolve(false);
        } catch (Exception e) {
            promise.reject("VPN_CHECK_ERROR", "Error checking VPN status: " + e.getMessage(), e);
        }
    }

    /**
     * Resolves a map with the release string under androidversion and the API level under
     * versionsdk.
     */
    @ReactMethod
    public void getAndroidVersion(Promise promise) {
        try {
            String version = Build.VERSION.RELEASE;
            int versionSDK = Build.VERSION.SDK_INT;
            WritableMap map = Arguments.createMap();
            map.putString("androidversion", version);
            map.putInt("versionsdk", versionSDK);
            promise.resolve(map);
        } catch (Exception e) {
            promise.reject("ERROR", "Error retrieving Android version: " + e.getMessage());
        }
    }

    /**
     * Resolves the versionName of this app's own package.
     */
    @ReactMethod
    public void getAppVersion(Promise promise) {
        try {
            PackageInfo packageInfo = reactContext.getPackageManager().getPackageInfo(reactContext.getPackageName(), 0);
            String version = packageInfo.versionName;
            promise.resolve(version);
        } catch (PackageManager.NameNotFoundException e) {
            promise.reject("ERROR", "Could not get app version", e);
        }
    }

    /**
     * Reads the remaining battery capacity as a percentage. A negative reading is treated as
     * unavailable and rejects instead of resolving.
     */
    @ReactMethod
    public void getBatteryLevel(Promise promise) {
        try {
            BatteryManager batteryManager = (BatteryManager) getReactApplicationContext().getSystemService(Context.BATTERY_SERVICE);
            int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (batteryLevel >= 0) {
                promise.resolve(batteryLevel);
            } else {
                promise.reject("ERROR", "Failed to retrieve battery level.");
            }
        } catch (Exception e) {
            promise.reject("ERROR", "Error retrieving battery level: " + e.getMessage());
        }
    }

    /**
     * Millisecond epoch time is sent as a double, because bridge numbers are JavaScript doubles.
     * Current values are far below 2^53, so no precision is lost.
     */
    @ReactMethod
    public void getCurrentTimestamp(Promise promise) {
        try {
            long currentTimestamp = System.currentTimeMillis();
            promise.resolve((double) currentTimestamp);
        } catch (Exception e) {
            promise.reject("ERROR", "Failed to retrieve timestamp: " + e.getMessage());
        }
    }

    /**
     * Labels a score and summarizes risk flags from a JSON details string. The thresholds are
     * inclusive lower bounds of 90, 70, 50 and 30, so 72.5 is Secure and -1.0 is Compromised.
     * Missing keys read as false or empty through the opt getters, so only malformed JSON rejects.
     */
    @ReactMethod
    public void getDeviceIntelligence(double score, String deviceDetails, Promise promise) {
        try {
            JSONObject details = new JSONObject(deviceDetails);
            // These flags are camelCase, and any single true flag is enough to set the high-risk
            // text.
            List<String> riskKeys = Arrays.asList("isDebugging", "isRooted", "isHooked", "isEmulated", "isDeviceTampered");

            boolean hasHighRisk = false;
            for (String key : riskKeys) {
                if (details.optBoolean(key, false)) {
                    hasHighRisk = true;
                    break;
                }
            }

            JSONObject integrityData = details.optJSONObject("playIntegrityData");

            String deviceRecognitionVerdict = "";
            String appRecognitionVerdict = "";
            String appLicensingVerdict = "";

            if (integrityData != null) {
                deviceRecognitionVerdict = integrityData.optString("deviceRecognitionVerdict", "");
                appRecognitionVerdict = integrityData.optString("appRecognitionVerdict", "");
                appLicensingVerdict = integrityData.optString("appLicensingVerdict", "");
            }

            String deviceIntelligence;
            if (score >= 90) {
                deviceIntelligence = "Highly Secure";
            } else if (score >= 70) {
                deviceIntelligence = "Secure";
            } else if (score >= 50) {
                deviceIntelligence = "Moderate Risk";
            } else if (score >= 30) {
                deviceIntelligence = "High Risk";
            } else {
                deviceIntelligence = "Compromised";
            }

            // riskFactors starts as a base phrase and suffixes are appended to it. With no
            // integrity data, for example, the text becomes None, Device Integrity Unknown.
            String riskFactors = hasHighRisk ? "High Risk Indicators Detected" : "None";

            if (deviceRecognitionVerdict.isEmpty()) {
                riskFactors += ", Device Integrity Unknown";
            } else if (!deviceRecognitionVerdict.equals("MEETS_STRONG_INTEGRITY") && !deviceRecognitionVerdict.equals("MEETS_BASIC_INTEGRITY")) {
                riskFactors += ", Possible System Compromise";
            }

            if (appRecognitionVerdict.equals("UNRECOGNIZED_VERSION")) {
                riskFactors += ", Unverified App Version";
            }

            if (appLicensingVerdict.equals("UNLICENSED")) {
                riskFactors += ", Unlicensed App";
            }

            String recommendations = "Device is secure.";
            // Highly Secure and Secure keep the default recommendation.
            if (deviceIntelligence.equals("Moderate Risk") || deviceIntelligence.equals("High Risk")) {
                recommendations = "Check for tampering, debug mode, or rooted state.";
            } else if (deviceIntelligence.equals("Compromised")) {
                recommendations = "Replace the device or resecure it immediately.";
            }

            WritableMap result = Arguments.createMap();
            result.putString("intelligence", deviceIntelligence);
            result.putString("riskFactors", riskFactors);
            result.putString("recommendations", recommendations);

            promise.resolve(result);

        } catch (Exception e) {
            promise.reject("ERROR_GETTING_INTELLIGENCE", e);
        }
    }

    /**
     * Resolves the map from getIPAddressBasic, which catches its own errors and returns an error
     * map. Any other failure resolves an empty string, so this method never rejects.
     */
    @ReactMethod
    public void getIPAddress(Promise promise) {
        try {
            WritableMap result = getIPAddressBasic();
            promise.resolve(result);
            return;
        } catch (Exception e) {
            promise.resolve("");
        }

    }

    /**
     * Collects IPv4 addresses in two passes. First, interface enumeration classifies each address
     * by interface name, wlan or wifi as Wi-Fi and rmnet, pdp, ccmni or usb as cellular, keeping
     * the first match for each. Second, the active network's link addresses fill wifiIP if it is
     * still empty. localIP prefers wifiIP over cellularIP, and publicIP comes from a blocking HTTP
     * call in getQuickPublicIP.
     */
    public WritableMap getIPAddressBasic() {
        WritableMap resultMap = Arguments.createMap();

        try {
            String wifiIP = "";
            String cellularIP = "";
            String localIP = "";

            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();

                // Loopback interfaces and interfaces that are down never supply an address.
                if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                    continue;
                }

                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    String ipAddress = address.getHostAddress();

                    if (address instanceof Inet4Address) {
                        String interfaceName = networkInterface.getName().toLowerCase();

                        if (interfaceName.contains("wlan") || interfaceName.contains("wifi")) {
                            if (wifiIP.isEmpty()) {
                                wifiIP = ipAddress;

                            }
                        } else if (interfaceName.contains("rmnet") || interfaceName.contains("pdp") ||
                                interfaceName.contains("ccmni") || interfaceName.contains("usb")) {
                            if (cellularIP.isEmpty()) {
                                cellularIP = ipAddress;
                            }
                        }
                    }
                }
            }

            ConnectivityManager connectivityManager = (ConnectivityManager)
                    reactContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                android.net.Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
                    if (linkProperties != null) {
                        for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                            String hostAddress = linkAddress.getAddress().getHostAddress();
                            // A colon marks an IPv6 literal, so only IPv4 addresses are kept. This
                            // fallback fills wifiIP whatever the transport of the active network
                            // is.
                            if (!hostAddress.contains(":")) {
                                if (wifiIP.isEmpty()) {
                                    wifiIP = hostAddress;
                                }
                            }
                        }
                    }
                }
            }

            String publicIP = getQuickPublicIP();

            if (!wifiIP.isEmpty()) {
                localIP = wifiIP;
            } else if (!cellularIP.isEmpty()) {
                localIP = cellularIP;
            }

            resultMap.putString("wifiIP", wifiIP);
            resultMap.putString("cellularIP", cellularIP);
            resultMap.putString("localIP", localIP);
            resultMap.putString("publicIP", publicIP);

            return resultMap;

        } catch (Exception e) {
            resultMap.putString("wifiIP", "");
            resultMap.putString("cellularIP", "");
            resultMap.putString("localIP", "");
            resultMap.putString("publicIP", "");
            resultMap.putString("error", "Basic IP fetch failed: " + e.getMessage());
            return resultMap;
        }
    }

    /**
     * JavaScript reaches this module under this name, as NativeModules.DeviceCheck.
     */
    @Override
    public String getName() {
        return "DeviceCheck";
    }

    /**
     * Resolves getOSName's label together with the release string, model and brand from Build.
     */
    @ReactMethod
    public void getPlatformInfo(Promise promise) {
        try {
            String osname = getOSName();
            String osversion = Build.VERSION.RELEASE;
            String devicemodel = Build.MODEL;
            String devicebrand = Build.BRAND;
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("osname", osname);
            resultMap.putString("osversion", osversion);
            resultMap.putString("devicemodel", devicemodel);
            resultMap.putString("devicebrand", devicebrand);
            promise.resolve(resultMap);
        } catch (Exception e) {
            promise.reject("PLATFORM_INFO_ERROR", e);
        }
    }

    /**
     * Reports the default display's metrics in pixels, with orientation taken from the current
     * configuration. size is formatted as widthXheight, for example 1080X2340.
     */
    @ReactMethod
    public void getScreenResolution(Promise promise) {
        try {
            WindowManager windowManager = (WindowManager) getReactApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            String orientation = getReactApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "Landscape" : "Portrait";

            WritableMap result = Arguments.createMap();
            result.putString("orientation", orientation);
            result.putString("size", width + "X" + height);
            result.putInt("width", width);
            result.putInt("height", height);

            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("ERROR", "Error retrieving screen resolution: " + e.getMessage());
        }
    }

    /**
     * Creates a random UUID on the first call and returns that same value on later calls to this
     * module instance.
     */
    @ReactMethod
    public void getSessionId(Promise promise) {
        try {
            if (this.sessionId != null) {
                Logger.logInfo("SessionID Reusing existing: " + sessionId);
            } else {
                this.sessionId = UUID.randomUUID().toString();
                Logger.logInfo("SessionID Generated: " + sessionId);
            }
            promise.resolve(this.sessionId);
        } catch (Exception e) {
            Logger.logDetection("SessionIDError Error generating session ID" + e);
            promise.reject("SESSION_ID_ERROR", "Error generating session ID: " + e.getMessage());
        }
    }

    /**
     * Hashes ANDROID_ID into a 32-character hex id through generate32CharId, so the same
     * ANDROID_ID always gives the same id. A null ANDROID_ID throws during hashing and rejects
     * with SHIELD_ID_ERROR.
     */
    @ReactMethod
    public void getShieldId(Promise promise) {
        try {
            String androidId = Settings.Secure.getString(getReactApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String shieldId = this.generate32CharId(androidId);
            promise.resolve(shieldId);
        } catch (Exception e) {
            promise.reject("SHIELD_ID_ERROR", "Error retrieving shield ID: " + e.getMessage(), e);
        }
    }

    /**
     * Finds the SIM slot whose number matches the target. It rejects without READ_PHONE_STATE and
     * resolves -1 when there are no active subscriptions or no match.
     */
    @ReactMethod
    public void getSimSlotForNumber(String targetPhoneNumber, Promise promise) {
        try {
            if (ContextCompat.checkSelfPermission(reactContext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                promise.reject("PERMISSION_DENIED", "READ_PHONE_STATE permission not granted");
                return;
            }

            SubscriptionManager sm = (SubscriptionManager) reactContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (sm == null) {
                promise.reject("NO_SUBSCRIPTION_MANAGER", "SubscriptionManager not available");
                return;
            }

            List<SubscriptionInfo> subscriptions = sm.getActiveSubscriptionInfoList();
            if (subscriptions == null || subscriptions.isEmpty()) {
                promise.resolve(-1);
                return;
            }

            String cleanedInput = normalizeNumber(targetPhoneNumber);

            for (SubscriptionInfo sub : subscriptions) {
                String subNumber = sub.getNumber();
                if (subNumber == null) continue;

                String cleanedSub = normalizeNumber(subNumber);
                // An empty number would match any other number as a suffix
                if (cleanedSub.isEmpty() || cleanedInput.isEmpty()) continue;

                // Truncation to 10 digits plus suffix matching in either direction lets numbers
                // match with or without a country code. A stored 5551234567 matches +1 555 123
                // 4567, and a short input of 1234567 also matches it. The first matching
                // subscription wins.
                if (cleanedSub.endsWith(cleanedInput) || cleanedInput.endsWith(cleanedSub)) {
                    promise.resolve(sub.getSimSlotIndex());
                    return;
                }
            }

            promise.resolve(-1);

        } catch (Exception e) {
            promise.reject("SIM_SLOT_ERROR", e);
        }
    }

    /**
     * Resolves true when the installer is anything other than the Play Store package, including a
     * null installer; false means the app was installed by Play.
     */
    @ReactMethod
    public void isAppInstalledFromPlayStore(Promise promise) {
        try {
            String installerPackageName = reactContext.getPackageManager().
                    getInstallerPackageName(reactContext.getPackageName());
            if ("com.android.vending".equals(installerPackageName)) {
                Logger.logInfo("App is installed from Play Store. App is not tampered.");
                promise.resolve(false);
            } else {
                Logger.logInfo("App is NOT installed from Play Store. Possible tampering detected.");
                promise.resolve(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("ERROR", "Unable to check installer package.");
        }
    }

    /**
     * ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of component names. Any entry
     * containing autoclicker, ignoring case, resolves true, and a null or empty setting resolves
     * false.
     */
    @ReactMethod
    public void isAutoClickEnabled(Promise promise) {
        try {
            String enabledServices = Settings.Secure.getString(
                    reactContext.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            );
            if (!TextUtils.isEmpty(enabledServices)) {
                String[] services = enabledServices.split(":");
                for (String service : services) {
                    if (service.toLowerCase().contains("autoclicker")) {
                        promise.resolve(true);
                        return;
                    }
                }
            }
            promise.resolve(false);
        } catch (Exception e) {
            promise.reject("ERROR", e);
        }
    }

    /**
     * Compares the character form of the first signing certificate with a fixed string and
     * resolves true only on exact equality.
     */
    @ReactMethod
    public void isCloneApp(Promise promise) {
        try {
            PackageInfo packageInfo = getReactApplicationContext().getPackageManager()
                    .getPackageInfo(
                            getReactApplicationContext().getPackageName(),
                            PackageManager.GET_SIGNATURES
                    );

            String signature = packageInfo.signatures[0].toCharsString();
            Logger.logInfo("App Signature: " + signature);

            if (signature.equals("KNOWN_SIGNER_SIGNATURE")) {
                promise.resolve(true);
            } else {
                promise.resolve(false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            promise.reject("SIGNATURE_CHECK_ERROR", "Error checking app signature: " + e.getMessage(), e);
        }
    }

    /**
     * Checks the debuggable flag in this app's own manifest, not the device's developer options.
     */
    @ReactMethod
    public void isDebugMode(Promise promise) {
        try {
            Context context = this.getReactApplicationContext();
            if (context == null) {
                promise.reject("CONTEXT_NULL", "ReactApplicationContext is null");
                return;
            }

            ApplicationInfo appInfo = context.getApplicationInfo();
            boolean isDebug = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            promise.resolve(isDebug);
        } catch (Exception e) {
            e.getMessage();
            promise.reject("DEBUG_CHECK_FAILED", "Failed to check debug mode: " + e.getMessage());
        }
    }

    @ReactMethod
    public void isDeveloperModeEnabled(Promise promise) {
        try {
            promise.resolve(checkDeveloperModeEnabled());

        } catch (Exception e) {
            promise.reject("ERROR", e);
        }
    }

    /**
     * Errors inside RootDetector.isRooted are logged and treated as not rooted. Only failures
     * around that call, such as constructing the detector, reject the promise.
     */
    @ReactMethod
    public void isDeviceRooted(Promise promise) {
        try {
            RootDetector rootDetector = new RootDetector(reactContext);
            boolean isRooted = false;
            try {
                isRooted = rootDetector.isRooted();
            } catch (Throwable t) {
                Logger.logDetection("RootCheck internal error: " + t.getMessage());
            }
            String resultMsg = "RootedDeviceCheck => " + (isRooted ? "ROOTED" : "NOT ROOTED");
            Logger.logInfo(resultMsg);
            promise.resolve(isRooted);
        } catch (Throwable t) {
            Logger.logDetection("RootCheck failed: " + t.getMessage());
            promise.reject("ROOT_CHECK_ERROR", t.getMessage(), t);
        }
    }

    /**
     * Resolves true only when developer options are on and at least one installed app visible to
     * this package requests ACCESS_MOCK_LOCATION. The collected labels feed only the array length
     * used in the result.
     */
    @ReactMethod
    public void isGpsSpoofers(Promise promise) {
        try {
            List<String> spoofingApps = new ArrayList<>();
            PackageManager pm = getReactApplicationContext().getPackageManager();
            List<ApplicationInfo> installedPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo appInfo : installedPackages) {
                // A package that disappears between the two lookups throws NameNotFoundException,
                // which rejects the whole call.
                PackageInfo packageInfo = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS);
                String[] permissions = packageInfo.requestedPermissions;

                if (permissions != null) {
                    for (String permission : permissions) {
                        if (permission.equals("android.permission.ACCESS_MOCK_LOCATION")) {
                            String appName = pm.getApplicationLabel(appInfo).toString();
                            spoofingApps.add(appInfo.packageName + " (" + appName + ")");
                            break;
                        }
                    }
                }
            }
            JSONArray detectedSpoofingApps = new JSONArray();
            for (String app : spoofingApps) {
                detectedSpoofingApps.put(app);
            }
            // Example: three mock-location apps with developer options off still resolve false.
            boolean gpsSpoofingCheck = this.checkDeveloperModeEnabled() && detectedSpoofingApps.length() > 0;
            promise.resolve(gpsSpoofingCheck);
        } catch (Exception e) {
            promise.reject("ERROR", e);
        }
    }

    /**
     * Treats any display in the presentation category as casting. It logs that display's name and
     * resolves only the boolean.
     */
    @ReactMethod
    public void isScreenSharingActive(Promise promise) {
        try {
            ReactApplicationContext context = getReactApplicationContext();
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);

            boolean isCasting = displays.length > 0;
            String castingApp = "unknown";

            if (isCasting) {
                castingApp = displays[0].getName();
                Logger.logDetection("Casting detected via DisplayManager: " + castingApp);
            } else {
                Logger.logDetection("No virtual display detected via DisplayManager.");
            }

            WritableMap result = Arguments.createMap();
            result.putBoolean("isCasting", isCasting);
            result.putString("packageName", castingApp);

            promise.resolve(isCasting);
        } catch (Exception e) {
            Logger.logDetection("Error checking screen casting: " + e.getMessage());
            promise.reject("ERROR", e.getMessage());
        }
    }

    /**
     * Any user that is not the system user resolves true. A null UserManager rejects with
     * USER_MANAGER_NULL.
     */
    @ReactMethod
    public void isSecondaryUser(Promise promise) {
        try {
            UserManager userManager = reactContext.getSystemService(UserManager.class);

            if (userManager == null) {
                promise.reject("USER_MANAGER_NULL", "UserManager is unavailable.");
                Logger.logDetection("UserManager is unavailable.");
                return;
            }

            boolean isPrimaryUser = userManager.isSystemUser();
            boolean isSecondaryUser = !isPrimaryUser;

            Logger.logInfo("isSecondaryUser: " + isSecondaryUser);
            promise.resolve(isSecondaryUser);

        } catch (Exception e) {
            promise.reject("ERROR", e);
            Logger.logDetection("Error in user: " + e);
        }
    }

    /**
     * Validates in order: network access, a non-empty projectId, a minimum length of 6, and a
     * current activity, rejecting with a distinct code at the first failure. It then requests a
     * Play Integrity token whose nonce is the Base64 form of projectId, and token selects the
     * cloud project number.
     */
    @ReactMethod
    public void sendIntegrityAttestationRequest(String projectId, String token, Promise promise) {
        if (!isNetworkAvailable()) {
            promise.reject("NO_NETWORK", "Internet connection required for integrity attestation");
            return;
        }
        if (projectId == null || projectId.isEmpty()) {
            promise.reject("INVALID_PARAMETER", "Nonce cannot be null or empty");
            return;
        }
        // length counts UTF-16 characters of the untrimmed string, while toBase64 trims before
        // encoding.
        if (projectId.length() < 6) {
            promise.reject("INVALID_NONCE", "Nonce must be at least 6 bytes");
            return;
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "No current activity available");
            return;
        }
        try {
            String nonce = toBase64(projectId);
            if (nonce == null) {
                promise.reject("BASE64_CONVERSION_ERROR", "Failed to convert nonce to Base64");
                return;
            }
            IntegrityManager integrityManager = IntegrityManagerFactory.create(this.reactContext);
            // Google Cloud project number, chosen by the requested app variant
            long projectNumber = "RING".equalsIgnoreCase(token) ? 100000000001L : 100000000002L;
            Task<IntegrityTokenResponse> tokenTask = integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setCloudProjectNumber(projectNumber).setNonce(nonce).build());
            // The listeners are scoped to the activity, so the Tasks API removes them when that
            // activity stops, and a result arriving after that does not reach the promise.
            tokenTask.addOnSuccessListener(activity, response -> {
                promise.resolve(response.token());
            }).addOnFailureListener(activity, exception -> {
                // ApiException failures put their numeric status code into the reject code after
                // the API_ERROR_ prefix, so JavaScript can branch on it.
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException)exception;
                    promise.reject("API_ERROR_" + apiException.getStatusCode(), "Play Integrity API error", exception);
                } else {
                    promise.reject("INTEGRITY_ATTESTATION_ERROR", exception.getMessage(), exception);
                }
            });
        } catch (Exception e) {
            promise.reject("UNEXPECTED_ERROR", e.getMessage(), e);
        }
    }


    /**
     * Always rejects with code ERROR, whatever the device state.
     */
    @ReactMethod
    public void testRejct(Promise promise) {
        promise.reject("ERROR", "This promise always rejects.");
    }
}
