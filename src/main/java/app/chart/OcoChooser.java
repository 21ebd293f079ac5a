/*
 * Lets the user pick an OCO type from a menu button and switch the choice on or off with a power
 * toggle. The menu items are rebuilt from Enums$OCOType.getTypes for the current account whenever
 * the account property changes. Picking an item sets ocoType, whose listener updates the button
 * text. The menu is disabled while the toggle is off, and destroy removes the account listener.
 */
package app.chart;

import app.ui.Refreshable;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$OCOType;
import com.melsanex.platform.databean.Account;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

public class OcoChooser extends HBox implements Refreshable {
  private MenuButton menu;
  private BooleanProperty enabled = new SimpleBooleanProperty(false);
  /**
   * Starts as LMT_STP whatever types the account offers; callers read it through getOcoType.
   */
  private ObjectProperty ocoType = new SimpleObjectProperty(Enums$OCOType.LMT_STP);
  private ObjectProperty account;
  private Button toggleButton;
  private ChangeListener accountListener = (ChangeListener) (ObservableValue observable, Object oldval, Object newval) -> {
    populateMenu();
  };

  public OcoChooser(ObjectProperty account) {
    setSpacing(3);
    setAlignment(Pos.CENTER);
    // The label is set here from the initial type because the ocoType listener is added later and
    // fires only on change.
    menu = new MenuButton(getOcoType().getShortLabel());
    Enums$Icon ic = Enums$Icon.POWER;
    toggleButton = createToggleButton(ic.getColored(UIUtil.darkTheme ? Color.LIGHTGREEN : Color.GREEN), ic.get(), "ENABLE_OCO_CHOOSER", enabled);
    getChildren().setAll(menu, new ToolBar(toggleButton));
    enabled.addListener((ChangeListener) (ObservableValue observable, Object oldval, Object newval) -> {
      menu.setDisable(!enabled.get());
    });
    ocoType.addListener((ObservableValue observable, Object oldval, Object newval) -> {
      menu.setText(((Enums$OCOType) newval).getShortLabel());
    });
    // enabled starts false and its listener fires only on change, so the first disabled state must
    // be set here.
    menu.setDisable(true);
    this.account = account;
    account.addListener(accountListener);
    populateMenu();
  }

  @Override
  public void destroy() {
    account.removeListener(accountListener);
  }

  public Enums$OCOType getOcoType() {
    return (Enums$OCOType) ocoType.get();
  }

  public BooleanProperty enabledProperty() {
    return enabled;
  }

  private void populateMenu() {
    menu.getItems().clear();
    // The account value is passed on as it is, and each item's handler captures its own type t.
    for (Enums$OCOType t : Enums$OCOType.getTypes((Account) account.get())) {
      MenuItem item = new MenuItem(t.toString());
      item.setOnAction(event -> {
        ocoType.set(t);
      });
      menu.getItems().add(item);
    }
  }
}
