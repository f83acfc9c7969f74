/*
 * Reads the user's Graph identity and friend list on a background thread, using the access token
 * stored in shared preferences, while a progress dialog is shown. It then hands the friend IDs and
 * any collected score entries to an OnNotifyUpdateFacebook listener on the UI thread.
 * doInBackground calls parseID, which sets StaticData.userid, then builds the friends URL and
 * follows its paging links through parseFriendID and followNext. Score entries are gathered by the
 * public parseData, which reads the last stored date from the database and walks the page feed. It
 * keeps numbers from posts newer than that date whose message starts with
 * FruitCocktailActivity.FB_Wall_Message.
 */
package ru.weltarix.slots.Resident.parser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.weltarix.slots.Resident.FruitCocktailActivity;
import ru.weltarix.slots.Resident.content.HttpContent;
import ru.weltarix.slots.Resident.datatrnsfer_obj.FacebookValueArrayList;
import ru.weltarix.slots.Resident.datatrnsfer_obj.FacebookValuesStore;
import ru.weltarix.slots.Resident.db.DbHelper;
import ru.weltarix.slots.Resident.model.OnNotifyUpdateFacebook;
import ru.weltarix.slots.Resident.model.StaticData;

public class FacebookParser extends AsyncTask<Void, Void, Void> {

	String jsonString;

	ProgressDialog dialog;
	/**
	 * Holds the next page's link, set by parseallvalues, or the marker "Next" when paging must
	 * stop.
	 */
	String url = "";
	String tag = "fb";
	/**
	 * The LastDate that parseData reads from the database; "" selects the fixed cutoff date in
	 * parseallvalues.
	 */
	String isvalue;
	String urlID = "";

	DbHelper db;

	SharedPreferences sharedPreferences;
	private static final String KEY = "facebook-credentials";
	private static final String TOKEN = "access_token";
	private String IDurl;

	FacebookValuesStore facebookValuesStore;
	FacebookValueArrayList facebookValueArrayList = new FacebookValueArrayList();
	/**
	 * Set when a feed response has no data array; onPostExecute then shows the access-token toast.
	 */
	private boolean iserror = false;
	/**
	 * Holds the user's own ID first, when parseID succeeded, followed by the friends in page
	 * order.
	 */
	ArrayList<String> friendID = new ArrayList<String>();
	/**
	 * Its size bounds the paging loop in parseData; parseallvalues adds one entry for each page
	 * that has a next link.
	 */
	ArrayList<String> feedlist = new ArrayList<String>();

	OnNotifyUpdateFacebook onNotifyUpdateFacebook;
	Context context;

	public FacebookParser(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.d(tag, "doInBackground");
		feedlist.add("check");
		// Cleared first so that a failed request in this run cannot leave a previous run's ID to
		// be added below.
		StaticData.userid = null;
		parseID();
		// Must come after parseID, which sets StaticData.userid. If that request failed, no ID is
		// added.
		if (StaticData.userid != null)
			friendID.add(StaticData.userid);

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				KEY, context.MODE_PRIVATE);

		IDurl = StaticData.graphurl + "me/friends?access_token="
				+ sharedPreferences.getString(TOKEN, null);

		parseFriendID();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		Log.d(tag, "onPostExecute 74");
		super.onPostExecute(result);
		// The catch also covers a listener that was never set, so the dialog from onPreExecute is
		// still dismissed.
		try {
			onNotifyUpdateFacebook.setOnNotifyUpdateFacebook(
					facebookValueArrayList.getValuesStores(), friendID);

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
		Log.d(tag, "onPreExecute 89");
		super.onPreExecute();
		dialog = ProgressDialog.show(context, "", "Loading....");

	}

	public void setOnNotifyUpdateFacebook(
			OnNotifyUpdateFacebook onNotifyUpdateFacebook) {

		this.onNotifyUpdateFacebook = onNotifyUpdateFacebook;
	}

	public void parseData() {
		Log.d(tag, "parseData 102");

		// isvalue must be set before parseallvalues runs, because it reads the value for every
		// post.
		isvalue = checkDatabase();
		StaticData.isLastdatefromDB = isvalue;

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				KEY, context.MODE_PRIVATE);

		// This shared static is the address parseallvalues fetches, so each next link is copied
		// into it before the following page is read.
		HttpContent.faceBookUrl = StaticData.graphurl
				+ FruitCocktailActivity.Fb_Page_id + "/feed?access_token="
				+ sharedPreferences.getString(TOKEN, null);

		parseallvalues();

