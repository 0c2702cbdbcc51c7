/*
 * Picks and tracks remote gateways for a session client. A lazily created single instance loads
 * the configured gateway entries once, and the automatic pick pings a fixed host. It matches the
 * host name in the reply to an entry, ranks the other entries by the city and operator words of
 * that entry's English name, and falls back to a built-in entry. A background thread probes ports
 * and fills two synchronized collections, a pool of reachable request beans and an
 * address-to-protocol-port map. Later random picks, connect strings and backup swaps read from
 * these, so they see entries only after the probe has added them.
 */
package com.talletia.mspice.cag;

import android.content.Context;

import com.drasano.bVNC.RemoteEvent;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.VpnCAgAddresBean;
import com.talletia.mspice.ui.CagConfigHelper;
import com.talletia.mspice.ui.CmdUtil;
import com.talletia.mspice.ui.PingUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.TelnetManage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CagUtil {

	static final String TAG = CagUtil.class.getSimpleName();
	/**
	 * Created on the first getInstance call, so only the first caller's context decides which list
	 * is loaded.
	 */
	private static CagUtil instance = null;

	/**
	 * Every configured entry; the constructor never leaves it null, though setAllAddresList can.
	 */
	private List<VpnCAgAddresBean> allAddresList; 
	/**
	 * CAG entries from other cities found by the last ranked pick; it is cleared at the start of
	 * each pick and handed out by reference as the retry list.
	 */
	private List<VpnCAgAddresBean> cagAddresList = new ArrayList<VpnCAgAddresBean>();
    /**
     * Pool of reachable gateways filled by the probe thread; iterating it needs a lock on the list
     * itself, which the methods below take.
     */
    List<RequestBean> curRandomCaglist = Collections.synchronizedList(new ArrayList<RequestBean>());
    /**
     * setCagAddresList writes entries keyed by user name, while the probe thread reads them keyed
     * by the current host.
     */
    Map<String,List<VpnCAgAddresBean>> cagAddresMap;
    /**
     * Address to protocol port, recorded only when a probe of that port succeeds.
     */
    Map<String,String> curProtocolPortMap = Collections.synchronizedMap(new HashMap<String, String>());

	public static final String GATEWAG_TYPE_VPN = "SSL VPN";
	public static final String GATEWAG_TYPE_CAG = "CAG";

	/**
	 * A null context skips loading and leaves an empty list.
	 */
	private CagUtil(Context context) {

		if (null != context) {
			allAddresList = CagConfigHelper.loadCagList(context);
		}
		
		if (null == allAddresList) {
			allAddresList = new ArrayList<VpnCAgAddresBean>();
		}
		cagAddresMap = CagConfigHelper.getCagListMap();
	}

	/**
	 * The unlocked null test avoids locking on every call, and init tests again under the lock so
	 * only one instance is built.
	 */
	public static CagUtil getInstance(Context context) {
		if (null == instance) {
			init(context);
		}
		return instance;
	}

	private static synchronized void init(Context context) {
		if (null == instance) {
			instance = new CagUtil(context);
		}
	}
	
	/**
	 * Returns an empty list when nothing is configured.
	 */
	public static List<SessionBean> getCagList(Context context){
		return vpnCAgAddresBeanListToSessionBeanList(CagUtil.getInstance(context).getCagList());
	}
	
	public static SessionBean getAutoCagAddress(Context context){
		VpnCAgAddresBean vpnCAgAddres = CagUtil.getInstance(context).getAutoCagAddress();
		SessionBean sessionBean = vpnCAgAddresBeanToSessionBean(vpnCAgAddres);
		// The "Intranet" type is only set by the ping-based pick below when the resolved address
		// starts with "10.".
		if (null != vpnCAgAddres && "Intranet".equals(vpnCAgAddres.getType())) {
			sessionBean.setHostIp("10.118.128.5");
		}
		
		return sessionBean;
	}
	
	public static List<SessionBean> vpnCAgAddresBeanListToSessionBeanList(List<VpnCAgAddresBean> vpnCAgAddresList){
		List<SessionBean> sessionList = new ArrayList<SessionBean>();
		// Null or empty input gives an empty list, never null.
		if (null != vpnCAgAddresList && vpnCAgAddresList.size() > 0) {
			for (VpnCAgAddresBean vpnCAgAddresBean : vpnCAgAddresList) {
				sessionList.add(vpnCAgAddresBeanToSessionBean(vpnCAgAddresBean));
			}
		}
		return sessionList;
	}
	
	public static SessionBean vpnCAgAddresBeanToSessionBean(VpnCAgAddresBean vpnCAgAddres){
		SessionBean sessionBean = new SessionBean();
		// A null entry yields a bean whose fields are all null.
		if (null != vpnCAgAddres) {
			sessionBean.setAddress(vpnCAgAddres.getAddress());//network address
			sessionBean.setInnerIp(vpnCAgAddres.getInnerIp());
			sessionBean.setName(vpnCAgAddres.getName());
			sessionBean.setNameEng(vpnCAgAddres.getNameEng());
			// The int port becomes text, so 8899 turns into "8899".
			sessionBean.setPort(vpnCAgAddres.getPort()+"");
			sessionBean.setType(vpnCAgAddres.getType());
		}
		return sessionBean;
	}

	public VpnCAgAddresBean getAutoCagAddress() {
		// Sends one echo request with a two-second wait; the same output is used for both the
		// gateway match and the address check.
		String pingCagCmd = CmdUtil.getResponse("ping -c 1 -W 2 vpn-gateway.example");
		VpnCAgAddresBean cagAddreBean = getAutoCagAddress(pingCagCmd);
		
		String address = PingUtil.getInstance().parseAddress(pingCagCmd);
		// The delegate falls back to the default entry instead of returning null, so the copy
		// below always has a source.
		if((address != null) && (address.trim().length() != 0) && (address.startsWith("10.")))  {
			// A copy is marked, so the configured entry keeps its type for later filters.
			cagAddreBean = new VpnCAgAddresBean(cagAddreBean.getPort(), cagAddreBean.getAddress(), cagAddreBean.getName(),
					cagAddreBean.getNameEng(), "Intranet", cagAddreBean.getInnerIp(), cagAddreBean.sectionname);
			return cagAddreBean;
		}
		return cagAddreBean;
	}
	
	public VpnCAgAddresBean getAutoCagAddress(String resultStr){
		final List<VpnCAgAddresBean> list2 = new ArrayList<VpnCAgAddresBean>();
		// The test is case-insensitive and partial, so "ssl vpn" and "SSL VPN" are both kept.
		if(allAddresList !=null && allAddresList .size() > 0){
			Iterator<VpnCAgAddresBean> it = allAddresList.iterator();
			while(it.hasNext()) {
				VpnCAgAddresBean  vpnCAgAddresbean = (VpnCAgAddresBean)it.next();
				if((vpnCAgAddresbean != null) && (vpnCAgAddresbean.getType() != null)){
					String type = vpnCAgAddresbean.getType().toUpperCase();
					if((type.contains("VPN")) || (type.contains("CAG"))){
						list2.add(vpnCAgAddresbean);
					}
				}
			}
		}
		
		VpnCAgAddresBean bestCAG = getAutoCagAddress(list2,resultStr);
		
		return bestCAG;
	}
	
	
	/**
	 * The ranked list's head is the reference, and a CAG entry whose name contains the head's name
	 * counts as the same city (a later match replaces an earlier one); other CAG entries go to the
	 * retry list. For example, with the ranked names "X CAG" and "Y CAG", the first matches itself
	 * and the second is queued for retry. VPN entries are skipped.
	 */
	public VpnCAgAddresBean getAutoCagAddress(List<VpnCAgAddresBean> candidateList,String resultStr){
		cagAddresList.clear()  ;
		VpnCAgAddresBean bestCAG = null;
    	 
    	String[] addressInfos = parseCityAndOperator(candidateList, resultStr);
    	// sortAddressList removes the first element from candidateList itself, so callers lose
    	// that entry.
    	List<VpnCAgAddresBean> sortedCagList = sortAddressList(addressInfos,candidateList);
	    if (sortedCagList != null && sortedCagList.size() > 0) {
	     	VpnCAgAddresBean firstCAG = sortedCagList.get(0);//the same city
	     	for(VpnCAgAddresBean cagAddr : sortedCagList){
				if(GATEWAG_TYPE_CAG.equals(cagAddr.getType())){
					String name = cagAddr.getName();
					if(null == name || name.indexOf(firstCAG.getName()) == -1){//不在同一个地市
						cagAddresList.add(cagAddr);
					} else {
						bestCAG = cagAddr;
					}
				}
			}
	    }
	    if(bestCAG == null){
	     	bestCAG = getDefaultCagAddress();
	    }
		return bestCAG;
	}

	public List<VpnCAgAddresBean> getRetryCagAddressList() {
	    return cagAddresList;
	 }
	
	 

	 /**
	  * Finds the gateway whose address equals the host name in the ping response
	  * and splits its English name at the first space.
	  * @return 0:城市名  1:运营商 2:address in the parentheses of the ping response
	  */
	 public String[] parseCityAndOperator(List<VpnCAgAddresBean> addresList, String pingResult){
			// Element 0 is the host name from the reply, and it is compared for exact equality
			// with each entry's address.
			String[] strings = pingHost(pingResult);
			String cityAndOper = "";
			for(VpnCAgAddresBean mAddres : addresList){
				if(mAddres.getAddress().equals(strings[0])){
					cityAndOper = mAddres.getNameEng();
					break;
				}
			}

			String str1 = "";
			String str2 = "";
			// The name splits at the first space, so "Nanjing Telecom CAG" gives "Nanjing" and
			// "Telecom CAG". If no entry matched, both parts stay empty.
			if(cityAndOper != null && !cityAndOper.isEmpty()){
	     		int index = cityAndOper.indexOf(" ");
	     		str1 = cityAndOper.substring(0, index);
	     		str2 = cityAndOper.substring(index+1);
			}

	     	String[] strArray = new String[3];
	     	strArray[0] = str1;
	     	strArray[1] = str2;
	     	// The address from the parentheses is passed through unchanged.
	     	strArray[2] = strings[1];
	     	return strArray;
	}

	 /**
	  * @param pingResult
	  * @return 0: host name after "PING ", 1: address inside the parentheses
	  */
	public String[] pingHost(String pingResult) {

		String addressPrefix = "";
		String addressEnd = "";
		// Null, blank or parenthesis-free input returns two empty strings.
		if (pingResult != null && pingResult.trim().length() != 0) {
			
			if (pingResult.contains("(") && pingResult.contains(")")) {// Find the IP Address in the inside parentheses after the start and end position
					int indexadd1 = pingResult.indexOf("(");
					
					// The host is the text from index 4 (just after "PING ") to the first "(", so
					// "PING gw (addr) 56(84) bytes" gives "gw".
					if((indexadd1 >4) && (indexadd1 < pingResult.length())){
						addressPrefix = pingResult.substring(4, indexadd1).trim();
					}
					
					int indexadd2 = pingResult.indexOf("(");
					indexadd2 = indexadd2 + 1;
					int indexadd3 = pingResult.indexOf(")");
					// The address is taken between the first "(" and the first ")"; a ")" that
					// comes before the "(" leaves it empty.
					if ((indexadd3 >indexadd2) && (indexadd3 < pingResult.length())) {
						addressEnd = pingResult.substring(indexadd2,indexadd3);
					}
			}
		}
		return new String[] { addressPrefix, addressEnd };
	}

	/**
	 * Drops the first entry of the list and orders the rest:
	 * same city and operator first, then same city, then the others.
	 * @param strings
	 * @param all_list
	 * @return Network address ranking list
	 */
	public  List<VpnCAgAddresBean> sortAddressList(String[] strings,
			List<VpnCAgAddresBean> all_list) {
		   List<VpnCAgAddresBean> list = new ArrayList<VpnCAgAddresBean>();
			// This removes the element from the caller's list, not from a copy.
			if(all_list.size() > 0){
				all_list.remove(0);
			}
			//same city and operator
			for (VpnCAgAddresBean mAddres : all_list) {

				// With an empty city and operator, as when no entry matched the ping, every name
				// contains both, so the original order is kept.
				if (mAddres.getNameEng().contains(strings[0])
						&& mAddres.getNameEng().contains(strings[1])) {
					list.add(mAddres);
				}
			}
			//same city, other operator
			for (VpnCAgAddresBean mAddres : all_list) {
				if (mAddres.getNameEng().contains(strings[0])
						&& (!mAddres.getNameEng().contains(strings[1]))) {
					list.add(mAddres);
				}
			}
			//other cities
			for (VpnCAgAddresBean mAddres : all_list) {
				if (!mAddres.getNameEng().contains(strings[0])) {
					list.add(mAddres);
				}
			}
			return list;
	}
	
	/**
	 * A fresh bean on each call, used when no same-city CAG is found.
	 */
	public VpnCAgAddresBean getDefaultCagAddress() {
		VpnCAgAddresBean bean = new VpnCAgAddresBean();
		bean.setInnerIp("10.3.77.68");
		bean.setType("CAG");
		bean.setName("南京电信CAG");
		bean.setPort(8899);
		bean.setNameEng("Nanjing Telecom CAG");
		bean.setAddress("203.0.113.10");
		return bean;
	}
	
	public List<VpnCAgAddresBean> getCagList() {
		// Returns the live list, so changes made by callers show up here.
		return allAddresList;
	}

	public void setAllAddresList(List<VpnCAgAddresBean> allAddresList) {
		this.allAddresList = allAddresList;
	}

	/**
	 * Type must equal exactly, case-sensitive, unlike the partial upper-case test in the ping
	 * pick. A null list or type gives an empty list.
	 */
	public List<VpnCAgAddresBean> filterList(List<VpnCAgAddresBean> addresList,String type){
		List<VpnCAgAddresBean> vpnOrCagAddresList = new ArrayList<VpnCAgAddresBean>();
		if (null != addresList && addresList.size() > 0 && null != type ) {
			for (VpnCAgAddresBean addres : addresList) {
				if (type.equals(addres.getType())) {
					vpnOrCagAddresList.add(addres);
				}
			}
		}
		return vpnOrCagAddresList;
	}
	
	public void setCagAddresList(String username, List<VpnCAgAddresBean> addresList) {
		if (null != username && null != addresList && cagAddresMap != null) {
			// Only CAG entries are stored, and probing starts at once on a new thread.
			cagAddresMap.put(username, this.filterList(addresList, CagUtil.GATEWAG_TYPE_CAG));
			createRandomCagRequestBean();
		}
	}
	
    public void resetRandomCagRequestBean(){
    	// Both collections are emptied first, so until the new probe thread adds entries, random
    	// picks fall back to the saved-settings bean.
    	curRandomCaglist.clear();
    	curProtocolPortMap.clear();
    	cagAddresMap = CagConfigHelper.getCagListMap();
    	createRandomCagRequestBean();
    }
    	
     public void createRandomCagRequestBean(){
      	// The probe runs only when the last net type is not "0" and a VPN address is saved;
      	// otherwise the pool stays as it is.
      	if(!"0".equals(SpUtils.getLastNettype())){
      		if (StringAction.isAvailable(SpUtils.getLastVPNIp())) {
      			
    			new Thread() {
    				
    				@Override
    				public void run() {
    					try {
    						
    						RequestBean vpnRequestBean = getCurUiCagRequestBean();
    						String protocolPort = null;
    						// The saved protocol port is recorded only if a connection to it
    						// succeeds. A non-numeric port throws and is caught below.
    						if (SpUtils.getLastSpicePortIsOn() && StringAction.isAvailable(vpnRequestBean.getProtocolPort())) {
    							if (TelnetManage.getInstance().connectWlan(vpnRequestBean.getAddress(), Integer.parseInt(vpnRequestBean.getProtocolPort()))) {
    								protocolPort = vpnRequestBean.getProtocolPort();
    								curProtocolPortMap.put(vpnRequestBean.getAddress(), protocolPort);
    							}
    						}
    						// The UI bean's city is the saved city name, so a second probe with
    						// the same address is not pooled twice.
    						if(!isContain(vpnRequestBean.getAddress(), SpUtils.getLastIdAddressName())){
    							if (TelnetManage.getInstance().connectWlan(vpnRequestBean.getAddress(), vpnRequestBean.getPort())) {//ping vpn
    								curRandomCaglist.add(vpnRequestBean);
    							}
    						}

    						String curSSlVpnHost = CagConfigHelper.getCurrentCagHost();
    						if (StringAction.isAvailable(curSSlVpnHost) && cagAddresMap != null) {
    							if (cagAddresMap.get(curSSlVpnHost) != null) {
									List<VpnCAgAddresBean> cagList = cagAddresMap.get(curSSlVpnHost);
									if (cagList!=null && cagList.size()>0) {
										Iterator<VpnCAgAddresBean> iter = cagList
												.iterator();
										while(iter.hasNext()) {
											VpnCAgAddresBean  vpnCAgAddresbean =iter.next();
											boolean connected = TelnetManage.getInstance().connectWlan(vpnCAgAddresbean.getAddress(), vpnCAgAddresbean.getPort());
											Logcat.i(TAG, "NET_Quality NetType="+1
													+",AccessMode:"+1
													+",Address:"+vpnCAgAddresbean.getAddress()
													+",Port:"+vpnCAgAddresbean.getPort()
													+",InnerIp:"+vpnCAgAddresbean.getInnerIp()
													+",InnerPort:"+vpnCAgAddresbean.getProtocolPort()+",connected:"+connected);
											// An entry is pooled only if its port answered and no
											// pooled bean already has both its address and name.
											if(!isContain(vpnCAgAddresbean.getAddress(), vpnCAgAddresbean.getName())&&(connected)){//ping cag
												RequestBean cagRequestBean = new RequestBean();
												
												cagRequestBean.setUserName(SpUtils.getLastUserName());
												cagRequestBean.setCityName(vpnCAgAddresbean.getName());
												cagRequestBean.setHttpType(1);
												cagRequestBean.setNetType(1);
												cagRequestBean.setAccessMode(1);
												cagRequestBean.setAddress(vpnCAgAddresbean.getAddress());
												cagRequestBean.setHttpsport(vpnCAgAddresbean.getPort());
												cagRequestBean.setPort(vpnCAgAddresbean.getPort());
												cagRequestBean.setProtocolPort(vpnCAgAddresbean.getProtocolPort());
												String IRAIIp = SpUtils.getLastIRAIIp();
												String IRAIPort = SpUtils.getLastIraiIpPort();

												// The inner port defaults to 8443 when the saved
												// setting is empty.
												int iPort= 8443;
												if(IRAIPort != null && IRAIPort.trim().length() != 0){
													 iPort = Integer.parseInt(IRAIPort);
												}									
												
												cagRequestBean.setInnerIp(IRAIIp);
												cagRequestBean.setInnerPort(iPort);
												
												Logcat.i(TAG, "NET_Quality "
														+"CityName="+cagRequestBean.getCityName()
														+",LastSpicePortIsOn:"+SpUtils.getLastSpicePortIsOn()
														+",Address:"+cagRequestBean.getAddress()
														+",Httpsport:"+cagRequestBean.getHttpsport()
														+",Port:"+cagRequestBean.getPort()
														+",InnerIp:"+cagRequestBean.getInnerIp()
														+",InnerPort:"+cagRequestBean.getInnerPort()
														+",IraiIsOn:"+SpUtils.getLastIraiIsOn());
												
												// The inner IP and protocol port are blanked after
												// the log line, so the log shows the saved values
												// even when those options are off.
												if(!SpUtils.getLastIraiIsOn()){
													cagRequestBean.setInnerIp("");
												}
												if (!SpUtils.getLastSpicePortIsOn()) {
													cagRequestBean.setProtocolPort("");
												}
												// The bean is pooled before its protocol port is
												// probed, so a pick made in between finds no map
												// entry and uses the plain port.
												curRandomCaglist.add(cagRequestBean);
												if (SpUtils.getLastSpicePortIsOn() && StringAction.isAvailable(vpnCAgAddresbean.getProtocolPort())) {
													if (TelnetManage.getInstance().connectWlan(vpnCAgAddresbean.getAddress(), Integer.parseInt(vpnCAgAddresbean.getProtocolPort()))) {
														curProtocolPortMap.put(vpnCAgAddresbean.getAddress(), vpnCAgAddresbean.getProtocolPort());
													}
												}
											}
										}
									}
								}
						    }
						 
					    } catch (Exception e) {
					    	Logcat.i(TAG, e.getMessage());
					    }
      			 }
      			 }.start();
      		}
         }
     }

	/**
	 * Matches only when both address and city name are equal to the same pooled bean; a null
	 * argument never matches.
	 */
	public boolean isContain(String oldDInnerAddress, String name) {
		synchronized (curRandomCaglist) {
		if(curRandomCaglist.size() > 0){
			for(RequestBean cagRequestBean : curRandomCaglist){
				if(((oldDInnerAddress != null) && (oldDInnerAddress.equals(cagRequestBean.getAddress())))
						&& ((name != null) && (name.equals(cagRequestBean.getCityName())))){
					return true;
				}
			}
		}
		}
		return false;
	}

    /**
     * With an empty pool, a fresh bean built from saved settings is returned and is not added to
     * the pool. Otherwise the shared list is shuffled in place and its head is returned.
     */
    public  RequestBean getCurRandomCagRequestBean(){
    	synchronized (curRandomCaglist) {
    	if(curRandomCaglist.size() == 0){
    		return getCurUiCagRequestBean();
    	}
    	if(curRandomCaglist.size()>1){
    		Collections.shuffle(curRandomCaglist);
    	}
    	return curRandomCaglist.get(0);
    	}
    }
    
    public RequestBean getCurUiCagRequestBean(){
		
    	String IRAIIp = SpUtils.getLastIRAIIp();
		String VPNIP=SpUtils.getLastVPNIp();

		Logcat.i(TAG," NetType="+SpUtils.getLastNettype()
				+",innerIp:"+IRAIIp
				+",lastVPNIp:"+VPNIP
				+",IraiIsOn:"+SpUtils.getLastIraiIsOn());

		RequestBean requestBean = new RequestBean();
		requestBean.setUserName(SpUtils.getLastUserName());
		
		String IRAIPort = SpUtils.getLastIraiIpPort();
		// The defaults are 8443 for the inner port and 8899 for both outer ports when nothing is
		// saved.
		int iPort= 8443;
		if(IRAIPort != null && IRAIPort.trim().length() != 0){
			 iPort = Integer.parseInt(IRAIPort);
		}
		
		requestBean.setHttpType(1);

	    String sPort = SpUtils.getLastIpPort();
		int dPort = 8899; 
    	if(sPort != null && sPort.trim().length() != 0){
			dPort = Integer.parseInt(sPort);
    	}
		requestBean.setAddress(VPNIP);
	
		requestBean.setHttpsport(dPort);
		requestBean.setPort(dPort);
		
	    requestBean.setInnerIp(IRAIIp);
		requestBean.setInnerPort(iPort);
		
		requestBean.setCityName(SpUtils.getLastIdAddressName());
		requestBean.setNetType(1);
		requestBean.setAccessMode(1);
		
		// With the spice port option off, the protocol port is left unset.
		if (SpUtils.getLastSpicePortIsOn()) {
			requestBean.setProtocolPort(SpUtils.getLastSpicePort());
		}

		Logcat.i(TAG,"NET_Quality "+"NetType="+requestBean.getNetType()
				+",AccessMode:"+requestBean.getAccessMode()
				+",Address:"+requestBean.getAddress()
				+",Httpsport:"+requestBean.getHttpsport()
				+",Port:"+requestBean.getPort()
				+",InnerIp:"+requestBean.getInnerIp()
				+",InnerPort:"+requestBean.getInnerPort()
				+",IraiIsOn:"+SpUtils.getLastIraiIsOn());
		
		if(!SpUtils.getLastIraiIsOn()){
			requestBean.setInnerIp("");
		}

   	    return requestBean;
	}
    
    /**
     * Returns text that begins with a space so it can be appended. For one fixed inner host only
     * address and port are sent. Otherwise, if a protocol port was recorded for this address and
     * the option is on, it becomes --ag-port and the given port goes to --ag-httpport.
     */
    public String getCagConnectStr(String address, String port){
    	String connectStr = "";
        String IRAIIp = SpUtils.getLastIRAIIp();
    	if("cloud.vendor.example".equals(IRAIIp)) {
    		connectStr = " --ag-ip " + address
					+ " --ag-port " + port;
    	} else {
			String protocolPort = curProtocolPortMap.get(address);
			if (SpUtils.getLastSpicePortIsOn() && !StringAction.isEmpty(protocolPort)) {
				connectStr = " --ag-ip " + address
					+ " --ag-port " + protocolPort
					+ " --ag-httpport " + port;
			} else {
				connectStr = " --ag-ip " + address
						+ " --ag-port " + port;
			}
    	}

		return connectStr;
    }
    public String getCurSpicePort(String address){
    	// Null when no probe recorded a protocol port for this address.
    	return curProtocolPortMap.get(address);
    }
       /**
         * reset the backup Cag for spice client
         */
        public void resetCagForSpice(RemoteEvent remoteEvent,String nameId){
        	Logcat.i(TAG, "NET_Quality resetCagForSpice cityName"+nameId+"-agIp-"+remoteEvent.getAgIp());
        	RequestBean resetRequestBean = null;
        	synchronized (curRandomCaglist) {
        	// Nothing changes unless the event already has a gateway IP and the pool holds at
        	// least two beans.
        	if(StringAction.isAvailable(remoteEvent.getAgIp()) && curRandomCaglist.size()>1){
	        	Collections.shuffle(curRandomCaglist);
	        	resetRequestBean = curRandomCaglist.get(0);
	        	for(RequestBean cagRequestBean : curRandomCaglist){
	        		Logcat.i(TAG, "NET_Quality resetCagForSpice cityName"+nameId+"--"+cagRequestBean.getCityName());
	        		// A bean whose city name is a substring of nameId wins; for example, nameId
	        		// "Nanjing Telecom" selects a bean with city "Nanjing". Otherwise the shuffled
	        		// head is used.
	        		if(StringAction.isAvailable(nameId)&&StringAction.isAvailable(cagRequestBean.getCityName())&&nameId.contains(cagRequestBean.getCityName())){
	        			resetRequestBean = cagRequestBean;
	        			break;
	        		}
	            }
				// The IP and port are overwritten only when the chosen bean has a non-empty
				// address and a non-zero port.
				if(StringAction.isAvailable(resetRequestBean.getAddress()))remoteEvent.setAgIp(resetRequestBean.getAddress());
				if(resetRequestBean.getPort() != 0)remoteEvent.setAgPort(resetRequestBean.getPort()+"");
			    Logcat.i(TAG, "NET_Quality resetCagForSpice Address"+resetRequestBean.getAddress()+"--"+resetRequestBean.getCityName());
            }
        	}
        }
}
