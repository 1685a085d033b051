/*
 * Checked exception whose only constructor wraps a given cause.
 */
package com.quavemex.util.camera;

public class CameraHardwareException extends Exception
{
  public CameraHardwareException(Throwable cause)
  {
    super(cause);
  }
}
