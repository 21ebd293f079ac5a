/*
 * Wraps one action definition together with its optional handler, condition, enabled property and
 * selected property, and builds JavaFX buttons, toggle buttons and menu items that trigger it. The
 * create methods choose the kind of control from which fields the chosen constructor set. They
 * bind each control's disable state to the negated enabled property and record the control in a
 * shared weak map, so releaseNode and releaseMenuItem can later undo those bindings. Triggering
 * from any control goes through fire, which refreshes refreshable properties and then applies the
 * condition, the handler or a selected-state flip. After that it refreshes the other controls that
 * the container lists for the same definition.
 */
package app.tools;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.StringResolver;
import com.melsanex.common.ui.util.DynamicMenu;
import com.melsanex.common.util.Destroyable;

import java.util.List;
import java.util.WeakHashMap;

import javafx.beans.property.BooleanProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;

public class ActionControl implements Destroyable {
  /**
   * One class-wide resolver, loaded once for the named bundle; translate hands every call to its
   * format method.
   */
  static StringResolver nlsBundle = StringResolver.getInstance("com.melsanex.platform.common.nls.enums");

  public static String translate(String text, Object... args) {
    return nlsBundle.format(text, args);
  }

  protected ActionItem definition;
  protected BooleanProperty selectedProperty;
  protected BooleanProperty enabledProperty;
  /**
   * When set, fire's result comes from this condition alone, and the action handler is never
   * called.
   */
  protected ActionCondition condition;
  /**
   * Raw handler that fire calls only when no condition is set.
   */
  protected EventHandler actionHandler;
  /**
   * When set, createControl builds its node from the factory instead of a plain Button or
   * ToggleButton.
   */
  protected ControlFactory factory;
  /**
   * Group whose other controls for the same definition are refreshed after this one acts; when it
   * is null, that step is skipped.
   */
  protected ActionGroup container;
  /**
   * Stamped at the end of every fire call, including early returns and exceptions, and read to
   * drop repeated dynamic-menu events.
   */
  private long lastActionTime = 0;
  /**
   * getLabel returns this instead of the definition's name unless it is blank.
   */
  private String labelOverride;
  // When set, nodes from the factory get no action handler attached
  protected boolean plainNode = false;


  public ActionControl(ActionItem definition) {
    this.definition = definition;
  }

  public ActionControl(ActionItem definition, ControlFactory factory, EventHandler actionHandler) {
    this.definition = definition;
    this.factory = factory;
    this.actionHandler = actionHandler;
  }

  /**
   * This is the only constructor that sets plainNode, so createControl attaches no action to the
   * factory nodes it builds.
   */
  public ActionControl(ActionItem definition, ControlFactory factory) {
    this.definition = definition;
    this.factory = factory;
    this.plainNode = true;
  }

  public ActionControl(ActionItem definition, ControlFactory factory, BooleanProperty enabledProperty, EventHandler actionHandler) {
    this.definition = definition;
    this.factory = factory;
    this.enabledProperty = enabledProperty;
    this.actionHandler = actionHandler;
  }

  /**
   * With a factory, createControl still uses the factory branch rather than a ToggleButton; the
   * selected property matters there only through fire and through menu items.
   */
  public ActionControl(ActionItem definition, ControlFactory factory, BooleanProperty selectedProperty) {
    this.definition = definition;
    this.factory = factory;
    this.selectedProperty = selectedProperty;
  }

  public ActionControl(ActionItem definition, BooleanProperty selectedProperty) {
    this.definition = definition;
    this.selectedProperty = selectedProperty;
  }

  public ActionControl(ActionItem definition, EventHandler actionHandler) {
    this.definition = definition;
    this.actionHandler = actionHandler;
  }

  /**
   * With no handler or properties, the built Button or MenuItem routes clicks through fire, and
   * the condition decides the result.
   */
  public ActionControl(ActionItem definition, ActionCondition condition) {
    this.definition = definition;
    this.condition = condition;
  }

