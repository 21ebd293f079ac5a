/*
 * A callback with no arguments and no result, run through execute.
 */
package com.melsanex.platform.ui.draw;

public interface Callback2 {
  public void execute();
}
