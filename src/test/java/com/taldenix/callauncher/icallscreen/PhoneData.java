package com.taldenix.callauncher.icallscreen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * Stands in, in tests, for the phone's contacts and call-log providers, which Robolectric lacks: an
 * in-memory SQLite database behind the two authorities. A URI names its table by its first path
 * segment ("data/phones" is table phones); a numeric segment after it selects that _id, any other
 * (and phone_lookup's, digits too) selects that number; contacts/lookup/KEY selects
 * by the selection alone. Tests create the tables and rows with db.
 */
public class PhoneData extends ContentProvider {

    public static SQLiteDatabase db;

    /** Registers the provider for com.android.contacts and call_log over a new, empty database. */
    public static SQLiteDatabase install() {
        db = SQLiteDatabase.create(null);
        Robolectric.setupContentProvider(PhoneData.class, "com.android.contacts");
        Robolectric.setupContentProvider(PhoneData.class, "call_log");
        return db;
    }

    private static String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() > 1 && path.get(0).equals("data") && path.get(1).equals("phones") ? "phones" : path.get(0);
    }

    private static String where(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        String key = path.get(path.size() - 1);
        String own = path.size() < 2 || table(uri).equals("phones") || path.get(1).equals("lookup") ? null
                : key.matches("\\d+") && !path.get(0).equals("phone_lookup") ? "_id = " + key : "number = " + android.database.DatabaseUtils.sqlEscapeString(key);
        if (own == null) return selection;
        return selection == null ? own : "(" + selection + ") AND " + own;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
