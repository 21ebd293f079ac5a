/*
 * Draws a pair of crossing price and time guides through one chart point and keeps two guide
 * components in step with the shared drawing model. The price guide is attached to the graph and
 * the time guide to its composite graph. preInit must run before any other callback, since it
 * creates both guides and the single center anchor. Dragging the anchor, loading, creating and
 * detaching each refresh the guides or re-attach or remove them.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.component.graph.GuideComponent;
import com.melsanex.platform.ui.draw.component.graph.PriceLineComponent;
import app.ui.dialogs.GuidePropertiesDialog;
import app.drawing.ComponentModel;
import chart.ComponentSettingsDialog;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class CrossLine extends DrawingComponentBase {
  /**
   * Horizontal guide at the model's price, attached to the graph itself.
   */
  private PriceLineComponent priceGuide;
  /**
   * Vertical guide at the model's time, attached through the composite graph.
   */
  private GuideComponent timeGuide;
  /**
   * Set once the drawing is detached, so that a later onLoaded cannot attach the guides again.
   */
  private boolean removed = false;
  private GraphResizePoint anchorPoint;

  public CrossLine(Graph g) {
    // With no model given, the cross starts at the pixel center of the graph, for example (400,
    // 300) on an 800 by 600 graph.
    this(new app.drawing.CrossLine(g.toCoordinate(g.getWidth() / 2, g.getHeight() / 2)), g);
  }

  public CrossLine(app.drawing.CrossLine data, Graph graph) {
    super(data, graph, Enums$Feature.GUIDE);
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new GuidePropertiesDialog(this);
  }

  public app.drawing.CrossLine getModel() {
    return (app.drawing.CrossLine) super.getDataModel();
  }

  @Override
  public String getDescription() {
    // Reads the price and time from the guides rather than the model, so the label depends on
    // their last updateValue.
    return getTypeName() + ": " + getGraph().formatLabel(priceGuide.getValue()) + ","
            + getGraph().getChartData().formatTime(CommonUtil.toLong(timeGuide.getValue()));
  }

  @Override
  public String getTypeName() {
    return localize("CMP_CROSS_LINE");
  }

  @Override
  protected void preInit() {
    ensureResizePoints();
    app.drawing.CrossLine sl = getModel();
    // The only resize point, at the center; dragging it moves both lines at once.
    anchorPoint = new GraphResizePoint(this, Enums$Coordinate.CENTER);
    anchorPoint.setVisible(true);
    addResizePoints(new ResizePoint[]{anchorPoint}); 

    priceGuide = new PriceLineComponent(sl);
    priceGuide.updateValue();
    
    timeGuide = new GuideComponent(sl);
    timeGuide.updateValue();
  }

  @Override
  public boolean hitTestPoints(double pixelX, double pixelY) {
    Graph g = getGraph();
    double py = g.toPixelY(getModel().getValueAsDouble());
    double px = g.toPixelX(getModel().getTime());

    // A hit lands within 6 pixels of either line, with both ends open: with the horizontal line at
    // py = 100, a pixelY of 105 hits but 106 does not.
    if (pixelY > py - 6.0 && pixelY < py + 6.0) return true;
    if (pixelX > px - 6.0 && pixelX < px + 6.0) return true;
    return super.hitTestPoints(pixelX, pixelY);
  }
  
  @Override
  protected void paintContent(Graphics2D gc) {
    Graph g = getGraph();
    app.drawing.CrossLine sl = getModel();
    if (g == null || isDestroyed() || sl == null) return;

    Rectangle r = g.getPlotArea();

    int py = (int)g.toPixelY(getModel().getValueAsDouble());
    int px = (int)g.toPixelX(getModel().getTime());
    gc.setStroke(sl.getStroke());
    Color c = sl.getColor();
    if (c == null) c = getTheme().LINE;
    gc.setColor(c);

    // Each line is drawn from one plot extent before the plot to one extent past it, so it reaches
    // every edge; with r.y = 0 and a height of 300, the vertical line runs from -300 to 600.
    gc.drawLine(px, r.y - r.height, px, r.y + 2 * r.height);
    gc.drawLine(r.x - r.width, py, r.x + 2 * r.width, py);
  }

  @Override
  public void onResizeDrag(ResizePoint pt) {
    super.onResizeDrag(pt);
    // The dragged point's price and time go to both guides before onPointsChanged pushes them back
    // onto the graph.
    priceGuide.setValue(pt.getCoordinate().getValue());
    timeGuide.setValue(pt.getCoordinate().getTime());
    onPointsChanged();
  }

  @Override
  public void onLoaded() {
    if (removed) return;
    super.onLoaded();
    priceGuide.updateValue();
    timeGuide.updateValue();
    updateLayout();
    // The guides are re-synced only in a context where the drawing may be removed; otherwise
    // updateLayout has already taken them off.
    if (isRemovable(getGraph().getContext())) syncFromModel();
  }

  @Override
  public void updateLayout() {
    Graph g = getGraph();
    String id = getModel().getName();
    // Transient components, such as one still being placed, never attach or remove guides here.
    if (g.isTransient(this)) return;
    // In a context that is not removable, each guide that is present is stripped, and its owner is
    // repainted or rescheduled only if something was removed.
    if (!isRemovable(g.getContext())) {
      if (g.findComponent(id) != null) {
        g.removeComponent(id);
        g.repaint();
      }
      if (g.getCompositeGraph().findVerticalGuide(id) != null) {
        g.getCompositeGraph().removeItem(id);
        g.getCompositeGraph().scheduleUpdate();
      }
      return;
    }
    // attach the price line
    if (g.findComponent(id) == null) {
      g.addComponent(priceGuide);
      g.repaint();
    }
    // attach the time line
    if (g.getCompositeGraph().findVerticalGuide(id) == null) {
      g.getCompositeGraph().addVerticalGuide2(timeGuide);
      g.getCompositeGraph().scheduleUpdate();
    }
  }

  @Override
  public void onCreated() {
    // A transient drawing refreshes its guide values but skips naming and attaching them.
    if (getGraph().isTransient(this)) {
      super.onCreated();
      priceGuide.updateValue();
      timeGuide.updateValue();
      return;
    }

    priceGuide.updateValue();
    timeGuide.updateValue();

    // guide names are derived from this drawing's id
    priceGuide.getSettings().setName("VG:" + getModel().getId());
    timeGuide.getSettings().setName("TG:" + getModel().getId());
    super.onCreated();

    if (isRemovable(getGraph().getContext())) {
      getGraph().addComponent(priceGuide);
      CompositeGraph cg = getGraph().getCompositeGraph();
      // Without a composite graph, the price guide stays attached but the time guide is never
      // added.
      if (cg == null) return;
      cg.addVerticalGuide2(timeGuide);
      cg.scheduleUpdate();
    }
  }

  @Override
  public void onDetached() {
    super.onDetached();
    removed = true;
    priceGuide.updateValue();
    timeGuide.updateValue();
    // Removal goes by each guide's own name, and not by the model's name as in updateLayout.
    getGraph().removeComponent(priceGuide.getName());
    getGraph().repaint();
    getGraph().getCompositeGraph().removeItem(timeGuide.getName());
  }

  /**
   * Copies the current model values into both guides and refreshes their display on the graph and
   * the composite graph.
   */
  private void syncFromModel() {
    Graph graph = getGraph();
    app.drawing.CrossLine guide = getModel();
    priceGuide.updateValue();
    timeGuide.updateValue();
    graph.setGuideValue(guide.getName(), guide.getValueAsDouble());
    graph.attachComponent(priceGuide);
    graph.getCompositeGraph().updateItem(timeGuide.getName());
  }
  
  @Override
  protected void onPointsChanged() {
    Graph g = getGraph();
    if (g == null) return;
    syncFromModel();
    // The bounds are reset to the whole plot area because both lines span it rather than a small
    // box around the point.
    setBounds(g.getPlotArea());
  }

  @Override
  public ComponentModel getDataModel() {
    return getModel();
  }

  @Override
  public DrawingSettings getData() {
    return getModel();
  }
}
