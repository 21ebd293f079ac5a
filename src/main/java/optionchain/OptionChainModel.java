package optionchain;

import app.licensing.AppSettings;
import app.ui.InstrumentPicker;
import app.ui.Refreshable;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionChainView;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.srvc.ConnectionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * <p>The option chain of an underlying instrument</p>
 * The bar above the table chooses the underlying and one of its expirations; the table shows a row
 * per strike with the chosen call columns left of the strike and the put columns right of it
 * (or only calls or only puts, as the view setting says). At most the "rows" setting strikes
 * around the spot price are shown unless "allOptions" is set. The options are looked up in the
 * background through the underlying's connection; the values refresh every two seconds until the
 * model is destroyed.
 */
public class OptionChainModel extends BorderPane implements Refreshable
{
  /** Display flags of the chain */
  public static class Flags
  {
    private final Settings settings;

    Flags(Settings settings) { this.settings = settings; }

    /** True when expirations are shown as dates without the time */
    public boolean isShortTimeFormat() { return settings.is("shortTime", true); }
  }

  /** One strike of the chain: its call and its put (either may be missing) */
  public static class StrikeRow
  {
    final double strike;
    MWInstrument call, put;

    StrikeRow(double strike) { this.strike = strike; }

    public double getStrike() { return strike; }
    public MWInstrument getCall() { return call; }
    public MWInstrument getPut() { return put; }
  }

  /** Set once the model is destroyed; refreshing stops then */
  volatile boolean destroyed;

  private final ObjectProperty<MWInstrument> instrument = new SimpleObjectProperty<>();
  private final DoubleProperty spotPrice = new SimpleDoubleProperty();
  private final SimpleStringProperty symbolName = new SimpleStringProperty("");
  private final Settings settings;
  private List<TableColumnInfo> callColumns = new ArrayList<>();
  private List<TableColumnInfo> putColumns = new ArrayList<>();
  private final InstrumentPicker picker = new InstrumentPicker(true);
  private final ComboBox expirationCombo = new ComboBox();
  private final TableView<StrikeRow> table = new TableView<>();
  private final Map<Long, List<MWInstrument>> optionsByExpiry = new TreeMap<>();
  private long expirationTime;

  public OptionChainModel()
  {
    Object defaults = AppSettings.getOptionChainDefaults();
    settings = defaults instanceof Settings ? ((Settings)defaults).clone() : new Settings();
    if (settings.get("rows") == null) settings.set("rows", 20);
    if (settings.get("viewType") == null) settings.set("viewType", Enums$OptionChainView.SIDE_BY_SIDE);
    callColumns.addAll(ServiceManager.getAvailableCallColumns());
    putColumns.addAll(ServiceManager.getAvailablePutColumns());

    expirationCombo.setPromptText(translate("LBL_SELECT_EXPIRATION"));
    expirationCombo.setConverter(new javafx.util.StringConverter() {
      @Override public String toString(Object o) { return o instanceof Long ? BarAggregator.formatDate((Long)o, AppSettings.getDateFormat()) : ""; }
      @Override public Object fromString(String s) { return null; }
    });
    expirationCombo.valueProperty().addListener((obs, o, n) -> {
      expirationTime = n instanceof Long ? (Long)n : 0;
      rebuildRows();
    });
    picker.instrumentProperty().addListener((obs, o, n) -> setInstrument(n));
    HBox bar = new HBox(defaultSpacing(), createLabel("LBL_UNDERLYING"), picker, createLabel("LBL_EXPIRATION"), expirationCombo);
    bar.setAlignment(Pos.CENTER_LEFT);
    bar.setPadding(new Insets(4));
    setTop(bar);
    table.setPlaceholder(createLabel("LBL_NO_OPTIONS"));
    setCenter(table);
    rebuildColumns();
    Globals.scheduleTask(new RefreshTask(this), 2000);
  }

  // ---- the underlying ----

  public ObjectProperty<MWInstrument> instrumentProperty() { return instrument; }

  public MWInstrument getInstrument() { return instrument.get(); }

