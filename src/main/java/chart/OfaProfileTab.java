/*
 * Builds the profile tab of the OfaLinePage dialog, binding every control to a key in the page's
 * settings. All controls are created first so that one updated listener can switch them; only
 * afterwards are they laid out in rows. The buy, sell and neutral colors of the VPOC, cluster and
 * value area are each grouped beside their enable box. The listener makes showProfile the master
 * switch for the profile controls, with nested switches beneath it.
 */
package chart;

import com.melsanex.platform.common.Enums$Align;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.platform.common.Enums;

class OfaProfileTab extends FormPage {
  final OfaLinePage page;

  public OfaProfileTab(OfaLinePage p, TabDialog d) {
    super(d, "TAB_PROFILE", "MSG_OFA_PROFILE_PANEL");
    page = p;
  }

  @Override
  protected void buildContent() {
    var showProfile=addCheckBox(page.getSettings(), "showProfile", "LBL_SHOW_PROFILE");      
    var valueArea=addSpinner(page.getSettings(), "valueAreaPercent", 0.1, 100.0, 0.1);
    var cluster=addSpinner(page.getSettings(), "clusterPercent", 0.1, 100.0, 0.1);
    var showValueArea=addCheckBox(page.getSettings(), "showValueArea", "LBL_ENABLED");
    var showCluster=addCheckBox(page.getSettings(), "showCluster", "LBL_ENABLED");
    var showVpoc=addCheckBox(page.getSettings(), "showVpoc", "LBL_ENABLED");
    var alignCombo=addComboBox(page.getSettings(), "profileAlign", Enums$Align.leftRight());
    var liveAlignCombo=addComboBox(page.getSettings(), "liveAlign", Enums$Align.leftRight());
    var barHeight=addSpinner(page.getSettings(), "barHeight", 1, 99, 1);
    var barAutoHeight=addCheckBox(page.getSettings(), "barAutoHeight", "LBL_AUTO_BAR_HEIGHT");
    var maxWidth=addSpinner(page.getSettings(), "maxBarWidth", 1, 9999, 1);
    var colorButton=addColorButton(page.getSettings(), "profileColor");
    var vaBuy=addColorButton(page.getSettings(), "valueBuyColor");
    var vaSell=addColorButton(page.getSettings(), "valueSellColor");
    var vaDiff=addColorButton(page.getSettings(), "valueNeutralColor");
    var clusBuy=addColorButton(page.getSettings(), "clusterBuyColor");
    var clusSell=addColorButton(page.getSettings(), "clusterSellColor");
    var clusDiff=addColorButton(page.getSettings(), "clusterNeutralColor");
    var vpocBuy=addColorButton(page.getSettings(), "vpocBuyColor");
    var vpocSell=addColorButton(page.getSettings(), "vpocSellColor");
    var vpocDiff=addColorButton(page.getSettings(), "vpocNeutralColor");
    var vfont=addFontPicker(page.getSettings(), "volumeLabels");
    var syntheticFilterEnabled = addCheckBox(page.getSettings(), "syntheticFilterEnabled", "LBL_ENABLED");
    // Created with the other switched controls so the listener can tie it to
    // syntheticFilterEnabled.
    var tradeSizeFilter = addSpinner(page.getSettings(), "tradeSizeFilter", 0, 999999, 1);


    // b is true when the profile is hidden or the page is disabled, and every profile control is
    // greyed then. A color group is also greyed when its own switch is off. Example: with
    // showProfile on and showCluster off, b is false, so the cluster colors are disabled while the
    // showCluster box stays usable.
    setUpdatedListener(() -> {        
      boolean b = !showProfile.isSelected() || isDisable();        
      valueArea.setDisable(b);
      cluster.setDisable(b);
      // Bar height is also greyed while automatic bar height is selected.
      barHeight.setDisable(b || barAutoHeight.isSelected());
      barAutoHeight.setDisable(b);
      maxWidth.setDisable(b);
      alignCombo.setDisable(b);
      colorButton.setDisable(b);
      vaBuy.setDisable(b || !showValueArea.isSelected());
      vaSell.setDisable(b || !showValueArea.isSelected());
      vaDiff.setDisable(b || !showValueArea.isSelected());
      showValueArea.setDisable(b);
      clusBuy.setDisable(b || !showCluster.isSelected());
      clusSell.setDisable(b || !showCluster.isSelected());
      clusDiff.setDisable(b || !showCluster.isSelected());
      showCluster.setDisable(b);
      vpocBuy.setDisable(b || !showVpoc.isSelected());
      vpocSell.setDisable(b || !showVpoc.isSelected());
      vpocDiff.setDisable(b || !showVpoc.isSelected());
      showVpoc.setDisable(b);
      liveAlignCombo.setDisable(b);
      vfont.setDisable(b);
      // The trade size filter follows only its own check box, so it stays editable even when the
      // profile is hidden.
      tradeSizeFilter.setDisable(!syntheticFilterEnabled.isSelected());
    });        

    // showProfile gets the top, unlabeled row because it governs the rows below.
    addLabeledRow("", showProfile);
    addLabeledRow("LBL_VALUE_AREA_PERCENT", valueArea);
    addLabeledRow("LBL_CLUSTER_AREA_PERCENT", cluster);
    addLabeledRow("LBL_BAR_HEIGHT", createRow(barHeight, barAutoHeight));
    addLabeledRow("LBL_MAX_BAR_WIDTH", maxWidth);
    addLabeledRow("LBL_LIVE_ALIGN", liveAlignCombo);
    addLabeledRow("LBL_PROFILE_ALIGN", alignCombo);
    addLabeledRow("LBL_PROFILE_COLOR", colorButton);
    // Each color row reads buy, sell, neutral from left to right, with the enable box last.
    addLabeledRow("LBL_VPOC_BUY", createRow(vpocBuy, createLabel("LBL_OFA_SELL"), vpocSell, createLabel("LBL_OFA_NEUTRAL"), vpocDiff, showVpoc)); 
    addLabeledRow("LBL_CLUSTER_BUY", createRow(clusBuy, createLabel("LBL_OFA_SELL"), clusSell, createLabel("LBL_OFA_NEUTRAL"), clusDiff, showCluster));        
    addLabeledRow("LBL_VALUE_AREA_BUY", createRow(vaBuy, createLabel("LBL_OFA_SELL"), vaSell, createLabel("LBL_OFA_NEUTRAL"), vaDiff, showValueArea));        
    addLabeledRow("LBL_VOLUME_LABELS", vfont);
    addLabeledRow("LBL_OFA_SYNTHETIC_FILTER", createRow(tradeSizeFilter, syntheticFilterEnabled));
  }

}
