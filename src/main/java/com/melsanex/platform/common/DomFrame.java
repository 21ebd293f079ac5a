package com.melsanex.platform.common;

import com.melsanex.platform.sdk.common.TextStyle;

/**
 * The look shared by the panels of DOM frames.
 */
public class DomFrame
{
  /** The text style of table cells that have no font of their own: the caption font in the default color */
  public static final TextStyle defaultStyle = new TextStyle(AppFonts.captionFont12());
}
