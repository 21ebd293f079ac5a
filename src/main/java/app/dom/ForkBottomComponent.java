package app.dom;

import com.melsanex.platform.ui.table.TableMouseHandler;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.input.MouseEvent;

/**
 * The mouse handler of a DOM table (its view model): besides the table's scrolling, resizing and
 * selection it keeps the row under the pointer (the table's hover row, repainted as the pointer
 * moves) and the row last pressed (its selected price), lays the table out again when the space around it changes, and applies the row labels
 * edited in the label editor.
 */
class ForkBottomComponent extends TableMouseHandler {
  final DomTable dom;

  ForkBottomComponent(DomTable dom, Node container) {
    super(container, dom);
    this.dom = dom;
  }

  @Override
  public void onMouseMove(MouseEvent e) {
    super.onMouseMove(e);
    DomRow row = dom.getRowForPrice(dom.roundPrice((float) dom.getPriceAtY(e.getY()), null));
    setHover(row);
  }

  @Override
  public void onMouseExited(MouseEvent e) {
    super.onMouseExited(e);
    clearHover();
  }

  /** A press on a row selects its price (outlined in the orders column) */
  @Override
  public void onMousePressed(MouseEvent e) {
    super.onMousePressed(e);
    DomRow row = dom.getRowForPrice(dom.roundPrice((float) dom.getPriceAtY(e.getY()), null));
    float price = row == null ? Float.NaN : row.price;
    if (Float.compare(price, dom.selectedPrice) == 0) return;
    DomRow old = Float.isNaN(dom.selectedPrice) ? null : dom.getRowForPrice(dom.selectedPrice);
    dom.selectedPrice = price;
    if (old != null) old.dirty = true;
    if (row != null) row.dirty = true;
    dom.repaint();
  }

  private void setHover(DomRow row) {
    DomRow old = dom.hoverRow;
    if (old == row) return;
    dom.hoverRow = row;
    dom.hoverPrice = row == null ? Float.NaN : row.price;
    if (old != null) old.dirty = true;
    if (row != null) row.dirty = true;
    dom.repaint();
  }

  /** Forgets the row under the pointer (the rows are rebuilt or the pointer left) */
  void clearHover() {
    setHover(null);
  }

  /** Lays the table out again after the space around it changed (e.g. the chart's panel opened) */
  void refreshLayout() {
    if (node instanceof Parent) ((Parent) node).requestLayout();
    dom.invalidateView();
  }

  /** Applies the edited row labels: the DOM's settings are told and its indicators redrawn */
  void apply() {
    dom.settings.notifyUpdated();
    if (dom.dataSource != null) dom.dataSource.updateDomIndicators();
    dom.invalidateView();
  }
}
