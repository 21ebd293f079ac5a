package com.melsanex.common.ui.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.common.util.Destroyable;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.EventHandler;
import javafx.scene.Node;

/**
 * A dockable item: a title, content node and actions, shown in a tab of a DockStation.
 */
public class DockTab2 implements Destroyable
{
  public DockTab2(String id, Node content)
  {
    // The id argument becomes the title; the id field itself stays null until setId is called.
    titleProperty.set(id);
    setNode(content);
  }

  public boolean isPinned() { return false; }
  
  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  
  public String getTitle() { return titleProperty.get(); }
  public void setTitle(String title) { titleProperty.set(title); }
  public StringProperty titleProperty() { return titleProperty; }
  
  public FXIcon getIcon() { return icon; }
  public void setIcon(FXIcon icon) { this.icon = icon; }
  
  public Node getContent() { return content; }
  /** Sets the content node and returns it */
  public Node setContent(Node content) { this.content = content; return content; }

  public boolean isHidden() { return false; }

  /**
   * Null until the item has content and has been given a tab, and again after destroy.
   */
  public DockStation getStation()
  {
    if (content == null || tab == null)
      return null;
    return tab.getStation();
  }
  
  public DockPage getPage()
  {
    DockStation dh = getStation();
    if (dh == null) return null;
    return dh.getPage();
  }

  public boolean isActive()
  {
    DockStation dh = getStation();
    if (dh == null) return false;
    return dh.getActiveDockable() == this;
  }

  protected List<app.tools.ActionControl> getActions() { return actions; }
  
  /**
   * Item ids of the actions whose definition is currently allowed, in the order they were added.
   */
  protected List<String> getMenuItems()
  {
    List<String> l = new ArrayList<String>();
    for(app.tools.ActionControl ac : actions)
    {
      if (!ac.getDefinition().isAllowed()) continue;
      l.add(ac.getItemId());
    }
    
    return l;
  }

  public void addAction(app.tools.ActionControl action)
  {
    actions.add(action);
  }
  
  public void addAction(app.tools.ActionItem action, EventHandler handler)
  {
    addAction(new app.tools.ActionControl(action, handler));
  }
  
  public void addAction(app.tools.ActionItem action, BooleanProperty property)
  {
    addAction(new app.tools.ActionControl(action, property));
  }
  
  public void addAction(app.tools.ActionItem action, BooleanProperty property, EventHandler handler)
  {
    addAction(new app.tools.ActionControl(action, property, handler));
  }
  
  /**
   * Controls are built once and cached; a cached empty list is rebuilt on the next call. Actions
   * added after the first build never appear.
   */
  public List<Node> getControls()
  {
    if (!CommonUtil.isEmpty(controls))
      return controls;    
    if (CommonUtil.isEmpty(actions)) 
      return new ArrayList<>();
    
    controls = new ArrayList<Node>();
    for(app.tools.ActionControl ac : actions)
    {
      if (!ac.getDefinition().isAllowed()) continue;
      Node n = ac.createControl(content);
      if (n != null) controls.add(n);      
    }
    
    return controls;
  }
  
  @Override
  public void destroy()
  {
    content = null;
    if (!CommonUtil.isEmpty(controls))
    {
      for(Node n : controls) app.tools.ActionControl.releaseNode(n);
    }
    controls = null;
    titleProperty.unbind();
    lockProperty.unbind();
    tab = null;
    destroyed = true;
  }
  
  @Override
  public boolean isDestroyed() { return destroyed; }
 
  
  public boolean isFloatable() { return floatable; }
  public void setFloatable(boolean floatable) { this.floatable = floatable; }
  
  void setTab(DockTab tab) { this.tab = tab; }

  private StringProperty titleProperty = new SimpleStringProperty();
  private String id;
  private FXIcon icon;
  private Node content;
  private DockTab tab;
  private List<app.tools.ActionControl> actions = new ArrayList<>();
  private List<Node> controls;
  private boolean floatable = false;
  protected boolean destroyed = false;
  

  /** The station showing this item; as getStation */
  public DockStation getOwner() { return getStation(); }
  /** The content node; the other names are the content seen as the item's component, settings or model */
  public Node getNode() { return content; }
  /**
   * Sets the item's node. Subclasses that wrap their content in the node (a BorderPane whose
   * center is the content) override getContent and setContent, and this to prepare the node.
   */
  public void setNode(Node node) { this.content = node; }
  public Node getComponent() { return content; }
  public Object getSettings() { return content; }
  public Object getModel() { return content; }
  /** The node the menu actions of this item act on */
  public Node getOwnerNode() { return content; }
  /** Ids of the actions offered in the tab's menu */
  public List<String> getAllowedIds() { return getMenuItems(); }
  /** A locked (pinned) item can't be closed */
  public boolean isLocked() { return isPinned() || lockProperty.get(); }
  /** Set (or bound) while the item's content is locked; a locked item can't be closed */
  public BooleanProperty getLockProperty() { return lockProperty; }
  /** True when the user should confirm before the item is closed (e.g. unsaved content) */
  public boolean shouldConfirmClose() { return false; }
  /** Whether the item may be taken out of its station into a window of its own */
  public boolean isDetachable() { return !isLocked(); }
  /**
   * Asked before the item is closed; true keeps it open (the user cancelled closing). An item
   * with nothing to save lets it close.
   */
  public boolean canClose() { return false; }
  /** Called by subclasses once their actions are added: the controls are built from them anew */
  public void initialize()
  {
    controls = null;
    getControls();
  }
  
  private BooleanProperty lockProperty = new SimpleBooleanProperty(false);
}
