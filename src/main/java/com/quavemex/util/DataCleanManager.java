package com.quavemex.util;

/**
 * 应用程序数据清理
 *
 */
public class DataCleanManager {

}
