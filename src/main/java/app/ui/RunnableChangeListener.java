/*
 * Runs the stored action once per list change notification, however many sub-changes that
 * notification carries.
 */
package app.ui;

import javafx.collections.ListChangeListener;

class RunnableChangeListener implements ListChangeListener {
  final Runnable action;
  
  RunnableChangeListener(Refreshable panel, Runnable action) {
    this.action = action;
  }

  @Override
  public void onChanged(ListChangeListener.Change change) {
    action.run();
  }
}
