/*
 * Picks a cursor per theme, defaulting to the current dark-theme flag.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.ui.UIUtil;

import javafx.scene.Cursor;

public interface CursorProvider {
  Cursor get(boolean dark);

  default Cursor defaultCursor() { return get(UIUtil.darkTheme); }
}
