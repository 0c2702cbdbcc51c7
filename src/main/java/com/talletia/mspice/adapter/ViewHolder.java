package com.talletia.mspice.adapter;

/**
 * 布局ViewHolder基类
 */
public class ViewHolder {
}
