/*
 * A graphic-only menu button for picking which price series bars use: price, midpoint, ask or bid.
 * The button's icon follows its own barData property. The prefs constructor ties that property
 * both ways to an outside property, so a menu choice and an outside change update each other, and
 * destroy() removes that tie.
 */
package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.util.Destroyable;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;

public class BarDataMenuButton extends MenuButton implements Destroyable {
  /**
   * Current selection. Its change listener swaps the button graphic.
   */
  private ObjectProperty<BarData> barData = new SimpleObjectProperty<>(null);
  /**
   * Replaced by the caller's property in the prefs constructor. Otherwise it stays an unbound
   * placeholder, so destroy() has nothing to undo.
   */
  private ObjectProperty externalProperty = new SimpleObjectProperty(null);

  public BarDataMenuButton(ObjectProperty prefs) {
    this(AppSettings.getDefaultBarData());
    this.externalProperty = prefs;
    // bindBidirectional copies the outside value into barData, overriding the default set by
    // this(...). The change fires the listener and redraws the icon.
    barData.bindBidirectional(externalProperty);
    setFocusTraversable(false);
  }

  public BarDataMenuButton(BarData barData) {
    super();
    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    List<MenuItem> items = new ArrayList<>();

    // The PRICE entry is offered only when the service reports price data support, asked with no
    // particular instrument.
    if (ServiceManager.supportsPriceData((MWInstrument)null)) items.add(createItem(BarData.PRICE));
    items.add(createItem(BarData.MIDPOINT));
    items.add(createItem(BarData.ASK));
    items.add(createItem(BarData.BID));
    getItems().setAll(items);
    // The listener is added before setBarData so the initial value draws its icon. A null initial
    // value causes no change event, so the button starts with no graphic.
    this.barData.addListener((ChangeListener<BarData>)(p, o, n) -> setGraphic(iconFor(n)));

    setBarData(barData);
  }

  @Override
  public void destroy() {
    if (externalProperty != null) barData.unbindBidirectional(externalProperty);
  }

  public BarData getBarData() {
    return barData.get();
  }

  public void setBarData(BarData barData) {
    this.barData.set(barData);
  }

  public ObjectProperty barDataProperty() {
    return barData;
  }

  /**
   * Mnemonic parsing is off so underscores in enum names show as typed. Choosing an item sets the
   * selection, which also updates the bound outside property.
   */
  MenuItem createItem(BarData barData) {
    MenuItem item = new MenuItem(barData.toString(), iconFor(barData));
    item.setMnemonicParsing(false);
    item.setOnAction(e -> setBarData(barData));
    return item;
  }

  /**
   * Null and any constant not listed fall back to the price icon.
   */
  static Node iconFor(BarData barData) {
    if (barData == null) return Enums$Icon.PRICE_DATA.get();
    switch (barData) {
      case PRICE:
        return Enums$Icon.PRICE_DATA.get();
      case ASK:
        return Enums$Icon.ASK_DATA.get();
      case BID:
        return Enums$Icon.BID_DATA.get();
      case MIDPOINT:
        return Enums$Icon.MIDPOINT_DATA.get();
      default:
        return Enums$Icon.PRICE_DATA.get();
    }
  }
}
