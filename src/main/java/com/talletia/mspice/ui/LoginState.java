package com.talletia.mspice.ui;

/**
 * 登陆状态
 */
public enum LoginState {
    /**
     * 正常使用状态
     */
    NORMAL,
    /**
     * 登陆界面状态
     */
    LOGIN,
    /**
     * 超时
     */
    TIMEOUT

}
