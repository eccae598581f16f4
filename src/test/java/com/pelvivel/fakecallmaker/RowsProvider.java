/*
 * Gives the tests their own content provider. register installs it for one authority through
 * Robolectric's content resolver shadow, and row chains canned rows, each keyed to a uri, so the
 * app's queries get MatrixCursor results.
 */
package com.pelvivel.fakecallmaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.Map;

/** The device's part in tests: a provider that answers each uri with the one row given for it, once. */
class RowsProvider extends ContentProvider {
	private final Map<Uri, MatrixCursor> rows = new HashMap<>();

	static RowsProvider register(String authority) {
		RowsProvider provider = new RowsProvider();
		ShadowContentResolver.registerProviderInternal(authority, provider);
		return provider;
	}

	/**
	 * A second row for the same uri replaces the first; values go in column order.
	 */
	RowsProvider row(Uri uri, String[] names, Object... values) {
		MatrixCursor cursor = new MatrixCursor(names);
		cursor.addRow(values);
		rows.put(uri, cursor);
		return this;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Projection, selection and order are ignored; an unknown uri gets a cursor with no
		// columns and no rows, so moveToFirst fails.
		return rows.getOrDefault(uri, new MatrixCursor(new String[0]));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
