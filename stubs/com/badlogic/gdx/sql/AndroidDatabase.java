// Stand-in for the libGDX SQLite extension (gdx-sqlite): its Android side, on
// android.database.sqlite.
package com.badlogic.gdx.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.Gdx;

class AndroidDatabase implements Database {

	private final String dbName;
	private String path;
	private SQLiteDatabase db;

	AndroidDatabase(String dbName) {
		this.dbName = dbName;
	}

	@Override
	public void setupDatabase() {
		// Gdx.app is the activity on Android.
		path = ((Context) Gdx.app).getDatabasePath(dbName).getPath();
	}

	@Override
	public void openOrCreateDatabase() throws SQLiteGdxException {
		try {
			// Opens the file straight away, while gdx-sqlite's Android side opens it through an
			// SQLiteOpenHelper that checks the version and runs the create or upgrade query.
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
		} catch (RuntimeException e) {
			throw new SQLiteGdxException(e);
		}
	}

	@Override
	public void closeDatabase() throws SQLiteGdxException {
		try {
			db.close();
		} catch (RuntimeException e) {
			throw new SQLiteGdxException(e);
		}
	}

	@Override
	public void execSQL(String sql) throws SQLiteGdxException {
		try {
			db.execSQL(sql);
		} catch (RuntimeException e) {
			throw new SQLiteGdxException(e);
		}
	}

	@Override
	public DatabaseCursor rawQuery(String sql) throws SQLiteGdxException {
		final Cursor cursor;
		try {
			cursor = db.rawQuery(sql, null);
		} catch (RuntimeException e) {
			throw new SQLiteGdxException(e);
		}
		return new DatabaseCursor() {
			@Override
			public boolean next() {
				return cursor.moveToNext();
			}

			@Override
			public String getString(int columnIndex) {
				return cursor.getString(columnIndex);
			}

			@Override
			public int getInt(int columnIndex) {
				return cursor.getInt(columnIndex);
			}

			@Override
			public void close() {
				cursor.close();
			}
		};
	}
}
