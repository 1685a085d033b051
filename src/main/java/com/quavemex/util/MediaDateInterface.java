/*
 * Interface that declares no methods, so implementing it adds nothing.
 */
package com.quavemex.util;

public interface MediaDateInterface {
}
