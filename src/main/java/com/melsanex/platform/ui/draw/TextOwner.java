package com.melsanex.platform.ui.draw;

import chart.style.TextStyle2;

/**
 * Gives a text box the style to paint with when it has none of its own, e.g. the text style of the
 * settings of the figure that owns the box.
 */
@FunctionalInterface
public interface TextOwner
{
  /** The style to use now, null for the defaults. */
  TextStyle2 getTextModel();
}
