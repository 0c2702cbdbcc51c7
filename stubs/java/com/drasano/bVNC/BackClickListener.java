// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC): the record of the connection
// used last, one row of the MOST_RECENT table (written by RemoteEvent.save(true), read by
// RemoteEvent.getMostRecent).
package com.drasano.bVNC;

public class BackClickListener {
	public static final String GEN_TABLE_NAME = "MOST_RECENT";
	public static final String GEN_FIELD_CONNECTION_ID = "CONNECTION_ID";
	public static final String GEN_CREATE = "CREATE TABLE " + GEN_TABLE_NAME + " (" + GEN_FIELD_CONNECTION_ID
			+ " INTEGER)";

	private final long connectionId;

	public BackClickListener(long connectionId) {
		this.connectionId = connectionId;
	}

	public long getConnectionId() {
		return connectionId;
	}
}
