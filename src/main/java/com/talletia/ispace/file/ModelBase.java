package com.talletia.ispace.file;

/**
 * 数据模型基类
 */
public class ModelBase {
}