  /** Shows the chain of the instrument and looks its options up */
  public void setInstrument(MWInstrument instr)
  {
    if (instr == instrument.get()) return;
    instrument.set(instr);
    if (picker.getInstrument() != instr) picker.setInstrument(instr);
    symbolName.set(instr == null ? "" : instr.getSymbol());
    spotPrice.set(0);
    optionsByExpiry.clear();
    expirationCombo.getItems().clear();
    table.getItems().clear();
    if (instr != null) loadOptions(instr);
  }

  /** The symbol typed or chosen for the underlying */
  public String getSymbolName() { return symbolName.get(); }

  public DoubleProperty getSpotPriceProperty() { return spotPrice; }

  /** The expiration shown; 0 when none is chosen */
  public long getExpirationTime() { return expirationTime; }

  public Flags getFeatureFlags() { return new Flags(settings); }

  // ---- settings and columns ----

  public Settings getSettings() { return settings; }

  public List<TableColumnInfo> getCallColumns() { return callColumns; }

  public List<TableColumnInfo> getPutColumns() { return putColumns; }

  public void setCallColumns(List columns) { callColumns = new ArrayList<>(columns); }

  public void setPutColumns(List columns) { putColumns = new ArrayList<>(columns); }

  /** Applies changed settings and columns */
  public void settingsUpdated()
  {
    rebuildColumns();
    rebuildRows();
  }

  private Enums$OptionChainView getView()
  {
    Object v = settings.get("viewType");
    return v instanceof Enums$OptionChainView ? (Enums$OptionChainView)v : Enums$OptionChainView.SIDE_BY_SIDE;
  }

  private void rebuildColumns()
  {
    table.getColumns().clear();
    Enums$OptionChainView view = getView();
    if (view != Enums$OptionChainView.PUTS) {
      for (TableColumnInfo info : callColumns) table.getColumns().add(valueColumn(info, true));
    }
    TableColumn<StrikeRow, String> strikeCol = new TableColumn<>(translate("LBL_STRIKE"));
    strikeCol.setCellValueFactory(c -> new SimpleStringProperty(CommonUtil.formatDouble(c.getValue().strike, 2)));
    strikeCol.setSortable(false);
    table.getColumns().add(strikeCol);
    if (view != Enums$OptionChainView.CALLS) {
      for (TableColumnInfo info : putColumns) table.getColumns().add(valueColumn(info, false));
    }
  }

  private TableColumn<StrikeRow, String> valueColumn(TableColumnInfo info, boolean call)
  {
    TableColumn<StrikeRow, String> col = new TableColumn<>(info.getLabel());
    col.setSortable(false);
    col.setCellValueFactory(c -> {
      MWInstrument opt = call ? c.getValue().call : c.getValue().put;
      LiveTicker t = opt == null ? null : LiveTicker.get(opt);
      return new SimpleStringProperty(t == null ? "" : t.format(info.getProperty()));
    });
    return col;
  }

  // ---- looking the options up ----

  private void loadOptions(MWInstrument underlying)
  {
    ConnectionService service = ServiceManager.getService(underlying);
    if (service == null) return;
    Enums$InstrumentType type = underlying.getType() == Enums$InstrumentType.FUTURE ? Enums$InstrumentType.FUTURE_OPTION : Enums$InstrumentType.OPTION;
    Globals.executeCommand(() -> {
      List found = null;
      try {
        found = service.findOptions(underlying.getSymbol(), type, null, null, null, null, false);
      }
      catch (Exception ex) {
        CommonUtil.logger.warning("OptionChainModel::loadOptions() " + ex.getMessage());
      }
      final List options = found == null ? new ArrayList() : found;
      UIUtil.runOnUiThread(() -> {
        if (destroyed || underlying != getInstrument()) return;
        optionsByExpiry.clear();
        for (Object o : options) {
          if (!(o instanceof MWInstrument)) continue;
          MWInstrument opt = (MWInstrument)o;
          optionsByExpiry.computeIfAbsent(opt.getExpiryTime(), k -> new ArrayList<>()).add(opt);
        }
        expirationCombo.getItems().setAll(new ArrayList(optionsByExpiry.keySet()));
        if (!expirationCombo.getItems().isEmpty()) expirationCombo.getSelectionModel().select(0);
      });
    });
  }

