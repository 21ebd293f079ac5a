package com.melsanex.platform.ui.component;

/**
 * The connection buttons of the services in a DOM window's status bar (see ServiceButtonBar);
 * destroy unregisters it.
 */
public class ToolbarBox extends ServiceButtonBar {
    public ToolbarBox() { super(); }
}
