package com.melsanex.platform.ui.component;

/**
 * The connection buttons of the services at the left of a window's status bar (see
 * ServiceButtonBar); destroy unregisters it.
 */
public class SummaryPanel extends ServiceButtonBar {
    public SummaryPanel() { super(); }
}
