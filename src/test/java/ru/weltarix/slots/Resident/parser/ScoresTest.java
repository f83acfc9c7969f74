/*
 * Tests the scores screen and FacebookParser against GraphStandIn, started fresh before each test
 * with StaticData.graphurl pointed at it and a token stored where sign-in stores it. AsyncTasks go
 * to a paused executor, so background work runs only when a test calls finishTasks. finishTasks
 * runs all queued tasks, then idles the main looper so their results reach the activity.
 * openScores reaches the screen through the level screen's Scores button.
 */
package ru.weltarix.slots.Resident.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import graph.GraphStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ru.weltarix.slots.Resident.R;
import ru.weltarix.slots.Resident.ScoresActivity;
import ru.weltarix.slots.Resident.SelectLevelActivity;
import ru.weltarix.slots.Resident.SplashAndRemindersTest;
import ru.weltarix.slots.Resident.datatrnsfer_obj.FacebookValuesStore;
import ru.weltarix.slots.Resident.db.DbHelper;
import ru.weltarix.slots.Resident.model.StaticData;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final PausedExecutorService executor = new PausedExecutorService();
	private GraphStandIn graph;

	@Before
	public void startGraph() throws Exception {
		graph = new GraphStandIn();
		StaticData.graphurl = graph.url();
		signIn("stand-in-token");
		// Must be set before any activity starts a task, or the task would not land in this
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void stopGraph() {
		graph.stop();
	}

	@Test
	public void worldwideListsTheScorePostsOfFourPages() {
		ScoresActivity scores = openScores();
		assertEquals(Arrays.asList("Boris: 1250", "Vera: 300", "Anna: 40", "Vera: 75", "Boris: 60", "Anna: 999",
				"Vera: 5", "Boris: 20", "Anna: 7"), listed(scores));
	}

	@Test
	public void friendsNarrowsTheWorldwideScoresToTheUserAndFriends() {
		ScoresActivity scores = openScores();
		scores.findViewById(R.id.friends).performClick();
		// Friends starts a second task, which must run before the list is read.
		finishTasks();
		assertEquals(Arrays.asList("Boris: 1250", "Anna: 40", "Boris: 60", "Anna: 999", "Boris: 20", "Anna: 7"),
				listed(scores));
	}

	@Test
	public void newFeedScoresAreThoseAfterTheStoredDateOrTheCutoff() {
		FacebookParser parser = new FacebookParser(app);
		// With the stored date empty, parseData keeps the five posts after the cutoff.
		parser.parseData();
		assertEquals(Arrays.asList(1250, 300, 40, 75, 60), points(parser));
		parser = new FacebookParser(app);
		parser.doInBackground();
		parser.parseData();
		assertEquals("a page ending at an older post is not read again", Arrays.asList(1250, 300, 40, 75, 60),
				points(parser));

		DbHelper db = new DbHelper(app);
		db.openDataBase();
		ContentValues lastDate = new ContentValues();
		lastDate.put("LastDate", "2013-01-20T00:00:00+0000");
		// A null where clause and null args update every row, which here is the single
		// LastDateTime row.
		db.MyDB().update("LastDateTime", lastDate, null, null);
		db.close();
		parser = new FacebookParser(app);
		parser.parseData();
		// A stored date takes the cutoff's place, so only the three newer posts remain, and
		// StaticData.Lastdate is updated.
		assertEquals(Arrays.asList(1250, 300, 40), points(parser));
		assertEquals("2013-02-01T08:30:00+0000", StaticData.Lastdate);
	}

	@Test
	public void aBadTokenShowsTheTokenToast() {
		signIn("expired");
		openScores();
		// GraphStandIn knows no user with this token and answers 400, which the parser reports as
		// this toast.
		assertEquals("Wrong access token.Please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineStartsNoTask() {
		SplashAndRemindersTest.goOffline(app);
		Robolectric.setupActivity(ScoresActivity.class);
		// No network means no progress dialog and nothing queued on the executor.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, executor.runAll());
	}

	private void signIn(String token) {
		app.getSharedPreferences("facebook-credentials", Activity.MODE_PRIVATE).edit().putString("access_token", token)
				.commit();
	}

	private ScoresActivity openScores() {
		SelectLevelActivity select = Robolectric.setupActivity(SelectLevelActivity.class);
		select.findViewById(R.id.scores).performClick();
		// Built from the intent the button started, as a real tap would open it.
		ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class, shadowOf(select).getNextStartedActivity())
				.setup().get();
		finishTasks();
		return scores;
	}

	private void finishTasks() {
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> listed(ScoresActivity scores) {
		ListView list = (ListView) scores.findViewById(R.id.list);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add((String) list.getAdapter().getItem(i));
		}
		return items;
	}

	private static List<Integer> points(FacebookParser parser) {
		List<Integer> points = new ArrayList<Integer>();
		// Reads the parser's collected list through its package-level field.
		for (FacebookValuesStore value : parser.facebookValueArrayList.getValuesStores()) {
			points.add(value.getMessage());
		}
		return points;
	}
}
