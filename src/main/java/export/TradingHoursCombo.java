package export;

import app.ui.Refreshable;

import com.melsanex.platform.databean.TradingHours;

import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;

/**
 * Chooses one of the defined trading hours; the list is read again each time it opens.
 */
public class TradingHoursCombo extends ComboBox<TradingHours> implements Refreshable {

  public TradingHoursCombo() {
    this(null);
  }

  public TradingHoursCombo(TradingHours selected) {
    getItems().setAll(TradingHours.getAll());
    setOnShowing(e -> {
      TradingHours current = getValue();
      getItems().setAll(TradingHours.getAll());
      setValue(current);
    });
    setCellFactory(lv -> new NameCell());
    setButtonCell(new NameCell());
    setValue(selected);
  }

  public TradingHours getTradingHours() { return getValue(); }

  public void setTradingHours(TradingHours th) { setValue(th); }

  private static class NameCell extends ListCell<TradingHours> {
    @Override
    protected void updateItem(TradingHours item, boolean empty) {
      super.updateItem(item, empty);
      setText(item == null || empty ? null : item.getName());
    }
  }
}