  public ActionControl(ActionItem definition, String labelOverride, EventHandler actionHandler) {
    this.definition = definition;
    this.labelOverride = labelOverride;
    this.actionHandler = actionHandler;
  }

  public ActionControl(ActionItem definition,BooleanProperty enabledProperty, EventHandler actionHandler) {
    this.definition = definition;
    this.actionHandler = actionHandler;
    this.enabledProperty = enabledProperty;
  }

  public ActionControl(ActionItem definition,BooleanProperty enabledProperty, BooleanProperty selectedProperty, EventHandler actionHandler) {
    this.definition = definition;
    this.enabledProperty = enabledProperty;
    this.selectedProperty = selectedProperty;
    this.actionHandler = actionHandler;
  }

  /**
   * Properties are unbound before they are dropped so they stop following their sources, and
   * Destroyable ones are also destroyed; the container and the label override are kept.
   */
  @Override
  public void destroy() {
    definition = null;
    if (selectedProperty != null) {
      selectedProperty.unbind();
      if (selectedProperty instanceof Destroyable) ((Destroyable)selectedProperty).destroy();
    }
    if (enabledProperty != null) {
      enabledProperty.unbind();
      if (enabledProperty instanceof Destroyable) ((Destroyable)enabledProperty).destroy();
    }
    selectedProperty = null;
    enabledProperty = null;
    actionHandler = null;
    factory = null;
  }

  public void setContainer(ActionGroup container) {
    this.container = container;
  }

  public ActionGroup getContainer() {
    return container;
  }

  public ActionItem getDefinition() {
    return definition;
  }

  public String getItemId() {
    return definition.getId();
  }

  public Node getGraphic() {
    return definition.getGraphic();
  }

  public String getLabel() {
    // A blank override, for example after setLabel(null), falls back to the definition's name.
    return CommonUtil.isBlank(labelOverride) ? definition.getName() : labelOverride;
  }

  public void setLabel(String name) {
    labelOverride = name;
  }

  public BooleanProperty enabledProperty() {
    return enabledProperty;
  }

  public BooleanProperty selectedProperty2() {
    return selectedProperty;
  }

  /**
   * Builds one of three things: the factory's node when a factory is set, a graphic-only
   * ToggleButton tied to the selected property, or a graphic-only Button. In every branch, a
   * definition that is not allowed gets setDisable(true) and skips the enabled binding; otherwise
   * disable follows the negated enabled property. Each result is registered so releaseNode can
   * undo its bindings.
   */
  public Node createControl(Node node) {
    // Lets refreshable properties recompute before their values are bound into the new node.
    refreshBindings();
    if (factory != null) {
      // Registering comes first, so even plainNode results can later be released.
      Node n = registerNode(factory.create(node));
      if (!definition.isAllowed()) n.setDisable(true);
      else if (enabledProperty != null) n.disableProperty().bind(enabledProperty.not());   
      // Returning here leaves the factory node without any onAction from this class.
      if (plainNode) {
        return n;
      } else if (n instanceof ButtonBase) {
        ButtonBase base = (ButtonBase)n;
        if (actionHandler != null) base.setOnAction(e -> fire(e));
        else base.setOnAction(e -> refreshGroup());
      }
      
      // Combo boxes get an action only when a handler exists; a condition alone gives them none.
      if (actionHandler != null && n instanceof ComboBoxBase) {
        ComboBoxBase combo = (ComboBoxBase)n;
        combo.setOnAction(e -> fire((ActionEvent)e));
      }
      return n;    
    } else if (selectedProperty != null) {
      // The label goes only into the tooltip, because GRAPHIC_ONLY hides the button text.
      ToggleButton b = new ToggleButton("", getGraphic());
      b.setFocusTraversable(false);
      if (!CommonUtil.isBlank(getLabel())) b.setTooltip(new Tooltip(getLabel()));
      b.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
      // The two-way binding writes clicks into the property and shows property changes on the
      // button; unbindNode removes it.
      b.selectedProperty().bindBidirectional(selectedProperty);
      if (!definition.isAllowed()) b.setDisable(true);
      else if (enabledProperty != null) b.disableProperty().bind(enabledProperty.not());   
      if (actionHandler != null) b.setOnAction(e -> fire(e));
      else b.setOnAction(e -> refreshGroup());
      return registerNode(b);
    } else {
      Button b = new Button("", getGraphic());
      b.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
      b.setFocusTraversable(false);
      if (!CommonUtil.isBlank(getLabel())) b.setTooltip(new Tooltip(getLabel()));
      // A condition alone is enough to send clicks through fire here.
      if (actionHandler != null || condition != null) b.setOnAction(e -> fire(e));
      else {
        b.setOnAction(e -> {
          refreshGroup();
        });
      }
      if (!definition.isAllowed()) b.setDisable(true);
      else if (enabledProperty != null) b.disableProperty().bind(enabledProperty.not());   
      return registerNode(b);
    }
  }
  
