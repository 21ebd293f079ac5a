package com.melsanex.common.ui.dock;

import javafx.scene.control.Label;

/**
 * The graphic of an overflow button: a double chevron with the number of items that did not fit.
 */
public class OverflowIcon extends Label
{
  public OverflowIcon() {
    getStyleClass().add("overflow-icon");
    setHiddenCount(0);
  }

  /** Shows how many items are hidden */
  public void setHiddenCount(int count) {
    setText(count > 0 ? "\u00bb" + count : "\u00bb");
  }
  public void setOverflowCount(int count) { setHiddenCount(count); }
}
