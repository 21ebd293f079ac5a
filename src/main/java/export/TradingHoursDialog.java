package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.Enums.DayOfWeek;
import com.melsanex.platform.databean.DailyHours;
import com.melsanex.platform.databean.TradingHours;

import app.ui.BaseDialog;
import app.ui.TimeZoneSelector;

import java.time.LocalTime;
import java.util.EnumMap;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import org.controlsfx.control.TimePicker;

/**
 * Edits a set of trading hours: its name, time zone, whether it filters the data, and for each day
 * of the week whether it trades, the full session and the regular (RTH) session. The hours are
 * written to the given object only when OK is pressed.
 */
public class TradingHoursDialog extends BaseDialog {
  private final TradingHours hours;
  private final TextField nameField;
  private final TimeZoneSelector zoneSelector;
  private final CheckBox filterBox;
  private final Map<DayOfWeek, CheckBox> tradingBoxes = new EnumMap<>(DayOfWeek.class);
  private final Map<DayOfWeek, TimePicker[]> pickers = new EnumMap<>(DayOfWeek.class);

  public TradingHoursDialog(TradingHours hours) {
    super(UIUtil.getMainWindow());
    this.hours = hours;
    setTitle(localize("TITLE_TRADING_HOURS"));
    setMessage("MSG_TRADING_HOURS", 500);

    nameField = createField(hours.getName(), true);
    // built-in hours keep their name, which other settings refer to
    nameField.setDisable(hours.isBuiltIn());
    zoneSelector = new TimeZoneSelector(hours.getTimeZone());
    filterBox = createCheckBox("LBL_FILTER_DATA", hours.isFilterEnabled());

    GridPane pane = createGridPane();
    int row = 0;
    pane.addRow(row++, new Node[]{createLabel("LBL_NAME"), nameField});
    pane.addRow(row++, new Node[]{createLabel("LBL_TIME_ZONE"), zoneSelector});
    pane.add(filterBox, 1, row++);
    pane.addRow(row++, new Node[]{createLabel(""), createLabel(""), createLabel("LBL_SESSION_START"), createLabel("LBL_SESSION_END"),
        createLabel("LBL_RTH_START"), createLabel("LBL_RTH_END")});
    for (DayOfWeek d : DayOfWeek.values()) {
      DailyHours full = hours.getHours(d);
      DailyHours rth = hours.getRegularHours(d);
      CheckBox trading = new CheckBox();
      trading.setSelected(full != null);
      TimePicker[] p = {
          createTimePicker(full == null ? 0 : (int)full.getStart()),
          createTimePicker(full == null ? 0 : (int)full.getEnd()),
          createTimePicker(rth == null ? 0 : (int)rth.getStart()),
          createTimePicker(rth == null ? 0 : (int)rth.getEnd())};
      for (TimePicker tp : p) tp.disableProperty().bind(trading.selectedProperty().not());
      tradingBoxes.put(d, trading);
      pickers.put(d, p);
      pane.addRow(row++, new Node[]{createLabel("LBL_" + d.name()), trading, p[0], p[1], p[2], p[3]});
    }

    setButtons(new ButtonBase[]{createOkButton((event) -> {
      applyChanges();
      closeDialog(false);
    }), createCancelButton()});
    setContent(pane);
    setInitialFocus((Node)nameField);
  }

  @Override
  public void updateButtons() {
    okButton.setDisable(CommonUtil.isBlank(CommonUtil.trim(nameField.getText())));
  }

  /** Writes the edited values to the trading hours */
  private void applyChanges() {
    hours.setName(CommonUtil.trim(nameField.getText()));
    hours.setTimeZone(zoneSelector.getZone());
    hours.setFilterEnabled(filterBox.isSelected());
    for (DayOfWeek d : DayOfWeek.values()) {
      if (!tradingBoxes.get(d).isSelected()) {
        hours.setHours(d, null, null);
        continue;
      }
      TimePicker[] p = pickers.get(d);
      DailyHours full = new DailyHours(millisOfDay(p[0]), millisOfDay(p[1]));
      DailyHours rth = new DailyHours(millisOfDay(p[2]), millisOfDay(p[3]));
      // a regular session equal to the full one is not stored separately
      hours.setHours(d, full, rth.equals(full) ? null : rth);
    }
  }

  private static long millisOfDay(TimePicker p) {
    LocalTime t = p.getValue();
    return t == null ? 0 : t.toSecondOfDay() * 1000L;
  }
}
