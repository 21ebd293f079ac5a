package com.melsanex.platform.common;

import com.melsanex.platform.ui.component.ProgressReporter;

/**
 * A progress reporter for work run in the background with nothing to show its progress (such as
 * the automatic backup): it takes every report and shows none, and the work is never cancelled.
 */
class SilentProgressReporter implements ProgressReporter
{
}
