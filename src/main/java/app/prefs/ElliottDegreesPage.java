/*
 * Preferences page that edits per-wave-degree display settings on a copy of the stored
 * descriptors. The degree combo chooses which descriptor the shared font, line, colour and spacing
 * controls show. On each selection change, the controls are written back into the previously shown
 * descriptor before the new one is loaded, so currentDescriptor always matches the controls.
 * Saving applies pending edits, stores another copy and saves the ELLIOTT_WAVE config; close also
 * applies pending edits.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$WaveDegree;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.FontInfoPicker;
import chart.LineStyleRow;
import chart.style.LineStyle;
import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.DegreeDescriptor;
import java.awt.Color;
import java.awt.Font;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

public class ElliottDegreesPage extends FormPage {
  private ComboBox degreeCombo;
  private FontInfoPicker fontPicker;
  private LineStyleRow linePicker;
  private CheckBox sameAsFontColor;
  private Spinner spacingSpinner;
  private Button resetButton, resetAllButton;

  /**
   * Descriptors keyed by degree, in the stored map's iteration order, because copyDescriptors
   * builds a LinkedHashMap.
   */
  private Map descriptors;
  private DegreeDescriptor currentDescriptor;
  // Set while the controls are being filled from a descriptor
  private boolean updating = false;

  public ElliottDegreesPage(TabDialog parent) {
    super(parent, "TITLE_EW_DEGREES", "MSG_EW_DEGREE_PREFERENCES");
  }

  @Override
  protected void buildContent() {
    var data = AppSettings.getEWSettings();
    descriptors = copyDescriptors(data.getDegrees());

    degreeCombo = comboBox(Enums$WaveDegree.values(), localize("LBL_CHOOSE_DEGREE"));
    // Initial font, colour and spacing come from the first descriptor in map order; an empty map
    // would make next() throw.
    var defaultDescriptor = (DegreeDescriptor)descriptors.values().iterator().next();
    Color c = defaultDescriptor.getFontColor();
    if (c == null) c = ChartTheme.getTheme().TEXT_FOREGROUND;
    fontPicker = fontPicker(defaultDescriptor.getFont(), c);
    fontPicker.setShowText(true);
    linePicker = lineStylePicker(new LineStyle("", null, 1, null), ChartTheme.getTheme().LINE, false);
    sameAsFontColor = checkBox("LBL_SAME_AS_FONT_COLOR", false);
    spacingSpinner = spinner(defaultDescriptor.getSpacing(), -20, 20, 1);

    resetButton = actionButton("BTN_RESET", (EventHandler<ActionEvent>)e -> {
      if (currentDescriptor == null) return;
      // The reset values are redisplayed right away; otherwise the next applyToDescriptor would
      // write the old control values back.
      currentDescriptor.reset();
      showDegree(currentDescriptor.getDegree());
      notifyChanged();
    });

    resetAllButton = actionButton("BTN_RESET_ALL", (EventHandler<ActionEvent>)e -> {
      Collection<DegreeDescriptor> all = descriptors.values();
      // Every descriptor is reset, but only the one currently shown needs its controls reloaded.
      for(var d : all) d.reset();
      if (currentDescriptor != null) {
        showDegree(currentDescriptor.getDegree());
      }
      notifyChanged();
    });

    degreeCombo.valueProperty().addListener((ChangeListener)(obs, oldVal, newVal) -> {
      // Order matters: the old degree's edits are saved first, then the new degree is loaded.
      // Reversing it would copy the old values into the new degree.
      applyToDescriptor();
      if (newVal instanceof Enums$WaveDegree) {
        showDegree((Enums$WaveDegree)newVal);
      }
      notifyChanged();
    });

    addRowNodes(label("LBL_DEGREE"), degreeCombo);
    fontPicker.setAlignment(Pos.CENTER_LEFT);
    addRowNodes(label("LBL_FONT"), fontPicker);
    addRowNodes(label("LBL_LINE"), horizontalBox(linePicker, sameAsFontColor));
    addRowNodes(label("LBL_SPACING"), spacingSpinner);
    var b = horizontalBox(resetButton, resetAllButton);
    b.setAlignment(Pos.CENTER);
    addWideNode(b, 4);

    setUpdatedListener(() -> {
      // b2 is true while no degree is chosen, which disables the editing controls; the line picker
      // is also locked while it follows the font colour.
      var b2 = !(degreeCombo.getValue() instanceof Enums$WaveDegree);
      resetButton.setDisable(b2);
      fontPicker.setDisable(b2);
      linePicker.setDisable(b2);
      linePicker.setLocked(b2 || sameAsFontColor.isSelected());
      sameAsFontColor.setDisable(b2);
      spacingSpinner.setDisable(b2);
    });

    setModifiable(() -> {
      // Compares the stored map with the working copy, so any edited descriptor marks the page
      // modified.
      return !CommonUtil.equal(data.getDegrees(), descriptors);
    });

    setAfterSaveListener(()-> {
      System.err.println("doChanges()");
      applyToDescriptor();
      // Stores a fresh copy, so further edits on the page do not reach the saved settings.
      data.setDegrees(copyDescriptors(descriptors));
      AppSettings.saveConfig(Enums$ConfigOption.ELLIOTT_WAVE);
    });
  }

  /**
   * Clones each descriptor and keys it by its own degree rather than the source key.
   */
  private Map copyDescriptors(Map descs) {
    Map m = new LinkedHashMap();
    for(var d : ((Collection<DegreeDescriptor>)descs.values())) {
      m.put(d.getDegree(), d.clone());
    }
    return m;
  }

  private void showDegree(Enums$WaveDegree degree) {
    // The flag marks the time the controls are being filled; close returns early while it is set.
    updating = true;
    currentDescriptor = (DegreeDescriptor)descriptors.get(degree);
    fontPicker.setFont(currentDescriptor.getFont());
    Color color = currentDescriptor.getFontColor();
    if (color == null) color = ChartTheme.getTheme().TEXT_FOREGROUND;
    fontPicker.setTextColor2(color);
    Color lineColor = currentDescriptor.getLineColor();
    if (lineColor == null) lineColor = ChartTheme.getTheme().LINE;
    linePicker.setItem(new LineStyle("" , lineColor,
        currentDescriptor.getLineWidth(), currentDescriptor.getLineDash(), true));
    sameAsFontColor.setSelected(currentDescriptor.isLineUseFontColor());
    updating = false;
    spacingSpinner.getValueFactory().setValue(currentDescriptor.getSpacing());
  }

  private void applyToDescriptor() {
    if (currentDescriptor == null) return;
    Font f = fontPicker.getFont();
    currentDescriptor.setFont(f);
    // A colour equal to the theme default is stored as null, matching showDegree, which maps null
    // back to the theme colour.
    currentDescriptor.setFontColor(CommonUtil.equal(fontPicker.getAwtTextColor(), ChartTheme.getTheme().TEXT_FOREGROUND) ? null : fontPicker.getAwtTextColor());
    currentDescriptor.setLineWidth(linePicker.getItem().getWidth());
    currentDescriptor.setLineDash(linePicker.getItem().getDash());
    currentDescriptor.setLineColor(CommonUtil.equal(linePicker.getItem().getColor(), ChartTheme.getTheme().LINE) ? null : linePicker.getItem().getColor());
    currentDescriptor.setLineUseFontColor(sameAsFontColor.isSelected());
    currentDescriptor.setSpacing(CommonUtil.toInt(spacingSpinner.getValue()));
  }

  @Override
  public void close() {
    // Closing writes the current control values into the shown descriptor unless the controls are
    // being filled.
    if (updating) return;
    applyToDescriptor();
    super.close();
  }
}
