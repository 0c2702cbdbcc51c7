/*
 * A ResultBean with no extra data. It labels itself with its simple class name and counts as
 * successful only when the inherited result code is 0.
 */
package com.talletia.mspice.entity.json;

import com.talletia.mspice.entity.ResultBean;

public class CsCheckNetworkBean extends ResultBean{
    public static final String TAG = CsCheckNetworkBean.class.getSimpleName();
    public static final String KEY_RESULT = "result";
    public static final String KEY_MESG   = "mesg";
    public static final int VALUE_RESULT_SUCC = 0;
    
    public CsCheckNetworkBean(){
    	super();
    	setType(TAG);
    }
    
    @Override
    public boolean ifSucc(){
    	return (this.result == VALUE_RESULT_SUCC);
    }

}
