/*
 * Builds the map of request headers that identify the app and describe the device, which
 * HttpClient copies onto each new client. Each device or app lookup behind a header runs at most
 * once per process, as long as it returns non-null, because its result is kept in a static field.
 * An OEM id given earlier through setOEMId is added only when it is not empty.
 */
package com.zaldenia.playads.http;

import android.content.Context;
import android.os.Build;

import com.zaldenia.playads.contract.Constants;
import com.zaldenia.playads.util.IdUtil;
import com.zaldenia.playads.util.ScreenUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.droidparts.util.Strings;

public class Headers {

    public static final String CLIENT = "PlayAds Android SDK";

    private static final String API_VERSION = "1.9";

    /**
     * Stays null until setOEMId is called, and is read by every later getHeaders call.
     */
    private static String oemId;

    /**
     * appToken must be non-null, since toString is called on it to fill the device UUID header.
     * Each call returns a new HashMap, so the caller may change it freely.
     */
    public static Map<String, String> getHeaders(Context ctx, int appId, String appSecret,
            UUID appToken) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-HitFox-App-Id", String.valueOf(appId));
        headers.put("X-HitFox-Application-Secret", appSecret);
        headers.put("X-HitFox-Device-UUID", appToken.toString());
        headers.put("X-HitFox-Device-Os", "Android");
        headers.put("X-HitFox-Device-Os-Version", Build.VERSION.RELEASE);
        headers.put("X-HitFox-Device-Platform", Build.MODEL);
        // Width and height are joined by a comma, so a 1080 by 1920 screen gives "1080,1920".
        headers.put("X-HitFox-Device-Resolution", ScreenUtil.getScreenWidth(ctx) + ","
                + ScreenUtil.getScreenHeight(ctx));
        headers.put("X-HitFox-Device-Density", String.valueOf(ScreenUtil.getScreenDensityDpi(ctx)));
        headers.put("X-HitFox-Api-Client", CLIENT);
        headers.put("X-HitFox-Api-Client-Version", Constants.VERSION);
        headers.put("X-HitFox-Api-Version", API_VERSION);
        headers.put("X-HitFox-Locale", getLocale());
        headers.put("X-HitFox-Timezone-Offset", getTimezone());
        headers.put("Accept-Language", getLanguage());
        headers.put("X-HitFox-Application-Version", getVersionName(ctx));
        headers.put("X-HitFox-Application-Id", getPackageName(ctx));
        headers.put("X-HitFox-Mac-Address", getMacAddress(ctx));
        headers.put("X-HitFox-Android-Id", getAndroidId(ctx));
        headers.put("X-HitFox-Unique-Device-Id", getIMEI(ctx));
        headers.put("X-HitFox-Android-Advertising-Id", getAdvertisingId(ctx));
        // The OEM header is left out entirely rather than sent with an empty value.
        if (Strings.isNotEmpty(oemId)) {
            headers.put("X-HitFox-Application-Oem", oemId);
        }
        return headers;
    }

    /**
     * Reaches only maps built after this call; a client built earlier keeps the headers it already
     * copied.
     */
    public static void setOEMId(String id) {
        oemId = id;
    }

    // values below are looked up once and cached

    private static String timezone;
    private static String locale;
    private static String language;
    private static String packageName;
    private static String versionName;
    private static String androidId;
    private static String imei;
    private static String macAddress;
    private static String advertisingId;

    /**
     * Uses the short English name of the default zone's standard time, with daylight saving
     * ignored, so the value stays the same across the year.
     */
    private static String getTimezone() {
        if (timezone == null) {
            timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
        }
        return timezone;
    }

    private static String getLanguage() {
        if (language == null) {
            // Takes the first two characters of the locale string, so "de_DE" gives "de". It goes
            // through getLocale, so both headers come from the same cached value.
            language = getLocale().substring(0, 2);
        }
        return language;
    }

    private static String getLocale() {
        if (locale == null) {
            // Read once, so a later change of the device locale is not seen while the process
            // lives.
            locale = Locale.getDefault().toString();
        }
        return locale;
    }

    /**
     * As with the other cached lookups, a null result from IdUtil leaves the field unset, so the
     * lookup is tried again on the next call.
     */
    private static String getPackageName(Context ctx) {
        if (packageName == null) {
            packageName = IdUtil.getPackageName(ctx);
        }
        return packageName;
    }

    private static String getVersionName(Context ctx) {
        if (versionName == null) {
            versionName = IdUtil.getVersionName(ctx);
        }
        return versionName;
    }

    private static String getAndroidId(Context ctx) {
        if (androidId == null) {
            androidId = IdUtil.getAndroidId(ctx);
        }
        return androidId;
    }

    private static String getIMEI(Context ctx) {
        if (imei == null) {
            imei = IdUtil.getIMEI(ctx);
        }
        return imei;
    }

    private static String getMacAddress(Context ctx) {
        if (macAddress == null) {
            macAddress = IdUtil.getMacAddress(ctx);
        }
        return macAddress;
    }

    private static String getAdvertisingId(Context ctx) {
        if (advertisingId == null) {
            advertisingId = IdUtil.getAdvertisingId(ctx);
        }
        return advertisingId;
    }

    private Headers() {
    }

}
