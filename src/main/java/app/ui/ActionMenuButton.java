/*
 * Keeps a dropdown button's face and radio checks in step with a selected action item. It can also
 * mirror that selection two ways with an outside property. setup registers the button as a change
 * listener on its own selection property and, when given, on the source property. A source change
 * is copied into the local property. A local change updates the radio checks, graphic and text,
 * then writes the value back to the source; setting an equal value raises no second change event,
 * so the round trip stops there. Menu items are rebuilt from createItems each time the menu opens,
 * and destroy removes both listeners.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums;
import app.tools.ActionItem;
import app.tools.ShortcutRegistry;

import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.KeyCombination;

/**
 * A button with a dropdown menu that can perform an action and also retain a 'selection'
 */
public abstract class ActionMenuButton extends MenuButton implements Refreshable, ChangeListener {
  /**
   * The local selection. It always exists, and it is what the face shows and the radio items check
   * against.
   */
  private ObjectProperty selectionProperty = new SimpleObjectProperty();
  /**
   * The outside property passed to setup, possibly null. It is kept so its changes can be told
   * apart from local ones and so destroy can remove the listener.
   */
  private ObjectProperty sourceProperty;

  /**
   * For subclasses that must finish their own setup first; they have to call setup themselves
   * before the button is used.
   */
  protected ActionMenuButton() {
  }

  public ActionMenuButton(ActionItem defaultAction, ObjectProperty selectionProperty) {
    setup(defaultAction, selectionProperty);
  }

  /**
   * defaultAction must not be null, since updateGraphic reads its graphic and name. With a source,
   * the radio checks follow the source's current value while the face still shows defaultAction.
   * Right after construction getItems is empty, so the checks only take effect once show fills the
   * menu.
   */
  protected void setup(ActionItem defaultAction, ObjectProperty selectionProperty) {
    setFocusTraversable(false);
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    if (selectionProperty != null) {
      updateSelection(getItems(), (ActionItem) selectionProperty.get());
      updateGraphic(defaultAction);
    }
    else { // If selection property not specified, just use the default action passed in
      updateSelection(getItems(), defaultAction);
      updateGraphic(defaultAction);
    }

    // Both properties report to changed, and onSelectionChanged tells them apart by which
    // observable fired.
    if (selectionProperty != null)
      selectionProperty.addListener(this);
    this.selectionProperty.addListener(this);
    sourceProperty = selectionProperty;
  }

  /**
   * The face changes only when the chart check is off or the action is one of the menu's items;
   * otherwise the previous face stays.
   */
  private void updateGraphic(ActionItem action) {
    if (!isChartAvailable() || containsAction(action)) {
      setGraphic(action.getGraphic());
      setText(action.getName());
    }
  }

  /**
   * Subclasses that return false skip the menu membership test, so any action can be shown and
   * selected.
   */
  protected boolean isChartAvailable() {
    return true;
  }

  /**
   * Called on every show, and by containsAction while the menu is still empty, so each call should
   * build a fresh list of menu items.
   */
  protected abstract List createItems(); // This method should create the menu items

  @Override
  public void destroy() {
    if (sourceProperty != null)
      sourceProperty.removeListener(this);
    if (selectionProperty != null)
      selectionProperty.removeListener(this);
  }

  @Override
  public void show() {
    // The items are rebuilt on each opening and the checks are applied before they are installed,
    // so the open menu marks the current selection.
    List l = createItems();
    updateSelection(l, getSelection());
    getItems().setAll(l);
    super.show();
  }

  /**
   * Runs on the FX thread. A source change only feeds the local property, whose own change event
   * then takes the selectionProperty branch. A null value clears every check but keeps the current
   * face.
   */
  public void onSelectionChanged(ObservableValue observable, ActionItem oldValue, ActionItem newValue) {
    UIUtil.runOnFxThread(() -> {
      if (!isChartAvailable() || containsAction(newValue)) {
        if (observable == sourceProperty)
          selectionProperty.set(newValue);
        else if (observable == selectionProperty) {
          updateSelection(getItems(), newValue);
          if (newValue != null) {
            setGraphic(newValue.getGraphic());
            setText(newValue.getName());
          }
          if (sourceProperty != null)
            sourceProperty.set(newValue);
        }

        // Focus is handed back to the chart only when this button took it, for example after a
        // click.
        if(!isFocused()){
          return;
        }
        if (getOwnerWindow() instanceof ChartWindow) {
          var chartWindow = (ChartWindow) getOwnerWindow();
          if (chartWindow.getChart() != null) {
            restoreFocus(chartWindow.getChart().getFocusTarget());
          }
        }
      } else {
        // The chart is available and the new action is not in this menu, so the local selection is
        // cleared instead.
        selectionProperty.set(null);
      }
    });
  }

