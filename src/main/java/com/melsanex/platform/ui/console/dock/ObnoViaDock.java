/*
 * Wraps an ObnoViaPanel as a console dock tab with an icon, a popout action and a title that
 * follows the panel's instrument. The instrument listener keeps the title current. destroy tears
 * down the panel before the dock itself.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.platform.common.GlobalActions;
import obnovia.ObnoViaPanel;

public class ObnoViaDock extends ConsoleDockable {

  public ObnoViaDock(ObnoViaPanel settings) {
    super(settings);
    setFactoryId("tsFactory");
    setIcon(Enums$Icon.TIME_SALES);
    // The popout action opens the instrument panel for whatever instrument the settings hold when
    // the icon is clicked.
    addIconAction("OPEN_TS_WINDOW", Enums$Icon.POPOUT, e -> GlobalActions.openInstrumentPanel(settings.getInstrument()));
    updateTitle();
    settings.instrumentProperty().addListener((v,oldV,newV)->updateTitle());
  }

  private void updateTitle() {
    ObnoViaPanel settings = getSettings();
    // Without an instrument the title is the placeholder "<TS>". Otherwise it is "TS:" followed by
    // the symbol's display form.
    if (settings == null || settings.getInstrument() == null)
      setTitle("<TS>");
    else
      setTitle("TS:"+settings.getInstrument().getSymbolDisplay());
  }

  @Override
  public ObnoViaPanel getSettings() {
    return (ObnoViaPanel)super.getSettings();
  }

  @Override
  public void destroy() {
    ObnoViaPanel panel = getSettings();
    // The panel is released first because super.destroy runs afterward and the panel is reached
    // through getSettings.
    if (panel != null)
      panel.destroy();
    super.destroy();
  }

  public static DockItemFactory createFactory() {
    return new ObnoViaDockFactory();
  }

}
