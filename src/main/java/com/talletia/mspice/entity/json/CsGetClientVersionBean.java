/*
 * A ResultBean that also carries a client version string and labels itself with its simple class
 * name at construction.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

public class CsGetClientVersionBean extends ResultBean{
	
	public static final String TAG = CsGetClientVersionBean.class.getSimpleName();
    public static final String KEY_RESULT = "result";
    public static final String KEY_MESG   = "mesg";
    public static final String KEY_CLIENT_VERSION = "clientVersion";
    
    public static final int VALUE_RESULT_SUCC = 0;
    
    private String clientVersion;
	
    /**
     * Unlike its sibling beans, this class does not override ifSucc, so the success rule is the
     * one ResultBean defines.
     */
    public CsGetClientVersionBean(){
    	super();
    	setType(TAG);
    }

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	
	@Override
	public String toString() {
		// mesg and result come from ResultBean, and the parent's own text is appended last.
		return "clientVersion:"+clientVersion+",mesg:"+mesg+",result :"+result+","+super.toString();
	}

}