  public ActionItem getSelection() {
    return (ActionItem) selectionProperty.get();
  }

  /**
   * Null-like actions are ignored here, so the selection is only cleared from inside, when an
   * action is not in the menu.
   */
  public void setSelection(ActionItem action) {
    if (CommonUtil.isNull(action))
      return;
    selectionProperty.set(action);
  }

  public ObjectProperty selectionProperty() {
    return selectionProperty;
  }

  /** A submenu titled with the (already translated) name, for grouping the items. */
  protected Menu createMenu(String name) {
    return new Menu(name);
  }

  /** The menu item of an action found by id; null when it is not an action the menu can show */
  protected MenuItem createMenuItem(app.tools.ActionInfo action) {
    // Infos that are not ActionItems get no menu item.
    return action instanceof ActionItem ? createMenuItem((ActionItem) action) : null;
  }

  protected MenuItem createMenuItem(ActionItem action) { // Override this if you want something other than a RadioMenuItem
    // Disallowed actions yield null rather than an item.
    if (!action.isAllowed())
      return null;

    if (action == Action.TB_SEPARATOR)
      return new SeparatorMenuItem();

    RadioMenuItem mi = new RadioMenuItem(action.getName(), action.getGraphic());
    // Compared by identity, the same way updateSelection and containsAction match actions.
    if (getSelection() == action)
      mi.setSelected(true);
    KeyCombination keyCombo = ShortcutRegistry.getCombination(action);
    if (keyCombo != null)
      mi.setAccelerator(keyCombo);

    // The action travels as user data, so later checks can find it by identity.
    mi.setUserData(action);
    mi.setMnemonicParsing(false); // prevent ampersands from being interpreted
    // Choosing the item sets the selection, which fires onSelectionChanged and updates the face
    // and the source.
    mi.setOnAction(e -> {
      setSelection(action);
    });
    return mi;
  }

  /**
   * Walks submenus recursively. Each radio item is checked only when its user data is the very
   * same object as the selection, so a null selection unchecks them all.
   */
  private void updateSelection(List list, ActionItem selection) {
    var menuItems = (List<MenuItem>) list;
    for (var item: menuItems) {
      if (item instanceof Menu) {
        updateSelection(((Menu)item).getItems(), selection);
      } else if (item instanceof RadioMenuItem) {
        ((RadioMenuItem) item).setSelected(item.getUserData() == selection);
      }
    }
  }

  /**
   * If the menu has not been opened yet, a throwaway list from createItems is searched and then
   * discarded, not installed. For example, a call before the first show builds the list and finds
   * the action inside a submenu through containsActionIn.
   */
  protected boolean containsAction(ActionItem actionItem) {
    List items = getItems();
    if (CommonUtil.isEmptyCollection(items))
      items = createItems(); // Create the menus since it is the first time they will be displayed

    for (var mi : (List<MenuItem>) items) {
      if (mi.getUserData() == actionItem)
        return true;
      if (mi instanceof Menu) {
        if (containsActionIn((Menu) mi, actionItem))
          return true;
      }
    }
    return false;
  }

  /**
   * Depth-first search through nested submenus, matching user data by identity.
   */
  private boolean containsActionIn(Menu m, ActionItem actionItem) {
    for (var mi : m.getItems()) {
      if (mi.getUserData() == actionItem) {
        return true;
      }
      if (mi instanceof Menu) {
        if (containsActionIn((Menu) mi, actionItem))
          return true;
      }
    }
    return false;
  }

  @Override
  public void changed(ObservableValue observable, Object oldValue, Object newValue) {
    onSelectionChanged(observable, (ActionItem) oldValue, (ActionItem) newValue);
  }

}
