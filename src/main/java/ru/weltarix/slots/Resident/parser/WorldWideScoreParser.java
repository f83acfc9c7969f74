/*
 * Reads the page feed through the Graph on a background thread, using the stored access token,
 * while a progress dialog is shown. It hands every score entry found to an OnNotifyUpdateWorldwide
 * listener on the UI thread. doInBackground calls parseID, which sets StaticData.userid, and then
 * parseData, which reads the stored LastDate and fetches pages only when a row exists. Posts are
 * not filtered by date: each post whose message starts with FruitCocktailActivity.FB_Wall_Message
 * yields a score from its digits.
 */
package ru.weltarix.slots.Resident.parser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.weltarix.slots.Resident.FruitCocktailActivity;
import ru.weltarix.slots.Resident.content.HttpContent;
import ru.weltarix.slots.Resident.datatrnsfer_obj.FacebookValueArrayList;
import ru.weltarix.slots.Resident.datatrnsfer_obj.FacebookValuesStore;
import ru.weltarix.slots.Resident.db.DbHelper;
import ru.weltarix.slots.Resident.model.OnNotifyUpdateWorldwide;
import ru.weltarix.slots.Resident.model.StaticData;

public class WorldWideScoreParser extends AsyncTask<Void, Void, Void> {

	String jsonString;

	ProgressDialog dialog;
	/**
	 * Holds the next page's link, or "Next" when paging must stop.
	 */
	String url = "";
	private static final String KEY = "facebook-credentials";
	private static final String TOKEN = "access_token";

	FacebookValuesStore facebookValuesStore;
	FacebookValueArrayList facebookValueArrayList = new FacebookValueArrayList();

	OnNotifyUpdateWorldwide onNotifyUpdateWorldwide;
	DbHelper db;
	Context context;
	private boolean iserror = false;

	public WorldWideScoreParser(Context context) {

		this.context = context;

	}

	@Override
	protected Void doInBackground(Void... params) {

		parseID();
		parseData();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// An unset or failing listener is caught here, so the dialog is still dismissed.
		try {
			onNotifyUpdateWorldwide.setOnNotifyUpdateWorldwide(facebookValueArrayList
					.getValuesStores());
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.dismiss(); // dismiss the dialog
		if (iserror)
			Toast.makeText(context, "Wrong access token.Please try again",
					Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = ProgressDialog.show(context, "", "Loading....");

	}

	public void setOnNotifyUpdateWorldwide(
			OnNotifyUpdateWorldwide onNotifyUpdateWorldwide) {

		this.onNotifyUpdateWorldwide = onNotifyUpdateWorldwide;
	}

	public void parseData() {
		String isvalue = checkDatabase();
		StaticData.isLastdatefromDB = isvalue;
		// This is a reference comparison. The "" that checkDatabase returns for an empty table is
		// the same literal object, so pages are fetched only when LastDateTime has a row, whatever
		// that row's value.
		if (isvalue != "") {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences(KEY, context.MODE_PRIVATE);

			HttpContent.faceBookUrl = StaticData.graphurl
					+ FruitCocktailActivity.Fb_Page_id + "/feed?access_token="
					+ sharedPreferences.getString(TOKEN, null);

			parseallvalues();
			// At most three further pages follow the first, so no more than four are read; the
			// loop stops earlier once url is "Next".
			for (int i = 0; i < 3; i++) {
				if (!url.equals("Next")) {
					HttpContent.faceBookUrl = url;
					parseallvalues();
				} else
					break;
			}

		}
	}

	/**
	 * Fetches /me with the stored token and sets only StaticData.userid; a failure is printed and
	 * leaves it unchanged.
	 */
	private void parseID() {
		JSONParser jsonParser = new JSONParser();

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				KEY, context.MODE_PRIVATE);

		String IDurl = StaticData.graphurl + "me?access_token="
				+ sharedPreferences.getString(TOKEN, null);

		String jsonString = jsonParser.getJSONFromUrl(IDurl);
		System.out.println("response : " + jsonString);

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			String ID = jsonObject.getString("id");
			StaticData.userid = ID;
			System.out.println("ID  " + StaticData.userid);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each post's author id and name go into a new entry, but only entries whose message starts
	 * with the match and gives a parseable number are kept. For example, a matching post reading
	 * "won 3,400 coins" after the prefix gives 3400 when the prefix holds no digits.
	 */
	private void parseallvalues() {
		JSONParser jsonParser = new JSONParser();
		try {
			jsonString = jsonParser.getJSONFromUrl(HttpContent.faceBookUrl);

		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("response : " + jsonString);
		// Paging ends here unless this page gives a "next" link.
		url = "Next";
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			if (jsonObject.has("data")) {

				JSONArray posts = jsonObject.getJSONArray("data");

				for (int i = 0; i < posts.length(); i++) {
					FacebookValuesStore facebookValuesStore = new FacebookValuesStore();

					JSONObject obj = posts.getJSONObject(i);
					JSONObject from = obj.getJSONObject("from");

					long id = from.getLong("id");
					facebookValuesStore.setId(id);

					String name = from.getString("name");
					facebookValuesStore.setName(name);

					if (obj.has("message")) {
						String message = obj.getString("message");
						String match = FruitCocktailActivity.FB_Wall_Message;

						if (message.startsWith(match)) {
							String digits = "";

							for (int j = 0; j < message.length(); j++) {

								if (Character.isDigit(message.charAt(j))) {

									digits += message.charAt(j);

								}
							}
							// Lastdate is set before the number is parsed, so a matching post with
							// no usable digits still updates it.
							String Updatedtime = obj.getString("updated_time");
							StaticData.Lastdate = Updatedtime;
							// A post with no digits, or a value beyond int range, is skipped.
							try {
								facebookValuesStore.setMessage(Integer
										.parseInt(digits));
							} catch (NumberFormatException e) {
								continue;
							}
							facebookValueArrayList
									.addValuesStore(facebookValuesStore);
							System.out.println("==arraylist size=="
									+ facebookValueArrayList.getValuesStores()
											.size());

						}
					}
				}
				// When "paging" is missing this throws, after the page's scores were already kept,
				// and url stays "Next".
				JSONObject pagingObject = jsonObject.getJSONObject("paging");

				if (pagingObject.has("next")) {
					url = pagingObject.getString("next");
				} else {
					url = "Next";
				}
			}

			else {
				// A response that parses but has no data array makes onPostExecute show the
				// access-token toast.
				iserror = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row's LastDate, or "" when the table is empty; the loop reads that same
	 * row on each pass because the cursor does not move inside it.
	 */
	private String checkDatabase() {
		String message = "";
		db = new DbHelper(context);
		db.openDataBase();

		Cursor cur = isDateTime();
		cur.moveToFirst();
		for (int i = 0; i < cur.getCount(); i++) {
			message = cur.getString(cur.getColumnIndex("LastDate"));
		}
		cur.close();
		db.close();
		return message;

	}

	/**
	 * Needs db set and opened by checkDatabase first.
	 */
	public Cursor isDateTime() {

		String qry = "SELECT LastDate FROM LastDateTime";
		return db.MyDB().rawQuery(qry, null);
	}
}
