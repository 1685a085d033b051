/*
 * Returns the JsonHttpExchange singleton for type 1 and stores it statically; any other type
 * returns whatever was stored last, which is null before the first type 1 call.
 */
package com.quavemex.szrcsc.exchange.factory;

public class ControlExchangeFactory {
	private static ControlExchangeInterface instance;

	public static ControlExchangeInterface getFactory(int type) {
		switch (type) {
		case 1:
			instance = JsonHttpExchange.getInstance();
			break;

		default:
			break;
		}
		return instance;
	}
}
