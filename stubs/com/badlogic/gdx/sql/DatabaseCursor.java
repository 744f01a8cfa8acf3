// Stand-in for the libGDX SQLite extension (gdx-sqlite): the rows of a query. Columns are
// 0-based.
package com.badlogic.gdx.sql;

public interface DatabaseCursor {

	/** Moves to the next row; false once there is none. */
	boolean next();

	String getString(int columnIndex);

	int getInt(int columnIndex);

	void close();
}
