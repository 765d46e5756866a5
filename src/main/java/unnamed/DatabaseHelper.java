/*
 * Opens the version-1 SQLite database named iCallScreen and, on first creation, builds the table
 * whose SQL DatabaseManager supplies.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		super(context, "iCallScreen", null, 1);
		// The failure Toast in onCreate reads this static context, which the constructor sets
		// first.
		DatabaseManager.appContext = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			db.execSQL(DatabaseManager.getCreateTableSql());
		} catch (SQLException e) {
			Toast.makeText(DatabaseManager.appContext, "Table not created",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {

		return super.getWritableDatabase();
	}
}
