package com.quavemex.szrcsc.entity;

/**
 * HomeInfo 列表中的一项。
 */
public class HomeBaseInfo {
}
