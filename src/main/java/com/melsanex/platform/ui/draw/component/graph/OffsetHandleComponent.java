/*
 * A clickable chart button with the shared handle shape whose base offsets are set to −8 on both
 * axes; it runs the given action on click.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.DrawableArea;

public class OffsetHandleComponent extends ChartButton
{
  public OffsetHandleComponent(DrawableArea drawable, Runnable onClick)
  {
    super(drawable);

    offsetX = -8;
    offsetY = -8;
    setShape(UIUtil.HANDLE_SHAPE);
    this.onClick = onClick;
  }
}
