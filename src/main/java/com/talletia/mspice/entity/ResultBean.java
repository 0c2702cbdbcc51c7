/*
 * Carries the outcome of a server call: a type string, a numeric result with a message, success
 * and failure counts, a bind type with its list of bindings, and flags for a required password
 * change or 4A authentication with its token. Values arrive through the two-argument constructor
 * or the setters. In this class ifSucc returns false, so toString reports ifSucc = false whatever
 * result holds, unless a subclass overrides ifSucc.
 */
package com.talletia.mspice.entity;

import java.util.ArrayList;

public class ResultBean {
    public static final String TAG = ResultBean.class.getSimpleName();

    /**
     * Declared here, but the no-argument constructor leaves result at 0, not at this value.
     */
    public static final int VALUE_RESULT_NULL = -1;

    /**
     * Values for bindType. The field starts at 0, which equals BIND_TYPE_OFF.
     */
    public static final int BIND_TYPE_OFF = 0;
    public static final int BIND_TYPE_ON_AND_BINDED = 1;
    public static final int BIND_TYPE_ON_AND_UNBINDED = 2;
    public static final int BIND_TYPE_ON_AND_NUM_LIMITED = 3;

    public static final String KEY_BINDTYPE = "bindType";

    protected String type;
    protected int result;
    protected String mesg;

    protected int failNum;
    protected int successNum;

    private int bindType;

    /**
     * Starts as an empty list. getBindList returns this same list, so changes made through it show
     * up in the bean. setBindList replaces it with whatever reference is passed, null included.
     */
    private ArrayList<BindBean> bindList = new ArrayList<BindBean>();

    protected boolean isNeedModifyPassword = false;

    protected boolean isNeed4aAuthentication = false;

    protected String _4aToken;

    public boolean getIsNeedModifyPassword() {
        return isNeedModifyPassword;
    }

    public void setIsNeedModifyPassword(boolean needModify) {
        this.isNeedModifyPassword = needModify;
    }

    public boolean getIsNeed4aAuthentication() {
        return isNeed4aAuthentication;
    }

    public void setIsNeed4aAuthentication(boolean needModify) {
        this.isNeed4aAuthentication = needModify;
    }

    public String get4aToken() {
        return _4aToken;
    }

    public void set4aToken(String token4a) {
        this._4aToken = token4a;
    }

    public ResultBean() {

    }

    public ResultBean(int result, String mesg) {
        this.result = result;
        this.mesg = mesg;
    }

    /**
     * Returns false whatever result, failNum or successNum hold.
     */
    public boolean ifSucc() {
        return false;
    }

    public String getType() {
        return type;
    }

    public int getResult() {
        return result;
    }

    public String getMesg() {
        return mesg;
    }

    public int getFailNum() {
        return failNum;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public int getBindType() {
        return bindType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setBindList(ArrayList<BindBean> bindList) {
        this.bindList = bindList;
    }

    public ArrayList<BindBean> getBindList() {
        return bindList;
    }

    @Override
    public String toString() {
        return "type = " + type + ", result = " + result + ", mesg = " + mesg + ", ifSucc = " + ifSucc();
    }
}
