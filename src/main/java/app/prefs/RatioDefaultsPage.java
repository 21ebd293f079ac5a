/*
 * A form page for choosing which named ratio preset is the default for each ratio component, plus
 * three ratio tool check boxes. Edits go into defaultsByComponent, a working copy of
 * RatioPreset.getDefaults(). The component combo picks an entry, and the preset combo shows or
 * changes the preset name for that entry. saveChanges writes the whole map back, and hasChanges
 * compares the map with the stored defaults.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$RatioComponent;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.RatioPreset;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.control.ComboBox;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

public class RatioDefaultsPage extends FormPage
{
  private ComboBox componentCombo, presetCombo;
  /**
   * Maps each ratio component to a preset name, copied in the stored defaults' iteration order.
   */
  private Map defaultsByComponent;
  /**
   * True while onComponentChanged sets the preset combo from code. rememberPreset then ignores the
   * combo's action, so the map gains no names the user never picked, which hasChanges would
   * otherwise report as edits.
   */
  private boolean syncing = false;

  public RatioDefaultsPage(TabDialog dlg)
  {
    super(dlg, "TITLE_RATIO_DEFAULTS", "MSG_RATIO_DEFAULTS");
  }

  protected void buildContent()
  {
    // A copy, so the stored defaults change only when saveChanges runs.
    defaultsByComponent = new LinkedHashMap<>(RatioPreset.getDefaults());

    componentCombo = createComboBox(Enums$RatioComponent.values(), text("LBL_CHOOSE_COMPONENT"));
    // The listener receives both the old and the new component, which onComponentChanged needs
    // before the page re-runs its enable rules.
    componentCombo.valueProperty().addListener((observable, oldValue, newValue) -> {
      onComponentChanged(oldValue, newValue);
      fireUpdated();
    });

    presetCombo = createComboBox((Collection)RatioPreset.getNames());
    // A preset picked by the user is recorded for whichever component is currently selected.
    presetCombo.setOnAction(e -> rememberPreset(selectedComponent()));
    addLabeledRow("LBL_COMPONENT", componentCombo);
    addLabeledRow("LBL_PRESET", presetCombo);

    addWideNode(createHeader("MSG_RATIO_TOOL_DEFAULTS"), 2);
    addLabeledRow("", addCheckBoxWithHandler("LBL_RATIO_TOOL_SHOW_SOURCE_LINES", AppSettings.isRatioShowSourceLines(),
        selected -> AppSettings.setRatioShowSourceLines(((Boolean)selected).booleanValue())));
    addLabeledRow("", addCheckBoxWithHandler("LBL_RATIO_TOOL_SHOW_RANGE", AppSettings.isRatioShowRange(),
        selected -> AppSettings.setRatioShowRange(((Boolean)selected).booleanValue())));
    addLabeledRow("", addCheckBoxWithHandler("LBL_RATIO_VERTICAL_RESIZE", AppSettings.isRatioVerticalResize(),
        selected -> AppSettings.setRatioVerticalResize(((Boolean)selected).booleanValue())));
  }

  @Override
  protected void saveChanges()
  {
    super.saveChanges();
    // Records the preset combo's current value one more time before the map is written, so the
    // choice on screen is saved.
    rememberPreset(selectedComponent());
    RatioPreset.setDefaults(defaultsByComponent);
  }

  @Override
  protected boolean hasChanges()
  {
    if(super.hasChanges())
      return true;
    // Relies on Map.equals, so the result depends only on the same component-to-name pairs, not on
    // their order.
    return !RatioPreset.getDefaults().equals(defaultsByComponent);
  }

  private Enums$RatioComponent selectedComponent()
  {
    Object selected = componentCombo.getValue();
    // Gives null when the combo holds nothing or something other than a component.
    return selected instanceof Enums$RatioComponent ? (Enums$RatioComponent)selected : null;
  }

  private void rememberPreset(Enums$RatioComponent component)
  {
    if(syncing)
      return;
    if(component == null)
      return;
    // If the preset combo is empty, a null name is stored for the component.
    defaultsByComponent.put(component, (String)presetCombo.getValue());
  }

  private void onComponentChanged(Object oldValue, Object newValue)
  {
    syncing = true;
    try
    {
      Enums$RatioComponent oldComponent = oldValue instanceof Enums$RatioComponent ? (Enums$RatioComponent)oldValue : null;
      Enums$RatioComponent component = selectedComponent();
      rememberPreset(oldComponent);
      // A component with no entry, or with a blank name, falls back to RatioPreset.getDefault. If
      // that also gives null, the preset combo keeps whatever it showed before.
      String presetName = (String)defaultsByComponent.get(component);
      if(CommonUtil.isBlank(presetName))
      {
        RatioPreset preset = RatioPreset.getDefault(component);
        if(preset != null)
          presetCombo.setValue(preset.getName());
      }
      else
        presetCombo.setValue(presetName);
    }
    finally
    {
      // Reset in finally so that an exception cannot leave the page ignoring every later preset
      // pick.
      syncing = false;
    }
  }
}
