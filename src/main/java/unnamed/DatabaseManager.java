/*
 * Wraps one writable SQLite database. open() builds a DatabaseHelper and fetches the database,
 * deleteRows and query then work on it, and close() closes the helper. open() must come before
 * deleteRows or query, because both use the database field that it sets.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
	/**
	 * Static, so every open() uses the context given to the latest DatabaseManager.
	 */
	private static Context context = null;
	public SQLiteDatabase database;
	public DatabaseHelper helper;

	static Context appContext = null;

	static String getCreateTableSql() {
		// One table, tblmain, with an autoincrement id and three text columns: name, number and
		// time.
		return "create table tblmain(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,number TEXT,time TEXT); ";
	}

	public DatabaseManager(Context ctx) {
		DatabaseManager.context = ctx;
	}

	public DatabaseManager open() {
		helper = new DatabaseHelper(context);
		this.database = helper.getWritableDatabase();
		return this;
	}

	public void close() {

		helper.close();
	}

	public synchronized boolean deleteRows(String table, String whereClause) {

		// A null whereClause deletes every row; true means at least one row was removed.
		return (database.delete(table, whereClause, null) > 0);
	}

	public synchronized Cursor query(String table) {

		Cursor cursor = null;
		try {

			// Reads every row and column of the table; null is returned if it throws.
			cursor = database.query(table, null, null, null, null, null, null);
		} catch (Exception e) {

		}
		return cursor;
	}

}
