package app.tools;

import com.melsanex.common.util.Destroyable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

/**
 * The actions a window handles, each with the control that builds its buttons and menu items.
 * Actions may also be grouped under a name, e.g. the ones that share a tool bar button.
 */
public class ActionGroup implements Destroyable {

  private final List<ActionControl> controls = new ArrayList<>();
  private final Map<String, List<ActionItem>> groups = new LinkedHashMap<>();

  /** Adds the control; it then belongs to this group. */
  public ActionControl addItem(ActionControl control) {
    control.setContainer(this);
    controls.add(control);
    return control;
  }

  /** The action runs the handler. */
  public ActionControl addAction(ActionItem action, EventHandler handler) {
    return addItem(new ActionControl(action, handler));
  }

  public ActionControl add(ActionItem action, EventHandler handler) { return addAction(action, handler); }

  /** Whether the group has a control for the action. */
  public boolean contains(ActionItem action) { return getControl(action) != null; }

  /** The action runs the handler; an action given by its description must be an ActionItem. */
  public ActionControl bindHandler(ActionInfo action, EventHandler handler) {
    return addAction((ActionItem) action, handler);
  }

  public ActionControl bindToggle(ActionInfo action, BooleanProperty selected) {
    return addToggle((ActionItem) action, selected);
  }

  /** The action toggles the property. */
  public ActionControl addToggle(ActionItem action, BooleanProperty selected) {
    return addItem(new ActionControl(action, selected));
  }

  /** The action is shown by the control the factory builds. */
  public ActionControl addControl(ActionItem action, ControlFactory factory, EventHandler handler) {
    return addItem(handler == null ? new ActionControl(action, factory) : new ActionControl(action, factory, handler));
  }

  /** The action toggles the property. */
  public ActionControl register(ActionItem action, BooleanProperty selected) { return addToggle(action, selected); }

  /** The action runs the handler while the enabled property is true. */
  public ActionControl addAction(ActionItem action, BooleanProperty enabled, EventHandler handler) { return register(action, enabled, handler); }

  /** The action toggles the selected property while the enabled property is true; the handler runs too when given. */
  public ActionControl addAction(ActionItem action, BooleanProperty enabled, BooleanProperty selected, EventHandler handler) {
    return register(action, enabled, selected, handler);
  }

  /** The action runs the handler while the property (e.g. "modified") is true. */
  public ActionControl register(ActionItem action, BooleanProperty enabled, EventHandler handler) {
    return addItem(new ActionControl(action, enabled, handler));
  }

  /** The action toggles the selected property while the enabled property is true; the handler runs too when given. */
  public ActionControl register(ActionItem action, BooleanProperty enabled, BooleanProperty selected, EventHandler handler) {
    return addItem(new ActionControl(action, enabled, selected, handler));
  }

  /** The action is shown by the control the factory builds. */
  public ActionControl register(ActionItem action, ControlFactory factory, EventHandler handler) { return addControl(action, factory, handler); }

  /** The action runs the handler while the property (e.g. "active") is true. */
  public ActionControl addBound(ActionItem action, BooleanProperty enabled, EventHandler handler) { return register(action, enabled, handler); }

  /** Adds the menu item of the action's control to the menu; an action with no control here adds none. */
  public void addToMenu(ContextMenu menu, ActionItem action) {
    ActionControl control = getControl(action);
    if (control == null) return;
    MenuItem item = control.createMenuItemFor(null);
    if (item != null) menu.getItems().add(item);
  }

  /** The action runs the handler. */
  public ActionControl setHandler(ActionItem action, EventHandler handler) { return addAction(action, handler); }

  /** The control of the action; null when it has none here. */
  public ActionControl get(ActionItem action) { return getControl(action); }

  /** The action runs when the condition allows it. */
  public ActionControl addCondition(ActionItem action, ActionCondition condition) {
    return addItem(new ActionControl(action, condition));
  }

  /** Names the actions as one group. */
  public void addGroup(String name, ActionItem... actions) {
    groups.put(name, new ArrayList<>(List.of(actions)));
  }

  public List<ActionItem> getGroup(String name) { return groups.get(name); }

  /** Adds the controls of the other group; they stay the other group's (see destroy). */
  public void addActions(ActionGroup other) {
    if (other == null) return;
    controls.addAll(other.getControls());
  }

  public List<ActionControl> getControls() { return new ArrayList<>(controls); }

  /** The last control added for the action; null when it has none here. */
  public ActionControl getControl(ActionItem action) {
    for (int i = controls.size() - 1; i >= 0; i--) {
      ActionControl c = controls.get(i);
      if (c.getDefinition() != null && sameAction(c.getDefinition(), action)) return c;
    }
    return null;
  }

  public ActionControl findControl(ActionItem action) { return getControl(action); }

  /** Every control of the action in the group. */
  public List<ActionControl> controlsFor(ActionItem action) {
    List<ActionControl> list = new ArrayList<>();
    for (ActionControl c : controls) if (c.getDefinition() != null && sameAction(c.getDefinition(), action)) list.add(c);
    return list;
  }

  private static boolean sameAction(ActionItem a, ActionItem b) {
    return a == b || (a != null && b != null && a.getId() != null && a.getId().equals(b.getId()));
  }

  @Override
  public void destroy() {
    // Controls taken from another group (the global actions each window adds) stay usable there
    for (ActionControl c : controls) if (c.getContainer() == this) c.destroy();
    controls.clear();
    groups.clear();
  }
}
