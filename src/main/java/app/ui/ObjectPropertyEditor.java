package app.ui;

import com.melsanex.platform.common.PlatformSettings;
import com.melsanex.platform.common.ToolItems;

import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Action menu editor bound to an object property, whose items come from the shared tool item list.
 */
public class ObjectPropertyEditor extends ActionMenuButton {
  public ObjectPropertyEditor(ObjectProperty<Object> op) {
    super(PlatformSettings.getInstance(), op);
  }

  @Override
  protected boolean isChartAvailable() {
    return false;
  }

  @Override
  protected List createItems() {
    return ToolItems.buildToolItems(selectionProperty());
  }
  
}
