/*
 * Supplies the pane that LazyContentPage creates the first time its content is built or requested.
 */
package app.settings.dialog;

import app.ui.BasePane;

public interface ContentFactory {

  public BasePane create();
}
