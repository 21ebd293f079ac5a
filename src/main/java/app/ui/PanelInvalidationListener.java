/*
 * Forwards every invalidation of an observed value to the panel's refresh() call, without reading
 * the new value.
 */
package app.ui;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;

class PanelInvalidationListener implements InvalidationListener {
  final Refreshable panel;
  
  PanelInvalidationListener(Refreshable refresh) {
    panel = refresh;
  }

  @Override
  public void invalidated(Observable o) {
    panel.refresh();
  }
}
