package app.accounts;

import com.melsanex.platform.databean.MWOrder;

import javafx.scene.Node;

/**
 * Decides whether a trading panel's control is enabled, each time the panel's order state
 * changes.
 */
@FunctionalInterface
public interface DisableAction {
  /**
   * @param control the control to enable or disable
   * @param settings the trading context of the panel
   * @param workingOrder the panel's working order; null when there is none
   * @param position the position size
   * @param allowEntryOrders whether entry orders may be placed
   */
  void onDisable(Node control, ComponentSettings settings, MWOrder workingOrder, float position, boolean allowEntryOrders);
}
