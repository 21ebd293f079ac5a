/*
 * Chart drawing component for a closed triangle or quadrilateral, whose kind comes from the
 * Polygon2 model. preInit creates labelled resize handles for P1 to P3, and for QUAD only also P4.
 * onPointsChanged turns the handle positions into a closed path, which drawOverlay fills and
 * strokes and hitTestPoints tests. The path exists only after onPointsChanged has run, and
 * resizing rebuilds it after every drag step. destroy drops the path and the handles after the
 * base class cleans up.
 */
package app.chart2;

import app.drawing.ComponentModel;
import app.drawing.Polygon2;
import chart.CommentaryPageWithGeneral;
import chart.ComponentSettingsDialog;
import chart.resize.LabelResizePoint;
import chart.style.DrawingSettings;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$PolygonType;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Path2D;

import javafx.scene.control.ContextMenu;

/**
 * Component for drawing Triangles and Quadrilaterals on the chart.
 */
public class PolygonComponent extends LineBasedComponent
{
   private LabelResizePoint p1Handle;
   private LabelResizePoint p2Handle;
   private LabelResizePoint p3Handle;
   private LabelResizePoint p4Handle;
   private Path2D path;

   public PolygonComponent(Polygon2 cmp, Graph graph)
   {
      super(cmp, graph, Enums$Feature.POLYGON);
   }

   @Override
   public synchronized void destroy()
   {
      super.destroy();
      path = null;
      p4Handle = null;
      p3Handle = null;
      p2Handle = null;
      p1Handle = null;
   }

   @Override
   public ComponentSettingsDialog createPopupMenu()
   {
     return new CommentaryPageWithGeneral(this);
   }

   @Override
   public String getTypeName()
   {
     // QUAD and TRIANGLE get localized names; any other type falls back to the enum constant's
     // string.
     switch (getModel().getPolygonType())
     {
        case QUAD:
           return getString("CMP_QUADRILATERAL");
        case TRIANGLE:
           return getString("CMP_TRIANGLE");
      }
      return getModel().getPolygonType().toString();
   }

   @Override
   protected void preInit()
   {
      // Handles are added in vertex order, which is also the order in which the path visits them.
      ensureResizePoints();
      p1Handle = new LabelResizePoint(this, Enums$Coordinate.P1);
      p1Handle.setShowLabel(true);
      p1Handle.setAlign(Enums$Align.TOP); 
      p2Handle = new LabelResizePoint(this, Enums$Coordinate.P2);
      p2Handle.setShowLabel(true);
      p2Handle.setAlign(Enums$Align.BOTTOM); 
      p3Handle = new LabelResizePoint(this, Enums$Coordinate.P3);
      p3Handle.setShowLabel(true);
      p3Handle.setAlign(Enums$Align.BOTTOM); 
      addResizePoint(p1Handle);
      addResizePoint(p2Handle);
      addResizePoint(p3Handle);
      // p4Handle stays null for a triangle, so each later use of it is guarded by the same QUAD
      // check.
      if (getModel().getPolygonType() == Enums$PolygonType.QUAD)
      {
         p4Handle = new LabelResizePoint(this, Enums$Coordinate.P4);
         p4Handle.setShowLabel(true);
         p4Handle.setAlign(Enums$Align.TOP); 
         addResizePoint(p4Handle);
      }
   }

   @Override
   public void populateContextMenu(ContextMenu menu, Point point)
   {
      addCommonItems(menu);
      addMenuAction(menu, Action.SHOW_FILL);
      addMenuAction(menu, Action.SHOW_INFO);

      super.populateContextMenu(menu, point);
   }

   public Polygon2 getModel()
   {
      return (Polygon2)super.getDataModel();
   }

   @Override
   protected void onInit2()
   {
      setDefaultSize(20, 20);
   }

   @Override
   public boolean isInteractive2()
   {
      return true;
   }

   @Override
   protected void drawOverlay(Graphics2D gc)
   {
      // First fill
      if (getModel().isFillEnabled())
      {
         gc.setPaint(getFillColor2());
         gc.fill(path);
      }
      // Draw the outline
      gc.setStroke(UIUtil.createStroke(getModel().getStrokeStyle(), handled));
      gc.setPaint(getLineColor3());
      gc.draw(path);
      super.drawOverlay(gc);
   }
  
   @Override
   public boolean hitTestPoints(double x, double y)
   { 
      // A point inside the enclosed area counts as a hit even when it is far from every edge; only
      // otherwise is the base class test tried.
      if (path != null && path.contains(x, y)) return true;
      return super.hitTestPoints(x,y);
   }

   @Override
   public void onResizeDrag(com.melsanex.platform.ui.draw.ResizePoint point)
   {
      // The base class moves the handle first, so the rebuilt path uses its new position.
      super.onResizeDrag(point);
      onPointsChanged();
   }

   @Override
   protected void onPointsChanged()
   {
      // A new path is built on each call. For example, a triangle goes from P1 to P2 to P3, and
      // closePath joins P3 back to P1.
      path = new Path2D.Double();
      path.moveTo(p1Handle.getX(), p1Handle.getY());
      path.lineTo(p2Handle.getX(), p2Handle.getY());
      path.lineTo(p3Handle.getX(), p3Handle.getY());
      if (getModel().getPolygonType() == Enums$PolygonType.QUAD)
         path.lineTo(p4Handle.getX(), p4Handle.getY());
      path.closePath();
      
      // The outermost left, right, top and bottom positions are passed on to drawRectangleAt.
      double l = getLeftmost(new Shape[0]);
      double r = getRightmost(new Shape[0]);
      double t = getTopmost(new Shape[0]);
      double b = getBottommost(new Shape[0]);
      drawRectangleAt(l, r, t, b);
   }

   @Override
   public ComponentModel getDataModel()
   {
      // Both accessors return the same Polygon2 model, which serves as both data and settings.
      return getModel();
   }

   @Override
   public DrawingSettings getData()
   {
      return getModel();
   }
}
