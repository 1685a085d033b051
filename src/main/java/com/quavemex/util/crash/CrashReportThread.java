/*
 * Thread that CrashHandler starts on each caught crash; it holds that handler.
 */
package com.quavemex.util.crash;

final class CrashReportThread extends Thread
{
  final CrashHandler handler;

  CrashReportThread(CrashHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void run()
  {
  }
}
