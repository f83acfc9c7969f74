/*
 * Starts GraphStandIn, points StaticData.graphurl at it and stores a token under the preference
 * that sign-in uses. It then launches the splash with the launcher intent and prints the server
 * address, the page the splash loaded and the screen it opens next. The server is stopped at the
 * end.
 */
package ru.weltarix.slots.Resident;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import graph.GraphStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.weltarix.slots.Resident.model.StaticData;

/**
 * The README's start, not a test: launches the app as its launcher does, under Robolectric, with
 * the Graph stand-in running and its token stored where sign-in would store it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		GraphStandIn graph = new GraphStandIn();
		StaticData.graphurl = graph.url();
		RuntimeEnvironment.getApplication().getSharedPreferences("facebook-credentials", Activity.MODE_PRIVATE).edit()
				.putString("access_token", "stand-in-token").commit();

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
		System.out.println("Graph stand-in: " + StaticData.graphurl);
		System.out.println("Splash loaded: " + shadowOf((WebView) splash.findViewById(R.id.webview)).getLastLoadedUrl());
		// Three seconds matches SPLASH_DELAY, so the delayed start of the level screen has run
		// before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("Next screen: " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		graph.stop();
	}
}
