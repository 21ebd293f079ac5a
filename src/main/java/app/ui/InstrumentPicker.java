package app.ui;

import com.melsanex.platform.databean.MWInstrument;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;
import javafx.util.StringConverter;

/**
 * Picks an instrument from the known instruments by its symbol. The symbol may be typed: it
 * selects the instrument of that symbol when there is one, and stays as typed otherwise. With
 * allowNone false a typed symbol that matches no instrument is an error.
 */
public class InstrumentPicker extends HBox implements Refreshable {

  private final ComboBox<MWInstrument> combo = new ComboBox<>();
  private final ObjectProperty<MWInstrument> instrument = new SimpleObjectProperty<>();
  private final StringProperty symbol = new SimpleStringProperty("");
  private final boolean allowNone;
  private boolean updating;

  public InstrumentPicker(MWInstrument instr) {
    this(true);
    setInstrument(instr);
  }

  /** A picker with no instrument chosen yet. */
  public InstrumentPicker() {
    this(true);
  }

  public InstrumentPicker(boolean allowNone) {
    this.allowNone = allowNone;
    setSpacing(defaultSpacing());
    setAlignment(Pos.CENTER_LEFT);
    combo.setEditable(true);
    combo.setPrefWidth(scale(180));
    combo.setConverter(new StringConverter<MWInstrument>() {
      @Override
      public String toString(MWInstrument i) { return i == null ? "" : i.getSymbol(); }

      @Override
      public MWInstrument fromString(String s) { return find(s); }
    });
    combo.setOnShowing(e -> combo.getItems().setAll(instruments()));
    combo.getEditor().textProperty().addListener((o, ov, nv) -> {
      if (updating) return;
      symbol.set(nv == null ? "" : nv.trim());
      MWInstrument found = find(nv);
      if (found != null) instrument.set(found);
      else if (!allowNone) instrument.set(null);
    });
    combo.valueProperty().addListener((o, ov, nv) -> { if (!updating && nv != null) setInstrument(nv); });
    instrument.addListener((o, ov, nv) -> {
      if (nv == null || updating) return;
      updating = true;
      try {
        combo.setValue(nv);
        symbol.set(nv.getSymbol());
      } finally {
        updating = false;
      }
    });
    getChildren().setAll(combo);
  }

  private static List<MWInstrument> instruments() {
    List all = MWInstrument.getAll();
    return all == null ? new ArrayList<>() : new ArrayList<MWInstrument>(all);
  }

  /** The known instrument of the symbol, ignoring case; null when there is none. */
  private static MWInstrument find(String s) {
    if (s == null || s.isBlank()) return null;
    for (MWInstrument i : instruments()) {
      if (i.getSymbol() != null && i.getSymbol().equalsIgnoreCase(s.trim())) return i;
    }
    return null;
  }

  /** Runs the handler when Enter is pressed in the symbol field (e.g. to accept the dialog). */
  public void setKeyHandler(javafx.event.EventHandler<javafx.event.ActionEvent> handler) {
    combo.getEditor().setOnAction(handler);
  }

  public void setOnKeyAction(javafx.event.EventHandler<javafx.event.ActionEvent> handler) { setKeyHandler(handler); }

  public ObjectProperty<MWInstrument> instrumentProperty() { return instrument; }

  public ObjectProperty<MWInstrument> getInstrumentProperty() { return instrument; }

  public MWInstrument getInstrument() { return instrument.get(); }

  public MWInstrument getSelectedInstrument() { return getInstrument(); }

  public void setInstrument(MWInstrument instr) {
    instrument.set(instr);
    if (instr == null) {
      updating = true;
      try {
        combo.setValue(null);
        symbol.set("");
      } finally {
        updating = false;
      }
    }
  }

  /** The symbol typed or chosen. */
  public String getSymbol() { return symbol.get(); }

  public StringProperty symbolProperty() { return symbol; }

  /** The text of the picker's editor. */
  public StringProperty editorProperty() { return combo.getEditor().textProperty(); }

  /** The picker's input, to be checked with hasError. */
  public InstrumentPicker getInput() { return this; }

  /** True when an instrument is required and the typed symbol matches none. */
  public boolean hasError() { return !allowNone && getInstrument() == null; }

  @Override
  public void refreshState() {
    combo.setDisable(isDisable());
  }
}
