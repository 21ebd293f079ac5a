/*
 * Order book preferences dialog. It adds a market makers tab when the service supports them, one
 * trade tab, and a general options tab. A defaults menu saves, applies or resets the app-wide
 * default settings, and the component passed in receives those defaults as JSON.
 */
package orderbook;

import app.settings.dialog.SettingsDialog;
import app.ui.settings.SettingsPanel;
import app.accounts.ChartController;
import app.accounts.StandardTradeTab;
import app.accounts.GeneralOptionsTab;

import app.licensing.AppSettings;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;

import javafx.scene.control.MenuButton;

public class OrderBookPreferences extends SettingsDialog {
  private OrderBookComponent defaults;

  public OrderBookPreferences(OrderBookSettings settings, OrderBookComponent dataSource) {
    super(settings, "TITLE_ORDER_BOOK_PREFERENCES");
    this.defaults = dataSource;
  }

  /** Override to add additional or customized buttons */
  @Override
  protected void addButtons() {
    // This local menu button shadows the field of the same name, so the actions below reach the
    // component through this.defaults.
    MenuButton defaults=new MenuButton(localize("BTN_DEFAULTS"));
    // Saving first applies pending edits, then stores a clone of the settings as the app-wide
    // defaults.
    addMenuItem(defaults.getItems(),"BTN_SAVE_DEFAULTS", e->{ applyChanges(); AppSettings.set((OrderBookSettings)settings.clone()); });
    // Applying hands the stored defaults, as JSON, to the component's save and then closes the
    // dialog with false.
    addMenuItem(defaults.getItems(),"BTN_APPLY_DEFAULTS", e->{ this.defaults.save(AppSettings.get().toJsonStr()); close(false); });
    // Reset stores a new OrderBookSettings as the defaults before handing them to the component
    // the same way.
    addMenuItem(defaults.getItems(),"BTN_RESET_DEFAULTS", e->{ AppSettings.set(new OrderBookSettings()); this.defaults.save(AppSettings.get().toJsonStr()); close(false); });
    addButtonRow(cancelButton,applyButton,defaults,getCloseButton());
  }

  @Override
  public int getDefaultWidth() { return 650; }

  @Override
  public int getDefaultHeight() { return 600; }

  @Override
  protected void configurePanel(SettingsPanel panel) {
    // Support is queried with a null instrument, so the tab depends on the service as a whole, not
    // on this book's instrument.
    if (ServiceManager.supportsMarketMakers((MWInstrument)null))
      panel.addExtraTab(new MarketMakersTab(this, (OrderBookSettings)workingCopy));
    // Exactly one trade tab is added: ChartController when the custom trade panel flag is on,
    // otherwise StandardTradeTab.
    if (FeatureFlags.hasCustomTradePanel())
      panel.addExtraTab(new ChartController(workingCopy));
    else
      panel.addExtraTab(new StandardTradeTab(workingCopy));
    panel.addExtraTab(new GeneralOptionsTab());
  }
}
