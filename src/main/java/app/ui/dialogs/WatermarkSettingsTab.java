/*
 * Watermark tab of the chart settings dialog. It offers a show toggle, a live preview, opacity,
 * location, a color with a use-default option, and symbol and description fonts that each have
 * their own enable box. buildContent fills the controls from the chart's settings model and ends
 * with fireUpdated, which enables controls according to the check boxes. updatePreview copies the
 * current control values into the preview and renders it. saveChanges writes the values to the
 * chart's model, and onBeforeShow writes the same values to the default settings under short keys.
 */
package app.ui.dialogs;

import com.melsanex.platform.common.Enums$Location;

import app.ui.ColorMenuButton2;
import app.ui.FontInfoPicker;
import app.ui.WatermarkPreview;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.ChartSettingsModel;

import java.awt.Color;

import javafx.geometry.HPos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.GridPane;

/**
 * Tabbed Settings Dialog - Watermark Tab
 */
public class WatermarkSettingsTab extends SettingsTab {
   private CheckBox showWatermarkBox;
   private CheckBox showSymbolBox;
   private CheckBox showDescBox;
   private CheckBox useDefaultColorBox;
   private WatermarkPreview preview;
   private ColorMenuButton2 colorPicker;
   private FontInfoPicker symbolFontSelector;
   private FontInfoPicker descFontSelector;
   private Slider opacitySlider;
   private Label opacityLabel;
   private ComboBox locationBox;

   public WatermarkSettingsTab(ChartSettingsDialog d) {
      super(d, "TAB_WATERMARK", "MSG_CHART_WATERMARK");
   }

   @Override
   protected void buildContent() {
      final ChartSettingsModel model = getChart().getSettings();
      showWatermarkBox = createCheckBox("LBL_SHOW_WATERMARK", model.isShowWatermark());
      preview = new WatermarkPreview();
      ChartTheme theme = getTheme();
      // A null theme leaves the preview at its default dark setting; updatePreview does the same.
      if (theme != null) preview.setDark(theme.isDark());
      symbolFontSelector = createFontPicker(model.getWatermarkSymbolFont());
      colorPicker = createColorPicker(model.getWatermarkColor());
      useDefaultColorBox = createCheckBox("LBL_USE_DEFAULT", model.isUseDefaultWatermarkColor());
      // The slider runs from 0 to 100 and holds the opacity as a percentage.
      opacitySlider = new Slider(0, 100, model.getWatermarkOpacity());
      opacitySlider.setMinWidth(UIUtil.scale(200));
      opacitySlider.setPrefWidth(UIUtil.scale(200));
      opacityLabel = createValueLabel(model.getWatermarkOpacity() + "%");
      descFontSelector = createFontPicker(model.getWatermarkDescFont());
      showDescBox = createCheckBox("LBL_ENABLED", model.isShowWatermarkDesc());
      showSymbolBox = createCheckBox("LBL_ENABLED", model.isShowWatermarkSymbol());
      locationBox = createComboBox(Enums$Location.values(), model.getWatermarkLocation());
      addWideNode(showWatermarkBox, 3);
      GridPane.setMargin(preview, createInsets(5, 0, 10, 0));
      GridPane.setHalignment(preview, HPos.CENTER);
      addWideNode(preview, 3);
      addLabeledRow("LBL_OPACITY", createRow(opacitySlider, opacityLabel));
      addLabeledRow("LBL_LOCATION", locationBox);
      addLabeledRow("LBL_COLOR", createRow(colorPicker, useDefaultColorBox));
      addLabeledRow("LBL_SYMBOL_FONT", createRow(symbolFontSelector, showSymbolBox));
      addLabeledRow("LBL_DESC_FONT", createRow(descFontSelector, showDescBox));
      opacitySlider.valueProperty().addListener((obs, oldVal, newVal)->{
         // The cast binds before the division, so a slider value of 37.8 shows 37% and gives the
         // preview 0.37.
         opacityLabel.setText((int)opacitySlider.getValue() + "%");
         preview.setOpacity((int)opacitySlider.getValue()/100.0);
      });
      // Sets the starting enabled state for the values just loaded.
      fireUpdated();
   }

   @Override
   public void fireUpdated() {
      boolean visible = showWatermarkBox.isSelected();
      // The color picker is off when the watermark is hidden or the default color is used.
      colorPicker.setDisable(!visible || useDefaultColorBox.isSelected());
      opacitySlider.setDisable(!visible);
      useDefaultColorBox.setDisable(!visible);
      showDescBox.setDisable(!visible);
      showSymbolBox.setDisable(!visible);
      // Each font picker is on only while the watermark is shown and its own part is enabled.
      symbolFontSelector.setDisable(!visible || !showSymbolBox.isSelected());
      descFontSelector.setDisable(!visible || !showDescBox.isSelected());
      locationBox.setDisable(!visible);
   }

   @Override
   public void updatePreview() {
      preview.setBarTime(getChart().getBarTime());
      preview.setSymbolFont(symbolFontSelector.getFont());
      preview.setDescFont(descFontSelector.getFont());
      preview.setShowSymbol(showSymbolBox.isSelected());
      preview.setShowDesc(showDescBox.isSelected());
      ChartTheme theme = getTheme();
      Color color = colorPicker.getAwtColor();
      // With no theme, the picker's color is used even when use default is ticked.
      if (useDefaultColorBox.isSelected() && theme != null) color = theme.CHART_WATERMARK;
      preview.setColor(color);
      // Unlike the slider listener, this keeps the fraction, so 37.8 gives 0.378.
      preview.setOpacity(opacitySlider.getValue()/100.0);
      preview.setLocation((Enums$Location)locationBox.getValue());
      if (theme != null) preview.setDark(theme.isDark());
      preview.render();
   }

   @Override
   public void onBeforeShow() {
      Settings s = AppSettings.getDefaultSettings(); // the chart settings new charts take the watermark from
      s.set("showWM", showWatermarkBox.isSelected());
      s.set("wmUseDefColor", useDefaultColorBox.isSelected());
      // When the default color is used a null color is stored, as saveChanges also does for the
      // model.
      s.set("wmColor", useDefaultColorBox.isSelected() ? null : colorPicker.getAwtColor());
      s.set("wmDescFont", descFontSelector.getFont());
      s.set("wmSymbolFont", symbolFontSelector.getFont());
      s.set("wmOpacity", CommonUtil.round(opacitySlider.getValue()));
      s.set("wmLoc", locationBox.getValue());
      s.set("wmShowDesc", showDescBox.isSelected());
      s.set("wmShowSymbol", showSymbolBox.isSelected());
   }

   @Override
   protected void saveChanges() {
      final ChartSettingsModel model = getChart().getSettings();
      model.setShowWatermark(showWatermarkBox.isSelected());
      model.setUseDefaultWatermarkColor(useDefaultColorBox.isSelected());
      // Reads the flag set just above, so the stored color is null whenever the default color is
      // used.
      model.setWatermarkColor(model.isUseDefaultWatermarkColor() ? null : colorPicker.getAwtColor());
      model.setWatermarkDescFont(descFontSelector.getFont());
      model.setWatermarkSymbolFont(symbolFontSelector.getFont());
      model.setWatermarkOpacity(CommonUtil.round(opacitySlider.getValue()));
      model.setWatermarkLocation((Enums$Location)locationBox.getValue());
      model.setShowWatermarkDesc(showDescBox.isSelected());
      model.setShowWatermarkSymbol(showSymbolBox.isSelected());
   }
}
