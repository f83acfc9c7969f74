/*
 * Fetches score posts through async parsers and shows them as "name: points" lines in one list.
 * Each button first checks connectivity and shows a toast instead of fetching when offline;
 * otherwise it hands this activity to the parser as its callback. The worldwide result is kept.
 * The Friends callback filters the Facebook result plus that kept list by the friend ids, so
 * Friends depends on a worldwide load having finished earlier.
 */
package ru.weltarix.slots.Resident;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import ru.weltarix.slots.Resident.datatrnsfer_obj.FacebookValuesStore;
import ru.weltarix.slots.Resident.model.OnNotifyUpdateFacebook;
import ru.weltarix.slots.Resident.model.OnNotifyUpdateWorldwide;
import ru.weltarix.slots.Resident.model.StaticData;
import ru.weltarix.slots.Resident.parser.FacebookParser;
import ru.weltarix.slots.Resident.parser.WorldWideScoreParser;

/**
 * Lists the worldwide scores when it opens and on Worldwide; Friends narrows them to the user and
 * the user's friends.
 */
public class ScoresActivity extends Activity implements OnNotifyUpdateWorldwide, OnNotifyUpdateFacebook {
	private ArrayAdapter<String> adapter;
	private ArrayList<FacebookValuesStore> worldwideValues = new ArrayList<FacebookValuesStore>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scores);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		// The view is not used, so null is accepted; the list loads as soon as the screen opens.
		onWorldwide(null);
	}

	public void onWorldwide(View view) {
		if (isOnline()) {
			WorldWideScoreParser parser = new WorldWideScoreParser(this);
			parser.setOnNotifyUpdateWorldwide(this);
			parser.execute();
		}
	}

	public void onFriends(View view) {
		if (isOnline()) {
			FacebookParser parser = new FacebookParser(this);
			parser.setOnNotifyUpdateFacebook(this);
			parser.execute();
		}
	}

	private boolean isOnline() {
		if (StaticData.isOnline(this))
			return true;
		Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public void setOnNotifyUpdateWorldwide(ArrayList<FacebookValuesStore> arrValues) {
		worldwideValues = arrValues;
		show(arrValues);
	}

	@Override
	public void setOnNotifyUpdateFacebook(ArrayList<FacebookValuesStore> arrValues, ArrayList<String> friendID) {
		ArrayList<FacebookValuesStore> friends = new ArrayList<FacebookValuesStore>();
		// A new list, so appending the worldwide values leaves the parser's list untouched.
		ArrayList<FacebookValuesStore> all = new ArrayList<FacebookValuesStore>(arrValues);
		all.addAll(worldwideValues);
		for (FacebookValuesStore value : all) {
			// Ids are longs and friend ids are strings, so id 1001 matches the entry "1001".
			if (friendID.contains(String.valueOf(value.getId())))
				friends.add(value);
		}
		show(friends);
	}

	private void show(ArrayList<FacebookValuesStore> values) {
		// Cleared first, so each result replaces the list instead of adding to it.
		adapter.clear();
		for (FacebookValuesStore value : values) {
			adapter.add(value.getName() + ": " + value.getMessage());
		}
	}
}
