package com.melsanex.common.ui;

/**
 * Marks a drawing whose settings are edited in its own settings dialog (its createPopupMenu).
 */
public interface Configurable
{
}
