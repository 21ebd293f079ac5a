/*
 * Lays out the graph's child panes and shares a ready flag with the owning CompositeGraph. While
 * that flag is clear, or any StrategyPanel child is under 100 high or still needs layout, the pane
 * uses standard AnchorPane layout. Otherwise it places each managed child from its anchors and
 * clamps it inside the pane.
 */
package com.melsanex.platform.ui.draw;

import java.util.Collection;
import java.util.Iterator;

import app.strategy.panel.StrategyPanel;
import com.melsanex.common.CommonUtil;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

class AnchorLayoutPane extends AnchorPane
{

  AnchorLayoutPane(CompositeGraph graph)
  {
    super();
    this.owner = graph;
  }

  @Override
  protected double computeMinWidth(double height)
  {
    // Returning -1 instead of a size derived from the children lets the pane shrink below its
    // content.
    return -1;
  }

  @Override
  protected double computeMinHeight(double width)
  {
    return -1;
  }

  @Override
  protected void layoutChildren()
  {
    for(Iterator iter = getChildren().iterator(); iter.hasNext();)
    {
      Node node = (Node)iter.next();
      if (node instanceof StrategyPanel && (((StrategyPanel)node).getHeight() < 100 || ((Parent)node).isNeedsLayout()))
      {
        owner.ready = false;
      }
    }
    if (!owner.ready)
    {
      super.layoutChildren();
      // Ready is set again here when CommonUtil.hasItems reports no children.
      if (!CommonUtil.hasItems(((Collection)getChildren())))
        owner.ready = true;
      return;
    }
    
    Insets insets = getInsets();

    for (Node node : getManagedChildren()) {
      // Every managed child must be a Pane, or this cast throws.
      Pane pane = (Pane) node;
        Double topAnchor = getTopAnchor(node);
        Double bottomAnchor = getBottomAnchor(node);
        Double leftAnchor = getLeftAnchor(node);
        Double rightAnchor = getRightAnchor(node);
        Bounds bounds = node.getLayoutBounds();
        double x = node.getLayoutX() + bounds.getMinX();
        double y = node.getLayoutY() + bounds.getMinY();
        double width = pane.getWidth();
        double height = pane.getHeight();
        // A child 20 or less in either dimension sends the whole pass back to default layout.
        if (width <= 20 || height <= 20)
        {
          super.layoutChildren();
          return;
        }
        if (leftAnchor != null) {
          x = insets.getLeft() + leftAnchor;
        } else if (rightAnchor != null) {
          // Right-anchored example: pane width 500, no insets, anchor 10 and child width 200 give
          // x = 500 - 10 - 200 = 290.
          x = (getWidth() - insets.getRight() - rightAnchor) - width;
        }
        if (topAnchor != null) {
          y = insets.getTop() + topAnchor;
        } else if (bottomAnchor != null) {
          y = (getHeight() - insets.getBottom() - bottomAnchor) - height;
        }
        if (x < 0)
          x = 0;
        if (y < 0)
          y = 0;
        // The upper clamp runs after the zero clamp, so a child wider than the pane ends at a
        // negative x.
        if (x > getWidth()-width)
          x = getWidth()-width;
        if (y > getHeight()-height)
          y = getHeight()-height;
        node.relocate(x, y);
    }
  }
  
  final CompositeGraph owner;
}