  private void rebuildRows()
  {
    List<MWInstrument> options = optionsByExpiry.get(expirationTime);
    if (options == null) { table.getItems().clear(); return; }
    TreeMap<Double, StrikeRow> rows = new TreeMap<>();
    for (MWInstrument opt : options) {
      Double strike = opt.getStrikePrice();
      if (strike == null) continue;
      StrikeRow row = rows.computeIfAbsent(strike, StrikeRow::new);
      if (opt.getOptionType() == Enums$OptionType.PUT) row.put = opt; else row.call = opt;
    }
    List<StrikeRow> list = new ArrayList<>(rows.values());
    if (settings.is("desc")) java.util.Collections.reverse(list);
    if (!settings.is("allOptions")) list = aroundSpot(list, settings.get("rows", 20));
    table.getItems().setAll(list);
    centerChain();
  }

  /** At most max rows, those nearest the spot price */
  private List<StrikeRow> aroundSpot(List<StrikeRow> list, int max)
  {
    if (list.size() <= max || max <= 0) return list;
    int center = nearestIndex(list);
    int from = Math.max(0, Math.min(list.size() - max, center - max / 2));
    return new ArrayList<>(list.subList(from, from + max));
  }

  private int nearestIndex(List<StrikeRow> list)
  {
    double spot = spotPrice.get();
    int best = list.size() / 2;
    double dist = Double.MAX_VALUE;
    if (spot <= 0) return best;
    for (int i = 0; i < list.size(); i++) {
      double d = Math.abs(list.get(i).strike - spot);
      if (d < dist) { dist = d; best = i; }
    }
    return best;
  }

  /** Scrolls the table so the strike nearest the spot price is in the middle */
  public void centerChain()
  {
    List<StrikeRow> items = table.getItems();
    if (items.isEmpty()) return;
    int i = nearestIndex(items);
    table.scrollTo(Math.max(0, i - 5));
  }

  // ---- refreshing ----

  /** Refreshes the spot price and the values shown */
  void refreshValues()
  {
    MWInstrument instr = getInstrument();
    LiveTicker t = instr == null ? null : LiveTicker.get(instr);
    UIUtil.runOnUiThread(() -> {
      boolean first = spotPrice.get() <= 0;
      if (t != null && t.getLastPrice() > 0) spotPrice.set(t.getLastPrice());
      // the rows shown are chosen around the spot: choose them again once it is known
      if (first && spotPrice.get() > 0) rebuildRows();
      table.refresh();
    });
  }

  void refreshPositions() { table.refresh(); }

  void refreshOrders() { UIUtil.runOnUiThread(() -> table.refresh()); }

  public void destroy() { destroyed = true; }

  // ---- saving ----

  /** The underlying, the expiration and the settings as JSON */
  public String toJSON()
  {
    JSONObject o = new JSONObject();
    MWInstrument instr = getInstrument();
    if (instr != null) o.put("symbol", instr.getSymbol());
    if (expirationTime > 0) o.put("expiration", expirationTime);
    o.put("settings", settings.toJSONObject());
    return o.toString();
  }

  public void fromJSON(JSONObject o)
  {
    if (o == null) return;
    if (o.has("settings")) {
      Object s = o.get("settings");
      settings.fromJSON(s instanceof JSONObject ? (JSONObject)s : new JSONObject(s.toString()));
    }
    settingsUpdated();
    String symbol = o.str("symbol", null);
    if (!CommonUtil.isBlank(symbol)) setInstrument(MWInstrument.find(symbol));
  }

  /** Reads the option_chain element of older layouts: its symbol attribute */
  public void fromXml(Element el)
  {
    if (el == null) return;
    String symbol = el.getAttribute("symbol");
    if (!CommonUtil.isBlank(symbol)) setInstrument(MWInstrument.find(symbol));
  }

  /** The distinct strikes of the expiration shown */
  public List<Double> getStrikes()
  {
    TreeSet<Double> set = new TreeSet<>();
    for (StrikeRow r : table.getItems()) set.add(r.strike);
    return new ArrayList<>(set);
  }
}
