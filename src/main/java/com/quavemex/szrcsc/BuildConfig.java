package com.quavemex.szrcsc;

public final class BuildConfig {
}
