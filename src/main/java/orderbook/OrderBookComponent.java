package orderbook;

import com.melsanex.common.ui.util.FXIcon;

import app.ui.Refreshable;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

/**
 * The panel an order book table shows data for, as the book's context menu and preferences use
 * it: its chart link, cross trading, preferences, settings and the node menus open on.
 */
public interface OrderBookComponent extends Refreshable {
  /** Whether the panel is linked to a chart panel (a standalone panel is not). */
  boolean isChartLinked();

  boolean isCrossTrade();

  void setCrossTrade(boolean crossTrade);

  void openPreferences();

  /** Applies settings saved as JSON. */
  void loadSettings(String json);

  /** The node the book's menus are shown on. */
  Node getContentNode();

  default void showOrderBookPreferences() {
    openPreferences();
  }

  /** Takes the settings JSON (stored defaults) as the panel's own. */
  default void save(String json) {
    loadSettings(json);
  }

  default MenuItem addIconMenuItem(ContextMenu menu, String key, FXIcon icon, EventHandler<ActionEvent> handler) {
    return addMenuItem(menu.getItems(), key, icon, handler);
  }

  default CheckMenuItem addCheckMenuItem(ContextMenu menu, String key, boolean selected, EventHandler<ActionEvent> handler) {
    return addCheckMenuItem(menu.getItems(), key, selected, handler);
  }
}
