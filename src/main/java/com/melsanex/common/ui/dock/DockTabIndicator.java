/*
 * Places a rectangle in the drop pane's coordinates to mark where a dragged tab would land on a
 * region, inset by 2 pixels from its edges. With no side, the mark covers the whole region. With a
 * side, it covers half of the region, or a quarter when the region is the home's current page.
 */
package com.melsanex.common.ui.dock;

import com.melsanex.common.ui.UIUtil;

import javafx.geometry.Point2D;
import javafx.geometry.Side;
import javafx.scene.layout.Region;
import javafx.scene.shape.Rectangle;

class DockTabIndicator {
  DockTabIndicator(Region region, Side side) {
    this.region = region;
    this.side = side;
  }
  
  void layoutIndicator(Rectangle node) {
    if (region == null) return;

    double x = 2, y = 2;
    DockHome station = UIUtil.findParent(region, DockHome.class);
    // The point (2,2) inside the region is turned into drop pane coordinates, so the rectangle
    // lines up with the region wherever it sits.
    Point2D offset = UIUtil.getOffsetPoint(x, y, region, station.getDropPane());
    x = offset.getX();
    y = offset.getY();
    
    if (side == null) {
      node.setX(x);
      node.setY(y);
      node.setWidth(region.getWidth() - 4);
      node.setHeight(region.getHeight() - 4);
      return;
    }
    
    double div = 2;
    // On a region 400 wide, a div of 2 gives a LEFT mark 196 wide, while a div of 4 gives one 96
    // wide. RIGHT starts at x plus 300 when div is 4.
    if (region == station.getCurrentPage()) div = 4;
    
    switch (side) {
      case LEFT:
        node.setX(x);
        node.setY(y);
        node.setWidth((region.getWidth() /div) - 4);
        node.setHeight(region.getHeight() - 4);
        break;
      case RIGHT:
        node.setX(x + region.getWidth() - (region.getWidth() / div));
        node.setY(y);
        node.setWidth((region.getWidth() / div) - 4);
        node.setHeight(region.getHeight() - 4);
        break;
      case TOP:
        node.setX(x);
        node.setY(y);
        node.setWidth(region.getWidth() - 4);
        node.setHeight((region.getHeight() / div) - 2);
        break;
      case BOTTOM: {
        node.setX(x);
        node.setY(y + region.getHeight() - (region.getHeight() / div));
        node.setWidth(region.getWidth() - 4);
        node.setHeight((region.getHeight() / div) - 4);
      } break;
    }
  }
  
  Region region;
  Side side;
}