  public MenuItem createMenuItem() {
    return createMenuItemFor(null);
  }

  public MenuItem createMenuItemFor(Node node) {
    refreshBindings();
    MenuItem item;
    // A selected property produces a RadioMenuItem whose check mark is copied once from the
    // property, not bound to it.
    if (selectedProperty != null) {
      item = new RadioMenuItem(getLabel(), getGraphic());
      item.setMnemonicParsing(false);
      ((RadioMenuItem)item).setSelected(selectedProperty.get());
      if (!definition.isAllowed()) item.setDisable(true);
      else if (enabledProperty != null) item.disableProperty().bind(enabledProperty.not());   
      if (actionHandler != null) item.setOnAction(e -> {
        // The property is flipped before fire, so the handler sees the new value; fire's own flip
        // branch is not reached because a handler is set.
        selectedProperty.set(!selectedProperty.get());
        fire(e);
      });
      else item.setOnAction(e -> {
        // Without a handler, the flip happens here and fire is skipped.
        selectedProperty.set(!selectedProperty.get());
        refreshGroup();        
      });
      // The accelerator is the registry's combination for this definition's id, already normalized
      // for the platform.
      if (ShortcutRegistry.getCombination(definition) != null) {
        item.setAccelerator(ShortcutRegistry.getCombination(definition));
      }
      return registerMenuItem(item);
    } else {
      item = new MenuItem(getLabel(), getGraphic());
      item.setMnemonicParsing(false);
      if (!definition.isAllowed()) item.setDisable(true);
      else if (enabledProperty != null) item.disableProperty().bind(enabledProperty.not());   
      // Same routing as the plain Button: a handler or a condition sends clicks through fire.
      if (actionHandler != null || condition != null) item.setOnAction(e -> fire(e));
      else item.setOnAction(e -> refreshGroup());
      if (ShortcutRegistry.getCombination(definition) != null) {
        item.setAccelerator(ShortcutRegistry.getCombination(definition));
      }
      return registerMenuItem(item);
    }
  }

  
  /**
   * Only RefreshableBooleanProperty instances are refreshed; other properties keep their current
   * values.
   */
  private void refreshBindings() {
    if (selectedProperty instanceof RefreshableBooleanProperty) {
      ((RefreshableBooleanProperty)selectedProperty).refresh();
    }
    if (enabledProperty instanceof RefreshableBooleanProperty) {
      ((RefreshableBooleanProperty)enabledProperty).refresh();
    }
  }

  
  /**
   * Returns true only when an action ran. The steps run in order: refresh, enabled check,
   * dynamic-menu debounce, then the first of condition, handler or selected flip. The debounce
   * compares against the stamp left by the previous call, so a dynamic-menu event 60 ms after the
   * last fire returns false, while one 100 ms or more later goes through. Rejected events also
   * restamp the time, so a steady burst with gaps under 100 ms keeps being dropped.
   */
  public boolean fire(ActionEvent e) {
    try {
      refreshBindings();
      if (enabledProperty != null && !enabledProperty.get()) return false;
      // Ignore repeated events from dynamic menus within 100 ms of the last action
      if (e.getSource() instanceof MenuItem && ((MenuItem)e.getSource()).getParentMenu() instanceof DynamicMenu) {
        if (System.currentTimeMillis() - lastActionTime < 100) return false;
      }
      if (condition != null) {
        // The event is consumed only when the condition accepts it; a rejected event is left
        // unconsumed.
        if (condition.invoke(e)) {
          e.consume();
          refreshBindings();
          refreshGroup();
          return true;
        } else return false;
      } else if (actionHandler != null) {
        actionHandler.handle(e);
        e.consume();
        refreshBindings();
        refreshGroup();
        return true;
      } else if (selectedProperty != null) {
        // Reached when fire is called with neither handler nor condition, for example through
        // activate from a shortcut, since the controls built here call refreshGroup directly in
        // that case.
        selectedProperty.set(!selectedProperty.get());
        refreshBindings();
        refreshGroup();
        return true;
      } else return false;
    } finally {
      lastActionTime = System.currentTimeMillis();
    }
  }

