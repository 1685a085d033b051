/*
 * Selects what isNetworkConnected checks; only AllNet, MobileNet and WIFINet are handled there.
 */
package com.quavemex.util.device;

public enum NetType {
	AllNet, MobileNet, WIFINet, NetworkOperatorName, SimOperatorName, IMEI, SDKName, SDKVersion
}
