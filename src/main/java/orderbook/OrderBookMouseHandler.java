/*
 * Handles mouse input on the order book table. Scrolling with the modifier resizes rows, plain
 * scrolling goes to the base handler, and the popup trigger builds a context menu. Each toggle in
 * that menu flips one setting and then calls notifyUpdated on the settings. The cross trade item
 * is offered only when the chart is not linked, the instrument has a non-null cross instrument,
 * and trading is enabled.
 */
package orderbook;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.ui.table.Table;
import com.melsanex.platform.ui.table.TableMouseHandler;

import settings.ValueInfo;

import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

class OrderBookMouseHandler extends TableMouseHandler {
  final LorviTiaTable orderBook;

  public OrderBookMouseHandler(LorviTiaTable table, Node p, Table t) {
    super(p,t);
    orderBook=table;
  }

  /**
   * With the modifier held, scrolling changes the row height; otherwise the table scrolls as usual.
   */
  @Override
  public void onScroll(ScrollEvent e) {
    if (UIUtil.isModifierDown(e)) {
      int direction = 1;

      // Scroll down decreases row height while scroll up increases it
      if (e.getDeltaY() < 0) {
        direction = -1;
      }

      // Each scroll step changes row height by one pixel, from the current height, never below one pixel.
      orderBook.settings.set("rowHeight", new ValueInfo(Math.max(1, orderBook.getRowHeight() + direction)));
      // Listeners are notified once per scroll step, after the new height is stored.
      orderBook.settings.notifyUpdated();
    } else
      super.onScroll(e);
  }

  @Override
  public void onPopupTrigger(MouseEvent e) {
    // A fresh menu is built on each trigger, so every check mark shows the setting's value at that
    // moment.
    ContextMenu popup = new ContextMenu();
    OrderBookComponent ds=orderBook.dataSource;

    ds.addIconMenuItem(popup,"ORDER_BOOK_PREFERENCES", Enums$Icon.PREFERENCES, e13 -> ds.showOrderBookPreferences());
    // The instrument is read once here, so Edit Instrument opens the wizard for the instrument
    // current when the menu was built.
    MWInstrument instrument = orderBook.ticker.getInstrument();
    ds.addMenuItem(popup,"EDIT_INSTRUMENT", e12 -> GlobalActions.showInstrumentWizard(instrument));

    if (!ds.isChartLinked() && SymbolUtil.hasCrossInstrument(instrument) && FeatureFlags.hasTrade()) {
      MWInstrument crossInstrument = SymbolUtil.getCrossInstrument(instrument);
      // A null cross instrument adds no item.
      if (crossInstrument != null)
        ds.addCheckMenuItem(popup, BarAggregator.getString("LBL_CROSS_TRADE", crossInstrument.getSymbol()), ds.isCrossTrade(), e1 -> {
          // The toggle reads cross trade again at click time and inverts that value, not the state
          // shown when the menu opened.
          ds.setCrossTrade(!ds.isCrossTrade());
        });
    }

    // The next four items follow one pattern on the boolean keys tb, qs, header and totals: show
    // the current value as the check mark, invert it on click, then notify.
    ds.addCheckMenuItem(popup, "LBL_SHOW_TB", orderBook.settings.is("tb"), e1 -> {
      orderBook.settings.set("tb", !orderBook.settings.is("tb"));
      orderBook.settings.notifyUpdated();
    });

    ds.addCheckMenuItem(popup, "LBL_SHOW_QS", orderBook.settings.is("qs"), e1 -> {
      orderBook.settings.set("qs", !orderBook.settings.is("qs"));
      orderBook.settings.notifyUpdated();
    });

    ds.addCheckMenuItem(popup, "LBL_SHOW_HEADER", orderBook.settings.is("header"), e1 -> {
      orderBook.settings.set("header", !orderBook.settings.is("header"));
      orderBook.settings.notifyUpdated();
    });

    ds.addCheckMenuItem(popup, "LBL_SHOW_TOTALS", orderBook.settings.is("totals"), e1 -> {
      orderBook.settings.set("totals", !orderBook.settings.is("totals"));
      orderBook.settings.notifyUpdated();
    });

    // The bottom panel and vertical scroll items use dedicated accessors instead of keys but
    // toggle and notify the same way.
    ds.addCheckMenuItem(popup, "LBL_SHOW_BOTTOM_PANEL", orderBook.settings.isBottomPanelVisible(), e1 -> {
      orderBook.settings.setBottomPanelVisible(!orderBook.settings.isBottomPanelVisible());
      orderBook.settings.notifyUpdated();
    });

    ds.addCheckMenuItem(popup, "LBL_SHOW_VSCROLL", orderBook.settings.isVScrollVisible(), e1 -> {
      orderBook.settings.setVScrollVisible(!orderBook.settings.isVScrollVisible());
      orderBook.settings.notifyUpdated();
    });

    // The menu opens at the pointer's screen position, owned by the component's content node.
    popup.show(ds.getContentNode(), e.getScreenX(), e.getScreenY());
  }
}
