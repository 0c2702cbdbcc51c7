/*
 * Holds the result of a start-desktop request and pulls individual values out of its connection
 * string. setConnectStr stores that string after URL-decoding it. When the decoded form has no
 * spaces, it AES-decrypts the input and decodes it again. Every extractor reads that stored field:
 * it finds an option marker such as "-h " or " --vmid ", then takes the text after it, up to the
 * next space. A missing marker or a failed parse gives "" ("0" for the connect type). The other
 * members are plain fields for tokens, types and gateway settings, and ifSucc counts a result of 0
 * as success.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.util.crypto.AESPlus;

import java.net.URLDecoder;

public class CsStartDesktopBean extends ResultBean {

    /**
     * Written only through setConnectStr and null until a decode succeeds; each extractor checks
     * it for null before splitting.
     */
    private String connectStr;

    private int index;
    
    private String uacToken;
    
    private String vpnType;
    
    private String uuid;
    
    public static final String KEY_STARTTYPE = "startType";
    private int startType;
    
    public static final String KEY_AUTHTYPE = "authType";
    private int authType;
    
    private String cagAddress;
    
    private String cagPort;

    public static final String KEY_RESULT = "result";

    public static final String KEY_MESG = "mesg";

    public static final String KEY_CONNECT_STR = "connectStr";

    public static final int VALUE_RESULT_SUCC = 0;
    
    public static final String KEY_UUID= "uuid";

    public static final String TAG = CsStartDesktopBean.class.getSimpleName();

    public CsStartDesktopBean() {
        // Tags the bean with its simple class name, "CsStartDesktopBean", through the inherited
        // setType.
        setType(TAG);
    }

    public String getIPFromConnectStr() {
        String ip = "";
        if (connectStr != null && connectStr.contains("-h ")) {
            try {
                ip = connectStr.split("-h ")[1].split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        
        if(ip != null && ip.indexOf(",") != -1){
            ip = ip.split(",")[0];
        }
        return ip;
    }

    /**
     * The split needs " --ip " with a leading space. If the option starts the string, split yields
     * one piece, the [1] index throws, the exception is caught and "" is returned.
     */
    public String getVmIpFromConnectStr() {
        String vmIp = "";
        if (connectStr != null && connectStr.contains("--ip")) {
            try {
                vmIp = connectStr.split(" --ip ")[1].split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vmIp;
    }

    public String getPortFromConnectStr() {
        String port = "";
        if (connectStr != null && connectStr.contains(" -k ")) {
            try {
                port = connectStr.split(" -k ")[0].split("p")[1].trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return port;
    }

    /**
     * Returns the token after "-k "; "-p 5900 -k abc --vmid 7" gives "abc" because the remainder
     * "abc --vmid 7" is cut at its first space.
     */
    public String getSessionKeyFromConnectStr() {
        String sessionKey = "";
        if (connectStr != null && connectStr.contains("-k ")) {
            try {
                sessionKey = connectStr.split("-k ")[1].split(" ")[0].trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sessionKey;
    }

    /**
     * The value ends at its first space, so only the first word of a value that contains spaces is
     * returned; the next method follows the same rule for "--wm-conf ".
     */
    public String getWmTextFromConnectStr() {
        String wmText = "";
        if (connectStr != null && connectStr.contains("--wm-text ")) {
            try {
                wmText = connectStr.split("--wm-text ")[1].split(" ")[0].trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wmText;
    }

    public String getWmConfFromConnectStr() {
        String wmConf = "";
        if (connectStr != null && connectStr.contains("--wm-conf ")) {
            try {
                wmConf = connectStr.split("--wm-conf ")[1].split(" ")[0].trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wmConf;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * 得到连接串中的vmid
     * 
     * @return
     */
    public String getVMid() {
        String vmId = "";
        if (connectStr != null && connectStr.contains("--vmid")) {
            try {
                // Same rule as the other " --" options: the marker must follow a space, and the
                // value runs to the next space.
                vmId = connectStr.split(" --vmid ")[1].split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vmId;
    }

    /**
     * Replaces each non-overlapping occurrence of oldString, left to right. If any argument is
     * null or blank, it returns source unchanged, so it cannot delete text. Example: ("a-b-c",
     * "-", "+") appends "a+", then "b+", then the tail "c", giving "a+b+c".
     */
    public static String replaceStr(String source, String oldString, String newString) {
        if (source == null || source.trim().length() == 0 || oldString == null || oldString.trim().length() == 0
                || newString == null || newString.trim().length() == 0) {
            return source;
        }

        StringBuffer output = new StringBuffer();

        int lengthOfSource = source.length();
        int lengthOfOld = oldString.length();

        int posStart = 0;
        int pos;

        while ((pos = source.indexOf(oldString, posStart)) >= 0) {
            output.append(source.substring(posStart, pos));

            output.append(newString);
            // Resuming after the whole match keeps matches from overlapping: "aaa" with old "aa"
            // and new "b" yields "ba".
            posStart = pos + lengthOfOld;
        }

        // Copies the text after the last match; when source ends with a match, posStart equals its
        // length and nothing is added.
        if (posStart < lengthOfSource) {
            output.append(source.substring(posStart, lengthOfSource));
        }

        return output.toString();
    }

    /**
     * Checks the argument, not the stored field: it must be non-blank and contain both "-p" and
     * "--connect_type", and the option values themselves are not checked.
     */
    public boolean isValidConnectStr(String connectStr) {
        if (connectStr == null || connectStr.trim().length() == 0) {
            return false;
        }

        if (connectStr.contains("-p") == false) {
            return false;
        }

        if (connectStr.contains("--connect_type") == false) {
            return false;
        }

        return true;
    }

   

    public String getVmType() {
        String vmType = "";
        if (connectStr != null && connectStr.contains("--type")) {
            try {
                // "a --type 2 --host-ip x" splits into "a" and "2 --host-ip x", and cutting at the
                // space gives "2".
                vmType = connectStr.split(" --type ")[1].split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vmType;
    }

    public String getDomainFromConnectStr() {
        String domain = "";
        if (connectStr != null && connectStr.contains("--guest-domain")) {
            try {
                domain = connectStr.split(" --guest-domain ")[1].split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        return domain;
    }

    public String getHostIP() {
        String hostIP = "";
        if (connectStr != null && connectStr.contains("--host-ip")) {
            try {
                hostIP = connectStr.split(" --host-ip ")[1].split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        return hostIP;
    }

    /**
     * Keeps "0" rather than "" when " --connect_type " is absent or the split throws.
     */
    public String getLogOnTypeConnectStr() {
        String connectType = "0";
        if (connectStr != null && connectStr.contains("--connect_type")) {
            try {
                connectType = connectStr.split(" --connect_type ")[1].split(" ")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return connectType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Unlike the others, it reads up to the next " -" instead of the next space, so "a
     * --remaintime 3 days -x" gives "3 days". With no later option, the rest of the string is
     * returned.
     */
    public String getRemainTimeFromConnectStr() {
        String remainTime = "";
        if (connectStr != null && connectStr.contains("--remaintime")) {
            try {
                remainTime = connectStr.split(" --remaintime ")[1].split(" -")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return remainTime;
    }

    public String getConnectStr() {
        return connectStr;
    }

    /**
     * Any exception in decoding or decryption is swallowed, which leaves connectStr holding
     * whatever it held before the call.
     */
    public void setConnectStr(String connectStr) {
        try {
            String decodeConnectStr = URLDecoder.decode(connectStr, "UTF-8");
            // A decoded value without spaces is still encrypted
            if (null != decodeConnectStr && decodeConnectStr.length() != 0 && !decodeConnectStr.contains(" ")) {
                // Decrypts the raw argument, not the decoded copy, then removes two layers of URL
                // encoding.
                this.connectStr = URLDecoder.decode(
                        URLDecoder.decode(AESPlus.decrypt(connectStr), "UTF-8"), "UTF-8");
            } else {
                this.connectStr = decodeConnectStr;
            }
            
        } catch (Exception e) {
            
        }
        
    }

    @Override
    public String toString() {
        // Besides the inherited text it prints only connectStr, uuid, startType and authType.
        return TAG + "{" + super.toString() + ",connectStr = " + connectStr + ",uuid = " + uuid + ",startType = "
                + startType + ",authType = " + authType + "}";
    }

    @Override
    public boolean ifSucc() {
        // result is the inherited status field; 0 means success and any other value means failure.
        return result == VALUE_RESULT_SUCC;
    }

    public String getCagAddress() {
        return cagAddress;
    }

    public void setCagAddress(String cagAddress) {
        this.cagAddress = cagAddress;
    }

    public String getCagPort() {
        return cagPort;
    }

    public void setCagPort(String cagPort) {
        this.cagPort = cagPort;
    }

	public String getProxyPortFromConnectStr() {
		String proxyPort = "";
		// The marker has no leading space, so "--proxy-port 8080" at the very start still yields
		// "8080" (the split gives "" and "8080").
		if (connectStr != null && connectStr.contains("--proxy-port")) {
			try {
				proxyPort = connectStr.split("--proxy-port ")[1].split(" ")[0]
						.trim();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return proxyPort;
	}
	
	public String getProxySportFromConnectStr(){
        String proxySport = "";
        if (connectStr != null && connectStr.contains("--proxy-sport")) {
            try {
                proxySport = connectStr.split("--proxy-sport ")[1].split(" ")[0].trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return proxySport;
	}
	
	public String getUacToken() {
		return uacToken;
	}

	public void setUacToken(String uacToken) {
		this.uacToken = uacToken;
	}

	public String getVpnType() {
		return vpnType;
	}

	public void setVpnType(String vpnType) {
		this.vpnType = vpnType;
	}
	
	/**
	 * 获取连接串中的ag-ip
	 * @return
	 */
	public String getAgIP(){
		String agIP = "";
		if(this.connectStr != null && this.connectStr.contains("--ag-ip")){
			// Each step is guarded by a length check instead of a catch, so "x --ag-ip " with no
			// value returns "" without printing a stack trace.
			String[] splitStr = this.connectStr.split(" --ag-ip ");
			if(splitStr.length > 1){
				String sp = splitStr[1];
				if(sp.length() > 0){
					String[] sps = sp.split(" ");
					if(sps.length > 0){
						agIP = sps[0];
					}
				}
			}
		}
		
		return agIP;
	}
	
	/**
	 * 获取连接串中的ag-port
	 * @return
	 */
	public String getAgPort(){
		String agPort = "";
		if(this.connectStr != null && this.connectStr.contains("--ag-port")){
			String[] splitStr = this.connectStr.split(" --ag-port ");
			if(splitStr.length > 1){
				String sp = splitStr[1];
				if(sp.length() > 0){
					String[] sps = sp.split(" ");
					if(sps.length > 0){
						agPort = sps[0];
					}
				}
			}
		}
		
		return agPort;
	}
	
    /**
     * 获取连接串中的dfsconfig
     * 
     * @return
     */
    public String getDfsconfig() {
        String dfsconfig = "";
        if (connectStr != null && connectStr.contains("--dfsconfig ")) {
            // Unlike most extractors, this one catches nothing, so a parsing exception reaches the
            // caller. This happens, for example, when "--dfsconfig " ends the string and split
            // drops the empty trailing piece.
            dfsconfig = connectStr.split("--dfsconfig ")[1].split(" ")[0].trim();
        }
        return dfsconfig;
    }

    /**
     * 获取连接串中的dfsdata
     * 
     * @return
     */
    public String getDfsdata() {
        String dfsdata = "";
        if (connectStr != null && connectStr.contains("--dfsdata ")) {
            dfsdata = connectStr.split("--dfsdata ")[1].split(" ")[0].trim();
        }
        return dfsdata;
    }

}
