// Stand-in for the libGDX SQLite extension (gdx-sqlite), which no registry serves: an SQLite
// database, handed on to android.database.sqlite on Android and to sqlite-jdbc elsewhere.
package com.badlogic.gdx.sql;

public interface Database {

	/** Finds the database file; call before openOrCreateDatabase. */
	void setupDatabase();

	void openOrCreateDatabase() throws SQLiteGdxException;

	void closeDatabase() throws SQLiteGdxException;

	void execSQL(String sql) throws SQLiteGdxException;

	DatabaseCursor rawQuery(String sql) throws SQLiteGdxException;
}
