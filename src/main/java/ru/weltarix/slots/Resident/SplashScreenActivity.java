/*
 * Splash screen that loads a page for the locale into its WebView, but only when online and the
 * WebView check passes. It then schedules the reminder alarms. After three seconds it opens the
 * level screen and finishes itself, so Back skips the splash. Every start reschedules the same two
 * alarms rather than adding new ones.
 */
package ru.weltarix.slots.Resident;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Calendar;

import ru.weltarix.slots.Resident.content.HttpContent;
import ru.weltarix.slots.Resident.model.StaticData;

/**
 * Shows the splash page for the device's language and country, sets the two reminders, then opens
 * the level screen.
 */
public class SplashScreenActivity extends Activity {
	public static String DSS_Prefix = "http://scores.example/splash/";

	private static final long SPLASH_DELAY = 3000;
	private static final int REMINDER_DAYS = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// Offline or with a faulty WebView nothing loads, but the timed move to the level screen
		// still runs.
		if (StaticData.isOnline(this) && !StaticData.webViewIsProbablyCorrupt(this)) {
			WebView webView = (WebView) findViewById(R.id.webview);
			webView.loadUrl(HttpContent.getSplashScreenWvUrl(StaticData.country, StaticData.language));
		}
		setReminders();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashScreenActivity.this, SelectLevelActivity.class));
				finish();
			}
		}, SPLASH_DELAY);
	}

	/**
	 * One reminder a few days ahead, replaced at each start, and a weekly one on the weekday and at
	 * the time of day of the first install.
	 */
	private void setReminders() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		Calendar once = Calendar.getInstance();
		once.add(Calendar.DAY_OF_YEAR, REMINDER_DAYS);
		// AlarmManager cancels an alarm set earlier with an equal PendingIntent, so each start
		// replaces this alarm instead of adding another.
		alarmManager.set(AlarmManager.RTC_WAKEUP, once.getTimeInMillis(),
				PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0));

		Calendar install = Calendar.getInstance();
		try {
			install.setTimeInMillis(getPackageManager().getPackageInfo("ru.weltarix.slots.Resident", 0).firstInstallTime);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Calendar now = Calendar.getInstance();
		Calendar weekly = (Calendar) now.clone();
		weekly.set(Calendar.HOUR_OF_DAY, install.get(Calendar.HOUR_OF_DAY));
		weekly.set(Calendar.MINUTE, install.get(Calendar.MINUTE));
		weekly.set(Calendar.SECOND, install.get(Calendar.SECOND));
		weekly.set(Calendar.MILLISECOND, 0);
		// Starts today at the install time of day and steps one day at a time until the weekday
		// matches and the time is not past. Example: installed on a Monday at 07:08:09 and started
		// on a Monday at 10:00, today's slot is past, so it lands seven days on.
		while (weekly.get(Calendar.DAY_OF_WEEK) != install.get(Calendar.DAY_OF_WEEK) || weekly.before(now)) {
			weekly.add(Calendar.DAY_OF_YEAR, 1);
		}
		Intent weeklyIntent = new Intent(this, AlarmReceiverWeekly.class);
		weeklyIntent.putExtra("dayofweek", install.get(Calendar.DAY_OF_WEEK));
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, weekly.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7,
				PendingIntent.getBroadcast(this, 0, weeklyIntent, 0));
	}
}
