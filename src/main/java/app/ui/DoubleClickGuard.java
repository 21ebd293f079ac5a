/*
 * Wraps an action handler and drops any action that arrives within one second of the last accepted
 * one.
 */
package app.ui;

import com.melsanex.common.CommonUtil;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

class DoubleClickGuard implements EventHandler<ActionEvent> {
  final EventHandler<ActionEvent> handler;
  
  long lastActionTime;
  
  DoubleClickGuard(EventHandler<ActionEvent> handler) {
    this.handler = handler;
    this.lastActionTime = 0;
  }
  
  @Override
  public void handle(ActionEvent e) {
    // lastActionTime starts at 0, so the first action always passes. After an action is accepted
    // at time t, one at t+400 ms is dropped and one at t+1200 ms passes.
    if (System.currentTimeMillis() - lastActionTime < 1000) {
      CommonUtil.logger.warning("UIShortcuts::setOnAction() ignoring double click: " + e);
      return;
    }
    lastActionTime = System.currentTimeMillis();
    handler.handle(e);
  }
}
