/*
 * Checks the splash screen and its reminders under Robolectric. It covers the page loaded for the
 * default locale, the move to the level screen after the delay with or without a network, the two
 * alarms scheduled and the notifications their receivers post. Helpers fake the install time
 * through Robolectric's package manager and find an alarm by the receiver class its PendingIntent
 * targets. The default locale is restored after each test because one test changes it.
 */
package ru.weltarix.slots.Resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class SplashAndRemindersTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Locale locale = Locale.getDefault();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void splashLoadsThePageOfTheLocaleThenOpensTheLevelScreen() {
		Locale.setDefault(Locale.FRANCE);
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		assertEquals(SplashScreenActivity.DSS_Prefix + "FR-FR/", loaded(splash));
		assertOpensTheLevelScreen(splash);
	}

	@Test
	public void offlineSplashLoadsNothingAndStillMovesOn() {
		goOffline(app);
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		assertNull(loaded(splash));
		assertOpensTheLevelScreen(splash);
	}

	@Test
	public void splashSetsTheReminderAheadAndTheWeeklyOneAtTheInstallWeekdayAndTime() {
		// Install 30 days ago at 07:08:09, a time of day the weekly alarm must copy.
		Calendar install = setInstallTime(30, 7, 8, 9);
		long now = System.currentTimeMillis();
		Robolectric.setupActivity(SplashScreenActivity.class);
		// Started twice so that the count below proves the second start replaced the first start's
		// alarms.
		Robolectric.setupActivity(SplashScreenActivity.class);

		assertEquals("a new start replaces the alarms", 2, alarms().getScheduledAlarms().size());
		ScheduledAlarm once = alarm(AlarmReceiver.class);
		// Within a minute of three days from now, allowing for the time between reading now and
		// the activity reading the clock.
		assertTrue(Math.abs(once.triggerAtTime - now - 3 * AlarmManager.INTERVAL_DAY) < 60000);

		ScheduledAlarm weekly = alarm(AlarmReceiverWeekly.class);
		assertEquals(7 * AlarmManager.INTERVAL_DAY, weekly.interval);
		// The first weekly trigger is the next slot after now, at most a week ahead.
		assertTrue(weekly.triggerAtTime > now && weekly.triggerAtTime <= now + 7 * AlarmManager.INTERVAL_DAY);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(weekly.triggerAtTime);
		assertEquals(install.get(Calendar.DAY_OF_WEEK), at.get(Calendar.DAY_OF_WEEK));
		// %tT prints the 24-hour HH:MM:SS of the trigger.
		assertEquals("07:08:09", String.format(Locale.US, "%tT", at));
		assertEquals(install.get(Calendar.DAY_OF_WEEK),
				shadowOf(weekly.operation).getSavedIntent().getIntExtra("dayofweek", 0));
	}

	@Test
	public void theAlarmPostsTheReminderWhoseTapOpensTheSplash() throws Exception {
		Robolectric.setupActivity(SplashScreenActivity.class);
		// send fires the broadcast as the alarm would, and idling runs the receiver.
		alarm(AlarmReceiver.class).operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals("Resident", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("You have not played Resident in a while, Play Now?",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		PendingIntent tap = notification.contentIntent;
		assertTrue(shadowOf(tap).isActivityIntent());
		assertEquals(SplashScreenActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void theWeeklyAlarmPostsOnlyOnTheInstallWeekdayFromTheInstallTime() throws Exception {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		app.sendBroadcast(new Intent(app, AlarmReceiverWeekly.class));
		// One broadcast has no extra and one names tomorrow's weekday. Calendar weekdays run 1 to
		// 7, so today 7 gives 1 and today 4 gives 5. Neither posts anything.
		app.sendBroadcast(new Intent(app, AlarmReceiverWeekly.class).putExtra("dayofweek", today % 7 + 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notifications).size());

		// Exactly four weeks ago, so the install weekday is today, and at midnight, so any time
		// today is after the install time.
		setInstallTime(28, 0, 0, 0);
		Robolectric.setupActivity(SplashScreenActivity.class);
		alarm(AlarmReceiverWeekly.class).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("delivered later on that weekday", shadowOf(notifications).getNotification(1));
	}

	public static void goOffline(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no Wi-Fi or mobile network info the app's connectivity check fails.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	private Calendar setInstallTime(int daysAgo, int hour, int minute, int second) {
		Calendar install = Calendar.getInstance();
		install.add(Calendar.DAY_OF_YEAR, -daysAgo);
		install.set(Calendar.HOUR_OF_DAY, hour);
		install.set(Calendar.MINUTE, minute);
		install.set(Calendar.SECOND, second);
		// Robolectric's package info is mutable, so the firstInstallTime set here is what
		// SplashScreenActivity reads.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = install
				.getTimeInMillis();
		return install;
	}

	private static String loaded(SplashScreenActivity splash) {
		return shadowOf((WebView) splash.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	private static void assertOpensTheLevelScreen(SplashScreenActivity splash) {
		// Three seconds is SPLASH_DELAY, so the delayed start has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(SelectLevelActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	private org.robolectric.shadows.ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private ScheduledAlarm alarm(Class<?> receiver) {
		ScheduledAlarm found = null;
		for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// Both alarms use request code 0, so they are told apart by target class; with several
			// matches the last one wins.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
				found = alarm;
		}
		// null when no alarm targets that receiver.
		return found;
	}
}
