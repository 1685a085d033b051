package com.quavemex.util;

/**
 * 公共方法类
 */
public class CommMethod {

}
