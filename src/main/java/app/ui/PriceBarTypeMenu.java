/*
 * Drop-down button listing sixteen PriceBarType styles, each with the label and graphic from its
 * Enums$BarType. Picking an item stores that type in the priceBarType property. A listener on that
 * property copies the chosen type's graphic onto the button, which shows only graphics. A null
 * type is replaced by the chart settings' default type.
 */
package app.ui;

import com.melsanex.platform.common.Enums$BarType;
import app.licensing.AppSettings;
import com.melsanex.platform.sdk.common.Enums.PriceBarType;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;

/**
 * Dropdown menu to choose the price bar style
 */
public class PriceBarTypeMenu extends MenuButton {

  private ObjectProperty<PriceBarType> priceBarType = new SimpleObjectProperty<PriceBarType>(null);

  /**
   * Constructor
   */
  public PriceBarTypeMenu(PriceBarType selected) { 
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    List items = new ArrayList();
    items.add(createItem(PriceBarType.OHLC));
    items.add(createItem(PriceBarType.HLC));
    items.add(createItem(PriceBarType.CANDLESTICK));
    items.add(createItem(PriceBarType.TRENDSTICK));
    items.add(createItem(PriceBarType.THREED_STICK));
    items.add(createItem(PriceBarType.HOLLOWSTICK));
    items.add(createItem(PriceBarType.FLATSTICK));
    items.add(createItem(PriceBarType.LINE));
    items.add(createItem(PriceBarType.LINE_FILL));
    items.add(createItem(PriceBarType.LINE_GRADIENT));
    items.add(createItem(PriceBarType.SQUARE_LINE));
    items.add(createItem(PriceBarType.SQUARE_LINE_FILL));
    items.add(createItem(PriceBarType.SQUARE_LINE_GRADIENT));
    items.add(createItem(PriceBarType.BAR));
    items.add(createItem(PriceBarType.BAR_FLAT));
    items.add(createItem(PriceBarType.BAR_3D));
    getItems().setAll(items);

    // The listener is added before setPriceBarType below, so the first selection already fires it
    // and the button starts with the right graphic.
    priceBarTypeProperty().addListener((ChangeListener)(observable, oldValue, newValue) -> {
      setGraphic(Enums$BarType.convert((PriceBarType)newValue).getGraphic());
    });
    setPriceBarType(selected);
    setFocusTraversable(false);
  }

  private MenuItem createItem(PriceBarType type) {
    Enums$BarType bt = Enums$BarType.convert(type);
    MenuItem item = new MenuItem(bt.getLabel(), bt.getGraphic());
    // Mnemonic parsing is off, so an underscore in a label is shown as text rather than taken as
    // an access key.
    item.setMnemonicParsing(false);
    // Each item captures its own type, so choosing it selects exactly that style.
    item.setOnAction(e ->{
      setPriceBarType(type);
    });
    return item;
  }

    
  public PriceBarType getPriceBarType() {
    return priceBarType.get();
  }
    
  public void setPriceBarType(PriceBarType pt) {
    // Null means no choice, so the chart settings' type is used; for example, new
    // PriceBarTypeMenu(null) starts on that default.
    if (pt == null)
      pt = AppSettings.getChartSettings().getPriceBarType();
    priceBarType.set(pt);
  }
    
  public ObjectProperty priceBarTypeProperty() {
    return priceBarType;
  }
}
