/*
 * Abstract base for a shape drawn on a DrawableArea and backed by a DrawingSettings object, which
 * the constructor adds to the area's model when the settings have no id yet. The shape's own
 * bounds live in the inherited drawable. The field bounds is a separate drag-preview rectangle:
 * startMove places it at the pointer plus offset, paint draws a copy of the figure there while
 * boundsReady is set, and finishMove or onMouseRelease translate the figure onto it. An optional
 * TextBox label sits inside the shape, inset by padding. beginChange records a FigureStateEdit,
 * which commitChanges ends and hands to the model's undo list.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.Observable;
import chart.style.DrawingSettings;
import chart.style.TextStyle2;
import app.undo.FigureStateEdit;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;

public abstract class Figure extends AbstractDrawable implements Observable {
  /**
   * Settings that back the figure; set by handleAdded and nulled by destroy, so most getters check
   * it for null.
   */
  private DrawingSettings data;
  private TextBox textBox;
  /**
   * setSelected always clears editing, and setEditing(true) forces selected on, so editing implies
   * selected.
   */
  protected boolean selected = false;
  protected boolean editing = false;
  /**
   * Gap between the shape edge and the label box: refreshBounds grows the label by it, layoutLabel
   * and getContentBounds shrink the shape by it.
   */
  private Insets padding = new Insets(6, 6, 6, 6);
  /**
   * Vector from the pointer to the drag-preview corner; resizeBounds sets it to minus half the
   * size, and setOffset sets it from a grab point.
   */
  protected Point2D offset = newPoint(0, 0);
  /**
   * Drag-preview rectangle, kept apart from the shape bounds so a drag can be drawn without moving
   * the figure until the move ends.
   */
  protected Rectangle2D bounds = new Rectangle2D.Double(0, 0, 0, 0);
  private Rectangle2D resizeStartBounds = null;
  /**
   * True only between startMove and endMove; paint draws the preview only while it is set.
   */
  private boolean boundsReady = false;
  private boolean boundsInitialized = false;
  protected boolean moving = false;
  private boolean resizing = false;
  protected List resizePoints;
  /**
   * Minimum width and height that resizeBounds enforces; the default 0 by 0 sets no minimum.
   */
  private Dimension size = new Dimension(0, 0);
  /**
   * Undo edits keyed by figure id, in insertion order; null whenever nothing is pending.
   */
  protected Map pendingChanges;
  protected boolean visible = true;
  private boolean enabled = true;

  public Figure(DrawableArea item) {
    this(new DrawingSettings(), item);
  }

  public Figure(DrawingSettings data, DrawableArea item) {
    super(item);
    // handleAdded runs first so data is set; settings that already have an id are not added to the
    // model again.
    handleAdded(data);
    if (data.getId() == null && item != null && item.getModel() != null) item.getModel().addDrawing(data);
  }

  @Override
  public synchronized void destroy() {
    super.destroy();
    // Handles are destroyed before the list is dropped, since only this list reaches them here.
    if (resizePoints != null) for (Object resizePoint : resizePoints) ((ResizePoint) resizePoint).destroy();
    resizePoints = null;
    data = null;
    if (textBox != null) textBox.destroy();
    textBox = null;
    padding = null;
    bounds = null;
    offset = null;
    resizeStartBounds = null;
    pendingChanges = null;
  }

  public Object getID() {
    return data == null ? null : data.getId();
  }

  public void onCreated() {}

  public void onLoaded() {}

  public void refreshData() {
    if (isDestroyed()) return;
    // Reloads the settings by id; handleAdded ignores the same instance, so only a different
    // object replaces data, and a null result keeps the current one.
    DrawingSettings tempData = getDrawableArea().getModel().getDrawing(getID());
    if (tempData != null) handleAdded(tempData);
  }

  public void onDetached() {}

  /** Moves the figure to another area (e.g. a copy pasted into another chart). */
  public void setGraph(DrawableArea area) {
    setDrawableArea(area);
  }

  public void onPrepared() {}

  public Long getSourceId() {
    return null;
  }

  public void setSelected(boolean selected) {
    // Editing is cleared on every call, but a repaint is requested only when the selection
    // actually flips.
    boolean selectedPrev = this.selected;
    this.selected = selected;
    this.editing = false;
    if (selectedPrev != this.selected) notifyChanged();
  }

  public final boolean isEditing() {
    return editing;
  }

  public void setEditing(boolean editMode) {
    // Example: on an unselected figure, setEditing(true) sets selected and editing and repaints
    // once, for the editing change.
    boolean editPrev = this.editing;
    editing = editMode;
    if (editing) selected = true;
    if (editPrev != editing) notifyChanged();
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean isSelectable() {
    return true;
  }

  public boolean containsPoint(Point2D p) {
    return contains(p);
  }

  public boolean isRemovable(CloneableBase state) {
    // The state argument is not consulted; only the lock flag of the settings decides.
    return !isLocked();
  }

  public boolean isCalculated() {
    return data == null ? false : data.isCalculated();
  }

  public boolean isLocked() {
    return data == null ? false : data.isLocked();
  }

  public boolean isReadOnly() {
    return data == null ? false : data.isReadOnly();
  }

  public Rectangle2D getBounds() {
    return bounds;
  }

  public void setText(String text) {
    applyText(text, false);
  }

  /**
   * No-op without a text box; replace drops old lines first, then the text is laid out and
   * measured before refreshBounds wraps the shape round it with padding.
   */
  protected void applyText(String text, boolean replace) {
    TextBox tb = textBox;
    if (tb == null) return;

    if (replace) tb.clearLines();
    tb.setText(text);
    tb.refreshLayout();
    tb.measureText();
    refreshBounds();
  }

  public Rectangle2D getLabelBounds() {
    // Needs a text box; when the box has no bounds yet, the shape bounds stand in.
    Rectangle2D rect = textBox.getBounds();
    if (rect == null) return getShapeBounds();
    else return rect;
  }

  public void setBoundsIfChanged(double x, double y, double w, double h) {
    // Compared exactly against the current label bounds, so identical values skip all relayout.
    Rectangle2D current = getLabelBounds();
    if (x == current.getX()
        && y == current.getY()
        && w == current.getWidth()
        && h == current.getHeight()) return;
    textBox.setBounds(x, y, w, h);
    textBox.refreshLayout();
    // Cloned before refreshBounds, so handles that follow bounds are repositioned with the shape
    // bounds as they stood before the refresh, as setBounds also passes the old rectangle to
    // layoutLabel.
    Rectangle2D rect = (Rectangle2D) getShapeBounds().clone();
    refreshBounds();

    if (resizePoints == null) return;
    // re-position resize points for label size changes
    for (Object resizePoint : resizePoints) {
      ResizePoint point = (ResizePoint) resizePoint;
      if (point.followsBounds())
        point.reposition(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
  }

  /**
   * Places the label at getLocation plus padding, sized to the shape minus padding on both sides.
   * Example: a 112 by 32 shape with padding 6 gives a 100 by 20 box. Returns early when data, the
   * label flag, the text box or padding is missing, as after destroy.
   */
  protected void layoutLabel(Rectangle2D rect) {
    DrawingSettings data = this.data;
    if (data == null || !data.hasLabel()) return;

    TextBox tb = textBox;
    Insets padding = this.padding;
    if (tb == null || padding == null) return;

    Point2D pt = getLocation();
    Rectangle2D b = getShapeBounds();

    tb.setBounds(
        pt.getX() + padding.left,
        pt.getY() + padding.top,
        b.getWidth() - (padding.left + padding.right),
        b.getHeight() - (padding.top + padding.bottom));
    tb.refreshLayout();

    // Handles that follow bounds are moved with the rectangle the caller passes, not the new shape
    // bounds.
    if (CommonUtil.isEmpty((Collection) resizePoints)) return;

    for (Object resizePoint : resizePoints) {
      ResizePoint point = (ResizePoint) resizePoint;
      if (point.followsBounds())
        point.reposition(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
  }

  public Dimension getSize() {
    return size;
  }

  protected void setSize(int width, int height) {
    size.setSize(width, height);
  }

  /**
   * Gives a new figure, one with no size yet (or, with a label, no text laid out yet), a box of
   * width by height pixels at its location, its label laid out in it (a comment's text wraps there).
   */
  protected void setDefaultSize(int width, int height) {
    Rectangle2D b = getShapeBounds();
    // With a text box, an existing text line blocks the default; without one, any non-zero width
    // or height does. Example: no text box and a 0 by 0 shape at (5,5) becomes a width by height
    // box at (5,5).
    if (textBox != null ? !textBox.getTextLines().isEmpty() : b.getWidth() > 0 || b.getHeight() > 0) return;
    setBounds(b.getX(), b.getY(), width, height);
  }

  protected void refreshBounds() {
    // Inverse of layoutLabel: example, a 100 by 20 label at (10,10) with padding 6 gives a shape
    // of 112 by 32 at (4,4). It calls resizeBounds directly, so the label itself is not laid out
    // again.
    Rectangle2D rect = getLabelBounds();
    resizeBounds(
        rect.getX() - padding.left,
        rect.getY() - padding.top,
        rect.getWidth() + padding.left + padding.right,
        rect.getHeight() + padding.top + padding.bottom);
  }

  public TextBox getTextBox() {
    return textBox;
  }

  /** Gives the figure the label box and lays the figure out round the box's text. */
  protected void setTextBox(TextBox tb) {
    // Stored even when null; only a real box is laid out and measured.
    textBox = tb;
    if (tb == null) return;
    tb.refreshLayout();
    tb.measureText();
    refreshBounds();
  }

  public Insets getPadding() {
    return padding;
  }

  /**
   * Mutates the shared Insets in place; note the argument order left, right, top, bottom, unlike
   * the Insets constructor.
   */
  public void setPadding(int left, int right, int top, int bottom) {
    padding.left = left;
    padding.right = right;
    padding.top = top;
    padding.bottom = bottom;
  }

  protected Rectangle2D getContentBounds() {
    // A new rectangle on each call; with default padding, a shape narrower than 12 yields a
    // negative width.
    Rectangle2D b = getShapeBounds();
    return new Rectangle2D.Double(
        b.getX() + padding.left,
        b.getY() + padding.top,
        b.getWidth() - (padding.left + padding.right),
        b.getHeight() - (padding.top + padding.bottom));
  }

  @Override
  public void translate(double x, double y) {
    Rectangle2D r = getShapeBounds();
    // The deltas are taken before super.translate moves the shape origin to x and y. Example:
    // shape at (10,20) translated to (30,25) moves the label by (20,5).
    double dx = x - r.getX();
    double dy = y - r.getY();

    // x and y are the target position: the label is moved by the difference from the old origin.
    super.translate(x, y); // Translate the Figure itself

    if (textBox != null && data != null && data.hasLabel()) {
      Rectangle2D tbBounds = textBox.getBounds();
      if (tbBounds != null) textBox.setLocation(tbBounds.getX() + dx, tbBounds.getY() + dy);
    }
  }

  public CursorProvider getHoverComponent(Point p) {
    return null;
  }

  public void setOffset(double x, double y) {
    Rectangle2D r = getShapeBounds();
    // Offset is shape origin minus the grab point. Example: shape at (50,40) grabbed at (60,45)
    // gives (-10,-5), so startMove at (70,45) puts the preview at (60,40).
    if (this.offset != null) this.offset.setLocation(r.getX() - x, r.getY() - y);
  }

  public Point2D getOffset() {
    return offset;
  }

  protected void setOffsetValue(double x, double y) {
    if (this.offset != null) this.offset.setLocation(x, y);
  }

  public final void translateAndRefresh(double x, double y) {
    // The old region is repainted before the move and the new one after, so no stale image
    // remains; both steps are skipped when the figure is not displayed.
    if (isDisplayed()) refreshSilently();

    translate(x, y);

    if (isDisplayed()) notifyChanged();
  }

  public void onMousePressed(Point p, int mods) {}

  public void onMouseReleased(Point p, int mods) {}

  public void onMouseDragged(Point p, int mods) {}

  public void onMouseClicked(Point p, int mode) {}

  public boolean canHandleClick(Point p, int mode, int mods) {
    return true;
  }

  public void onDeselected() {}

  public boolean isEnabled3() {
    return enabled;
  }

  public void setEnabled(boolean value) {
    enabled = value;
  }

  public void notifyChanged() {
    // Only requests a repaint of the shape region; nothing is sent to property listeners here.
    if (isDisplayed() && isPaintable()) {
      Rectangle2D rect = getShapeBounds();
      updateDataBounds(rect);
    }
  }

  protected void updateDataBounds(Rectangle2D dataBounds) {
    DrawingSettings data = this.data;
    DrawableArea item = getDrawableArea();
    // Needs both an area and settings, so a destroyed or detached figure repaints nothing.
    if (item == null || data == null) return;
    item.repaintRegion(dataBounds);
  }

  @Override
  public synchronized void paint(Graphics2D gc) {
    // The figure is drawn in place only when visible and displayed, while the drag preview depends
    // only on boundsReady. Exceptions are printed so they do not escape paint.
    if (isDestroyed() || !isPaintable()) return;

    if (visible && isDisplayed())
      try {
        draw(gc);
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    if (boundsReady)
      try {
        paintAt(gc, newPoint(bounds.getX(), bounds.getY()));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
  }

  public void refreshSilently() {
    // forceRefresh is set only for this one repaint request, and finally resets it even if the
    // request throws.
    forceRefresh = true;
    try {
      Rectangle2D bounds = getShapeBounds();
      updateDataBounds(bounds);
    } finally {
      forceRefresh = false;
    }
  }

  public boolean canResize() {
    return true;
  }

  public void beginEdit() {
    beginChange();
  }

  public void startMove(Point2D pt) {
    moving = true;
    // After the first move, the preview is flagged not ready while its rectangle is rewritten.
    // Example: a 40 by 20 shape has offset (-20,-10), so startMove at (100,100) puts the preview
    // at (80,90), centred on the pointer.
    if (boundsInitialized) boundsReady = false;
    else boundsInitialized = true;
    bounds.setRect(
        pt.getX() + offset.getX(), pt.getY() + offset.getY(), bounds.getWidth(), bounds.getHeight());
    boundsReady = true;
  }

  public boolean isMoving() {
    return moving;
  }

  public void endMove() {
    boundsReady = false;
    moving = false;
  }

  public void onMouseRelease(MouseEvent e) {
    // Commits a drag by moving the figure to the preview corner, only when a move is running.
    if (moving) translate(bounds.getX(), bounds.getY());
    endMove();
  }

  public void beginChange() {
    // Any earlier uncommitted edit is discarded, so only the state from the last beginChange is
    // recorded; needs an area with a model.
    if (pendingChanges == null) pendingChanges = new LinkedHashMap();
    else pendingChanges.clear();

    pendingChanges.put(getID(), new FigureStateEdit(getData(), getDrawableArea().getModel(), false));
  }

  public void commitChanges() {
    // Returns early when CommonUtil.isEmptyMap reports no pending edits.
    if (CommonUtil.isEmptyMap(pendingChanges)) return;

    // Each edit is ended and added to the model in insertion order; null entries are skipped.
    for (Object o : pendingChanges.keySet()) {
      FigureStateEdit fse = (FigureStateEdit) pendingChanges.get(o);
      if (fse == null) continue;
      fse.end();
      getDrawableArea().getModel().addEdit(fse);
    }

    clearChanges();
  }

  public void clearChanges() {
    // Set to null as well, so the next beginChange allocates a fresh map.
    if (pendingChanges != null) {
      pendingChanges.clear();
      pendingChanges = null;
    }
  }

  public void paintSelected(Graphics2D gc) {
    // The handle overlay is painted only for a selected figure that is visible, displayed and
    // paintable.
    if (isDestroyed() || !visible || !isDisplayed() || !isPaintable()) return;

    if (selected)
      try {
        paintOverlay(gc);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
  }

  protected void paintOverlay(Graphics2D gc) {
    if (isDestroyed()) return;
    paintHandles(gc);
  }

  protected void paintAt(Graphics2D gc, Point2D pt) {
    if (isDestroyed()) return;

    // The graphics are shifted by the rounded gap between the target point and the shape origin.
    // Example: shape at (10,10) and point (35.6,10) give dx 26 and dy 0.
    Rectangle2D bounds = getShapeBounds();
    int dx = (int) Math.round(pt.getX() - bounds.getX());
    int dy = (int) Math.round(pt.getY() - bounds.getY());
    gc.translate(dx, dy);
    try {
      paintContent(gc);
    } finally {
      // Shifted back in finally, so later painting keeps the original transform even when content
      // throws.
      gc.translate(-dx, -dy);
    }
  }

  protected void paintContent(Graphics2D gc) {
    if (isDestroyed()) return;

    // Handles are included, so a selected figure's preview shows them too.
    draw(gc);
    paintSelected(gc);
  }

  @Override
  public void setBounds(double x, double y, double w, double h) {
    // Pre-change shape bounds, cloned because resizeBounds changes them; layoutLabel repositions
    // handles from this rectangle.
    Rectangle2D r = (Rectangle2D) getShapeBounds().clone();
    resizeBounds(x, y, w, h);
    layoutLabel(r);
  }

  /** Sets the bounds to the rectangle. */
  public void setBounds(Rectangle2D r) {
    if (r != null) setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  protected void resizeBounds(double x, double y, double w, double h) {
    // Clamped to the minimum size. Example: with size 50 by 30, a request of 20 by 40 becomes 50
    // by 40.
    w = Math.max(w, size.width);
    h = Math.max(h, size.height);

    // Outside a move, the offset is re-centred to minus half the size and the preview takes the
    // new size, keeping its own corner; during a move the preview is left alone.
    if (!moving) {
      setOffsetValue(-1 * w / 2, -1 * h / 2);
      if (bounds != null) bounds.setRect(bounds.getX(), bounds.getY(), w, h);
    }

    super.setBounds(x, y, w, h);
  }

  public boolean isSizable() {
    return true;
  }

  public ResizePoint getResizePointAt(Point2D p) {
    if (resizePoints == null) return null;

    // Returns the first displayed handle in list order that contains the point, so earlier handles
    // win where they overlap.
    for (Object resizePoint : resizePoints) {
      ResizePoint point = (ResizePoint) resizePoint;
      if (point.isDisplayed() && point.contains(p)) return point;
    }

    return null;
  }

  public List getResizePoints() {
    return resizePoints;
  }

  @Override
  public String toString() {
    // Shows the label text when it is not blank, otherwise the inherited text.
    if (getDataSource() != null) {
      String txt = getDataSource().getText();
      if (!CommonUtil.isBlank(txt)) return txt;
    }
    return super.toString();
  }

  public boolean isSelectableAt(Point p) {
    return true;
  }

  public void populateContextMenu(ContextMenu menu, Point p) {}

  public boolean isMovable() {
    return true;
  }

  public boolean isResizable() {
    return true;
  }

  public boolean isDeletable() {
    return true;
  }

  public boolean isTextEditable() {
    return true;
  }

  public boolean isTransient() {
    return false;
  }

  public void addResizePoint(ResizePoint p) {
    // The list is created lazily, so it stays null for figures without handles.
    if (resizePoints == null) resizePoints = new ArrayList(1);
    resizePoints.add(p);
  }

  public void addResizePoints(ResizePoint... points) {
    // A null array is ignored and null elements are skipped.
    if (points == null) return;
    if (resizePoints == null) resizePoints = new ArrayList(points.length);
    for (ResizePoint point : points) if (point != null) resizePoints.add(point);
  }

  public void removeResizePoint(ResizePoint p) {
    if (resizePoints == null || p == null) return;
    resizePoints.remove(p);
  }

  protected void paintHandles(Graphics2D gc) {
    if (resizePoints == null) return;
    for (Object resizePoint : resizePoints) {
      ResizePoint pt = (ResizePoint) resizePoint;
      if (pt.isDisplayed()) pt.paintHandle(gc);
    }
  }

  protected void paintHandleLabels(Graphics2D gc) {
    if (resizePoints == null) return;
    for (Object resizePoint : resizePoints) {
      ResizePoint pt = (ResizePoint) resizePoint;
      if (pt.isDisplayed()) pt.paint(gc);
    }
  }

  public void onResizeStart(ResizePoint point) {
    resizing = true;
    // The shape bounds are snapshotted for getResizeStartBounds and an undo state is recorded;
    // onResizeEnd only clears the flag, so the edit waits for commitChanges.
    resizeStartBounds = (Rectangle2D) getShapeBounds().clone();
    beginChange();
  }

  public void onResizeDrag(ResizePoint point) {}

  public void onResizeEnd(ResizePoint point) {
    resizing = false;
  }

  public boolean isResizing() {
    return resizing;
  }

  protected Rectangle2D getResizeStartBounds() {
    return resizeStartBounds;
  }

  @Override
  protected void translatePoints(double deltaX, double deltaY) {
    // Every handle is shifted by the delta, displayed or not.
    if (resizePoints == null) return;
    for (Object resizePoint : resizePoints) {
      ResizePoint pt = (ResizePoint) resizePoint;
      pt.offsetBy(deltaX, deltaY);
    }
  }

  @Override
  protected void resizePoints(double x, double y, double w, double h) {
    // Unlike layoutLabel, this repositions every handle, not only those that follow bounds.
    if (resizePoints == null) return;
    for (Object resizePoint : resizePoints) {
      ResizePoint point = (ResizePoint) resizePoint;
      point.reposition(x, y, w, h);
    }
  }

  public DrawingSettings getData() {
    return data;
  }

  protected void handleAdded(DrawingSettings data) {
    // The same instance is ignored, so refreshData with unchanged settings does nothing.
    if (data == this.data) return;
    this.data = data;

    // The text box is created once, when the first labelled settings arrive; its style supplier
    // reads getDataSource lazily, so it follows later settings. An existing box is kept even if
    // new settings have no label.
    if (this.data != null && this.data.hasLabel() && textBox == null)
      textBox = new TextBox(() -> getDataSource());
  }

  public TextStyle2 getDataSource() {
    return data.getTextStyle();
  }

  public void onDataReady() {}

  public Figure copyFigure() {
    // The copy gets cloned settings, bounds, handles, offset and padding of its own. The copied
    // text box is pointed at the copy's settings, and each copied handle is bound to the copy.
    // Selection, editing and pending edits start cleared. Needs data to be set.
    Figure copy = (Figure) super.copy();
    copy.data = data.clone();
    if (textBox != null) {
      copy.textBox = textBox.copy();
      copy.textBox.setStyleSource(() -> copy.getData().getTextStyle());
    }

    if (bounds != null) copy.bounds = (Rectangle2D) bounds.clone();
    if (resizePoints != null) {
      ArrayList list = new ArrayList();
      for (Object resizePoint : resizePoints) {
        ResizePoint point = (ResizePoint) resizePoint;
        ResizePoint copiedPoint = point.copy();
        copiedPoint.setFigure(copy);
        list.add(copiedPoint);
      }
      copy.resizePoints = list;
    }
    if (offset != null) copy.offset = (Point2D) offset.clone();
    if (padding != null) copy.padding = (Insets) padding.clone();
    copy.selected = false;
    copy.editing = false;
    copy.pendingChanges = null;
    return copy;
  }

  protected ResizePoint findResizePoint(ResizePoint copy) {
    // The argument must be in the list, by equals; otherwise indexOf gives -1 and get throws.
    return (ResizePoint) resizePoints.get(resizePoints.indexOf(copy));
  }

  protected void ensureResizePoints() {
    // A copy's copied handles are dropped here, so preInit builds them anew (LineBasedComponent.createCopy).
    if (resizePoints == null || !resizePoints.isEmpty()) resizePoints = new ArrayList();
  }

  public void setVisible(boolean value) {
    visible = value;
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Listeners go to the settings; with no settings the call is silently ignored, as in the three
    // methods below.
    if (data == null) return;
    data.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (data == null) return;
    data.removePropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
    if (data == null) return;
    data.removePropertyChangeListener(name, listener);
  }

  @Override
  public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
    if (data == null) return;
    data.addPropertyChangeListener(name, listener);
  }

  protected static String format2(String str, Object... args) {
    return BarAggregator.format(str, args);
  }

  public boolean isVisible() {
    return visible;
  }

  /** The area the figure is drawn on. */
  public DrawableArea getArea() {
    return getDrawableArea();
  }

  public DrawableArea getContext() {
    return getDrawableArea();
  }

  public TextStyle2 getTextStyle() {
    return data == null ? null : data.getTextStyle();
  }

  public ResizePoint getResizePoint(Point2D p) {
    return getResizePointAt(p);
  }

  /** True when a click at the point may select the figure. */
  public boolean canSelectAt(Point2D p) {
    // Coordinates are truncated to integers. Example: (12.9,4.2) is tested as (12,4).
    return isSelectable() && isSelectableAt(new Point((int) p.getX(), (int) p.getY()));
  }

  /** The region a repaint of the figure must cover: its shape and its label. */
  public Rectangle2D getPaintBounds() {
    Rectangle2D r = getShapeBounds();
    if (r == null) return null;
    // Cloned so the union never changes the shape's own bounds; the label box is added when it has
    // bounds.
    r = (Rectangle2D) r.clone();
    if (textBox != null && textBox.getBounds() != null) r = r.createUnion(textBox.getBounds());
    return r;
  }

  /** Paints the label of the figure and the labels of its handles. */
  public void paintLabels(Graphics2D gc) {
    // Hidden, undisplayed or destroyed figures paint no labels; unlike paint, paintability is not
    // checked.
    if (isDestroyed() || !visible || !isDisplayed()) return;
    paintLabel(gc);
    paintHandleLabels(gc);
  }

  /** Paints the figure's own label: its text box, when its settings have a label. */
  public void paintLabel(Graphics2D gc) {
    if (textBox != null && data != null && data.hasLabel()) textBox.paint(gc);
  }

  /** Whether a button of the figure is at the point; a plain figure has none. */
  public boolean hitButton(double x, double y) {
    return false;
  }

  /** Repaints the region of the figure's area. */
  public void repaintRegion(Rectangle2D r) {
    DrawableArea a = getDrawableArea();
    if (a != null && r != null) a.repaintRegion(r);
  }

  /** Paints what is drawn above every figure: the labels. */
  public void paintTop(Graphics2D gc) {
    paintLabels(gc);
  }

  // Moving

  /** The bounds the figure is shown at while it is dragged. */
  public Rectangle2D getDragBounds() {
    return bounds;
  }

  public void dragTo(Point2D p) {
    startMove(p);
  }

  /** Moves the figure to where it was dragged. */
  public void finishMove() {
    // Same commit as onMouseRelease, with a guard for a destroyed figure's null bounds.
    if (bounds != null && moving) translate(bounds.getX(), bounds.getY());
    endMove();
  }

  /** Makes the drag bounds match the figure's shape again. */
  public void updateBounds() {
    Rectangle2D r = getShapeBounds();
    // Copies the values into the preview rectangle rather than sharing the shape's rectangle.
    if (bounds != null && r != null) bounds.setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  /** A release of the mouse ends a move of the figure. */
  public void handleMouseEvent(MouseEvent e) {
    // Only a release is handled; presses and drags go through the other mouse methods.
    if (e.getEventType() == MouseEvent.MOUSE_RELEASED) onMouseRelease(e);
  }

  public void fireChanged() {
    notifyChanged();
  }

  // Editing

  public void finishEdit() {
    // Edit mode is left before the pending undo state is committed.
    setEditing(false);
    commitChanges();
  }

  public void endChange() {
    commitChanges();
  }

  public void postLoad() {
    onLoaded();
  }

  @Override
  public AbstractDrawable copy() {
    return copyFigure();
  }

  @Override
  public Object clone() {
    return copyFigure();
  }

  // Drawing helpers of the figures

  protected void drawLine(Graphics2D g, double x1, double y1, double x2, double y2) {
    g.draw(new java.awt.geom.Line2D.Double(x1, y1, x2, y2));
  }

  /** Fills a rectangle with all corners rounded by the arc. */
  protected void fillRoundRect(Graphics2D g, double x, double y, double w, double h, int arc) {
    g.fill(new java.awt.geom.RoundRectangle2D.Double(x, y, w, h, arc, arc));
  }

  /** Fills a box that closes a row on the right: its right corners are rounded, its left ones square. */
  protected void fillBox(Graphics2D g, double x, double y, double w, double h, int arc) {
    java.awt.geom.Area a = new java.awt.geom.Area(new java.awt.geom.RoundRectangle2D.Double(x, y, w, h, arc, arc));
    // A square strip as wide as the arc, or the whole width if narrower, covers the left rounded
    // corners. Example: w 40 and arc 10 give a 10-wide strip whose square corners replace the
    // rounded ones.
    a.add(new java.awt.geom.Area(new Rectangle2D.Double(x, y, Math.min(w, arc), h)));
    g.fill(a);
  }

  protected void fillBox(Graphics2D g, Rectangle2D r, int arc) {
    fillBox(g, r.getX(), r.getY(), r.getWidth(), r.getHeight(), arc);
  }

  protected void drawRoundRect(Graphics2D g, Rectangle2D r, int arc) {
    g.draw(new java.awt.geom.RoundRectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight(), arc, arc));
  }

  /** Fills the rectangle with its corners rounded by the arc. */
  protected void drawRoundedRect(Graphics2D g, Rectangle2D r, double arc) {
    // Fills rather than outlines the rounded rectangle; outlineRoundedRect draws the outline.
    drawRoundedRectAt(g, r.getX(), r.getY(), r.getWidth(), r.getHeight(), arc);
  }

  protected void drawRoundedRectAt(Graphics2D g, double x, double y, double w, double h, double arc) {
    g.fill(new java.awt.geom.RoundRectangle2D.Double(x, y, w, h, arc, arc));
  }

  /** Draws the outline of the rectangle with its corners rounded by the arc. */
  protected void outlineRoundedRect(Graphics2D g, Rectangle2D r, double arc) {
    g.draw(new java.awt.geom.RoundRectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight(), arc, arc));
  }
}
