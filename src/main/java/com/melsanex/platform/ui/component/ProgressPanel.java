package com.melsanex.platform.ui.component;

/**
 * What shows the progress of loading or saving a workspace: a status message and a progress
 * amount. setStatus shows the message and adds the amount to the progress.
 */
public interface ProgressPanel extends ProgressReporter
{
  default void setStatus(String message, double amount) { advanceWithMessage(message, amount); }
  /** Told when the work it shows has moved on, so it can enable what may go on next; nothing by default. */
  default void updateContinueState() {}
}
