package app.ui;

import com.melsanex.platform.databean.MWInstrument;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.ComboBox;
import javafx.util.StringConverter;

/**
 * An editable list of the known instruments where a symbol can be typed. Made for a property,
 * it sets the chosen instrument in it: as its value when it holds an instrument, or as the
 * instrument of the object it holds (a chart's context).
 */
public class InstrumentSelector extends ComboBox<MWInstrument> implements Refreshable {

  private final ObjectProperty<MWInstrument> instrument = new SimpleObjectProperty<>();
  private ObjectProperty target;
  private ChangeListener targetListener;

  public InstrumentSelector(MWInstrument instr) {
    setEditable(true);
    setConverter(new StringConverter<MWInstrument>() {
      @Override
      public String toString(MWInstrument i) { return i == null ? "" : i.getSymbol(); }

      @Override
      public MWInstrument fromString(String s) { return find(s); }
    });
    setOnShowing(e -> getItems().setAll(instruments()));
    setValue(instr);
    instrument.set(instr);
    valueProperty().addListener((o, ov, nv) -> { if (nv != null) instrument.set(nv); });
  }

  public InstrumentSelector(ObjectProperty property) {
    this(property != null && property.get() instanceof MWInstrument ? (MWInstrument) property.get() : null);
    target = property;
    if (property == null) return;
    instrument.addListener((o, ov, nv) -> {
      if (nv == null) return;
      Object held = property.get();
      if (held == null || held instanceof MWInstrument) property.set(nv);
      else Refreshable.writeProperty(held, "instrument", nv);
    });
    targetListener = (o, ov, nv) -> { if (nv instanceof MWInstrument) setValue((MWInstrument) nv); };
    property.addListener(targetListener);
  }

  private static List<MWInstrument> instruments() {
    List all = MWInstrument.getAll();
    return all == null ? new ArrayList<>() : new ArrayList<MWInstrument>(all);
  }

  private static MWInstrument find(String s) {
    if (s == null || s.isBlank()) return null;
    for (MWInstrument i : instruments()) {
      if (i.getSymbol() != null && i.getSymbol().equalsIgnoreCase(s.trim())) return i;
    }
    return null;
  }

  /** The chosen instrument. */
  public ObjectProperty<MWInstrument> instrumentProperty() { return instrument; }

  public ObjectProperty<MWInstrument> getInstrumentProperty() { return instrument; }

  public MWInstrument getInstrument() { return instrument.get(); }

  @Override
  public void destroy() {
    if (target != null && targetListener != null) target.removeListener(targetListener);
    target = null;
  }
}
