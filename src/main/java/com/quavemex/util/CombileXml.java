package com.quavemex.util;

/**
 * 合并不同XML的操作类
 */
public class CombileXml {

}
