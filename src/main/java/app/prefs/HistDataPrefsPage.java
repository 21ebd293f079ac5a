/*
 * Builds the historical data preferences page, adding each row only when ServiceManager reports
 * the matching feature, so the set of rows varies with what is supported. Most controls bind to
 * properties of the HistDataSettings bean or its nested BarBuildSettings, while the action check
 * boxes pass their value to AppSettings setters. A roll settings panel is created in every case
 * and, after a save, its state is copied back into the settings.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$BarSizeMethod;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.BarBuildSettings;
import com.melsanex.platform.databean.HistDataSettings;
import com.melsanex.platform.service.ServiceManager;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.RollSettingsPanel;

public class HistDataPrefsPage extends FormPage {

    public HistDataPrefsPage(TabDialog dialog) {
        super(dialog, "TITLE_GENERAL_PREFERENCES", "MSG_HIST_DATA_GENERAL_PREFERENCES");
    }

    @Override
    protected void buildContent() {
        final HistDataSettings ds = AppSettings.getHistDataSettings();

        if (ServiceManager.supportsGoogleExtData()) {
            // Both of these rows depend only on Google extended data support, and each hands its
            // toggle straight to AppSettings instead of binding to ds.
            addLabeledRow("LBL_GOOGLE_EXT_DATA", actionCheckBox("LBL_IB_GOOGLE_EXT_DATA", AppSettings.isGoogleExtData(), b -> AppSettings.setGoogleExtData((Boolean) b)));
            addLabeledRow("LBL_IB_TICK_DATA", actionCheckBox("LBL_IB_TICK_DATA_ENABLED", AppSettings.isIbTickDataEnabled(), b -> AppSettings.setIbTickDataEnabled((Boolean) b)));
        }
        if (ServiceManager.supportsForwardContracts())
            addLabeledRow("LBL_FORWARD_CONTRACT", actionCheckBox("LBL_USE_FORWARD_CONTRACTS", AppSettings.isUseForwardContracts(), b -> AppSettings.setUseForwardContracts((Boolean) b)));

        // The back-fill row needs both a non-empty backFillURL and back-fill support; when back
        // fill covers futures only, a help label is added beside the box.
        if (!CommonUtil.isEmpty((String) ds.get("backFillURL")) && ServiceManager.supportsBackFill(null)) {
            if (ServiceManager.hasFuturesOnlyBackFill())
                addLabeledRow("LBL_BACK_FILL_ENABLED", hbox(checkBox(ds, "backFillEnabled"), helpLabel("LBL_FUTURES_ONLY")));
            else addLabeledRow("LBL_BACK_FILL_ENABLED", checkBox(ds, "backFillEnabled"));
        }
        if (ServiceManager.supportsForwardContracts() || ServiceManager.supportsRithmic() || ServiceManager.supportsCqg())
            addLabeledRow("LBL_SAVE_LIVE_TS", hbox(checkBox(ds, "saveLiveTS"), helpLabel("LBL_CQG_CTS_AND_RITHMIC_ONLY")));

        if (ServiceManager.supportsBarchart())
            addLabeledRow("", checkBox(ds, "barChartContinuous", "LBL_BARCHART_CONTINUOUS_CONTRACTS"));

        // Created even when it is not shown, because the after-save listener and the modifiable
        // check below both use it.
        RollSettingsPanel rollPanel = new RollSettingsPanel(AppSettings.getDefaultSymbol(), ds.getRollSettings(), false);
        if (ServiceManager.supportsInstrument(Enums$InstrumentType.FUTURE) && (ServiceManager.supportsBackFill(null) || ServiceManager.supportsBarchart())) {
            addWideNode(header("TITLE_CONTINUOUS_CONTRACTS", 8), 4);
            // Added straight to the grid across four columns at the current row, so rowCount has
            // to be advanced by hand here.
            grid.add(rollPanel, 0, rowCount++, 4, 1);
        }

        BarBuildSettings bbs = ds.getBarBuildSettings();
        addWideNode(header("TITLE_INTRADAY_BUILD_METHOD", 8), 4);
        addLabeledRow("LBL_METHOD", comboBox(bbs, "method", Enums$BarSizeMethod.values()));
        addLabeledRow("LBL_TIME_ZONE", checkBox(bbs, "tz", false));
        addLabeledRow("LBL_START_TIME", timeField(bbs, "startTime"));

        setAfterSaveListener(() -> {
            // saveCurrent runs first so the panel's pending edits are included in the roll
            // settings, symbol settings and contract-defaults flag copied out next.
            rollPanel.saveCurrent();
            ds.set("rollSettings", rollPanel.getRollSettings3());
            AppSettings.setSymbolSettings(rollPanel.getSymbolSettings());
            ds.set("contractDefaults", rollPanel.isAllowContractDefaults());
        });
        // The page counts as modifiable according to the roll panel's own modified flag.
        setModifiable(() -> rollPanel.isModified());
    }
}
