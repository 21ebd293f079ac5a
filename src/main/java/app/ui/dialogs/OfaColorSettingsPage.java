/*
 * Edits the chart's volume-profile color settings. buildContent fills one widget per setting from
 * the model's current VolumeProfileSettings and lays them out in rows. fireUpdated greys out each
 * row's colors while its enable box is cleared, hasChanges compares the widgets with the model,
 * and saveChanges writes them back. onBeforeShow parks the model's instance in the AlgoSettings
 * stop slot and clears the model's field. saveChanges checks identity against that slot, so
 * onBeforeShow must run first for that check to find the parked instance. Each method re-reads the
 * settings through the model instead of caching them.
 */
package app.ui.dialogs;

import app.settings.dialog.TabDialog;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.databean.orderflow.OFAEnums.ColorLogic;
import com.melsanex.platform.databean.orderflow.VolumeProfileSettings;
import com.melsanex.platform.ui.draw.ChartSettingsModel;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import app.ui.ColorMenuButton2;

public class OfaColorSettingsPage extends SettingsTab {
  public OfaColorSettingsPage(TabDialog parent) {
    super(parent, "TITLE_OFA_COLOR_LOGIC", "MSG_OFA_COLOR_SETTINGS");
  }

  private ComboBox logicCombo;
  private Spinner valueAreaPercent;
  private Spinner clusterAreaPercent;
  private CheckBox pocEnabled;
  private CheckBox clusterEnabled;
  private CheckBox valueEnabled;
  private CheckBox vwapEnabled;
  /**
   * Four groups of three color buttons (buy, sell, neutral) for POC, cluster, value area and VWAP;
   * each group is gated by the enable box with the same prefix.
   */
  private ColorMenuButton2 pocBuyColor;
  private ColorMenuButton2 pocSellColor;
  private ColorMenuButton2 pocNeutralColor;
  private ColorMenuButton2 clusterBuyColor;
  private ColorMenuButton2 clusterSellColor;
  private ColorMenuButton2 clusterNeutralColor;
  private ColorMenuButton2 valueBuyColor;
  private ColorMenuButton2 valueSellColor;
  private ColorMenuButton2 valueNeutralColor;
  private ColorMenuButton2 vwapBuyColor;
  private ColorMenuButton2 vwapSellColor;
  private ColorMenuButton2 vwapNeutralColor;

