/*
 * Empty class that implements Serializable and declares no fields.
 */
package com.quavemex.util.upload;

import java.io.Serializable;

public final class SerialStub
  implements Serializable
{
}
