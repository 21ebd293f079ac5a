/*
 * A menu button for choosing a chart point type: its graphic draws the current type, and its menu
 * has one check item per type, each showing that type's icon. Choosing an item sets the type, and
 * a listener on the type property redraws the graphic and leaves only the matching item checked.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.Enums;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;

public class PointTypeButton extends MenuButton implements Refreshable {
  private ObjectProperty<Enums.PointType> typeProperty = new SimpleObjectProperty<>();
  
  public PointTypeButton(Enums.PointType type) {
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    List<CheckMenuItem> items = new ArrayList<>();
    
    items.add(createMenuItem(Enums.PointType.DOT));
    items.add(createMenuItem(Enums.PointType.DASH));
    items.add(createMenuItem(Enums.PointType.CIRCLE));
    items.add(createMenuItem(Enums.PointType.X));
    items.add(createMenuItem(Enums.PointType.SQUARE));
    items.add(createMenuItem(Enums.PointType.TRIANGLE_UP));
    items.add(createMenuItem(Enums.PointType.TRIANGLE_DOWN));
    
    getItems().setAll(items);
    
    typeProperty.addListener((v, o, n) -> {
      // A null type is ignored, so the old graphic and check marks stay.
      if(n == null) return;
      // The button's icon is drawn 50 units wide, narrower than the 90 used in the menu.
      setGraphic(new PointTypeIcon(this, getType(), 50));
      for(CheckMenuItem item: items) 
        item.setSelected(CommonUtil.isEqual(getType(), item.getUserData()));
    });
    
    setPrefWidth(scale(80));
    // Called after the listener is added, so the first type already gets its graphic and check
    // mark.
    setType(type);
    setFocusTraversable(false);
  }
  
  public Enums.PointType getType() {
    return typeProperty.get();
  }
  
  public void setType(Enums.PointType type) {
    typeProperty.set(type);
  }
  
  public ObjectProperty typeProperty() {
    return typeProperty;
  }
  
  private CheckMenuItem createMenuItem(Enums.PointType type) {
    CheckMenuItem item = new CheckMenuItem("", new PointTypeIcon(this, type, 90));
    item.setMnemonicParsing(false);
    // The user data holds the type, which lets the listener match items to the current type.
    item.setUserData(type);
    item.setOnAction(e -> setType(type));
    return item;
  }
}
