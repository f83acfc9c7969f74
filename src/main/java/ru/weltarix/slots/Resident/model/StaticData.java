/*
 * Holds process-wide static state shared by the parsers: the user's ID and name, the LastDate read
 * from the database and the update time of the last kept post. It also offers three helpers: a
 * network check, a timestamp comparison and a probe of the WebView cache database. The fields are
 * plain statics with no locking, and the parsers write them from their background threads.
 */
package ru.weltarix.slots.Resident.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StaticData {
	public static String username, userid,language,country,accesstoken;
	public static String isLastdatefromDB;
	public static String Lastdate ="";

	public static int currentposition = 1;
	public static int flage = 0;
	public static String hosturl = "http://scores.example/vue/";
	// The Graph's address; the parsers' Graph URLs start with it.
	public static String graphurl = "https://graph.facebook.com/";

	/**
	 * Only Wi-Fi and mobile networks are checked, in that order; any other connection type counts
	 * as offline.
	 */
	public static boolean isOnline(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		}
		netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns 1, -1 or 0 as date1 is after, before or equal to date2, and -99 when either fails to
	 * parse; for example 2013-01-01T00:00:00+0000 against 2012-08-31T12:37:04+0000 gives 1.
	 */
	public static int compareDate(String date1, String date2) {
		int returnValue = -99;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ssZ");

			Date firstDate = sdf.parse(date1);
			Date secondDate = sdf.parse(date2);

			System.out.println(sdf.format(firstDate));
			System.out.println(sdf.format(secondDate));

			if (firstDate.compareTo(secondDate) > 0) {
				System.out.println("firstDate is after secondDate");
				returnValue = 1;
			} else if (firstDate.compareTo(secondDate) < 0) {
				System.out.println("firstDate is before secondDate");
				returnValue = -1;
			} else if (firstDate.compareTo(secondDate) == 0) {
				System.out.println("firstDate is equal to secondDate");
				returnValue = 0;
			}

		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Opens the cache database, creating it if needed, and closes it at once; a null handle or any
	 * throwable counts as corrupt.
	 */
	public static final boolean webViewIsProbablyCorrupt(Context context) {
		try {
			SQLiteDatabase cacheDb = context.openOrCreateDatabase(
					"webviewCache.db", Context.MODE_PRIVATE, null);
			if (cacheDb == null) {
				return true;
			}
			cacheDb.close();
		} catch (Throwable t) {
			Log.w("TAG", t);
			return true;
		}

		return false;
	}
}
