package app.ui;

import app.accounts.InstrumentSettingsDialog;
import app.dom.DomPanel2;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.GlobalActions;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;

/**
 * The options menu of a DOM's tool bar, the DOM window's options menu within reach when its menu
 * bar is hidden: preferences, order presets, lock, the tool bar and quick settings rows, and the
 * DOM templates. The menu is built again on every open, so the check marks follow the DOM.
 */
public class DomOptionsButton extends MenuButton implements Refreshable {
  private final DomPanel2 dom;

  public DomOptionsButton(DomPanel2 dom) {
    super("", Enums$Icon.DROP_DOWN_MENU.get());
    this.dom = dom;
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    setFocusTraversable(false);
    setTooltip(new javafx.scene.control.Tooltip(localize("LBL_OPTIONS")));
  }

  @Override
  public void show() {
    List<MenuItem> items = new java.util.ArrayList<>();
    addMenuItem(items, "PREFERENCES", Enums$Icon.PREFERENCES, e -> dom.openPreferences());
    addMenuItem(items, "LBL_ORDER_PRESETS", e -> new InstrumentSettingsDialog(dom.getInstrument()).show());
    addSeparator(items);
    addToggle(items, "LOCK_DOM", dom.getLockedProperty());
    addToggle(items, "LBL_DOM_SHOW_TB", dom.getToolbarProperty());
    addToggle(items, "LBL_DOM_SHOW_QS", dom.getQuickSettingsProperty());
    addSeparator(items);
    GlobalActions.buildDomTemplateMenu(addMenu(items, "LBL_TEMPLATE"), dom);
    getItems().setAll(items);
    super.show();
  }

  private void addToggle(List<MenuItem> items, String key, BooleanProperty property) {
    addCheckMenuItem(items, key, property.get(), e -> property.set(!property.get()));
  }
}
