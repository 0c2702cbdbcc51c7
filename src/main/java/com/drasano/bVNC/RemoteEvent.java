/*
 * Maps one connection between its fields and a row of the table whose schema GEN_CREATE gives.
 * Gen_getValues turns the fields into column/value pairs and Gen_populate fills them back, so
 * reading (getAll) and writing (save) both pass through these two methods. An id of 0 marks a bean
 * not yet stored: save(SQLiteDatabase) inserts it and keeps the new row id, and later saves update
 * that row. save(boolean) opens the database itself and, when asked, records the id in
 * BackClickListener's table, where getMostRecent reads it back.
 */
package com.drasano.bVNC;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.talletia.mspice.util.SingletonContext;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * One saved connection. It holds the IRAI login (address, id, encoded user name and passwords),
 * the tokens of the current login and the desktop values taken from the start reply's connectStr,
 * which the session screen connects with. Rows live in the CONNECTION_BEAN table.
 * Gen_getValues gives every column as ContentValues, the form in which the session screen
 * receives the connection; Gen_populate reads them back.
 */
public class RemoteEvent {
	/**
	 * Used by save, Gen_delete and getMostRecent's callers of this class; getAll instead takes its
	 * table name as a parameter.
	 */
	public static final String GEN_TABLE_NAME = "CONNECTION_BEAN";

	/**
	 * Gen_getValues includes this key, but save strips it before writing, so SQLite assigns it on
	 * insert and an update never rewrites it.
	 */
	public static final String GEN_FIELD__ID = "_id";
	public static final String GEN_FIELD_NICKNAME = "NICKNAME";
	public static final String GEN_FIELD_ADDRESS = "ADDRESS";
	public static final String GEN_FIELD_IRAIID = "IRAIID";
	public static final String GEN_FIELD_USERNAME = "USERNAME";
	public static final String GEN_FIELD_PASSWORD = "PASSWORD";
	public static final String GEN_FIELD_GESTUREPASSWORD = "GESTUREPASSWORD";
	public static final String GEN_FIELD_CONNECTIONTYPE = "CONNECTIONTYPE";
	public static final String GEN_FIELD_PORT = "PORT";
	public static final String GEN_FIELD_IP = "IP";
	public static final String GEN_FIELD_SESSIONKEY = "SESSIONKEY";
	public static final String GEN_FIELD_DOMAIN = "DOMAIN";
	public static final String GEN_FIELD_VMIP = "VMIP";
	public static final String GEN_FIELD_VMTYPE = "VMTYPE";
	public static final String GEN_FIELD_VMID = "VMID";
	public static final String GEN_FIELD_HOSTIP = "HOSTIP";
	public static final String GEN_FIELD_REMAINTIME = "REMAINTIME";
	public static final String GEN_FIELD_PROXYPORT = "PROXYPORT";
	public static final String GEN_FIELD_PROXYSPORT = "PROXYSPORT";
	public static final String GEN_FIELD_WMTEXT = "WMTEXT";
	public static final String GEN_FIELD_WMCONF = "WMCONF";
	public static final String GEN_FIELD_CONNECTSTR = "CONNECTSTR";
	public static final String GEN_FIELD_AGIP = "AGIP";
	public static final String GEN_FIELD_AGPORT = "AGPORT";
	public static final String GEN_FIELD_USEAG = "USEAG";
	public static final String GEN_FIELD_UACTOKEN = "UACTOKEN";
	public static final String GEN_FIELD_ACCESSTOKEN = "ACCESSTOKEN";
	public static final String GEN_FIELD_SSOTOKEN = "SSOTOKEN";
	public static final String GEN_FIELD_QRCODETOKEN = "QRCODETOKEN";
	public static final String GEN_FIELD_PRIVATECLOUD = "PRIVATECLOUD";
	public static final String GEN_FIELD_OASIP = "OASIP";
	public static final String GEN_FIELD_INTRAACCESSDESKQUALITY = "INTRAACCESSDESKQUALITY";
	public static final String GEN_FIELD_PACKEDQUALITY = "PACKEDQUALITY";
	public static final String GEN_FIELD_DISPLAYQUALITY = "DISPLAYQUALITY";
	public static final String GEN_FIELD_COLORSPACE = "COLORSPACE";
	public static final String GEN_FIELD_POOLTYPE = "POOLTYPE";
	public static final String GEN_FIELD_USELOCALCURSOR = "USELOCALCURSOR";
	public static final String GEN_FIELD_USEREMOTECURSOR = "USEREMOTECURSOR";
	public static final String GEN_FIELD_USEREMOTECLIPBOARD = "USEREMOTECLIPBOARD";
	public static final String GEN_FIELD_COLORMODEL = "COLORMODEL";
	public static final String GEN_FIELD_FINGERPRINT = "FINGERPRINT";
	public static final String GEN_FIELD_HOSTKEY = "HOSTKEY";