  @Override
  protected void buildContent() {
    // Widgets start from whatever instance the model returns at this moment; saveChanges and
    // hasChanges call the same accessor again instead of keeping this reference.
    VolumeProfileSettings settings = getChart().getSettingsModel().getOfaColorSettings();
    // Both percent spinners accept 0.1 to 100 in steps of 0.1 and start at the stored value.
    valueAreaPercent = createSpinner(settings.getValueAreaPercent(), 0.1, 100, .1);
    clusterAreaPercent = createSpinner(settings.getClusterAreaPercent(), 0.1, 100, .1);
    // The combo offers every ColorLogic constant in declaration order, with the stored one
    // preselected.
    logicCombo = createComboBox(ColorLogic.values(), settings.getColorLogic());
    // All four enable boxes reuse the LBL_ENABLED key, so on screen only the row label tells them
    // apart.
    pocEnabled = createCheckBox("LBL_ENABLED", settings.isShowPoc());
    clusterEnabled = createCheckBox("LBL_ENABLED", settings.isShowCluster());
    valueEnabled = createCheckBox("LBL_ENABLED", settings.isShowValueArea());
    vwapEnabled = createCheckBox("LBL_ENABLED", settings.isShowVwap());

    pocBuyColor = createColorButton(settings.getPocBuyColor());
    pocSellColor = createColorButton(settings.getPocSellColor());
    pocNeutralColor = createColorButton(settings.getPocNeutralColor());

    clusterBuyColor = createColorButton(settings.getClusterBuyColor());
    clusterSellColor = createColorButton(settings.getClusterSellColor());
    clusterNeutralColor = createColorButton(settings.getClusterNeutralColor());

    valueBuyColor = createColorButton(settings.getValueBuyColor());
    valueSellColor = createColorButton(settings.getValueSellColor());
    valueNeutralColor = createColorButton(settings.getValueNeutralColor());

    vwapBuyColor = createColorButton(settings.getVwapBuyColor());
    vwapSellColor = createColorButton(settings.getVwapSellColor());
    vwapNeutralColor = createColorButton(settings.getVwapNeutralColor());

    addLabeledRow("LBL_VALUE_AREA_PERCENT", valueAreaPercent);
    addLabeledRow("LBL_CLUSTER_AREA_PERCENT", clusterAreaPercent);

    addLabeledRow(
        "LBL_OFA_COLOR_LOGIC", logicCombo);
    // Each row shows the buy, sell and neutral colors, then the enable box; only sell and neutral
    // get inline labels because the row label names the buy color.
    addLabeledRow("LBL_OFA_POC_BUY_COLOR",
        createGroup(
            pocBuyColor,
            createLabel("LBL_OFA_SELL"),
            pocSellColor,
            createLabel("LBL_OFA_NEUTRAL"),
            pocNeutralColor,
            pocEnabled));
    addLabeledRow("LBL_OFA_CLUSTER_BUY_COLOR",
        createGroup(
            clusterBuyColor,
            createLabel("LBL_OFA_SELL"),
            clusterSellColor,
            createLabel("LBL_OFA_NEUTRAL"),
            clusterNeutralColor,
            clusterEnabled));
    addLabeledRow("LBL_OFA_VALUE_BUY_COLOR",
        createGroup(
            valueBuyColor,
            createLabel("LBL_OFA_SELL"),
            valueSellColor,
            createLabel("LBL_OFA_NEUTRAL"),
            valueNeutralColor,
            valueEnabled));
    addLabeledRow("LBL_OFA_VWAP_BUY_COLOR",
        createGroup(
            vwapBuyColor,
            createLabel("LBL_OFA_SELL"),
            vwapSellColor,
            createLabel("LBL_OFA_NEUTRAL"),
            vwapNeutralColor,
            vwapEnabled));
  }

  @Override
  public void fireUpdated() {
    pocBuyColor.setDisable(!pocEnabled.isSelected());
    pocSellColor.setDisable(!pocEnabled.isSelected());
    pocNeutralColor.setDisable(!pocEnabled.isSelected());

    clusterBuyColor.setDisable(!clusterEnabled.isSelected());
    clusterSellColor.setDisable(!clusterEnabled.isSelected());
    clusterNeutralColor.setDisable(!clusterEnabled.isSelected());

    valueBuyColor.setDisable(!valueEnabled.isSelected());
    valueSellColor.setDisable(!valueEnabled.isSelected());
    valueNeutralColor.setDisable(!valueEnabled.isSelected());

    vwapBuyColor.setDisable(!vwapEnabled.isSelected());
    vwapSellColor.setDisable(!vwapEnabled.isSelected());
    vwapNeutralColor.setDisable(!vwapEnabled.isSelected());
  }

  @Override
  public void saveChanges() {
    VolumeProfileSettings settings = getChart().getSettingsModel().getOfaColorSettings();
    // Still the shared instance: give the model its own copy before writing
    if (settings == AlgoSettings.getStopAlgo()) {
      // The model receives a newly constructed instance, and the writes that follow set each field
      // this page shows on it.
      settings = new VolumeProfileSettings();
      getChart().getSettingsModel().setOfaColorSettings(settings);
    }
    // The cast holds because buildContent filled the combo only with ColorLogic values.
    settings.setColorLogic((ColorLogic) logicCombo.getValue());

    settings.setShowPoc(pocEnabled.isSelected());
    settings.setShowCluster(clusterEnabled.isSelected());
    settings.setShowValueArea(valueEnabled.isSelected());
    settings.setShowVwap(vwapEnabled.isSelected());

    // The raw Spinner hands back an Object, which is converted to double before storing.
    settings.setValueAreaPercent(CommonUtil.toDouble(valueAreaPercent.getValue()));
    settings.setClusterAreaPercent(CommonUtil.toDouble(clusterAreaPercent.getValue()));


    // Colors are taken from each button as AWT colors whether or not the button is currently
    // disabled.
    settings.setPocBuyColor(pocBuyColor.getAwtColor());
    settings.setPocSellColor(pocSellColor.getAwtColor());
    settings.setPocNeutralColor(pocNeutralColor.getAwtColor());

    settings.setClusterBuyColor(clusterBuyColor.getAwtColor());
    settings.setClusterSellColor(clusterSellColor.getAwtColor());
    settings.setClusterNeutralColor(clusterNeutralColor.getAwtColor());

    settings.setValueBuyColor(valueBuyColor.getAwtColor());
    settings.setValueSellColor(valueSellColor.getAwtColor());
    settings.setValueNeutralColor(valueNeutralColor.getAwtColor());

    settings.setVwapBuyColor(vwapBuyColor.getAwtColor());
    settings.setVwapSellColor(vwapSellColor.getAwtColor());
    settings.setVwapNeutralColor(vwapNeutralColor.getAwtColor());
  }


