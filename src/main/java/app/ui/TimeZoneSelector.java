/*
 * Lets the user pick a TimeZone from a combo box, with an optional "use default" checkbox. It
 * publishes the result through zoneProperty, where null stands for "use default". A list of short
 * ids sits above a separator and the sorted full list. Combo and checkbox listeners recompute the
 * zone, but setZone does not update the controls.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;

import java.util.List;
import java.util.TimeZone;

import javafx.beans.InvalidationListener;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;

public class TimeZoneSelector extends HBox implements Refreshable {
  public TimeZoneSelector(TimeZone tz) {
    this(tz, true);
  }

  public TimeZoneSelector(TimeZone tz, boolean showDefaultButton) {
    setFocusTraversable(false);
    setSpacing(defaultSpacing());
    setAlignment(Pos.CENTER_LEFT);

    // Each short id is inserted at index 0, so the top of the list reads AST, CST, EST, GMT, IST,
    // JST, MST, PST, UTC, the separator, then the sorted ids.
    List ids = CommonUtil.toList(TimeZone.getAvailableIDs());
    CommonUtil.sortList(ids);
    ids.add(0, "---------");
    ids.add(0, "UTC");
    ids.add(0, "PST");
    ids.add(0, "MST");
    ids.add(0, "JST");
    ids.add(0, "IST");
    ids.add(0, "GMT");
    ids.add(0, "EST");
    ids.add(0, "CST");
    ids.add(0, "AST");
    // A null zone means "use default": the combo shows the application default id and the checkbox
    // starts ticked.
    zoneCombo = createComboBox(ids, tz == null ? AppSettings.getDefaultTimeZone().getID() : tz.getID());
    zoneCombo.setMaxWidth(scale(220));
    useDefaultBox = createCheckBox("LBL_USE_DEFAULT", tz == null);

    zoneCombo.valueProperty().addListener((InvalidationListener) observable -> onZoneChanged());
    useDefaultBox.selectedProperty().addListener((InvalidationListener) observable -> {
      onZoneChanged();
      refreshState();
    });
    if (showDefaultButton)
      getChildren().setAll(zoneCombo, useDefaultBox);
    else {
      // Unticking fires the checkbox listener, and this is the only way to clear "use default"
      // while the box is hidden.
      useDefaultBox.setSelected(false);
      getChildren().setAll(zoneCombo);
    }
    // The initial zone is set after the listeners run, so it replaces any value they computed
    // while the controls were built.
    zoneProperty.set(tz);
    refreshState();
  }

  private void onZoneChanged() {
    // The separator entry is treated like "use default" and publishes null.
    if (useDefaultBox.isSelected() || CommonUtil.equal(zoneCombo.getValue(), "---------"))
      zoneProperty.set(null);
    else {
      TimeZone z = TimeZone.getTimeZone((String) zoneCombo.getValue());
      // the short US ids map to the application's own zone instances
      switch((String)zoneCombo.getValue()) {
        case "PST": z = CommonUtil.pstTimeZone; break;
        case "EST": z = CommonUtil.estTimeZone; break;
        case "CST": z = CommonUtil.cstTimeZone; break;
      }
      zoneProperty.set(z);
    }
  }

  public TimeZone getZone() {
    return (TimeZone) zoneProperty.get();
  }

  public void setZone(TimeZone tz) {
    zoneProperty.set(tz);
  }

  public ObjectProperty getZoneProperty() {
    return zoneProperty;
  }

  @Override
  public void refreshState() {
    // The checkbox state is read here only; its listener calls refreshState after it changes.
    zoneCombo.setDisable(isDisable() || useDefaultBox.isSelected());
    useDefaultBox.setDisable(isDisable());
  }

  private ObjectProperty zoneProperty = new SimpleObjectProperty();
  private ComboBox zoneCombo;
  private CheckBox useDefaultBox;
}
