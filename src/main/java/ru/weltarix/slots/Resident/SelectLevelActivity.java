package ru.weltarix.slots.Resident;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The level screen: each level button names its asset folder in its tag.
 */
public class SelectLevelActivity extends Activity {
	public static String lvlChange = "change";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_level);
	}

	public void onLevel(View view) {
		lvlChange = (String) view.getTag();
		startActivity(new Intent(this, FruitCocktailActivity.class));
	}

	public void onScores(View view) {
		startActivity(new Intent(this, ScoresActivity.class));
	}
}
