/*
 * Keeps an in-memory list of saved connection records, loaded from the database once in the
 * constructor. The query methods scan only that list, so records written elsewhere after
 * construction are not seen. Each query returns null when any argument fails
 * StringAction.isAvailable. Otherwise it returns a new list of case-insensitive matches, which may
 * be empty. saveBean and deleteBean update the list and also persist the change through the bean.
 */
package com.talletia.mspice.util;

import android.app.Activity;

import com.drasano.bVNC.AlertHelper;
import com.drasano.bVNC.BackClickListener;
import com.drasano.bVNC.RemoteEvent;
import com.drasano.bVNC.UiHandler;
import com.drasano.bVNC.dialog.DatabaseIntroDialog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class ConnectionBeanAction {
	public static final boolean SSH_UNSAVE_IF_EMPTY = false;
	
	public static final boolean SSH_SAVE_IF_EMPTY = true;
	
	public static final String TAG = ConnectionBeanAction.class.getSimpleName();
	/**
	 * 数据库操作
	 */
	private UiHandler database;
	private SQLiteDatabase db;
	/**
	 * 连接列表
	 */
	private ArrayList<RemoteEvent> connections;

	public ConnectionBeanAction(){
		initDataBase();
	}
	
	public static int getDbVersion(){
		return UiHandler.getDbVersion();
	}
	
	/**
	 * Opens the database, loads every CONNECTION_BEAN row into connections, then closes it. The
	 * list must exist before getAll fills it.
	 */
	private void initDataBase() {
		database =new UiHandler(SingletonContext.getInstance());
		db = database.openDatabase();
		connections = new ArrayList<RemoteEvent>();
		RemoteEvent.getAll(db, "CONNECTION_BEAN", connections, RemoteEvent.PROTOTYPE);
		database.close();
	}

	/**
	 * Defaults are connection type 0, port 8080, and local cursor, remote cursor and remote
	 * clipboard enabled. The bean joins the list only when passed to saveBean.
	 */
	public RemoteEvent createNewBean() {
		RemoteEvent bean = new RemoteEvent(SingletonContext.getInstance());
		bean.setConnectionType(0);
		bean.setPort(8080);
		bean.setUseLocalCursor(true);
		bean.setUseRemoteCursor(true);
		bean.setUseRemoteClipboard(true);
		return bean;
	}

	/**
	 * List removal relies on RemoteEvent's equals. The database is reopened just for the delete
	 * and closed right after.
	 */
	public void deleteBean(RemoteEvent bean) {
		if (bean != null) {
			if(connections.contains(bean)){
				connections.remove(bean);
			}
			bean.Gen_delete(database.openDatabase());
			database.close();
		}
	}

	public RemoteEvent[] getBeanArray() {
		return connections.toArray(new RemoteEvent[connections.size()]);
	}

	public UiHandler getDatabaseHelper() {
		return database;
	}

	/**
	 * Requires at least one loaded connection, because index 0 is the fallback. The search starts
	 * at index 1, since a match at 0 would return the same bean. For example, with ids 5, 7 and 9
	 * and a most-recent id of 7, it returns index 1.
	 */
	public RemoteEvent getMostRecentBean() {
		if (connections.size() > 1) {
			BackClickListener thisbean = RemoteEvent.getMostRecent(db);
			if (thisbean != null) {
				for (int i = 1; i < connections.size(); i++) {
					if (connections.get(i).get_Id() == thisbean.getConnectionId()) {
						return connections.get(i);
					}
				}
			}
		}
		return connections.get(0);
	}
	
	/**
	 * Null means an argument was unusable; an empty list means no record matched.
	 */
	public List<RemoteEvent> queryByIrai(String iraiAddr, String iraiId){
		List<RemoteEvent> resultList = null;
		if(!StringAction.isAvailable(iraiAddr) || !StringAction.isAvailable(iraiId)){
			return resultList;
		}else{
			resultList = new ArrayList<RemoteEvent>();
			for(RemoteEvent bean : connections){
				if(iraiAddr.equalsIgnoreCase(bean.getAddress()) && iraiId.equalsIgnoreCase(bean.getIraiId())){
					resultList.add(bean);
				}
			}
			return resultList;
		}
	}
	
	public List<RemoteEvent> queryByIrai(String userName, String iraiAddr, String iraiId){
		List<RemoteEvent> resultList = null;
		if(!StringAction.isAvailable(userName) || !StringAction.isAvailable(iraiAddr) || !StringAction.isAvailable(iraiId)){
			return resultList;
		}else{
			resultList = new ArrayList<RemoteEvent>();
			for(RemoteEvent bean : connections){
				if(userName.equalsIgnoreCase(bean.getUserName()) && iraiAddr.equalsIgnoreCase(bean.getAddress()) && iraiId.equalsIgnoreCase(bean.getIraiId())){
					resultList.add(bean);
				}
			}
			return resultList;
		}
	}
	
	public List<RemoteEvent> queryByIraiAddr(String iraiAddr){
		List<RemoteEvent> resultList = null;
		if(!StringAction.isAvailable(iraiAddr)){
			return resultList;
		}else{
			resultList = new ArrayList<RemoteEvent>();
			for(RemoteEvent bean : connections){
				if(iraiAddr.equalsIgnoreCase(bean.getAddress())){
					resultList.add(bean);
				}
			}
			return resultList;
		}
	}
	
	public List<RemoteEvent> queryByIraiId(String iraiId){
		List<RemoteEvent> resultList = null;
		if(!StringAction.isAvailable(iraiId)){
			return resultList;
		}else{
			resultList = new ArrayList<RemoteEvent>();
			for(RemoteEvent bean : connections){
				if(iraiId.equalsIgnoreCase(bean.getIraiId())){
					resultList.add(bean);
				}
			}
			return resultList;
		}
	}
	
	public List<RemoteEvent> queryByIraiId(String userName, String iraiId){
		List<RemoteEvent> resultList = null;
		if(!StringAction.isAvailable(userName) || !StringAction.isAvailable(iraiId)){
			return resultList;
		}else{
			resultList = new ArrayList<RemoteEvent>();
			for(RemoteEvent bean : connections){
				if(userName.equalsIgnoreCase(bean.getUserName()) && iraiId.equalsIgnoreCase(bean.getIraiId())){
					resultList.add(bean);
				}
			}
			return resultList;
		}
	}
	
	public List<RemoteEvent> queryByNickname(String nickname){
		List<RemoteEvent> resultList = null;
		if(!StringAction.isAvailable(nickname)){
			return resultList;
		}else{
			resultList = new ArrayList<RemoteEvent>();
			for(RemoteEvent bean : connections){
				if(nickname.equalsIgnoreCase(bean.getNickname())){
					resultList.add(bean);
				}
			}
			return resultList;
		}
	}
	
	public List<RemoteEvent> queryByUserName(String userName){
		List<RemoteEvent> resultList = null;
		if(!StringAction.isAvailable(userName)){
			return resultList;
		}else{
			resultList = new ArrayList<RemoteEvent>();
			for(RemoteEvent bean : connections){
				if(userName.equalsIgnoreCase(bean.getUserName())){
					resultList.add(bean);
				}
			}
			return resultList;
		}
	}

	/**
	 * contains uses equals, so a bean already listed is not added twice. save(true) runs in both
	 * cases.
	 */
	public void saveBean(RemoteEvent bean) {
		if(connections.contains(bean)){
			
		}else{
			connections.add(bean);
		}
		bean.save(true);
	}

	public void showDatabaseIntro(Activity act, boolean runTutorial) {
		// The flag passed is true only when both the intro check and runTutorial are true.
		DatabaseIntroDialog.show(act, database, AlertHelper.shouldShowIntro(SingletonContext.getInstance()) && runTutorial);
	}
}
