package ru.weltarix.slots.Resident.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the date of the newest score already read, in the single row of LastDateTime; '' means no
 * earlier run.
 */
public class DbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "scores.db";
	private SQLiteDatabase myDataBase;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE LastDateTime (LastDate TEXT)");
		db.execSQL("INSERT INTO LastDateTime (LastDate) VALUES (?)", new Object[] { "" });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		myDataBase = getWritableDatabase();
	}

	public SQLiteDatabase MyDB() {
		return myDataBase;
	}
}