	/**
	 * Column types follow the field types. The int fields are INTEGER, the three boolean flags are
	 * INTEGER 0/1, and everything else is TEXT. That includes PROXYPORT, PROXYSPORT and AGPORT,
	 * which are kept as strings while PORT is a number. Rows are read back by column name, so the
	 * column order here need not match the field order. AUTOINCREMENT keeps the id of a deleted
	 * row from being handed out again.
	 */
	public static final String GEN_CREATE = "CREATE TABLE " + GEN_TABLE_NAME + " ("
			+ GEN_FIELD__ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ GEN_FIELD_NICKNAME + " TEXT," + GEN_FIELD_ADDRESS + " TEXT," + GEN_FIELD_IRAIID + " TEXT,"
			+ GEN_FIELD_USERNAME + " TEXT," + GEN_FIELD_PASSWORD + " TEXT," + GEN_FIELD_GESTUREPASSWORD + " TEXT,"
			+ GEN_FIELD_CONNECTIONTYPE + " INTEGER," + GEN_FIELD_PORT + " INTEGER," + GEN_FIELD_IP + " TEXT,"
			+ GEN_FIELD_SESSIONKEY + " TEXT," + GEN_FIELD_DOMAIN + " TEXT," + GEN_FIELD_VMIP + " TEXT,"
			+ GEN_FIELD_VMTYPE + " TEXT," + GEN_FIELD_VMID + " TEXT," + GEN_FIELD_HOSTIP + " TEXT,"
			+ GEN_FIELD_REMAINTIME + " TEXT," + GEN_FIELD_PROXYPORT + " TEXT," + GEN_FIELD_PROXYSPORT + " TEXT,"
			+ GEN_FIELD_WMTEXT + " TEXT," + GEN_FIELD_WMCONF + " TEXT," + GEN_FIELD_CONNECTSTR + " TEXT,"
			+ GEN_FIELD_AGIP + " TEXT," + GEN_FIELD_AGPORT + " TEXT," + GEN_FIELD_USEAG + " INTEGER,"
			+ GEN_FIELD_UACTOKEN + " TEXT," + GEN_FIELD_ACCESSTOKEN + " TEXT," + GEN_FIELD_SSOTOKEN + " TEXT,"
			+ GEN_FIELD_QRCODETOKEN + " TEXT," + GEN_FIELD_PRIVATECLOUD + " INTEGER," + GEN_FIELD_OASIP + " TEXT,"
			+ GEN_FIELD_INTRAACCESSDESKQUALITY + " INTEGER," + GEN_FIELD_PACKEDQUALITY + " INTEGER,"
			+ GEN_FIELD_DISPLAYQUALITY + " INTEGER," + GEN_FIELD_COLORSPACE + " INTEGER,"
			+ GEN_FIELD_POOLTYPE + " INTEGER," + GEN_FIELD_USELOCALCURSOR + " INTEGER,"
			+ GEN_FIELD_USEREMOTECURSOR + " INTEGER," + GEN_FIELD_USEREMOTECLIPBOARD + " INTEGER,"
			+ GEN_FIELD_COLORMODEL + " TEXT," + GEN_FIELD_FINGERPRINT + " TEXT," + GEN_FIELD_HOSTKEY + " TEXT)";

	/**
	 * Template handed to getAll; the beans read from the table share its context.
	 */
	public static final RemoteEvent PROTOTYPE = new RemoteEvent(null);

	/**
	 * Used only by save(boolean) to open the database. It is null for PROTOTYPE and for every bean
	 * getAll builds from it; save then falls back to the app context.
	 */
	private final Context context;

