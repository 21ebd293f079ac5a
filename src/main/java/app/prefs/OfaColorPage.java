/*
 * Edits the order-flow volume-profile settings obtained from AlgoSettings.getSettings(): the
 * value-area and cluster-area percentages, the color logic, and a buy, sell and neutral color plus
 * an enabled switch for each of the POC, cluster, value-area and VWAP groups. The controls are
 * created without setter lambdas. buildContent fills them from the settings, saveChanges copies
 * each one back, and hasChanges compares each against the settings. fireUpdated greys out a
 * group's three colors whenever that group's checkbox is cleared.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.databean.orderflow.OFAEnums;
import com.melsanex.platform.databean.orderflow.VolumeProfileSettings;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ColorMenuButton2;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

public class OfaColorPage extends FormPage {
  /**
   * Holds OFAEnums.ColorLogic values. hasChanges compares it to the stored logic by reference,
   * which works for enum constants.
   */
  private ComboBox colorLogicBox;
  
  /**
   * Value-area percent, limited to 0.1 to 100 in steps of 0.1, the same range as the cluster-area
   * spinner.
   */
  private Spinner valueAreaSpinner;
  
  private Spinner clusterAreaSpinner;
  
  /**
   * One enabled switch per group. Each sits at the end of its group's color row and, in
   * fireUpdated, drives only that row's three color buttons.
   */
  private CheckBox pocEnabledBox;
  
  private CheckBox clusterEnabledBox;
  
  private CheckBox valueEnabledBox;
  
  private CheckBox vwapEnabledBox;
  
  /**
   * The color buttons come in buy, sell and neutral trios, one trio per group. saveChanges and
   * hasChanges read them as AWT colors through getAwtColor.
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
  
  public OfaColorPage(TabDialog tabs) {
    super(tabs, "TITLE_OFA_COLOR_LOGIC", "MSG_OFA_COLOR_SETTINGS");
  }
  
  @Override
  protected void buildContent() {
    // Every control is created before any row is added. The enabled checkboxes come from
    // createCheckBox rather than an add method and are placed by hand inside the color rows.
    VolumeProfileSettings s = AlgoSettings.getSettings();
    this.valueAreaSpinner = addDoubleSpinner(s.getValueAreaPercent(), 0.1D, 100.0D, 0.1D);
    this.clusterAreaSpinner = addDoubleSpinner(s.getClusterAreaPercent(), 0.1D, 100.0D, 0.1D);
    this.colorLogicBox = addComboBox((Enum[])OFAEnums.ColorLogic.values(), s.getColorLogic());
    this.pocEnabledBox = createCheckBox("LBL_ENABLED", s.isShowPoc());
    this.clusterEnabledBox = createCheckBox("LBL_ENABLED", s.isShowCluster());
    this.valueEnabledBox = createCheckBox("LBL_ENABLED", s.isShowValueArea());
    this.vwapEnabledBox = createCheckBox("LBL_ENABLED", s.isShowVwap());
    this.pocBuyColor = addColorButton(s.getPocBuyColor());
    this.pocSellColor = addColorButton(s.getPocSellColor());
    this.pocNeutralColor = addColorButton(s.getPocNeutralColor());
    this.clusterBuyColor = addColorButton(s.getClusterBuyColor());
    this.clusterSellColor = addColorButton(s.getClusterSellColor());
    this.clusterNeutralColor = addColorButton(s.getClusterNeutralColor());
    this.valueBuyColor = addColorButton(s.getValueBuyColor());
    this.valueSellColor = addColorButton(s.getValueSellColor());
    this.valueNeutralColor = addColorButton(s.getValueNeutralColor());
    this.vwapBuyColor = addColorButton(s.getVwapBuyColor());
    this.vwapSellColor = addColorButton(s.getVwapSellColor());
    this.vwapNeutralColor = addColorButton(s.getVwapNeutralColor());
    addLabeledRow("LBL_VALUE_AREA_PERCENT", (Node)this.valueAreaSpinner);
    addLabeledRow("LBL_CLUSTER_AREA_PERCENT", (Node)this.clusterAreaSpinner);
    addLabeledRow("LBL_OFA_COLOR_LOGIC", (Node)this.colorLogicBox);
    // Each row reads: the buy color after the row label, then a sell label and color, a neutral
    // label and color, and the group's enabled checkbox last.
    addLabeledRow("LBL_OFA_POC_BUY_COLOR", createHBox(new Node[] { (Node)this.pocBuyColor, (Node)createInlineLabel("LBL_OFA_SELL"), (Node)this.pocSellColor, (Node)createInlineLabel("LBL_OFA_NEUTRAL"), (Node)this.pocNeutralColor, (Node)this.pocEnabledBox }));
    addLabeledRow("LBL_OFA_CLUSTER_BUY_COLOR", createHBox(new Node[] { (Node)this.clusterBuyColor, (Node)createInlineLabel("LBL_OFA_SELL"), (Node)this.clusterSellColor, (Node)createInlineLabel("LBL_OFA_NEUTRAL"), (Node)this.clusterNeutralColor, (Node)this.clusterEnabledBox }));
    addLabeledRow("LBL_OFA_VALUE_BUY_COLOR", createHBox(new Node[] { (Node)this.valueBuyColor, (Node)createInlineLabel("LBL_OFA_SELL"), (Node)this.valueSellColor, (Node)createInlineLabel("LBL_OFA_NEUTRAL"), (Node)this.valueNeutralColor, (Node)this.valueEnabledBox }));
    addLabeledRow("LBL_OFA_VWAP_BUY_COLOR", createHBox(new Node[] { (Node)this.vwapBuyColor, (Node)createInlineLabel("LBL_OFA_SELL"), (Node)this.vwapSellColor, (Node)createInlineLabel("LBL_OFA_NEUTRAL"), (Node)this.vwapNeutralColor, (Node)this.vwapEnabledBox }));
  }
  
  @Override
  public void fireUpdated() {
    // Disabling follows only the checkbox state at the time of the call. A cleared box disables
    // its trio, a checked one re-enables it, and the other groups are left as they are.
    this.pocBuyColor.setDisable(!this.pocEnabledBox.isSelected());
    this.pocSellColor.setDisable(!this.pocEnabledBox.isSelected());
    this.pocNeutralColor.setDisable(!this.pocEnabledBox.isSelected());
    this.clusterBuyColor.setDisable(!this.clusterEnabledBox.isSelected());
    this.clusterSellColor.setDisable(!this.clusterEnabledBox.isSelected());
    this.clusterNeutralColor.setDisable(!this.clusterEnabledBox.isSelected());
    this.valueBuyColor.setDisable(!this.valueEnabledBox.isSelected());
    this.valueSellColor.setDisable(!this.valueEnabledBox.isSelected());
    this.valueNeutralColor.setDisable(!this.valueEnabledBox.isSelected());
    this.vwapBuyColor.setDisable(!this.vwapEnabledBox.isSelected());
    this.vwapSellColor.setDisable(!this.vwapEnabledBox.isSelected());
    this.vwapNeutralColor.setDisable(!this.vwapEnabledBox.isSelected());
  }
  
  @Override
  public void saveChanges() {
    // Writes every field whether or not it changed, into the settings object returned by
    // AlgoSettings.getSettings() at save time.
    VolumeProfileSettings s = AlgoSettings.getSettings();
    s.setColorLogic((OFAEnums.ColorLogic)this.colorLogicBox.getValue());
    s.setShowPoc(this.pocEnabledBox.isSelected());
    s.setShowCluster(this.clusterEnabledBox.isSelected());
    s.setShowValueArea(this.valueEnabledBox.isSelected());
    s.setShowVwap(this.vwapEnabledBox.isSelected());
    // The percentages are stored as the raw spinner doubles; only hasChanges rounds them.
    s.setValueAreaPercent(CommonUtil.toDouble(this.valueAreaSpinner.getValue()));
    s.setClusterAreaPercent(CommonUtil.toDouble(this.clusterAreaSpinner.getValue()));
    s.setPocBuyColor(this.pocBuyColor.getAwtColor());
    s.setPocSellColor(this.pocSellColor.getAwtColor());
    s.setPocNeutralColor(this.pocNeutralColor.getAwtColor());
    s.setClusterBuyColor(this.clusterBuyColor.getAwtColor());
    s.setClusterSellColor(this.clusterSellColor.getAwtColor());
    s.setClusterNeutralColor(this.clusterNeutralColor.getAwtColor());
    s.setValueBuyColor(this.valueBuyColor.getAwtColor());
    s.setValueSellColor(this.valueSellColor.getAwtColor());
    s.setValueNeutralColor(this.valueNeutralColor.getAwtColor());
    s.setVwapBuyColor(this.vwapBuyColor.getAwtColor());
    s.setVwapSellColor(this.vwapSellColor.getAwtColor());
    s.setVwapNeutralColor(this.vwapNeutralColor.getAwtColor());
  }
  
  @Override
  public boolean hasChanges() {
    VolumeProfileSettings s = AlgoSettings.getSettings();
    // Reports a change as soon as any one field differs, checked in this order: both percentages,
    // the color logic, the four enabled flags, then the twelve colors. The percentages pass
    // through CommonUtil.round(..., 1) on both the spinner side and the stored side instead of
    // being compared as raw doubles. The colors are compared with CommonUtil.isEqual, on the AWT
    // color from each button.
    return 
      (
      (CommonUtil.round(CommonUtil.toDouble(this.valueAreaSpinner.getValue()), 1) != CommonUtil.round(s.getValueAreaPercent(), 1) || 
      CommonUtil.round(CommonUtil.toDouble(this.clusterAreaSpinner.getValue()), 1) != CommonUtil.round(s.getClusterAreaPercent(), 1) || 
      this.colorLogicBox.getValue() != s.getColorLogic() || this.pocEnabledBox.isSelected() != s.isShowPoc() || this.clusterEnabledBox.isSelected() != s.isShowCluster() || this.valueEnabledBox.isSelected() != s.isShowValueArea() || this.vwapEnabledBox.isSelected() != s.isShowVwap() || (
      !CommonUtil.isEqual(this.pocBuyColor.getAwtColor(), s.getPocBuyColor()) || 
      !CommonUtil.isEqual(this.pocSellColor.getAwtColor(), s.getPocSellColor()) || 
      !CommonUtil.isEqual(this.pocNeutralColor.getAwtColor(), s.getPocNeutralColor()) || 
      !CommonUtil.isEqual(this.clusterBuyColor.getAwtColor(), s.getClusterBuyColor()) || 
      !CommonUtil.isEqual(this.clusterSellColor.getAwtColor(), s.getClusterSellColor()) || 
      !CommonUtil.isEqual(this.clusterNeutralColor.getAwtColor(), s.getClusterNeutralColor()) || 
      !CommonUtil.isEqual(this.valueBuyColor.getAwtColor(), s.getValueBuyColor()) || 
      !CommonUtil.isEqual(this.valueSellColor.getAwtColor(), s.getValueSellColor()) || 
      !CommonUtil.isEqual(this.valueNeutralColor.getAwtColor(), s.getValueNeutralColor()) || 
      !CommonUtil.isEqual(this.vwapBuyColor.getAwtColor(), s.getVwapBuyColor()) || 
      !CommonUtil.isEqual(this.vwapSellColor.getAwtColor(), s.getVwapSellColor())) ||!
      
      CommonUtil.isEqual(this.vwapNeutralColor.getAwtColor(), s.getVwapNeutralColor())));
  }
}
