/*
 * Holds the answer to a desktop list request: the inherited result code and message, region and
 * address values, and an ordered list of Desktop entries. parseDataJson(JSONArray) empties the
 * list and passes each array element to parseDataJson(JSONObject), which turns one object into a
 * Desktop and appends it. After a complete array parse, the list therefore holds one entry per
 * element, in array order. Desktop is a non-static inner class, so each entry belongs to an
 * enclosing bean. Desktop also carries connection, token and user fields that the parser leaves
 * for setters to fill. Success means a result code of 0.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsGetDesktopListBean extends ResultBean{
	
	/**
	 * This simple class name is what the constructor passes to setType.
	 */
	public static final String TAG = CsGetDesktopListBean.class.getSimpleName();
    public static final String KEY_RESULT = "result";
    public static final String KEY_MESG   = "mesg";
    public static final int VALUE_RESULT_SUCC = 0;
    public static final String KEY_DESKTOPLIST = "desktopList";
    
    /**
     *  the pool type
     */
    public static final int POOLTYPE_SHARE_DESKTOP = 0;
    /**
     * The parser stores the server's poolType integer unchanged and does not check it against
     * these four codes.
     */
    public static final int POOLTYPE_DEDICATION_DESKTOP = 1;
    public static final int POOLTYPE_SESSION_DESKTOP = 2;
    public static final int POOLTYPE_SESSION_APP = 3;
	
	private String region;
	private String oasip;
	private int oasport;
	private long durationArea;
	private long durationUac;

	/**
	 * Not null after construction. setDesktopList can replace this list, and if null is passed
	 * there, addDesktop, getDesktop and both parse methods throw NullPointerException.
	 */
	private List<Desktop> desktopLists;
	
	public CsGetDesktopListBean(){
		super();
		setType(TAG);
		// Starts with an empty list, so parsing and addDesktop work without any other setup.
		desktopLists = new ArrayList<Desktop>();
	}

	@Override
	public boolean ifSucc() {
		// Success only for result 0; every other code counts as a failure.
		return result == VALUE_RESULT_SUCC;
	}
	
	/**
	 * Because this is a non-static inner class, creating a Desktop needs an enclosing
	 * CsGetDesktopListBean, which parseDataJson supplies implicitly through this. Its own TAG
	 * hides the outer TAG, so inside Desktop, TAG means the nested label.
	 */
	public class Desktop{
		public static final String TAG = "CsGetDesktopListBean.DesktopList";
		public static final String KEY_VDID = "vdId";
		public static final String KEY_VDNAME = "vdName";
		public static final String KEY_VDSTATUS = "vdStatus";
		public static final String KEY_USERID = "userId";
		public static final String KEY_USERTYPE = "userType";
		public static final String KEY_GROUPID = "groupId";
		public static final String KEY_GROUPNAME = "groupName";
		public static final String KEY_POOLID = "poolId";
		public static final String KEY_POOLTYPE = "poolType";
		public static final String KEY_POOLNAME = "poolName";
		public static final String KEY_POOLSTATE = "poolState";
		public static final String KEY_DESKTOPTYPE = "desktopType";
		public static final String KEY_OSINFO = "osInfo";
		public static final String KEY_ICOPATH = "icoPath";
		public static final String KEY_HOSTNAME =  "hostname";
		public static final String KEY_MULTICASTFORCESEND = "multicastForceSend";
		public static final String KEY_APPLICATIONID = "applicationid";
		public static final String KEY_UUID = "uuid";
		public static final String KEY_DEFALUTVD = "defaultVd";
		/**
		 * These strings must match the incoming keys exactly: on an absent key, optString returns
		 * an empty string and optInt returns 0 rather than failing, so a spelling mismatch passes
		 * silently.
		 */
		public static final String KEY_MOBILE_NAME = "moblieName";
		public static final String KEY_MOBILE_SN = "moblieSerialNumber";
		public static final String KEY_TERMINAL_BINDFLAGS = "terminalBindFlags";
		public static final String KEY_VM_ID = "vmId";
		/**
		 * parseDataJson does not read this key; getAssignRelation builds the matching value from
		 * the three ids.
		 */
		public static final String KEY_ASSIGN_RELATION = "assignRelationtoString";
		/**
		 * parseDataJson fills none of the fields from here to iraiServerPort. They start as null
		 * or 0, except iraiServerPort, which the constructor sets.
		 */
		private String vpnType;
		private String cagPort;
		private String cagAddress;
		private String innerIp;
		private int validTime;
		private String uacToken;
		private String accessToken;
		private String iraiServerIPAddress;
		private String iraiServerName ;
		private int iraiServerPort;
		
		/**
		 * parseDataJson fills the fields from here to defalutVd, plus terminalBindFlags, the two
		 * mobile fields and vmId.
		 */
		private int vdId;
		private String vdName;
		private int vdStatus;
		private int userId;
		private int userType;
		private int groupId;
		/**
		 * Held as an int, so the parser reads it with optInt; a text value that is not a number
		 * ends up as 0.
		 */
		private int groupName;
		private int poolId;
		private int poolType;
		private String poolName;
		private int poolState;
		private int desktopType;
		private int osInfo;
		private String icoPath;
		private String hostname;
		private int multicastForceSend;
		private String applicationid;
		private String uuid;
		private boolean defalutVd;
		/**
		 * Within this class, username, userp, the two nested beans, requestBean and region change
		 * only through their setters.
		 */
		private String username;
		private String userp;
		private CsSysConfigBean csSysConfigBean;
		private CsGetUserInfoBean csGetUserInfoBean;
		private RequestBean requestBean;
		private String region;
		private int terminalBindFlags;
	    private String moblieName;
	    private String moblieSerialNumber;
	    private String vmId;
		
		public Desktop(){
		    // 8080 stays the port unless setIraiServerPort is called; parseDataJson never changes
		    // it.
		    this.iraiServerPort = 8080;
		}
		
		public String getVpnType() {
			return vpnType;
		}
		public void setVpnType(String vpnType) {
			this.vpnType = vpnType;
		}
		public String getCagPort() {
			return cagPort;
		}
		public void setCagPort(String cagPort) {
			this.cagPort = cagPort;
		}
		public String getCagAddress() {
			return cagAddress;
		}
		public void setCagAddress(String cagAddress) {
			this.cagAddress = cagAddress;
		}
		public String getInnerIp() {
			return innerIp;
		}
		public void setInnerIp(String innerIp) {
			this.innerIp = innerIp;
		}
		public int getValidTime() {
			return validTime;
		}
		public void setValidTime(int validTime) {
			this.validTime = validTime;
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
		public String getIraiServerIPAddress() {
			return iraiServerIPAddress;
		}
		public void setIraiServerIPAddress(String iraiServerIPAddress) {
			this.iraiServerIPAddress = iraiServerIPAddress;
		}
		public String getIraiServerName() {
			return iraiServerName;
		}
		public void setIraiServerName(String iraiServerName) {
			this.iraiServerName = iraiServerName;
		}
		public int getIraiServerPort() {
			return iraiServerPort;
		}
		public void setIraiServerPort(int iraiServerPort) {
			this.iraiServerPort = iraiServerPort;
		}
		public int getVdId() {
			return vdId;
		}
		public void setVdId(int vdId) {
			this.vdId = vdId;
		}
		public String getVdName() {
			return vdName;
		}
		public void setVdName(String vdName) {
			this.vdName = vdName;
		}
		public int getVdStatus() {
			return vdStatus;
		}
		public void setVdStatus(int vdStatus) {
			this.vdStatus = vdStatus;
		}
		public int getUserId() {
			return userId;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
		public int getUserType() {
			return userType;
		}
		public void setUserType(int userType) {
			this.userType = userType;
		}
		public int getGroupId() {
			return groupId;
		}
		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}
		public int getGroupName() {
			return groupName;
		}
		public void setGroupName(int groupName) {
			this.groupName = groupName;
		}
		public int getPoolId() {
			return poolId;
		}
		public void setPoolId(int poolId) {
			this.poolId = poolId;
		}
		public int getPoolType() {
			return poolType;
		}
		public void setPoolType(int poolType) {
			this.poolType = poolType;
		}
		public String getPoolName() {
			return poolName;
		}
		public void setPoolName(String poolName) {
			this.poolName = poolName;
		}
		public int getPoolState() {
			return poolState;
		}
		public void setPoolState(int poolState) {
			this.poolState = poolState;
		}
		public int getDesktopType() {
			return desktopType;
		}
		public void setDesktopType(int desktopType) {
			this.desktopType = desktopType;
		}
		public int getOsInfo() {
			return osInfo;
		}
		public void setOsInfo(int osInfo) {
			this.osInfo = osInfo;
		}
		public String getIcoPath() {
			return icoPath;
		}
		public void setIcoPath(String icoPath) {
			this.icoPath = icoPath;
		}
		public String getHostname() {
			return hostname;
		}
		public void setHostname(String hostname) {
			this.hostname = hostname;
		}
		public int getMulticastForceSend() {
			return multicastForceSend;
		}
		public void setMulticastForceSend(int multicastForceSend) {
			this.multicastForceSend = multicastForceSend;
		}
		public CsGetUserInfoBean getCsGetUserInfoBean() {
			return csGetUserInfoBean;
		}
		public void setCsGetUserInfoBean(CsGetUserInfoBean csGetUserInfoBean) {
			this.csGetUserInfoBean = csGetUserInfoBean;
		}
		public CsSysConfigBean getCsSysConfigBean() {
			return csSysConfigBean;
		}
		public void setCsSysConfigBean(CsSysConfigBean csSysConfigBean) {
			this.csSysConfigBean = csSysConfigBean;
		}
		public RequestBean getRequestBean() {
			return requestBean;
		}
		public void setRequestBean(RequestBean requestBean) {
			this.requestBean = requestBean;
		}
		public String getApplicationid() {
			return applicationid;
		}
		public void setApplicationid(String applicationid) {
			this.applicationid = applicationid;
		}
		public String getUuid() {
			return uuid;
		}
		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
		public boolean isDefalutVd() {
			return defalutVd;
		}
		public void setDefalutVd(boolean defalutVd) {
			this.defalutVd = defalutVd;
		}
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		public String getUserp() {
			return userp;
		}
		public void setUserp(String userp) {
			this.userp = userp;
		}
		/**
		 * Joins the three ids with commas. For example, userId 5, groupId 2 and poolId 9 give
		 * "5,2,9"; any id never set shows as 0.
		 */
		public String getAssignRelation(){
			return ""+userId+","+groupId+","+poolId;
		}
		public String getRegion() {
			return region;
		}
		public void setRegion(String region) {
			this.region = region;
		}
		public int getTerminalBindFlags() {
            return terminalBindFlags;
        }
        public void setTerminalBindFlags(int terminalBindFlags) {
            this.terminalBindFlags = terminalBindFlags;
        }
        public String getMoblieName() {
            return moblieName;
        }
        public void setMoblieName(String moblieName) {
            this.moblieName = moblieName;
        }
        public String getMoblieSerialNumber() {
            return moblieSerialNumber;
        }
        public void setMoblieSerialNumber(String moblieSerialNumber) {
            this.moblieSerialNumber = moblieSerialNumber;
        }
        public String getVmId() {
            return vmId;
        }
        public void setVmId(String vmId) {
            this.vmId = vmId;
        }
        @Override
		public String toString() {
			// Prints vdId through defalutVd only. terminalBindFlags, the mobile fields, vmId and
			// the setter-only fields such as tokens, username and userp do not appear.
			return TAG+"{"+"vdId = "+vdId+","
						    +"vdName = "+vdName+","
							+"vdStatus = "+vdStatus+","
							+"userId = "+userId+","
							+"userType = "+userType+","
							+"groupId = "+groupId+","
							+"groupName = "+groupName+","
							+"poolId = "+poolId+","
							+"poolType = "+poolType+","
							+"poolName = "+poolName+","
							+"poolState = "+poolState+","
							+"desktopType = "+desktopType+","
							+"osInfo = "+osInfo+","
							+"icoPath = "+icoPath+","
							+"hostname = "+hostname+","
							+"multicastForceSend = "+multicastForceSend+","
							+"applicationid = "+applicationid+","
							+"uuid = "+uuid+","
							+"defaultVd = "+defalutVd+"}";
		}
	}

	public String getRegion() {
		return region;
	}

	public String getOasip() {
		return oasip;
	}

	public int getOasport() {
		return oasport;
	}

	public long getDurationArea() {
		return durationArea;
	}

	public long getDurationUac() {
		return durationUac;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it show up in this bean and in
	 * toString.
	 */
	public List<Desktop> getDesktopList() {
		return desktopLists;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setOasip(String oasip) {
		this.oasip = oasip;
	}

	public void setOasport(int oasport) {
		this.oasport = oasport;
	}

	public void setDurationArea(long durationArea) {
		this.durationArea = durationArea;
	}

	public void setDurationUac(long durationUac) {
		this.durationUac = durationUac;
	}

	public void setDesktopList(List<Desktop> desktopLists) {
		this.desktopLists = desktopLists;
	}
	
	/**
	 * Appends with no duplicate check, so the same Desktop can appear more than once.
	 */
	public void addDesktop(Desktop desktop){
		this.desktopLists.add(desktop);
	}
	
	/**
	 * The index is zero-based; outside 0 to size-1, the List throws IndexOutOfBoundsException.
	 */
	public Desktop getDesktop(int index){
		return this.desktopLists.get(index);
	}
	
	public void parseDataJson(JSONArray jsonArray)
			throws JSONException {
		// Clearing first makes a new parse replace earlier entries instead of adding to them. If a
		// later element fails, the entries parsed before it stay in the list.
		desktopLists.clear();
		for(int i=0;i<jsonArray.length();i++) {
			// getJSONObject throws JSONException when an element is not an object, for example a
			// bare number, and that ends the loop.
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			parseDataJson(jsonObject);
		}
	}
	
	/**
	 * Reads every key with opt calls, so a missing or mistyped value never throws: missing ints
	 * become 0, missing strings become empty and the boolean becomes false. A numeric string such
	 * as "12" is still read as 12 by optInt. Each call appends exactly one Desktop, even for an
	 * empty object.
	 */
	public void parseDataJson(JSONObject jsonObject) {
        Desktop desktop = new Desktop();
        desktop.setVdId(jsonObject.optInt(Desktop.KEY_VDID));
        desktop.setUserId(jsonObject.optInt(Desktop.KEY_USERID));
        desktop.setGroupId(jsonObject.optInt(Desktop.KEY_GROUPID));
        desktop.setPoolId(jsonObject.optInt(Desktop.KEY_POOLID));
        desktop.setDesktopType(jsonObject.optInt(Desktop.KEY_DESKTOPTYPE));
        desktop.setPoolType(jsonObject.optInt(Desktop.KEY_POOLTYPE));
        desktop.setGroupName(jsonObject.optInt(Desktop.KEY_GROUPNAME));
        desktop.setPoolName(jsonObject.optString(Desktop.KEY_POOLNAME));
        desktop.setOsInfo(jsonObject.optInt(Desktop.KEY_OSINFO));
        desktop.setPoolState(jsonObject.optInt(Desktop.KEY_POOLSTATE));
        desktop.setVdName(jsonObject.optString(Desktop.KEY_VDNAME));
        desktop.setUserType(jsonObject.optInt(Desktop.KEY_USERTYPE));
        desktop.setVdStatus(jsonObject.optInt(Desktop.KEY_VDSTATUS));
        desktop.setIcoPath(jsonObject.optString(Desktop.KEY_ICOPATH));
        desktop.setHostname(jsonObject.optString(Desktop.KEY_HOSTNAME));
        desktop.setMulticastForceSend(jsonObject.optInt(Desktop.KEY_MULTICASTFORCESEND));
        desktop.setApplicationid(jsonObject.optString(Desktop.KEY_APPLICATIONID));
        desktop.setUuid(jsonObject.optString(Desktop.KEY_UUID));
        desktop.setDefalutVd(jsonObject.optBoolean(Desktop.KEY_DEFALUTVD));
        desktop.setTerminalBindFlags(jsonObject.optInt(Desktop.KEY_TERMINAL_BINDFLAGS));
        desktop.setMoblieName(jsonObject.optString(Desktop.KEY_MOBILE_NAME));
        desktop.setMoblieSerialNumber(jsonObject.optString(Desktop.KEY_MOBILE_SN));
        desktop.setVmId(jsonObject.optString(Desktop.KEY_VM_ID));
        desktopLists.add(desktop);
	}
	
	@Override
	public String toString() {
		// The output has the shape TAG{parent text,desktop1,desktop2,...}; with no entries it is
		// just TAG{parent text}.
		String str = TAG+"{"+super.toString();
		for(Desktop desktop : desktopLists) {
			str += ","+desktop.toString();
		}
		str += "}";
		return str;
	}
	
}