	/**
	 * Stays 0 until the first insert. After that it holds the row id returned by insert, which is
	 * the key for update and delete.
	 */
	private long id;
	private String nickname;
	private String address;
	private String iraiId;
	private String userName;
	private String password;
	private String gesturePassword;
	private int connectionType;
	private int port;
	private String ip;
	private String sessionKey;
	private String domain;
	private String vmIp;
	private String vmType;
	private String vmId;
	private String hostIp;
	private String remainTime;
	private String proxyPort;
	private String proxySport;
	private String wmText;
	private String wmConf;
	private String connectStr;
	private String agIp;
	private String agPort;
	private int useAg;
	private String uacToken;
	private String accessToken;
	private String ssoToken;
	private String qrcodeToken;
	private int privateCloud;
	private String oasIp;
	private int intraAccessDeskQuality;
	private int packedQuality;
	private int displayQuality;
	private int colorSpace;
	private int poolType;
	/**
	 * Stored as 0/1 in INTEGER columns; Gen_populate reads any non-zero value as true.
	 */
	private boolean useLocalCursor;
	private boolean useRemoteCursor;
	private boolean useRemoteClipboard;
	private String colorModel;
	private String fingerprint;
	private String hostKey;

	/**
	 * context may be null; only save(boolean) reads it, and it has a fallback.
	 */
	public RemoteEvent(Context context) {
		this.context = context;
	}