  public boolean activate() {
    // A new ActionEvent has no MenuItem source, so the dynamic-menu debounce never applies here.
    return fire(new ActionEvent());
  }

  /**
   * Destroyable nodes clean themselves up; for others, only a ToggleButton's two-way binding is
   * removed. The disable binding is dropped in both cases.
   */
  protected void unbindNode(Node n) {
    if (n instanceof Destroyable) {
      ((Destroyable)n).destroy();
    } else if (n instanceof ToggleButton) {
      if (selectedProperty != null) ((ToggleButton)n).selectedProperty().unbindBidirectional(selectedProperty);
    }
    n.disableProperty().unbind();
  }

  protected void unbindMenuItem(MenuItem item) {
    if (item instanceof Destroyable) {
      ((Destroyable)item).destroy();
    } else if (item instanceof RadioMenuItem) {
      if (selectedProperty != null) ((RadioMenuItem)item).selectedProperty().unbindBidirectional(selectedProperty);
    }
    item.disableProperty().unbind();
  }

  protected MenuItem registerMenuItem(MenuItem item) {
    // The shared map is locked on itself, the same lock the release methods use.
    synchronized (instances) {
      instances.put(item, this);
    }
    return item;
  }  
  
  protected Node registerNode(Node n) {
    synchronized (instances) {
      instances.put(n, this);
    }
    return n;
  }
  
  
  /**
   * A node that this class never registered, or one already released, is ignored; unbinding runs
   * outside the lock.
   */
  public static void releaseNode(Node n) {
    ActionControl control = null;
    synchronized (instances) {
      control = (ActionControl)instances.remove(n);
    }
    if (control == null) return;
    control.unbindNode(n);
  }
  
  public static void releaseMenuItem(MenuItem item) {
    ActionControl control = null;
    synchronized (instances) {
      control = (ActionControl)instances.remove(item);
    }
    if (control == null) return;
    control.unbindMenuItem(item);
  }
  
  // Created nodes and menu items mapped to the control that built them
  private static WeakHashMap instances = new WeakHashMap();

  /**
   * Refreshes the container's other controls for this definition, skipping this one and null
   * entries; callers refresh their own bindings separately. With no container or an empty list, it
   * does nothing.
   */
  private void refreshGroup() {
    if (container == null) return;
    List<ActionControl> list = container.controlsFor(definition);
    if (CommonUtil.isEmpty(list)) return;
    
    for (ActionControl c : list) {
      if (c == this || c == null) continue;
      if (c.selectedProperty instanceof RefreshableBooleanProperty) {
        ((RefreshableBooleanProperty)c.selectedProperty).refresh();
      }
      if (c.enabledProperty instanceof RefreshableBooleanProperty) {
        ((RefreshableBooleanProperty)c.enabledProperty).refresh();
      }
    }
  }
}
