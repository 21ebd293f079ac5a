package optionchain;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * The legs of an option order, one row each under a header: the leg, side, quantity, expiry,
 * strike, call or put, the price (for limit and stop orders), the order type and the time in
 * force. The price column follows the first leg's order type.
 */
class OrderTable extends GridPane implements Refreshable {
  /** One leg of the order */
  class Row {
    final MWInstrument option;
    final ComboBox<Enums$OrderAction> side = new ComboBox<>();
    final Spinner<Integer> quantity = new Spinner<>(1, 100000, 1);
    final TextField price = new TextField();
    final ComboBox<Enums$OrderType> orderType = new ComboBox<>();
    final ComboBox<Enums$TIF> tif = new ComboBox<>();

    Row(MWInstrument option, Enums$OrderAction action) {
      this.option = option;
      side.getItems().setAll(Enums$OrderAction.BUY, Enums$OrderAction.SELL);
      side.setValue(action);
      quantity.setEditable(true);
      quantity.setPrefWidth(scale(70));
      price.setPrefWidth(scale(70));
      orderType.getItems().setAll(Enums$OrderType.STANDARD_TYPES);
      orderType.setValue(Enums$OrderType.LMT);
      tif.getItems().setAll(ServiceManager.getTifOptions(null, option, null));
      if (!tif.getItems().isEmpty()) tif.setValue(tif.getItems().get(0));
      // The price column depends on the first leg's order type
      orderType.valueProperty().addListener((o, ov, nv) -> rebuild());
    }
  }

  final List<Row> rows = new ArrayList<>();

  OrderTable() {
    setHgap(scale(5));
    setVgap(scale(3));
    rebuild();
  }

  Label createHeaderLabel(String key) {
    Label l = createLabel(key);
    l.setStyle("-fx-font-weight: bold;");
    return l;
  }

  /** Lays the header and the legs out again */
  void rebuild() {
    getChildren().clear();
    new HeaderRowBuilder(this).populateHeader(this, 0);
    boolean showPrice = rows.isEmpty() || CommonUtil.isOneOf(rows.get(0).orderType.getValue(), new Object[] { Enums$OrderType.LMT, Enums$OrderType.STP });
    int r = 1;
    for (Row row : rows) {
      int col = 0;
      MWInstrument o = row.option;
      add(new Label(String.valueOf(r)), col++, r);
      add(row.side, col++, r);
      add(row.quantity, col++, r);
      add(new Label(o.getExpiryDate() == null ? "" : CommonUtil.formatDate(o.getExpiryTime())), col++, r);
      add(new Label(o.getStrikePrice() == null ? "" : o.formatValue(o.getStrikePrice().floatValue())), col++, r);
      add(new Label(CommonUtil.toDisplayString(o.getOptionType())), col++, r);
      if (showPrice) add(row.price, col++, r);
      add(row.orderType, col++, r);
      add(row.tif, col++, r);
      r++;
    }
  }
}
