/*
 * Draws a brace spanning a rectangular price zone, a connector line out to a movable handle, and a
 * label naming the zone type and its price range. Two hidden corner points hold the zone, four
 * screen-only edge handles drag its sides, and onPointsChanged rebuilds the brace path, connector,
 * label and component bounds from those points. drawOverlay only paints what was computed there
 * and skips painting while those shapes are missing. The context menu edits zone type, brace type
 * and orientation on the shared ZoneLabelFigure model.
 */
package app.chart2;

import app.drawing.ComponentModel;
import app.drawing.ZoneLabelFigure;

import chart.ComponentSettingsDialog;
import chart.ZonePanel;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.Enums.Orientation;
import com.melsanex.common.Enums.Text.Align;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$ZoneLabelType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.ModelUpdater;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import app.licensing.AppSettings;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

import static com.melsanex.platform.ui.draw.ResizePoint.PointType.YELLOW;
import static com.melsanex.platform.ui.draw.ResizePoint.ResizeType.EAST_WEST;
import static com.melsanex.platform.ui.draw.ResizePoint.ResizeType.NORTH_SOUTH;

/**
 * A brace around a price zone, labeled with the zone type and its price range.
 */
public class BraceZoneDrawing extends LineBasedComponent {
  public static Color resistanceColor = UIUtil.createColor(100, 0, 0);
  public static Color supportColor = UIUtil.createColor(0, 0, 100);

  /**
   * Screen-only handles; onPointsChanged keeps each at the middle of one side of the rectangle
   * given by the two corner points.
   */
  private ResizePoint topHandle, bottomHandle, leftHandle, rightHandle;
  /**
   * Hidden corner points that carry the zone's stored coordinates; the edge handles move them.
   */
  private GraphResizePoint topLeftPoint, bottomRightPoint;
  /**
   * Visible point where the connector ends and beside which the label is placed.
   */
  private GraphResizePoint braceHandle;
  private TextBox label;
  /**
   * Both rebuilt in onPointsChanged; braceLine is null when clipToChart returns null.
   */
  private Path2D bracePath;
  private Line2D braceLine;

  public BraceZoneDrawing(DrawableArea area) {
    // The area must be a Graph since it is cast; the model starts as a curly brace at fixed
    // coordinates.
    this(new ZoneLabelFigure(((Graph)area).createCoordinate(0, 0), ((Graph)area).createCoordinate(25, 100), ((Graph)area).createCoordinate(100, 60), Enums$BraceType.CURLY), (Graph)area);
  }
  
  public BraceZoneDrawing(ZoneLabelFigure zl, Graph g) {
    super(zl, g, Enums$Feature.ZONE);
  }

  @Override
  public synchronized void destroy() {
    super.destroy();
    // The label gets its own destroy call before its reference is cleared.
    if (label != null) label.destroy();
    label = null;
    braceLine = null;
    topLeftPoint = null;
    bottomRightPoint = null;
    braceHandle = null;
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new ZonePanel(BraceZoneDrawing.this);
  }

  @Override
  public Color getFillColor2() {
    // A missing fill color reads as white, so fill and label background always get a color.
    Color c = getZoneModel().getFillColor();
    if (c == null) c = ColorConstants.WHITE;
    return c;
  }

  @Override
  public String getTypeName() {
    // Zone types outside these seven cases fall back to the base type name.
    switch (getZoneModel().getZoneType()) {
      case SUPPORT: return localize("CMP_SUPPORT_ZONE");
      case RESISTANCE: return localize("CMP_RESISTANCE_ZONE");
      case FRZ: return localize("CMP_FRZ_ZONE");
      case FSZ: return localize("CMP_FSZ_ZONE");
      case GAP: return localize("CMP_GAP");
      case CREDIT_SPREAD: return localize("CMP_CREDIT_SPREAD");
      case DEBIT_SPREAD: return localize("CMP_DEBIT_SPREAD");
    }
    return super.getTypeName();
  }

