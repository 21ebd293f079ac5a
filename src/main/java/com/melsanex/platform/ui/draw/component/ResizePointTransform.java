/*
 * Maps one ResizePoint to another, returning the transformed point.
 */
package com.melsanex.platform.ui.draw.component;

import com.melsanex.platform.ui.draw.ResizePoint;

public interface ResizePointTransform {
  public ResizePoint transform(ResizePoint p);
}
