package com.quavemex.util.crash;

/**
 * Started by CrashHandler during its two-second wait before the process is killed.
 */
final class CrashReportThread extends Thread
{
  final CrashHandler handler;

  CrashReportThread(CrashHandler paramCrashHandler)
  {
    this.handler = paramCrashHandler;
  }

  @Override
  public final void run()
  {
  }
}
