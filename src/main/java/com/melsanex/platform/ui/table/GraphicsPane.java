/*
 * Shows a Canvas inside a JavaFX pane and paints a Paintable model onto it through FXGraphics2D,
 * sending mouse and scroll events to the model's content handler. The canvas exists only while the
 * pane is in a scene and visible. On removal, hiding or destroy it returns to a static pool shared
 * by all panes, and a later attach reuses the pooled canvas closest in width. requestUpdate sets a
 * pending flag and posts or delays updateTask, which paints only while that flag is set. A model
 * must be set before the pane joins a scene or becomes visible.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.common.ui.util.FXGraphics2D;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.databean.cell.UIUpdater;

import app.chart.tools.InputHandlerBase;
import app.chart.tools.MouseDispatcher;
import app.ui.KeyShortcutHandler;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;

public class GraphicsPane extends Pane implements Destroyable, KeyShortcutHandler
{
  /**
   * The pool is static and locked on its own monitor, because every pane adds canvases to it and
   * takes them from it.
   */
  protected static List canvasPool = new ArrayList();
  protected boolean destroyed = false;
  protected boolean updatePending = false;
  protected Paintable model;
  protected MouseDispatcher inputDispatcher;
  protected FXGraphics2D graphics;
  protected Canvas canvas;
  protected ObjectProperty styleProperty = new SimpleObjectProperty();
  
  public GraphicsPane()
  {
    inputDispatcher = new MouseDispatcher();
    addEventHandler(MouseEvent.ANY, inputDispatcher);
    addEventHandler(ScrollEvent.ANY, inputDispatcher);
    sceneProperty().addListener((ChangeListener<Scene>)(observable, oldValue, newValue) -> {
      // While the UI is suspended, scene changes are ignored once a canvas exists, so the pane
      // keeps its canvas.
      if (UIUtil.isSuspended() && canvas != null) return;
      if (newValue == null)
        detachCanvas();
      else
      {
        attachCanvas();
        model.clearState();
        requestUpdate(true);
      }
    });
    
    visibleProperty().addListener((ChangeListener<Boolean>)(observable, oldValue, newValue) -> {
      if (newValue)
      {
        attachCanvas();
        model.clearState();
        requestUpdate(true);
      }
      else
        detachCanvas();
    });

    // The cursor follows the model's value, mapped to a cursor for the current theme; a null value
    // clears the cursor.
    styleProperty.addListener((ChangeListener<Object>)(observable, oldValue, newValue) -> UIUtil.runOnUI(() -> setCursor(newValue == null ? null : ((CursorProvider)newValue).get(UIUtil.darkTheme))));
  }
  
  public Paintable getModel()
  {
    return model;
  }

  public void setModel(Paintable m)
  {
    // Dropping the old binding first ties the style only to the new model; if the new model has no
    // value property, the last style stays.
    styleProperty.unbind();
    model = m;
    inputDispatcher.setHandler(model.getContent());
    if (m.getValueProperty() != null)
      styleProperty.bind(m.getValueProperty());
  }
  
  @Override
  public void destroy()
  {
    // Repeated calls return at once, so the teardown runs only once.
    if (destroyed) return;
    destroyed = true;
    inputDispatcher.setHandler((InputHandlerBase)null);
    styleProperty.unbind();
    removeEventHandler(MouseEvent.ANY, inputDispatcher);
    removeEventHandler(ScrollEvent.ANY, inputDispatcher);
    detachCanvas();
  }
  
  public void requestUpdate(boolean force)
  {
    updatePending = true;
    // A forced request, or a model index of zero or less, posts the task at high priority in place
    // of any queued copy; otherwise the index is passed as the delay.
    if (force || model.getIndex() <= 0)
      UIUpdater.postAndReplaceHighPriority(updateTask);
    else
      Globals.runUpdateAfter(delayedUpdate, model.getIndex());
  }
  
  @Override
  public void resize(double width, double height)
  {
    super.resize(width, height);
    // Resizing repaints at once instead of going through the pending flag.
    model.clearState();
    paint();
  }

  protected Runnable delayedUpdate = () -> UIUtil.runOnUI(() -> this.updateTask.doUpdate());
  
  protected UIUpdater.Task updateTask = () -> {
    try
    {
      // A delayed run that arrives after another run has already painted finds the flag cleared
      // and does nothing.
      if (!updatePending) return;
      paint();
    }
    finally
    {
      updatePending = false;
    }
  };
  
  @Override
  public void resetCursor(MouseEvent e)
  {
    InputHandlerBase ih = inputDispatcher == null ? null : inputDispatcher.getHandler();
    if (ih != null)
      ih.resetCursor(e);
  }
  
  private void paint()
  {
    // Fields are read once into locals, so the checks and the paint use the same objects.
    Paintable model = this.model;
    FXGraphics2D graphics = this.graphics;
    if (destroyed || graphics == null || model == null || model.isDestroyed() || getScene() == null || !isVisible()) return;
    try
    {
      model.setSize(getWidth(), getHeight());
      model.paint(graphics);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void attachCanvas()
  {
    if (canvas != null) return;
    synchronized(canvasPool)
    {
      // reuse the pooled canvas whose width is closest to this pane's width
      Canvas newCanvas = null;
      // For example, with a pane 300 wide and pooled widths 250, 320 and 500, the distances are
      // 50, 20 and 200, so 320 is taken; on a tie the earlier entry stays.
      for(Object o : canvasPool)
      {
        Canvas c = (Canvas)o;
        if (newCanvas == null) newCanvas = c;
        else if (Math.abs(getWidth() - c.getWidth()) < Math.abs(getWidth() - newCanvas.getWidth()))
          newCanvas = c;
      }

      if (newCanvas == null)
        canvas = new Canvas(getWidth(), getHeight());
      else
      {
        canvasPool.remove(newCanvas);
        canvas = newCanvas;
        canvas.setWidth(getWidth());
        canvas.setHeight(getHeight());
      }
    }

    graphics = new FXGraphics2D(canvas.getGraphicsContext2D(), this);

    // Any earlier binding is cleared before the canvas is bound to this pane's cursor and size.
    canvas.cursorProperty().unbind();
    canvas.widthProperty().unbind();
    canvas.heightProperty().unbind();

    canvas.cursorProperty().bind(cursorProperty());
    canvas.widthProperty().bind(widthProperty());
    canvas.heightProperty().bind(heightProperty());

    // The children are replaced later on the UI queue, not at once.
    UIUtil.queueOnUI(() -> getChildren().setAll(canvas));
  }

  private void detachCanvas()
  {
    if (canvas == null) return;

    // The canvas is unbound before pooling so it stops tracking this pane; the graphics is
    // disposed because each attach creates a new one.
    canvas.cursorProperty().unbind();
    canvas.widthProperty().unbind();
    canvas.heightProperty().unbind();

    synchronized(canvasPool)
    {
      canvasPool.add(canvas);
      canvas = null;
      if (graphics != null) 
        graphics.dispose();
      graphics = null;
    }

    UIUtil.queueOnUI(() -> getChildren().clear());
  }

}
