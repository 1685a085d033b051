/*
 * Checked exception that carries an optional integer code, which stays -1 unless the
 * message-and-code constructor sets it.
 */
package com.quavemex.util.crash;

public final class CodedException extends Exception
{
  private int code = -1;

  public CodedException(Exception ex)
  {
    super(ex);
  }

  public CodedException(String msg)
  {
    super(msg);
  }

  public CodedException(String msg, int code)
  {
    super(msg);
    this.code = code;
  }

  public final int getCode()
  {
    return this.code;
  }
}