  @Override
  protected void preInit() {
    ensureResizePoints();
    topLeftPoint = new GraphResizePoint(this, Enums$Coordinate.TOP_LEFT);
    topLeftPoint.setVisible(false);
    bottomRightPoint = new GraphResizePoint(this, Enums$Coordinate.BOTTOM_RIGHT);
    bottomRightPoint.setVisible(false);
    braceHandle = new GraphResizePoint(this, Enums$Coordinate.HANDLE);

    topHandle = new ResizePoint(NORTH_SOUTH, this, YELLOW);
    bottomHandle = new ResizePoint(NORTH_SOUTH, this, YELLOW);
    leftHandle = new ResizePoint(EAST_WEST, this, YELLOW);
    rightHandle = new ResizePoint(EAST_WEST, this, YELLOW);

    addResizePoint(topLeftPoint);
    addResizePoint(bottomRightPoint);
    addResizePoint(braceHandle);
    
    addResizePoint(topHandle);
    addResizePoint(bottomHandle);
    addResizePoint(leftHandle);
    addResizePoint(rightHandle);

    // Text is filled in by onPointsChanged; here only font, insets and horizontal centering are
    // set.
    label = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), false);
    label.setAlign(Align.HCENTER);
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point p) {
    addCommonItems(menu);
    Menu zoneTypeMenu = addSubMenu(menu, "LBL_ZONE_TYPE");
    addZoneTypeItem(zoneTypeMenu, Enums$ZoneLabelType.FRZ);
    addZoneTypeItem(zoneTypeMenu, Enums$ZoneLabelType.FSZ);
    addZoneTypeItem(zoneTypeMenu, Enums$ZoneLabelType.RESISTANCE);
    addZoneTypeItem(zoneTypeMenu, Enums$ZoneLabelType.SUPPORT);
    addZoneTypeItem(zoneTypeMenu, Enums$ZoneLabelType.GAP);
    addZoneTypeItem(zoneTypeMenu, Enums$ZoneLabelType.DEBIT_SPREAD);
    addZoneTypeItem(zoneTypeMenu, Enums$ZoneLabelType.CREDIT_SPREAD);
 
    Menu braceTypeMenu = addSubMenu(menu, "LBL_BRACE_TYPE");
    // Each item is checked when it matches the model's current value; its ModelUpdater receives
    // the model and sets that value.
    addItem(braceTypeMenu, Enums$BraceType.CURLY.toString(), getZoneModel().getBraceType() == Enums$BraceType.CURLY, (ModelUpdater)item -> {
      ((ZoneLabelFigure)item).setBraceType(Enums$BraceType.CURLY);
    });
    addItem(braceTypeMenu, Enums$BraceType.SQUARE.toString(), getZoneModel().getBraceType() == Enums$BraceType.SQUARE, (ModelUpdater)item -> {
      ((ZoneLabelFigure)item).setBraceType(Enums$BraceType.SQUARE);
    });
    
    Menu orientationMenu = addSubMenu(menu, "LBL_ORIENTATION");
    addItem(orientationMenu, Orientation.LEFT.toString(), getZoneModel().getOrientation() == Orientation.LEFT, (ModelUpdater)item -> {
      ((ZoneLabelFigure)item).setOrientation(Orientation.LEFT);
    });
    addItem(orientationMenu, Orientation.RIGHT.toString(), getZoneModel().getOrientation() == Orientation.RIGHT, (ModelUpdater)item -> {
      ((ZoneLabelFigure)item).setOrientation(Orientation.RIGHT);
    });

    super.populateContextMenu(menu, p);
  }
  
  private void addZoneTypeItem(Menu menu, Enums$ZoneLabelType type) {
    addItem(menu, type.toString(), getZoneModel().getZoneType() == type, (ModelUpdater)item -> {
      ((ZoneLabelFigure)item).setZoneType(type);
    });
  }

  @Override
  protected void drawOverlay(Graphics2D g) {
    // Fields are read once into locals so the null check and the drawing below use the same
    // objects even if destroy clears the fields meanwhile.
    final ZoneLabelFigure zoneLabel = getZoneModel();    
    final TextBox label = this.label;
    final Path2D bracePath = this.bracePath;
    
    if (zoneLabel == null || label == null || bracePath == null) return;

    super.drawOverlay(g);
    
    // Fill goes first so the outline and connector are drawn over it.
    if (zoneLabel.isFilled() && getFillColor2() != null) {
      g.setPaint(getFillColor2());
      g.fill(bracePath);
    }

    g.setStroke(UIUtil.adjustStroke(zoneLabel.getStroke(), selected));
    g.setPaint(getLineColor3());
    g.draw(bracePath);
    if (braceLine != null) 
      g.draw(braceLine);

    label.setSelected(selected);
    label.setStroke((BasicStroke)zoneLabel.getStroke());
    label.setBorderColor(getLineColor3());
    label.paint(g);
  }

  public ZoneLabelFigure getZoneModel() {
    return (ZoneLabelFigure)super.getDataModel();
  }

  
  @Override
  public boolean hitTestPoints(double x, double y) {
    // Points outside the overall bounds are rejected before the finer tests; the connector counts
    // within 6 units, brace and label by containment.
    if (!getBounds().contains(x, y)) return false;
    if (braceLine != null && GeometryUtil.distance(x, y, braceLine) < 6) return true;
    if (bracePath.contains(x, y)) return true;
    if (label.contains(x, y)) return true;
    return super.hitTestPoints(x, y);
  }

  @Override
  public void onResizeDrag(ResizePoint p) {
    super.onResizeDrag(p);
    // Each edge handle moves one coordinate of one corner: top and bottom change the y of the
    // top-left and bottom-right points, left and right change their x.
    if (p == topHandle) {
      topLeftPoint.setLocation(topLeftPoint.getX(), p.getY());
    }
    else if (p == bottomHandle) {
      bottomRightPoint.setLocation(bottomRightPoint.getX(), p.getY());
    }
    else if (p == leftHandle) {
      topLeftPoint.setLocation(p.getX(), topLeftPoint.getY());
    }
    else if (p == rightHandle) {
      bottomRightPoint.setLocation(p.getX(), bottomRightPoint.getY());
    }
    onPointsChanged();
  }

  @Override
  protected void onPointsChanged() {
    // Handles sit at edge midpoints: corners (100, 50) and (300, 150) put top at (200, 50), bottom
    // at (200, 150), left at (100, 100) and right at (300, 100).
    topHandle.setLocation((topLeftPoint.getX() + bottomRightPoint.getX()) / 2.0, topLeftPoint.getY());
    bottomHandle.setLocation((topLeftPoint.getX() + bottomRightPoint.getX()) / 2.0, bottomRightPoint.getY());
    leftHandle.setLocation(topLeftPoint.getX(), (topLeftPoint.getY() + bottomRightPoint.getY()) / 2.0);
    rightHandle.setLocation(bottomRightPoint.getX(), (topLeftPoint.getY() + bottomRightPoint.getY()) / 2.0);

    bracePath = BarAggregator.createBrace(topLeftPoint, bottomRightPoint, getZoneModel().getBraceType(), getZoneModel().getOrientation());
    // The connector starts at mid height on the right edge, or the left edge for left orientation,
    // shifted 5 outward for a curly brace, so x is 305 or 95 with the corners above.
    int x = (int)bottomRightPoint.getX();
    if (getZoneModel().getBraceType() == Enums$BraceType.CURLY) x += 5;
    if (getZoneModel().getOrientation() == Orientation.LEFT) {
      x = (int)topLeftPoint.getX(); 
      if (getZoneModel().getBraceType() == Enums$BraceType.CURLY) x -= 5;
    }
    braceLine = clipToChart(createPoint(x, (topLeftPoint.getY() + bottomRightPoint.getY()) / 2.0), braceHandle.getLocation());
    // If the connector is clipped away, the method stops here and label text, label position and
    // bounds keep their previous values.
    if (braceLine == null) return;
    
    // Label reads the zone type, a line break, then the bottom-right value, a dash and the
    // top-left value, each formatted by the graph.
    String t = getZoneModel().getZoneType() + "\r\n";
    t += (getGraph().formatValue(bottomRightPoint.getValue(getGraph())) + " - " + getGraph().formatValue(topLeftPoint.getValue(getGraph())));
    label.setText(t);
    label.setBackground(getFillColor2());
    label.setTextColor(getTextColor());
    label.setFont(getZoneModel().getFont());
    label.setMaxWidth(200);
    label.pack();
    // For left orientation the label's right edge meets braceHandle, otherwise its left edge does;
    // either way it is centered vertically on the handle.
    if (getZoneModel().getOrientation() == Orientation.LEFT)
      label.moveTo(braceHandle.getX() - label.getWidth(), braceHandle.getY() - label.getHeight() / 2.0);
    else
      label.moveTo(braceHandle.getX(), braceHandle.getY() - label.getHeight() / 2.0);

    
    // Bounds cover connector, brace, label and the three graph points; the offset is minus half
    // the size, so a 200 by 100 box gets offset (-100, -50).
    Rectangle2D rect = braceLine.getBounds2D();
    rect = rect.createUnion(bracePath.getBounds());
    rect = rect.createUnion(label.updateBounds());
    rect = rect.createUnion(braceHandle.getBounds());
    rect = rect.createUnion(bottomRightPoint.getBounds());
    rect = rect.createUnion(topLeftPoint.getBounds());
    setBounds(rect);
    setOffset(-1 * rect.getWidth() / 2, -1 * rect.getHeight() / 2);
  }

  @Override
  public ComponentModel getDataModel() {
    return getZoneModel();
  }

  @Override
  public DrawingSettings getData() {
    return getZoneModel();
  }
}
