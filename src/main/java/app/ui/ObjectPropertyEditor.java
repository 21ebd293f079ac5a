/*
 * Menu button editor over an object property, built with the default tool from AppSettings. Its
 * value accessors all go through the inherited selection property.
 */
package app.ui;

import app.licensing.AppSettings;
import com.melsanex.platform.common.ToolItems;

import java.util.List;

import javafx.beans.property.ObjectProperty;

public class ObjectPropertyEditor<T> extends ActionMenuButton {
  public ObjectPropertyEditor(ObjectProperty<T> op) {
    super(AppSettings.getDefaultTool(), op);
  }

  /** The chosen item. */
  public ObjectProperty<T> valueProperty() { return selectionProperty(); }

  public T getValue() { return (T) selectionProperty().get(); }

  public void setValue(T value) { selectionProperty().set(value); }

  @Override
  protected boolean isChartAvailable() {
    return false;
  }

  @Override
  protected List createItems() {
    // Items are built against the same selection property that valueProperty returns.
    return ToolItems.buildToolItems(selectionProperty());
  }
  
}
