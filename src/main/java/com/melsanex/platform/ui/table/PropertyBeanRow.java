/*
 * Paints a table whose rows are PropertyBean objects and swaps the bean list behind it. setBeans
 * moves the shared beanListener from the old beans to the new ones, then invalidates, relayouts
 * and repaints. paint draws each visible row in layers: the background, the scrolled cells, the
 * frozen columns on top, then grid lines, the overlay, the hovered column's background, the border
 * and the divider. getStateMap rebuilds the tracked state before exporting it.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXGraphics2D;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import settings.FontStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyBeanRow extends TableState {

  /**
   * Rows are first wrapped by createBeanRows with the display panel; the other constructor passes
   * the rows to the superclass unchanged.
   */
  public PropertyBeanRow(AccountTableModel model, List rows, DisplayPanel displayPanel) {
    super(model, createBeanRows(rows, displayPanel));
  }

  public PropertyBeanRow(AccountTableModel model, List rows) {
    super(model, rows);
  }

  /**
   * Listeners come off the old beans before the list is cleared, so beans that are dropped stop
   * notifying this table. A null list leaves the table empty.
   */
  public void setBeans(List rows) {
    for (PropertyBean pb : (List<PropertyBean>)this.beans)
      pb.removePropertyChangeListener(beanListener);

    stateTracker.detach(stateListener);

    beans.clear();
    if (rows != null) beans.addAll(rows);
    for (PropertyBean pb : (List<PropertyBean>)this.beans)
      pb.addPropertyChangeListener(beanListener);

    // The rows are invalidated before the layout is refreshed and the rows are repainted.
    invalidateRows();
    refreshLayout();
    repaintRows();
  }

  @Override
  public void paint(FXGraphics2D g) {
    Rectangle2D rect;
    CellHit hit;
    final double totalw = getRightEdge();
    final int _startRow = getFirstRow(), _stopRow = getLastRow();
    final Color bgcolor = getBackground(), altcolor = getAltBackground();
    final LineInfo rowLine = getRowLine(), colLine = getColumnLine();
    final int numFrozen = getFrozenColumnCount();
    // paintSelected is true only for Boolean.TRUE. At the end of paint, refreshPending becomes
    // FALSE in that case and null otherwise.
    final boolean paintSelected = (refreshPending == Boolean.TRUE);
    double yoff, dx;
    yoff = getViewLeft();
    dx = getRowHeight();
    // This one-row-tall rectangle runs from the view's left edge across the scrolled viewport
    // width and is reused to fill every row.
    rect = createRect(yoff, 0, viewport.getWidth()+scrollX-yoff, dx);

    g.setColor(bgcolor);
    g.fill(bounds);

    dirty = false;
    // Shifting by -scrollX and then by bounds.getY() puts drawing in content coordinates; the two
    // shifts are undone separately near the end.
    g.translate(-scrollX,0);
    g.translate(0, bounds.getY());

    double rby = bounds.getY();
    // hitTestWidth is the total width of the frozen columns. For frozen widths 80 and 40 it is
    // 120.
    double hitTestWidth = 0;
    for (int i = 0; i < numFrozen; i++) {
      TableColumn2 col = (TableColumn2)columns.get(i);
      hitTestWidth += col.width;
    }

    // This is the first visible row's top. For startRow 5, dx 20 and rowOffset 7 it is 93.
    double yoff2 = _startRow*dx-rowOffset;
    for(int r=_startRow; r <= _stopRow && r < model.getRowCount(); r++) {
      PropertyBean pb = (PropertyBean)model.getRow(r);
      g.translate(0, yoff2);
      // The row background starts with the alternating colour, is replaced by the style's
      // background if one is set, and the selection colour overrides both.
      Color bg = (r%2) == 0 ? bgcolor : altcolor;
      FontStyle fs = pb.getStyle();
      TextStyle ts = (fs != null && fs.isEnabled() ? fs.getTextStyle() : null);
      if (ts != null && ts.getBgColor() != null) bg = ts.getBgColor();
      if(selectedRows.contains(r)) bg = AppSettings.getColorSettings().getSelection();
      g.setColor(bg);
      g.fill(rect);

      double x = 0;
      for(int i=0; i < columns.size(); i++) {
        TableColumn2 col = (TableColumn2)columns.get(i);
        // Frozen columns are skipped here. A scrolled cell is painted only if it is partly visible
        // to the right of the frozen area. For x=300, width 50 and scrollX 200, its view span is
        // 100 to 150, which passes the 120 frozen width.
        if (i >= numFrozen && x-scrollX < bounds.getWidth() && x-scrollX+col.width >= hitTestWidth) {
          g.translate(x,0);
          hit = col.newCellHit(hoverPoint, x-scrollX,rby,col.width,dx, pb, ts, bg, i);
          col.paintCell(g, hit);
          g.translate(-x,0);
        }
        x += col.width;
      }
      g.setColor(bg);
      x = 0;
      for(int i=0; i < numFrozen; i++) {
        TableColumn2 col = (TableColumn2)columns.get(i);
        // Adding scrollX cancels the horizontal scroll so frozen cells stay put. Filling them with
        // bg first hides any scrolled cells underneath.
        g.translate(scrollX+x,0);
        g.setColor(bg);
        g.fill(createRect(0,0,col.width,dx));
        hit = col.newCellHit(hoverPoint, x, rby, col.width, dx, pb, ts, bg, i);
        col.paintCell(g, hit);
        g.translate(-(scrollX+x),0);
        x += col.width;
      }

      if(rowLine.isEnabled()) {
        g.setColor(rowLine.getLineColor());
        g.draw(UIUtil.createLine(yoff, dx, totalw, dx));
      }
      g.translate(0, -yoff2);
      yoff2 += dx;
      rby += dx;
    }
    // After the row loop, yoff2 is the bottom of the last painted row, so the column lines stop
    // there. Frozen lines are redrawn at unscrolled positions.
    if(colLine.isEnabled()) {
      double x = 0;
      g.setColor(colLine.getLineColor());
      for(int i=0; i < columns.size(); i++) {
        TableColumn2 col = (TableColumn2)columns.get(i);
        x += col.width;
        if (i >= numFrozen)
          g.draw(UIUtil.createLine(x, -1, x, yoff2));
      }
      x = 0;
      for(int i=0; i < numFrozen; i++) {
        TableColumn2 col = (TableColumn2)columns.get(i);
        g.translate(scrollX+x,0);
        g.draw(UIUtil.createLine(col.width, -1, col.width, yoff2));
        g.translate(-(scrollX+x),0);

        x += col.width;
      }
    }

    paintOverlay((Graphics2D)g);
    /**
     *  Find the column where we are hovered so we can draw the hover background
     */
    TableColumn2 hoverCol = null;
    final double hx = hoverPoint == null ? -1 : hoverPoint.getX();
    double x = 0;
    // Columns that can't be resized are passed over but still advance x. Frozen columns are tested
    // against the raw hover x, and the others against x shifted by scrollX.
    for(int i=0; i < columns.size(); i++) {
      TableColumn2 col = (TableColumn2)columns.get(i);
      if (!col.isResizable()) {
        x += col.getWidth();
        continue;
      }
      if (i < numFrozen) {
        if (hx >= x && hx < x+col.getWidth()) {
          hoverCol = col;
          break;
        }
      }
      else if (hx >= x-scrollX && hx < x-scrollX+col.getWidth()) {
        hoverCol = col;
        break;
      }
      x += col.getWidth();
    }
    // A second pass over the same rows recomputes each row's bg. It paints only the hovered
    // column's cell background, with no text style, trying the scrolled cell first and then the
    // frozen cell.
    if (hoverCol != null) {
      double ypos = bounds.getY();
      double hoverYoff = _startRow*dx-rowOffset;
      for(int r=_startRow; r <= _stopRow && r < model.getRowCount(); r++) {
        PropertyBean pb = (PropertyBean)model.getRow(r);
        Color bg = (r%2) == 0 ? bgcolor : altcolor;
        FontStyle fs = pb.getStyle();
        TextStyle ts = (fs != null && fs.isEnabled() ? fs.getTextStyle() : null);
        if (ts != null && ts.getBgColor() != null) bg = ts.getBgColor();
        if(selectedRows.contains(r)) bg = AppSettings.getColorSettings().getSelection();
        g.translate(0, hoverYoff);
        x = 0;
        boolean painted = false;
        for(int i=0; i < columns.size(); i++) {
          TableColumn2 col = (TableColumn2)columns.get(i);
          if (col == hoverCol && i >= numFrozen) {
            if (x-scrollX < bounds.getWidth() && x+col.width-scrollX >= hitTestWidth) {
              g.translate(x,0);
              hit = col.newCellHit(hoverPoint, x-scrollX,ypos,col.width,dx, pb, null, bg, i);
              col.paintBackground(g, hit);
              g.translate(-x,0);
              painted = true;
              break;
            }
          }
          x += col.width;
        }
        if (!painted) {
          x = 0;
          for (int i=0; i < numFrozen; i++) {
            TableColumn2 col = (TableColumn2)columns.get(i);
            if (col == hoverCol) {
              g.translate(scrollX+x,0);
              hit = col.newCellHit(hoverPoint, x,ypos,col.width,dx, pb, null, bg, i);
              col.paintBackground(g, hit);
              g.translate(-(scrollX+x),0);
              break;
            }
            x += col.width;
          }
        }
        g.translate(0, -hoverYoff);
        hoverYoff += dx;
        ypos += dx;
      }
    }
    g.translate(0, -bounds.getY());

    paintBorder(g);
    paintDivider(g);

    g.translate(scrollX,0);
    refreshPending = paintSelected ? Boolean.FALSE : null;
  }

  @Override
  public Map getStateMap() {
    // The state is cleared and then resynced before export. If there is no tracker, an empty
    // HashMap is returned.
    clearState();
    syncState();
    return (stateTracker == null ? new HashMap() : stateTracker.toMap());
  }

}
