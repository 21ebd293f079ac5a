/*
 * List cell that, in the light theme only, turns its text white while selected and restores the
 * default fill otherwise.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.ui.UIUtil;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.cell.TextFieldListCell;
import javafx.scene.paint.Color;

public class HighlightListCell extends TextFieldListCell {
  @SuppressWarnings("unchecked")
  public HighlightListCell() {
    if (!UIUtil.darkTheme) {
      selectedProperty().addListener((ChangeListener) (v, ov, nv) -> setTextFill((Boolean) nv ? Color.WHITE : null));
    }
  }
}
