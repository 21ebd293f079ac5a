package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;

import java.io.IOException;

/**
 * Runs commands of the operating system's shell.
 */
public class Sys
{
  /** Starts the command line in the shell (sh -c, or cmd /c on Windows) without waiting for it */
  public Process exec(String commandLine) {
    String[] cmd = CommonUtil.isWindows() ? new String[]{"cmd", "/c", commandLine} : new String[]{"/bin/sh", "-c", commandLine};
    try {
      return new ProcessBuilder(cmd).inheritIO().start();
    }
    catch (IOException e) {
      CommonUtil.log.warning("Sys::exec() unable to run: " + commandLine + " " + e.getMessage());
      return null;
    }
  }
}
