/*
 * Creates text comment figures on a graph, either from a single click or from a dragged marquee. A
 * click asks the factory supplied at construction for a component, fills in placeholder text when
 * it is empty, anchors it at the click and selects it. A marquee builds a component sized to the
 * marquee and padding, then opens a TextNoteEditor at the matching screen point. Both paths reset
 * the tool afterwards.
 */
package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import annotations.CommentComponent;
import app.licensing.AppSettings;
import chart.style.TextStyle2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

public class TextCreateTool extends CallbackTool {
  
  public TextCreateTool(CompositeGraph cg, Callback comp) {
    super(cg, Enums$Cursor.TEXT_CURSOR, comp);
  }
  
  @Override
  public void onMouseClick(MouseEvent e) {
    DrawableArea panel = getPanelAt(e);
    // Clicks outside a Graph, or with no factory, do nothing.
    if (!(panel instanceof Graph) || componentFactory == null) return;  
    Graph graph = (Graph)panel;
    graph.refresh();
    CommentComponent cc = (CommentComponent)componentFactory.call(graph);
    // A null component from the factory cancels the click.
    if (cc == null) return;
    registerComponent(cc);

    // An empty text box gets a localized prompt so the new figure is visible.
    if (CommonUtil.isEmptyString(cc.getTextBox().getText()))
      cc.setText(localize("MSG_SELECT_AND_TYPE"));
    cc.onLoad();
    cc.moveAnchorTo((Point2D)toPoint(e));
    graph.figureChanged(cc);
    graph.selectFigure(cc, false);
    
    resetTool();
  }

  @Override
  protected void selectFiguresInRect(MouseEvent e, DrawableArea area) {
    CommentComponent cc = null;
    if (componentFactory == null) cc = new CommentComponent(area);
    else cc = (CommentComponent)componentFactory.call((Graph)area);
    
    // A copy of the marquee bounds is used, so the padding shift does not alter the area's own
    // rectangle.
    Rectangle2D rect = (Rectangle2D)area.getMarqueeBounds().clone();
    Insets insets = cc.getPadding();
    rect.setRect(rect.getX()-insets.left, rect.getY()-insets.top, rect.getWidth(), rect.getHeight());
    TextStyle2 ts = cc.getTextStyle();
    Font f = AppSettings.getCommentFont();
    if (f != null) ts.setFont(f);
    if (area instanceof Graph) {
      ChartTheme theme = ((Graph)area).getTheme();
      // Text colour follows the graph's theme when it has one.
      if (theme != null) cc.getModel().setForeground(theme.TEXT_FOREGROUND);
    }

    registerComponent(cc);
    cc.onLoad();
    FontMetrics fm = area.getCanvas().getGraphics().getFontMetrics(ts.getFont());
    int h = fm.getHeight();
    int w = fm.stringWidth("X");
    // The size is at least one line high and one "X" wide; for example, a 3×3 marquee with a 14
    // px-high font becomes 14 px high.
    double width = Math.max(rect.getWidth(), w);
    double height = Math.max(rect.getHeight(), h);
    rect.setRect(rect.getX(), rect.getY(), width, height);
    Point2D location = toDataPoint(rect.getX(), rect.getY());
    cc.setLocation(location);
    cc.setSize(width+insets.left+insets.right, height+insets.top+insets.bottom);
    area.clearMarquee();
    area.repaint();
    
    // The editor is placed in screen coordinates taken from the canvas point of the box's top-left
    // corner.
    javafx.geometry.Point2D screenPt = area.getCanvas().localToScreen(rect.getX(), rect.getY());
    new TextNoteEditor((Graph)area, cc, rect, null).showAtScreen(screenPt.getX(), screenPt.getY());
    resetTool();
  }
  
  @Override
  protected boolean allowsSnap() { return false; }
  
}
