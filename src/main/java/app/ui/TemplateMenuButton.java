/*
 * A graphic-only menu button that offers chart template actions for whichever CompositeGraph the
 * bound target property holds. The menu is rebuilt from GlobalActions each time it opens, so it
 * always matches the current graph. destroy releases the binding.
 */
package app.ui;

import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.ui.draw.CompositeGraph;

import com.melsanex.common.util.Destroyable;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;

public class TemplateMenuButton extends MenuButton implements Destroyable {
  public TemplateMenuButton(ObjectProperty targetProp) {
    super("", Action.APPLY_TEMPLATE.getGraphic());
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    // The local property follows the caller's property until destroy unbinds it.
    getTargetProperty().bind(targetProp);
    setFocusTraversable(false);
  }

  @Override
  public void destroy() {
    targetProperty.unbind();
  }

  @Override
  public void show() {
    CompositeGraph g = (CompositeGraph) targetProperty.get();
    // With no graph bound, the items are cleared and the popup is not shown.
    if (g == null) {
      getItems().clear();
      return;
    }
    List<MenuItem> menuItems = new ArrayList<>();
    // Items are rebuilt on every show, so templates added since the last opening appear.
    GlobalActions.buildChartTemplateMenu(menuItems, g);
    getItems().setAll(menuItems);
    super.show();
  }

  public ObjectProperty getTargetProperty() {
    return targetProperty;
  }

  private ObjectProperty targetProperty = new SimpleObjectProperty(null);
}