		// Each page with a next link adds an entry to feedlist, so the loop keeps going while
		// pages give next links and stops once url is "Next". For example, two pages with next
		// links followed by a last page without one make three fetches.
		for (int i = 0; i < feedlist.size(); i++) {
			if (!url.equals("Next")) {
				HttpContent.faceBookUrl = url;
				parseallvalues();
			} else
				break;
		}

	}

	/**
	 * Fetches /me with the stored token and sets StaticData.userid and username; failures are only
	 * printed. userid is set before name is read, so a response without a name still yields the
	 * ID.
	 */
	private void parseID() {
		Log.d(tag, "parseID 134");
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

			String Name = jsonObject.getString("name");
			StaticData.username = Name;

			System.out.println("ID  " + StaticData.userid);
			System.out.println("Name  " + StaticData.username);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Recurses through followNext once per page, so stack depth grows with the number of friend pages.
	 * All IDs are appended to friendID.
	 */
	private void parseFriendID() {
		Log.d(tag, "parseFriendID 102");
		JSONParser jsonParser1 = new JSONParser();

		String jsonString = jsonParser1.getJSONFromUrl(IDurl);
		System.out.println("response : " + jsonString);

		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray idarray = jsonObject.getJSONArray("data");
			/** Iterates through array object */
			for (int i = 0; i < idarray.length(); i++) {

				JSONObject obj = idarray.getJSONObject(i);
				String ID = obj.getString("id");
				friendID.add(ID);
			}
			// A page without a paging object throws here after its IDs were added, which ends the
			// walk.
			JSONObject pagingObject = jsonObject.getJSONObject("paging");

			if (pagingObject.has("next")) {
				followNext(pagingObject);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces IDurl with the next link so that the recursive parseFriendID call fetches the
	 * following page.
	 */
	private void followNext(JSONObject pagingObject) {
		try {
			IDurl = pagingObject.getString("next");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		parseFriendID();

	}

	/**
	 * Fetches the address in HttpContent.faceBookUrl and handles each post newer than the cutoff
	 * whose message starts with FB_Wall_Message. It stores the author's id and name with a score
	 * built from every digit in the message, then records the post's updated_time in
	 * StaticData.Lastdate.
	 */
	private void parseallvalues() {
		Log.d(tag, "parseallvalues 208");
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
			// This becomes the key read below. It stays "" unless some post passes the date check;
			// the lookup then throws, and url stays "Next".
			String paging = "";

			if (jsonObject.has("data")) {

				JSONArray posts = jsonObject.getJSONArray("data");

				for (int i = 0; i < posts.length(); i++) {
					FacebookValuesStore facebookValuesStore = new FacebookValuesStore();
					JSONObject obj = posts.getJSONObject(i);

					JSONObject from = obj.getJSONObject("from");

					String Updatedtime = obj.getString("updated_time");

					String message = "";
					// With no stored date, posts are compared against a fixed cutoff, otherwise
					// against the stored LastDate; a compareDate result of -99 from an unparseable
					// time also takes the return.
					if (isvalue.equalsIgnoreCase("")) {
						int datecheck = StaticData.compareDate(Updatedtime,
								"2012-08-31T12:37:04+0000");
						// The return ends this page at the first post that is not newer. Later
						// posts on it are never examined, and url stays "Next".
						if (datecheck == 1) {
							paging = "paging";

							long id = from.getLong("id");
							facebookValuesStore.setId(id);

							String name = from.getString("name");
							facebookValuesStore.setName(name);

							if (obj.has("message")) {
								message = obj.getString("message");
								String match = FruitCocktailActivity.FB_Wall_Message;

								if (message.startsWith(match)) {
									String digits = "";

									// Digits are joined from the whole message, prefix included,
									// so a matching message that reads "1 250 in 3 spins" after
									// the prefix gives 12503 when the prefix holds no digits.
									for (int j = 0; j < message.length(); j++) {

										if (Character.isDigit(message
												.charAt(j))) {

											digits += message
													.charAt(j);

										}
									}
									// A post with no digits, or a value beyond 2147483647, is
									// skipped.
									try {
										facebookValuesStore.setMessage(Integer
												.parseInt(digits));
									} catch (NumberFormatException e) {
										continue;
									}
									facebookValueArrayList
											.addValuesStore(facebookValuesStore);
									System.out.println("==arraylist size=="
											+ facebookValueArrayList
													.getValuesStores().size());

									StaticData.Lastdate = Updatedtime;
								}

							}
						} else {
							return;
						}
					} else {

						int datecheck = StaticData.compareDate(Updatedtime,
								isvalue);
						if (datecheck == 1) {
							paging = "paging";
							long id = from.getLong("id");
							facebookValuesStore.setId(id);

							String name = from.getString("name");
							facebookValuesStore.setName(name);

							if (obj.has("message")) {
								message = obj.getString("message");
								String match = FruitCocktailActivity.FB_Wall_Message;

								if (message.startsWith(match)) {
									String digits = "";

									for (int j = 0; j < message.length(); j++) {

										if (Character.isDigit(message
												.charAt(j))) {

											digits += message
													.charAt(j);

										}
									}
									try {
										facebookValuesStore.setMessage(Integer
												.parseInt(digits));
									} catch (NumberFormatException e) {
										continue;
									}
									facebookValueArrayList
											.addValuesStore(facebookValuesStore);
									System.out.println("==arraylist size=="
											+ facebookValueArrayList
													.getValuesStores().size());
									StaticData.Lastdate = Updatedtime;

								}

							}

						} else {
							return;
						}

					}

				}
				JSONObject pagingObject = jsonObject.getJSONObject(paging);

				if (pagingObject.has("next")) {
					// Raises the bound of the paging loop in parseData so that one more page is
					// fetched.
					feedlist.add("check");
					url = pagingObject.getString("next");
				} else {
					url = "Next";
				}
			}

			else {
				// A response that parses but has no data array is treated as a bad token.
				iserror = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row's LastDate, or "" when LastDateTime is empty; the loop reads that same
	 * row on each pass because the cursor is not moved inside it. The database is closed before
	 * returning.
	 */
	private String checkDatabase() {
		db = new DbHelper(context);
		db.openDataBase();
		String message = "";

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
	 * Needs db opened first, as checkDatabase does; the caller must close the returned cursor.
	 */
	public Cursor isDateTime() {

		String qry = "SELECT LastDate FROM LastDateTime";
		return db.MyDB().rawQuery(qry, null);
	}
}
