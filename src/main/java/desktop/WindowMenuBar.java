package desktop;

import app.ui.ChartActions;
import app.ui.DecoratedWindow;
import app.ui.MainMenuBar;

import javafx.beans.property.BooleanProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.CheckMenuItem;

/** The menu bar of a component's own window; without chart actions the chart menus are left out */
public class WindowMenuBar extends MainMenuBar
{
  public WindowMenuBar(DecoratedWindow window, ChartActions context) { super(window, context); }

  /** Fills the Window menu when it opens: window commands and the open frames */
  protected void buildWindowMenu(ObservableList list) { addWindowMenu(list); }

  /** Fills the Help menu when it opens */
  protected void buildHelpMenu(ObservableList list) { addHelpMenu(list); }

  /** The items every component window's File menu shares, after its New items: the study menus */
  protected void addFileItems(ObservableList list) { addStudyMenus(list); }

  /** Adds a check item titled by the key, kept in step both ways with the property */
  protected CheckMenuItem addCheckItem(ObservableList list, String key, BooleanProperty property)
  {
    CheckMenuItem item = new CheckMenuItem(localize(key));
    item.selectedProperty().bindBidirectional(property);
    list.add(item);
    return item;
  }
}
