/*
 * Builds a path by appending the device language and country, upper-cased and joined as
 * LANG-COUNTRY/, to SplashScreenActivity.DSS_Prefix, taking the country from the SIM when one is
 * reported and otherwise from the default locale. It also keeps faceBookUrl, a shared static that
 * the parsers overwrite with each feed page's address just before fetching it.
 */
package ru.weltarix.slots.Resident.content;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

import ru.weltarix.slots.Resident.SplashScreenActivity;

public class HttpContent {
	public static String faceBookUrl;

	public static String getSplashScreenWvUrl(String country, String language) {
		// Detect country and language from system settings,
		// falling back to "ZZ" when nothing is available
		String deviceLanguage = Locale.getDefault().getLanguage();
		String localeCountry = Locale.getDefault().getCountry();
		String deviceCountry = "";
		TelephonyManager tm = getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			deviceCountry = tm.getSimCountryIso();
		}
		if (deviceCountry == null || deviceCountry.equals("")) {
			deviceCountry = localeCountry;
		}
		if (deviceCountry == null || deviceCountry.equals("")) {
			deviceCountry = "ZZ";
		}
		if (deviceLanguage == null || deviceLanguage.equals("")) {
			deviceLanguage = "ZZ";
		}
		// Locale.US keeps the upper-casing the same whatever the device locale is.
		deviceCountry = deviceCountry.toUpperCase(Locale.US);
		deviceLanguage = deviceLanguage.toUpperCase(Locale.US);
		return SplashScreenActivity.DSS_Prefix + deviceLanguage + "-"
				+ deviceCountry + "/";
	}

	private static TelephonyManager getSystemService(String telephonyService) {
		return null;
	}

}
