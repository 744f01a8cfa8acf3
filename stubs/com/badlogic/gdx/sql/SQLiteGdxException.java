// Stand-in for the libGDX SQLite extension (gdx-sqlite): a failure of the underlying database.
package com.badlogic.gdx.sql;

public class SQLiteGdxException extends Exception {

	private static final long serialVersionUID = 1L;

	public SQLiteGdxException(Throwable cause) {
		super(cause);
	}
}