	/**
	 * Reads every row of the table into list, one new bean per row.
	 */
	public static void getAll(SQLiteDatabase db, String table, ArrayList<RemoteEvent> list, RemoteEvent prototype) {
		// Reads all columns with no filter and no ORDER BY, so the list follows whatever order the
		// table returns.
		Cursor cursor = db.query(table, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				// Column values are copied in as strings, and Gen_populate parses them through
				// getAsInteger/getAsLong. An SQL NULL arrives as null and ends up as 0 in the
				// numeric fields.
				DatabaseUtils.cursorRowToContentValues(cursor, values);
				// Each row gets its own bean. Its context is the prototype's, so beans read with
				// PROTOTYPE have a null context.
				RemoteEvent bean = new RemoteEvent(prototype.context);
				// Fills every field, including id, so saving this bean later updates its row
				// rather than inserting a copy.
				bean.Gen_populate(values);
				list.add(bean);
			}
		} finally {
			// Runs in finally, so the cursor is released even if populating or adding a bean
			// throws.
			cursor.close();
		}
	}

	/**
	 * The connection saved last with save(true), or null when none was.
	 */
	public static BackClickListener getMostRecent(SQLiteDatabase db) {
		// Reads only the connection id column of BackClickListener's table. save(true) empties
		// that table before each insert, so a table written by this class holds at most one row.
		Cursor cursor = db.query(BackClickListener.GEN_TABLE_NAME,
				new String[] { BackClickListener.GEN_FIELD_CONNECTION_ID }, null, null, null, null, null);
		try {
			// An empty table gives null; otherwise only the first row is used.
			if (cursor.moveToFirst()) {
				// Wraps only the stored id; the connection row itself is not loaded here.
				return new BackClickListener(cursor.getLong(0));
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Puts one entry per column of GEN_CREATE under that column's name, id included. Gen_populate
	 * reads the same keys back, so a field added here must also be added there and to GEN_CREATE.
	 */
	public ContentValues Gen_getValues() {
		ContentValues values = new ContentValues();
		// Kept in the map so a receiver that calls Gen_populate ends up with the same id;
		// save(SQLiteDatabase) removes it before writing.
		values.put(GEN_FIELD__ID, id);
		values.put(GEN_FIELD_NICKNAME, nickname);
		values.put(GEN_FIELD_ADDRESS, address);
		values.put(GEN_FIELD_IRAIID, iraiId);
		values.put(GEN_FIELD_USERNAME, userName);
		values.put(GEN_FIELD_PASSWORD, password);
		values.put(GEN_FIELD_GESTUREPASSWORD, gesturePassword);
		values.put(GEN_FIELD_CONNECTIONTYPE, connectionType);
		values.put(GEN_FIELD_PORT, port);
		values.put(GEN_FIELD_IP, ip);
		values.put(GEN_FIELD_SESSIONKEY, sessionKey);
		values.put(GEN_FIELD_DOMAIN, domain);
		values.put(GEN_FIELD_VMIP, vmIp);
		values.put(GEN_FIELD_VMTYPE, vmType);
		values.put(GEN_FIELD_VMID, vmId);
		values.put(GEN_FIELD_HOSTIP, hostIp);
		values.put(GEN_FIELD_REMAINTIME, remainTime);
		values.put(GEN_FIELD_PROXYPORT, proxyPort);
		values.put(GEN_FIELD_PROXYSPORT, proxySport);
		values.put(GEN_FIELD_WMTEXT, wmText);
		values.put(GEN_FIELD_WMCONF, wmConf);
		values.put(GEN_FIELD_CONNECTSTR, connectStr);
		values.put(GEN_FIELD_AGIP, agIp);
		values.put(GEN_FIELD_AGPORT, agPort);
		values.put(GEN_FIELD_USEAG, useAg);
		values.put(GEN_FIELD_UACTOKEN, uacToken);
		values.put(GEN_FIELD_ACCESSTOKEN, accessToken);
		values.put(GEN_FIELD_SSOTOKEN, ssoToken);
		values.put(GEN_FIELD_QRCODETOKEN, qrcodeToken);
		values.put(GEN_FIELD_PRIVATECLOUD, privateCloud);
		values.put(GEN_FIELD_OASIP, oasIp);
		values.put(GEN_FIELD_INTRAACCESSDESKQUALITY, intraAccessDeskQuality);
		values.put(GEN_FIELD_PACKEDQUALITY, packedQuality);
		values.put(GEN_FIELD_DISPLAYQUALITY, displayQuality);
		values.put(GEN_FIELD_COLORSPACE, colorSpace);
		values.put(GEN_FIELD_POOLTYPE, poolType);
		// Booleans are kept as 0/1 so that values read back from a cursor as text still parse.
		values.put(GEN_FIELD_USELOCALCURSOR, useLocalCursor ? 1 : 0);
		values.put(GEN_FIELD_USEREMOTECURSOR, useRemoteCursor ? 1 : 0);
		values.put(GEN_FIELD_USEREMOTECLIPBOARD, useRemoteClipboard ? 1 : 0);
		values.put(GEN_FIELD_COLORMODEL, colorModel);
		values.put(GEN_FIELD_FINGERPRINT, fingerprint);
		values.put(GEN_FIELD_HOSTKEY, hostKey);
		return values;
	}

	/**
	 * Fills the bean from values made by Gen_getValues or read from the table. A missing number
	 * reads as 0.
	 */
	public void Gen_populate(ContentValues values) {
		// A missing or unparsable id becomes 0, which save then treats as a new row to insert.
		id = longOf(values, GEN_FIELD__ID);
		nickname = values.getAsString(GEN_FIELD_NICKNAME);
		address = values.getAsString(GEN_FIELD_ADDRESS);
		iraiId = values.getAsString(GEN_FIELD_IRAIID);
		userName = values.getAsString(GEN_FIELD_USERNAME);
		password = values.getAsString(GEN_FIELD_PASSWORD);
		gesturePassword = values.getAsString(GEN_FIELD_GESTUREPASSWORD);
		connectionType = intOf(values, GEN_FIELD_CONNECTIONTYPE);
		port = intOf(values, GEN_FIELD_PORT);
		ip = values.getAsString(GEN_FIELD_IP);
		sessionKey = values.getAsString(GEN_FIELD_SESSIONKEY);
		domain = values.getAsString(GEN_FIELD_DOMAIN);
		vmIp = values.getAsString(GEN_FIELD_VMIP);
		vmType = values.getAsString(GEN_FIELD_VMTYPE);
		vmId = values.getAsString(GEN_FIELD_VMID);
		hostIp = values.getAsString(GEN_FIELD_HOSTIP);
		remainTime = values.getAsString(GEN_FIELD_REMAINTIME);
		proxyPort = values.getAsString(GEN_FIELD_PROXYPORT);
		proxySport = values.getAsString(GEN_FIELD_PROXYSPORT);
		wmText = values.getAsString(GEN_FIELD_WMTEXT);
		wmConf = values.getAsString(GEN_FIELD_WMCONF);
		connectStr = values.getAsString(GEN_FIELD_CONNECTSTR);
		agIp = values.getAsString(GEN_FIELD_AGIP);
		agPort = values.getAsString(GEN_FIELD_AGPORT);
		useAg = intOf(values, GEN_FIELD_USEAG);
		uacToken = values.getAsString(GEN_FIELD_UACTOKEN);
		accessToken = values.getAsString(GEN_FIELD_ACCESSTOKEN);
		ssoToken = values.getAsString(GEN_FIELD_SSOTOKEN);
		qrcodeToken = values.getAsString(GEN_FIELD_QRCODETOKEN);
		privateCloud = intOf(values, GEN_FIELD_PRIVATECLOUD);
		oasIp = values.getAsString(GEN_FIELD_OASIP);
		intraAccessDeskQuality = intOf(values, GEN_FIELD_INTRAACCESSDESKQUALITY);
		packedQuality = intOf(values, GEN_FIELD_PACKEDQUALITY);
		displayQuality = intOf(values, GEN_FIELD_DISPLAYQUALITY);
		colorSpace = intOf(values, GEN_FIELD_COLORSPACE);
		poolType = intOf(values, GEN_FIELD_POOLTYPE);
		// For example, a stored 1 gives true, and 0 or a missing value gives false; any other
		// non-zero number also gives true.
		useLocalCursor = intOf(values, GEN_FIELD_USELOCALCURSOR) != 0;
		useRemoteCursor = intOf(values, GEN_FIELD_USEREMOTECURSOR) != 0;
		useRemoteClipboard = intOf(values, GEN_FIELD_USEREMOTECLIPBOARD) != 0;
		colorModel = values.getAsString(GEN_FIELD_COLORMODEL);
		fingerprint = values.getAsString(GEN_FIELD_FINGERPRINT);
		hostKey = values.getAsString(GEN_FIELD_HOSTKEY);
	}

	/**
	 * getAsInteger converts a Number or a numeric string ("12" becomes 12). It returns null when
	 * the key is absent, the value is null or it cannot be converted, and all of those read as 0
	 * here.
	 */
	private static int intOf(ContentValues values, String key) {
		Integer value = values.getAsInteger(key);
		return value == null ? 0 : value;
	}

	/**
	 * Same rule as intOf, for the 64-bit id: "7" becomes 7 and a missing value becomes 0.
	 */
	private static long longOf(ContentValues values, String key) {
		Long value = values.getAsLong(key);
		return value == null ? 0 : value;
	}

	/**
	 * Writes the bean through the app database; with mostRecent it is also remembered as the
	 * connection used last.
	 */
	public void save(boolean mostRecent) {
		// Beans read by getAll carry the prototype's null context and use the app's one.
		UiHandler database = new UiHandler(context != null ? context : SingletonContext.getInstance());
		// The handle opened here serves both the bean write and the most-recent write, and is
		// closed only after both.
		SQLiteDatabase db = database.openDatabase();
		// Runs first so that a new bean already has its row id when that id is recorded below;
		// recording it earlier would store 0.
		save(db);
		if (mostRecent) {
			ContentValues recent = new ContentValues();
			recent.put(BackClickListener.GEN_FIELD_CONNECTION_ID, id);
			// Empties the table before inserting, so it keeps a single row and getMostRecent's
			// first row is this connection.
			db.delete(BackClickListener.GEN_TABLE_NAME, null, null);
			db.insert(BackClickListener.GEN_TABLE_NAME, null, recent);
		}
		database.close();
	}

	/**
	 * Inserts a new row, taking its id, or updates the row with this bean's id.
	 */
	public void save(SQLiteDatabase db) {
		// A fresh map is built on each call, so removing the id below does not touch any map
		// handed out earlier.
		ContentValues values = Gen_getValues();
		// Without this, the insert would write _id 0 explicitly instead of letting AUTOINCREMENT
		// choose the id.
		values.remove(GEN_FIELD__ID);
		// For example, a new bean with id 0 is inserted, insert returns the new row id such as 7,
		// and every later save updates WHERE _id = 7.
		if (id == 0) {
			id = db.insert(GEN_TABLE_NAME, null, values);
		} else {
			// Rewrites every column of the matching row. If no row has this id, nothing is written
			// and no row is created.
			db.update(GEN_TABLE_NAME, values, GEN_FIELD__ID + " = ?", new String[] { String.valueOf(id) });
		}
	}

	/**
	 * Deletes by id only. The bean keeps its fields and its id, so a later save on this bean goes
	 * to the update branch.
	 */
	public void Gen_delete(SQLiteDatabase db) {
		db.delete(GEN_TABLE_NAME, GEN_FIELD__ID + " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Returns the row id, which is 0 before the first save.
	 */
	public long get_Id() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Changes only the bean; the stored row follows on the next save.
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIraiId() {
		return iraiId;
	}

	public void setIraiId(String iraiId) {
		this.iraiId = iraiId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGesturePassword() {
		return gesturePassword;
	}

	public void setGesturePassword(String gesturePassword) {
		this.gesturePassword = gesturePassword;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getVmIp() {
		return vmIp;
	}

	public void setVmIp(String vmIp) {
		this.vmIp = vmIp;
	}

	public String getVmType() {
		return vmType;
	}

	public void setVmType(String vmType) {
		this.vmType = vmType;
	}

	public String getVmId() {
		return vmId;
	}

	public void setVmId(String vmId) {
		this.vmId = vmId;
	}

	public String getHostIp() {
		return hostIp;
	}

	public void setHostIp(String hostIp) {
		this.hostIp = hostIp;
	}

	public String getRemainTime() {
		return remainTime;
	}

	/**
	 * Kept as text, not as a number, in the REMAINTIME column.
	 */
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	/**
	 * Kept as a string; unlike port, it is not parsed when read back.
	 */
	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxySport() {
		return proxySport;
	}

	public void setProxySport(String proxySport) {
		this.proxySport = proxySport;
	}

	public String getWmText() {
		return wmText;
	}

	public void setWmText(String wmText) {
		this.wmText = wmText;
	}

	public String getWmConf() {
		return wmConf;
	}

	public void setWmConf(String wmConf) {
		this.wmConf = wmConf;
	}

	public void setConnectStr(String connectStr) {
		this.connectStr = connectStr;
	}

	public String getAgIp() {
		return agIp;
	}

	public void setAgIp(String agIp) {
		this.agIp = agIp;
	}

	public String getAgPort() {
		return agPort;
	}

	public void setAgPort(String agPort) {
		this.agPort = agPort;
	}

	/**
	 * 1 when the session goes through an access gateway, 0 otherwise.
	 */
	public void setUseAg(int useAg) {
		this.useAg = useAg;
	}

	public String getUacToken() {
		return uacToken;
	}

	public void setUacToken(String uacToken) {
		this.uacToken = uacToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getSsoToken() {
		return ssoToken;
	}

	public void setSsoToken(String ssoToken) {
		this.ssoToken = ssoToken;
	}

	public String getQrcodeToken() {
		return qrcodeToken;
	}

	public void setQrcodeToken(String qrcodeToken) {
		this.qrcodeToken = qrcodeToken;
	}

	/**
	 * 0 for the vendor's public cloud address, 1 for any other deployment.
	 */
	public void setPrivateCloud(int privateCloud) {
		this.privateCloud = privateCloud;
	}

	public void setOasIp(String oasIp) {
		this.oasIp = oasIp;
	}

	public void setIntraAccessDeskQuality(int intraAccessDeskQuality) {
		this.intraAccessDeskQuality = intraAccessDeskQuality;
	}

	public void setPackedQuality(int packedQuality) {
		this.packedQuality = packedQuality;
	}

	public void setDisplayQuality(int displayQuality) {
		this.displayQuality = displayQuality;
	}

	public void setColorSpace(int colorSpace) {
		this.colorSpace = colorSpace;
	}

	public int getPoolType() {
		return poolType;
	}

	public void setPoolType(int poolType) {
		this.poolType = poolType;
	}

	/**
	 * Gen_getValues writes this to USELOCALCURSOR as 1 or 0.
	 */
	public void setUseLocalCursor(boolean useLocalCursor) {
		this.useLocalCursor = useLocalCursor;
	}

	public void setUseRemoteCursor(boolean useRemoteCursor) {
		this.useRemoteCursor = useRemoteCursor;
	}

	public void setUseRemoteClipboard(boolean useRemoteClipboard) {
		this.useRemoteClipboard = useRemoteClipboard;
	}

	/**
	 * Returns the COLORMODEL text as stored; no conversion happens here.
	 */
	public String getColorModelValue() {
		return colorModel;
	}

	public void setColorModelValue(String colorModel) {
		this.colorModel = colorModel;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public void setHostKey(String hostKey) {
		this.hostKey = hostKey;
	}
}
