package com.melsanex.platform.ui.component;

/**
 * Progress of a long task that the user may cancel; readers check isCancelled between files.
 */
public interface ProgressMonitor extends ProgressReporter {
}
