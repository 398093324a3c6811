/*
 * Resolves one identifier for the device and caches it in a volatile static field and in private
 * shared preferences, so later calls and later launches return the same value. The stored value
 * wins; otherwise the secure ANDROID_ID is used, replaced for one specific value by the telephony
 * device id or a random UUID.
 */
package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;

import java.util.UUID;

public class DeviceIdentifier {

    private static volatile String deviceIdentifier = null;

    public static String getDeviceIdentifier(Context context) {
        if (deviceIdentifier == null) {
            synchronized (DeviceIdentifier.class) {
                // Checked again under the lock so that a thread that waited returns the value the
                // first thread set instead of resolving and storing a second one.
                if (deviceIdentifier != null) {
                    return deviceIdentifier;
                }
                // A value already stored is used as is and never recomputed.
                final SharedPreferences sharedPreferences = context.getSharedPreferences("goevent", Context.MODE_PRIVATE);

                String id = sharedPreferences.getString(PreferenceKeys.deviceIdKey(), null);

                if (id == null) {
                    id = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    if ("9774d56d682e549c".equals(id)) {
                        final TelephonyManager manager = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        final String s = manager != null ? manager.getDeviceId() : null;
                        // The fallback id starts with "FAKE-" so it can be told apart from a real
                        // device id.
                        id = s == null ? "FAKE-" + UUID.randomUUID().toString() : s;
                    }

                    // commit writes synchronously, so the id is on disk before the static field is
                    // published.
                    sharedPreferences.edit().putString(PreferenceKeys.deviceIdKey(), id)
                            .commit();
                }
                deviceIdentifier = id;
            }
        }

        return deviceIdentifier;
    }
}