  @Override
  public boolean hasChanges() {
    VolumeProfileSettings settings = getChart().getSettingsModel().getOfaColorSettings();
    // Both sides pass through CommonUtil.roundTo with 1 before the comparison, so the spinner and
    // stored percentages are judged after the same rounding rather than as raw doubles.
    boolean changed = CommonUtil.roundTo(CommonUtil.toDouble(valueAreaPercent.getValue()), 1) != CommonUtil.roundTo(settings.getValueAreaPercent(), 1);
    changed |= CommonUtil.roundTo(CommonUtil.toDouble(clusterAreaPercent.getValue()), 1) != CommonUtil.roundTo(settings.getClusterAreaPercent(), 1);
    // Reference comparison is enough here because enum constants are singletons.
    changed |= logicCombo.getValue() != settings.getColorLogic();

    changed |= pocEnabled.isSelected() != settings.isShowPoc();
    changed |= clusterEnabled.isSelected() != settings.isShowCluster();
    changed |= valueEnabled.isSelected() != settings.isShowValueArea();
    changed |= vwapEnabled.isSelected() != settings.isShowVwap();

    // Colors are compared with CommonUtil.isEqual instead of !=, so two distinct color objects are
    // not treated as different just by identity.
    changed |= !CommonUtil.isEqual(pocBuyColor.getAwtColor(), settings.getPocBuyColor());
    changed |= !CommonUtil.isEqual(pocSellColor.getAwtColor(), settings.getPocSellColor());
    changed |= !CommonUtil.isEqual(pocNeutralColor.getAwtColor(), settings.getPocNeutralColor());

    changed |= !CommonUtil.isEqual(clusterBuyColor.getAwtColor(), settings.getClusterBuyColor());
    changed |= !CommonUtil.isEqual(clusterSellColor.getAwtColor(), settings.getClusterSellColor());
    changed |= !CommonUtil.isEqual(clusterNeutralColor.getAwtColor(), settings.getClusterNeutralColor());

    changed |= !CommonUtil.isEqual(valueBuyColor.getAwtColor(), settings.getValueBuyColor());
    changed |= !CommonUtil.isEqual(valueSellColor.getAwtColor(), settings.getValueSellColor());
    changed |= !CommonUtil.isEqual(valueNeutralColor.getAwtColor(), settings.getValueNeutralColor());

    changed |= !CommonUtil.isEqual(vwapBuyColor.getAwtColor(), settings.getVwapBuyColor());
    changed |= !CommonUtil.isEqual(vwapSellColor.getAwtColor(), settings.getVwapSellColor());
    changed |= !CommonUtil.isEqual(vwapNeutralColor.getAwtColor(), settings.getVwapNeutralColor());


    return changed;
  }

  @Override
  public void onBeforeShow() {
    ChartSettingsModel settingsModel = getChart().getSettingsModel();
    AlgoSettings.setStopAlgo(settingsModel.getOfaColorSettings());
    settingsModel.setOfaColorSettings((VolumeProfileSettings) null);
  }
}
