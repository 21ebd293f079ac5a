/*
 * Format form for a profit/loss drawing. It has fill colors for the targets and the stop, line
 * editors and fonts for the targets, entry and stop, then text alignment and display options. Rows
 * for target 2 and target 3 appear only when the settings report those targets, and when target 2
 * exists the first target's labels switch to numbered keys. The label options are disabled
 * whenever labels are off or the tab is disabled. Every font row goes through the overridden
 * createFontEditor, which fills in missing colors from the chart theme.
 */
package chart;

import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.FontInfo;

import app.ui.FontInfoPicker;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.drawing.ProfitLossSettings;

import javafx.scene.control.CheckBox;
import javafx.scene.layout.GridPane;

class ProfitLossFormatTab extends FormPage {
    final ProfitLossPage owner;

    ProfitLossFormatTab(ProfitLossPage owner, TabDialog parent) {
      super(parent, "TAB_FORMAT", "MSG_COMPONENT_FORMAT");
      this.owner = owner;
    }

    @Override
    protected void buildContent() {
      ProfitLossSettings ds = (ProfitLossSettings)owner.getSettings();
      // With one target the label key is LBL_TARGET_FILL. Once target 2 exists it becomes
      // LBL_TARGET1_FILL so the rows read as a numbered series. The setting path is target1Fill
      // either way.
      addRowNodes(createLabel(ds.hasTarget2() ? "LBL_TARGET1_FILL" : "LBL_TARGET_FILL"),
          createColorEditor(owner.getSettings(), "target1Fill"));
      // hasTarget3 is checked on its own, separately from hasTarget2, so each optional row depends
      // only on its own flag.
      if (ds.hasTarget2())
        addRowNodes(createLabel("LBL_TARGET2_FILL"),
          createColorEditor(owner.getSettings(), "target2Fill"));
      if (ds.hasTarget3())
        addRowNodes(createLabel("LBL_TARGET3_FILL"),
          createColorEditor(owner.getSettings(), "target3Fill"));
      addRowNodes(createLabel("LBL_STOP_FILL"),
          createColorEditor(owner.getSettings(), "stopFill"));

      // Line rows follow the same numbering rule as the fill rows, and here the entry line sits
      // between the targets and the stop.
      addRowNodes(createLabel(ds.hasTarget2() ? "LBL_TARGET1_LINE" : "LBL_TARGET_LINE"),
          createLineEditor(owner.getSettings(), "target1Line", owner.getChartTheme(), false));
      if (ds.hasTarget2())
        addRowNodes(createLabel("LBL_TARGET2_LINE"),
            createLineEditor(owner.getSettings(), "target2Line", owner.getChartTheme(), false));
      if (ds.hasTarget3())
        addRowNodes(createLabel("LBL_TARGET3_LINE"),
            createLineEditor(owner.getSettings(), "target3Line", owner.getChartTheme(), false));
      addRowNodes(createLabel("LBL_ENTRY_LINE"),
          createLineEditor(owner.getSettings(), "entryLine", owner.getChartTheme(), false));
      addRowNodes(createLabel("LBL_STOP_LINE"),
          createLineEditor(owner.getSettings(), "stopLine", owner.getChartTheme(), false));

      // Font rows repeat the same pattern and call the overridden createFontEditor defined below.
      addRowNodes(createLabel(ds.hasTarget2() ? "LBL_TARGET1_FONT" : "LBL_TARGET_FONT"),
          createFontEditor(owner.getSettings(), "target1Font"));
      if (ds.hasTarget2())
        addRowNodes(createLabel("LBL_TARGET2_FONT"),
            createFontEditor(owner.getSettings(), "target2Font"));
      if (ds.hasTarget3())
        addRowNodes(createLabel("LBL_TARGET3_FONT"),
            createFontEditor(owner.getSettings(), "target3Font"));
      addRowNodes(createLabel("LBL_ENTRY_FONT"),
          createFontEditor(owner.getSettings(), "entryFont"));
      addRowNodes(createLabel("LBL_STOP_FONT"),
          createFontEditor(owner.getSettings(), "stopFont"));
      addRowNodes(createLabel("LBL_TEXT_ALIGN"),
          createAlignCombo(owner.getSettings(), "textAlign"));

      // showLabels decides whether the six label options created below are enabled; see the
      // updated listener.
      CheckBox labelsCb = createCheckBox(owner.getSettings(), "showLabels", "LBL_PL_SHOW_LABELS");
      addRowNodes(createLabel(""), labelsCb);

      CheckBox compactCb = createCheckBox(owner.getSettings(), "compact", "LBL_COMPACT");
      CheckBox acctCb = createCheckBox(owner.getSettings(), "showAcctBalance", "LBL_SHOW_ACCT_BALANCE");
      CheckBox pnlCb = createCheckBox(owner.getSettings(), "showOpenPnl", "LBL_SHOW_OPEN_PNL");
      CheckBox pnlAmoutCb = createCheckBox(owner.getSettings(), "showPnlAmount", "LBL_SHOW_PNL_AMOUNT");
      CheckBox pnlPerCb = createCheckBox(owner.getSettings(), "showPnlPercent", "LBL_SHOW_PNL_PERCENT");
      CheckBox qtyCb = createCheckBox(owner.getSettings(), "showQuantity", "LBL_SHOW_QUANTITY");

      // Recomputed on each update: every label option is disabled when the tab is disabled or
      // showLabels is cleared. For example, unchecking showLabels greys out all six, but disabling
      // does not change their selection.
      setUpdatedListener( () -> {
        compactCb.setDisable(isDisable() || !labelsCb.isSelected());
        acctCb.setDisable(isDisable() || !labelsCb.isSelected());
        pnlCb.setDisable(isDisable() || !labelsCb.isSelected());
        pnlAmoutCb.setDisable(isDisable() || !labelsCb.isSelected());
        pnlPerCb.setDisable(isDisable() || !labelsCb.isSelected());
        qtyCb.setDisable(isDisable() || !labelsCb.isSelected());
      });

      // The option grid is added after an empty label, in the same way as the showLabels row.
      GridPane panel = createGridPane();
      int row = 0;
      // row++ places rows 0, 1 and 2 in order, three label options per row for the first two rows.
      panel.addRow(row++, compactCb, acctCb, pnlCb);
      panel.addRow(row++, pnlAmoutCb, pnlPerCb, qtyCb);
      // These four figure options are not in the updated listener, so showLabels does not disable
      // them.
      panel.addRow(row++, createCheckBox(owner.getSettings(), "locked", "LBL_LOCK_FIGURE"),
      createCheckBox(owner.getSettings(), "hidden", "LBL_HIDDEN"),
      createCheckBox(owner.getSettings(), "underlay", "LBL_UNDERLAY"),
      createCheckBox(owner.getSettings(), "extended", "LBL_EXTEND_PL_RIGHT"));
      addRowNodes(createLabel(""), panel);
    }

    /**
     * Used for every font row in this tab. fi is read before the base picker is built. When the
     * stored font has no text color or no background color, the picker shows the theme's
     * TEXT_FOREGROUND or TEXT_BACKGROUND instead. The setting at path must be non-null, or the
     * getColor call throws.
     */
    @Override
    public FontInfoPicker createFontEditor(Settings settings, String path) {
      FontInfo fi = (FontInfo)settings.get(path);
      FontInfoPicker picker = super.createFontEditor(settings, path);
      if (fi.getColor() == null)
        picker.setTextColor(owner.getChartTheme().TEXT_FOREGROUND);
      if (fi.getBgColor() == null)
        picker.setBgColor(owner.getChartTheme().TEXT_BACKGROUND);
      picker.setShowEdit(false);
      picker.setShowText(true);
      picker.setShowBg(true);
      return picker;
    }
  }
