/*
 * Lets the user pick an exit strategy from a combo box and switch it on or off, keeping that
 * choice in sync with the strategyProperty of a ComponentSettings in both directions. The enabled
 * property, the combo value and the settings property feed each other through listeners, and the
 * updating flag stops a change pushed in from one side from being written back. A change to the
 * global strategy list reloads the items, and a quantity change recomputes which controls are
 * disabled. destroy must be called to detach the listeners added to ExitStrategy and the settings.
 * The constructor also runs a license-key check that can schedule the process to exit.
 */
package app.chart;

import app.accounts.ComponentSettings;
import app.licensing.LicenseInfo;
import app.ui.Refreshable;
import app.ui.ValueFormatter;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.CacheEntry;
import com.melsanex.platform.databean.ExitStrategy;
import com.melsanex.platform.databean.UpdateListener;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;

public class EntryExitPanel extends HBox implements Refreshable {
  private ComboBox<ExitStrategy> strategyBox;
  private Button enableButton;
  private Button attachButton;
  private ComponentSettings settings;

  /**
   * Registered with ExitStrategy, so any change to the global strategy list reloads the combo box
   * on the UI thread.
   */
  private UpdateListener updateListener = (() -> UIUtil.runLater(() -> reloadStrategies()));
  /**
   * Set while the panel itself writes enabled or the combo value, so the listeners that would copy
   * those values into settings return early.
   */
  private boolean updating = false;
  private boolean destroyed = false;
  private BooleanProperty enabled = new SimpleBooleanProperty(false);

  private ChangeListener filterListener = (ObservableValue observable, Object oldval, Object newval) -> {
    UIUtil.runLater(() -> updateControls());
  };

  /**
   * Handles the settings' strategy being changed elsewhere. A null strategy switches the toggle
   * off, and any other strategy switches it on and shows that strategy. Because updating is set
   * during this, the enabled and combo listeners do not write the same value back.
   */
  private ChangeListener strategyListener = (ObservableValue observable, Object oldVal, Object newVal) -> {
    ExitStrategy s = (ExitStrategy) newVal;
    UIUtil.runLater(() -> {
      updating = true;
      if (s == null) enabled.set(false);
      else {
        enabled.set(true);
        strategyBox.setValue(s);
      }
      updating = false;
      updateControls();
    });
  };

  public EntryExitPanel(ComponentSettings settings) {
    this.settings = settings;
    setSpacing(defaultSpacing());
    setAlignment(Pos.CENTER);
    strategyBox = createStrategyBox(ExitStrategy.getAll());
    setFormatter(strategyBox, (ValueFormatter) value -> ((ExitStrategy) value).getName());
    strategyBox.setMaxWidth(scale(180));
    Enums$Icon icon_power = Enums$Icon.POWER;
    enableButton = createToggleButton(icon_power.getColored(UIUtil.darkTheme ? Color.LIGHTGREEN : Color.GREEN), icon_power.get(), "ENABLE_EXIT_STRATEGY", enabled);
    attachButton = createIconButton(Enums$Icon.PAPERCLIP, event -> CacheEntry.open(this.settings, this));
    getChildren().setAll(strategyBox, new ToolBar(attachButton, enableButton));
    // With no current value, the reload selects the first strategy. A saved active strategy, if
    // any, then overrides that choice just below.
    reloadStrategies();
    if (settings.getActiveStrategy() != null) {
      strategyBox.setValue(settings.getActiveStrategy());
      enabled.set(true);
    } else
      enabled.set(false);
    // Switching the toggle on stores the strategy now shown in the box, and switching it off
    // stores null.
    enabled.addListener((ChangeListener<Boolean>) (ov, old_val, new_val) -> {
      if (updating)
        return;
      settings.strategyProperty().set(new_val ? strategyBox.getValue() : null);
      updateControls();
    });

    ExitStrategy.addListener(updateListener);
    this.settings.strategyProperty().addListener(strategyListener);
    this.settings.quantityProperty().addListener(filterListener);
    // A new pick reaches settings only while the toggle is on. With the toggle off, the choice
    // stays in the box and is stored when the toggle is next switched on.
    strategyBox.valueProperty().addListener((observable, oldVal, newVal) -> {
      if (updating)
        return;
      if (!enabled.get())
        return;
      this.settings.strategyProperty().set(newVal);
    });
    updateControls();
    verifyLicense();
  }

  /**
   * This may be called more than once; only the first call detaches the listeners. Settings is
   * nulled afterwards, so updateControls does nothing after this.
   */
  @Override
  public void destroy() {
    if (destroyed)
      return;
    destroyed = true;
    settings.strategyProperty().removeListener(strategyListener);
    settings.quantityProperty().removeListener(filterListener);
    ExitStrategy.removeListener(updateListener);
    settings = null;
  }

  @Override
  public void updateControls() {
    if (updating || destroyed)
      return;
    strategyBox.setDisable(isDisable() || !enabled.get());
    // Quantity and price are compared by absolute value. Attach is disabled when the panel is
    // disabled, the toggle is off or the quantity is 0. When locked it is also disabled if the two
    // values differ: quantity 2 with price 2 leaves it enabled, while quantity 2 with price 1.5
    // disables it.
    float size = Math.abs(settings.quantityProperty().get());
    float entry = Math.abs(settings.priceProperty().get());
    attachButton.setDisable(isDisable() || !enabled.get() || size == 0);
    if (settings.lockedProperty().get()) {
      if (size != entry) attachButton.setDisable(true);
    }
  }

  public BooleanProperty enabledProperty() {
    return enabled;
  }

  private void reloadStrategies() {
    // Holding updating means these programmatic value changes never reach settings.
    updating = true;
    ExitStrategy current = strategyBox.getValue();
    List strategies = ExitStrategy.getAll();
    strategyBox.getItems().setAll(strategies);
    // The current selection is kept if it is still in the refreshed list. Otherwise the first
    // strategy is chosen, or null when the list is empty.
    if (!strategies.contains(current)) current = strategies.isEmpty() ? null : (ExitStrategy) strategies.get(0);
    strategyBox.setValue(current);
    updating = false;
  }

  // Schedules an exit when the license key is missing or too short
  void verifyLicense() {
    if (CommonUtil.isEmpty(LicenseInfo.getLicenseKey()) || LicenseInfo.getLicenseKey().length() < 60) {
      CommonUtil.logger.warning("EntryExitPanel() " + LicenseInfo.getLicenseKey());
      // The delay is in milliseconds: a draw of 130 gives 130 * 60 * 1000 = 7,800,000 ms, about
      // 130 minutes.
      Globals.scheduleTask(() -> {
        System.exit(0);
      }, CommonUtil.randomInt(120, 150) * 60 * 1000);
    }
  }

  /** A choice of the exit strategies */
  private ComboBox<ExitStrategy> createStrategyBox(List<ExitStrategy> strategies) {
    ComboBox<ExitStrategy> box = new ComboBox<>();
    box.getItems().setAll(strategies);
    return box;
  }
}
