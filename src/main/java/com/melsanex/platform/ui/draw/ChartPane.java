/*
 * Shows a chart area on a canvas borrowed from a static pool and turns repaint requests into
 * paints on the JavaFX thread. Requests merge their rectangles into one dirty region, or fall back
 * to a full repaint. Only one paint is queued at a time; paintNow clips to the region, has the
 * chart draw its figures, then clears the pending flags. The pane takes a canvas when it joins a
 * scene and returns it when it leaves or is destroyed. Mouse and scroll events go through a
 * dispatcher whose active tool sets the cursor.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.ui.util.FXGraphics2D;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.sdk.common.X11Colors;

import app.ui.KeyShortcutHandler;
import app.chart.tools.InputHandlerBase;
import app.chart.tools.MouseDispatcher;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;

public class ChartPane extends Pane implements Destroyable, KeyShortcutHandler {
  private Rectangle dirtyRect = null;
  private boolean repaintPending = false, fullRepaint = false;
  boolean destroyed = false;
  private boolean waiting = false;
  private DrawableArea chart;
  MouseDispatcher mouseHandler;
  private FXGraphics2D graphics;
  ChartCanvas canvas;
  /**
   * Bound to the active tool's cursor property; its listener applies that cursor provider to the
   * pane, or clears the cursor on null.
   */
  private ObjectProperty targetProperty = new SimpleObjectProperty();
  /**
   * Shared by every pane and guarded by synchronizing on the list itself.
   */
  private static List canvasPool = new ArrayList();

  public ChartPane(DrawableArea chart) {
    setCache(false);
    this.chart = chart;
    mouseHandler = new MouseDispatcher();
    addEventHandler(MouseEvent.MOUSE_EXITED, e -> chart.repaintFiguresAt(new Point((int) e.getX(), (int) e.getY())));
    addEventHandler(MouseEvent.MOUSE_DRAGGED, e -> chart.repaintFiguresAt(new Point((int) e.getX(), (int) e.getY())));
    addEventHandler(MouseEvent.MOUSE_ENTERED, e -> { if(getActiveTool() != null) getActiveTool().resetCursor(e); });
    addEventHandler(MouseEvent.ANY, mouseHandler);
    addEventHandler(ScrollEvent.ANY, mouseHandler);
    
    Globals.scheduleTask(new ChartPaneTask(this), 30000);

    sceneProperty().addListener((obs, o, n) -> { 
      // While reparenting, a pane that already holds a canvas keeps it instead of returning it to
      // the pool and taking another.
      if(UIUtil.isReparenting()) {
        if(canvas != null) return; 
      }

      if(n == null) detachCanvas();
      else {
        attachCanvas();
        Platform.runLater(()->requestRepaint(null));
      }
    });

    targetProperty.addListener((observable, oldValue, newValue) -> UIUtil.invokeLater(()-> {
      if(newValue == null) setCursor(null);
      else setCursor(((CursorProvider)newValue).get(chart.isEditable()));
    }));
  }

  @Override
  public void resize(double width, double height) {
    super.resize(width, height);
    if(chart != null) chart.onDrag(width, height);
  }

  @Override
  public void onMouse(MouseEvent event) {
    if(getActiveTool() != null) getActiveTool().resetCursor(event);
  }

  public DrawableArea getChart() { return chart; }
  /** The graph this pane shows. */
  public DrawableArea getGraph() { return chart; }

  /**
   * Example: a pending region (0,0,10,10) and r=(20,20,5,5) give (0,0,25,25). A null r clears the
   * region and marks a full repaint, which stays in force until paintNow resets it.
   */
  public synchronized void requestRepaint(Rectangle r) {
    // Requests made while the pane is tiny, has no scene or has no canvas are dropped, not
    // remembered.
    if(getWidth() <= 10 || getHeight() <= 10) return;
    if (getScene() == null) return;
    if(canvas == null) return;

    Rectangle dr = dirtyRect;
    if(fullRepaint) this.dirtyRect = null; // If we really need a full repaint then don't ever use a partial update
    else {
      if(r == null) dr = null;
      else {
        if(dr != null) {
          dr = dr.union(r);
        } 
        else dr = r;
      }
      this.dirtyRect = dr;
    }
    if(dr == null) fullRepaint = true;

    // While a paint is queued, later requests only widen dirtyRect, and the queued paint reads the
    // latest value.
    if (repaintPending) return;
    repaintPending = true;

    // Returning here leaves repaintPending set, so later requests return early as well.
    if(chart.isDestroyed()) return;

    // Paint directly when already on the FX thread
    if(Platform.isFxApplicationThread()) {
      paintNow();
    } 
    // Otherwise defer the paint to the FX thread
    else UIUtil.invokeLater(()-> paintNow());
  }

  /**
   * Synchronized with requestRepaint, so reading and clearing dirtyRect cannot interleave with a
   * merge.
   */
  private synchronized void paintNow() {
    try {
      final FXGraphics2D g = graphics;
      if(g == null) return;
      try {
        chart.endFigureEdits();
      } catch(Exception e) { e.printStackTrace(); }
      Object clipFigures = null;

      Rectangle r = dirtyRect;
      dirtyRect = null;
      // A null region means no clip, so the whole area is painted.
      g.setClip(r);

      try {
        if(chart.isDestroyed()) return;
        chart.paintFigures(graphics);
      } catch(Exception e) { e.printStackTrace(); }
      g.setClip(null);
    } finally {
      // The flags are reset even on an early return, so the next request can queue a new paint.
      repaintPending = false;
      fullRepaint = false;
    }
  }

  @Override
  public void destroy() {
    // Only the first call tears down.
    if(destroyed) return;
    destroyed = true;
    cursorProperty().unbind();
    try {
      mouseHandler.setHandler(null);
    } catch(Exception e) { e.printStackTrace(); }
    removeEventHandler(MouseEvent.ANY, mouseHandler);
    removeEventHandler(ScrollEvent.ANY, mouseHandler);
    detachCanvas();
  }

  public void setWaiting(boolean b) {
    if(b == waiting) return;

    waiting = b;
    if(waiting) {
      InputHandlerBase tool = getActiveTool();
      if(tool != null) {
        tool.setCursor(Enums$Cursor.WAIT);
      } else setCursor(Enums$Cursor.WAIT.get(chart.isEditable()));
    } else {
      InputHandlerBase tool = getActiveTool();
      if(tool != null) {
        tool.refreshCursor();
      } else setCursor(null);
    }
  }
  
  public InputHandlerBase getActiveTool() {
    if(mouseHandler == null) return null;
    return mouseHandler.getHandler();
  }
  
  public CursorProvider getCurrentCursor() {
    return (CursorProvider) targetProperty.get();
  }

  /**
   * The value must not be null, because its cursor property is read for binding; binding
   * targetProperty again replaces its earlier binding.
   */
  public void setActiveTool(InputHandlerBase value) {
    if(mouseHandler.getHandler() == value) return;
    if(mouseHandler.getHandler() != null)  mouseHandler.getHandler().getCursorProperty().unbind();
    mouseHandler.setHandler(value);
    targetProperty.bind(value.getCursorProperty());
  }

  public Graphics2D getGraphics() { return graphics; }

  /**
   * Picks the first pooled canvas tagged with this area's name, else the first not tagged
   * "priceGraph", else a new one. Example: if the pool holds "priceGraph" and "volume" and the
   * area is "rsi", it takes "volume".
   */
  protected void attachCanvas() {
    synchronized (canvasPool) {
      for(ChartCanvas c : (List<ChartCanvas>)canvasPool) {
        if(CommonUtil.objectEquals(c.getUserData(), chart.getAreaName())) {
          canvas = c;
          break;
        }
      }
      if(canvas == null) {
        for(ChartCanvas c : (List<ChartCanvas>)canvasPool) {
          if(!CommonUtil.objectEquals(c.getUserData(), "priceGraph")) {
            canvas = c;
            break;
          }
        }
        if(canvas != null) canvasPool.remove(canvas);
        else {
          if(!canvasPool.isEmpty()) System.out.println("unable to find compatible type: " + chart.getAreaName() + " creating new");
          canvas = new ChartCanvas();
        }
      } else canvasPool.remove(canvas);
    }

    canvas.owner = this;
    // The old wrapper is cleared to black and disposed before a new one is made over this canvas's
    // context.
    if(graphics != null) {
      graphics.setColor(X11Colors.BLACK);
      graphics.clearRect(0, 0, (int)getWidth(), (int)getHeight()+1);
      graphics.dispose();
    }
    graphics = new FXGraphics2D(canvas.getGraphicsContext2D(), this);

    getChildren().addAll(canvas);
  }

  protected void detachCanvas() {
    if(canvas == null) return;
    // Tags the canvas with the area name so the next same-named area that attaches gets it back
    // first.
    canvas.setUserData(chart.getAreaName());
    canvas.owner = null;
    graphics = null;
    synchronized (canvasPool) {
      canvasPool.add(canvas);
      canvas = null;
    }
    // Clearing is sent to the FX thread, since scene-graph changes must be made there.
    UIUtil.runOnFxThread(()->getChildren().clear());
  }
}
