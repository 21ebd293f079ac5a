/*
 * Shows a dialog that asks which instrument to chart and how: instrument, analysis name, bar size,
 * and optionally a chart link and an inherit-settings checkbox. Changing the instrument reloads
 * the analysis names known for it and keeps the current name if the new instrument also has it. OK
 * closes the dialog only when the picker has no input error and has resolved an instrument.
 * Callers read the choices back through the getters. A graph the caller supplies is handed back
 * only while the inherit box is checked.
 */
package export;

import com.melsanex.platform.common.Enums$ChartLink;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.CompositeGraph;

import app.ui.InstrumentPicker;
import app.ui.ChartLinkSelector;
import app.ui.BaseDialog;

import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class ChartInstrumentDialog extends BaseDialog
{
    private InstrumentPicker instrumentSelector;
    private ComboBox barSizeCombo;
    private ComboBox analysisCombo;
    private ChartLinkSelector chartLinkSelector;
    private CheckBox inheritSettingsCheck;
    private CheckBox useDefaultAnalysisCheck;
    /**
     * Set by the caller; it is exposed only through getSourceGraph, and only while the inherit box
     * is checked.
     */
    private CompositeGraph sourceGraph;

    public ChartInstrumentDialog(Stage parent, String titleKey, boolean showChartLink, boolean showInheritSettings) {
        super(parent);
        setTitle(translate(titleKey));
        setIcon(Enums$Icon.CHART);

        setMessage("MSG_CHOOSE_INSTR_BAR_SIZE", 400);
        setButtons(new ButtonBase[] {
            createButton("BTN_OK", true, event -> {
                // OK ignores the click until the picker's input is valid and names an instrument,
                // so typed text that resolves to nothing cannot close the dialog.
                if (instrumentSelector.getInput().hasError()) return;
                if (instrumentSelector.getInstrument() == null) return;
                closeWith(false);
            }),
            createCancelButton()
        });

        instrumentSelector = new InstrumentPicker(false);
        // Passes the combo's current value, so an analysis name that also exists for the newly
        // picked instrument stays selected.
        instrumentSelector.instrumentProperty().addListener((ChangeListener)(observable, oldVal, newVal) -> {
            loadAnalysisNames((String)analysisCombo.getValue());
            updateControlStates();
        });
        // The key action goes through okButton, so the same validity checks apply as for a click.
        instrumentSelector.setOnKeyAction(event -> {
            okButton.fire();
        });

        analysisCombo = new ComboBox();
        analysisCombo.setPrefWidth(UIUtil.scale(200));
        // Starts checked when the application's current analysis is untitled.
        useDefaultAnalysisCheck = createCheckBox("LBL_UNTITLED_ANALYSIS", AppSettings.getCurrentAnalysis().isUntitled());

        barSizeCombo = new ComboBox();
        List<BarSize> barSizes = AppSettings.getBarSizes(null);
        // Only linear sizes are added as items, but the default-interval match is tested on every
        // size. If several sizes match, the last one wins.
        for (BarSize barSize : barSizes) {
            if (barSize.isLinear())
                barSizeCombo.getItems().add(barSize);
            if (barSize.getIntervalMinutes() == AppSettings.getDefaultIntervalMinutes((MWInstrument) null))
                barSizeCombo.setValue(barSize);
        }

        chartLinkSelector = new ChartLinkSelector(false);
        inheritSettingsCheck = createCheckBox("LBL_INHERIT_CHART_SETTINGS", true);

        // No instrument is picked yet, so this fills the combo with the single choose-analysis
        // placeholder.
        loadAnalysisNames(null);

        GridPane grid = new GridPane();
        grid.setHgap(UIUtil.getHGap());
        grid.setVgap(UIUtil.getVGap());
        grid.setPadding(UIUtil.insets(5, 5, 0, 10));
        int row = 0;
        grid.addRow(row++, createLabel("LBL_SYMBOL"), instrumentSelector);
        grid.addRow(row++, createLabel("LBL_ANALYSIS"), createHBox(analysisCombo, useDefaultAnalysisCheck));
        grid.addRow(row++, createLabel("LBL_BAR_SIZE"), barSizeCombo);
        // The link row shows only when linking is enabled and the caller asks for it. The selector
        // still exists otherwise, so getChartLink returns its unchanged value.
        if (FeatureFlags.hasLinking() && showChartLink) grid.addRow(row++, createLabel("LBL_LINK"), chartLinkSelector);
        // The empty label fills the first column so the checkbox lines up under the other inputs.
        if (showInheritSettings) grid.addRow(row++, createStaticLabel(""), inheritSettingsCheck);
        setContent(grid);

        // Deferred with runLater so the focus request runs after the dialog has been laid out and
        // shown.
        Platform.runLater(() -> instrumentSelector.requestFocus());
    }

    public void setInstrument(MWInstrument i) { instrumentSelector.setInstrument(i); }
    public MWInstrument getInstrument() { return this.instrumentSelector.getInstrument(); }

    public void setBarSize(BarSize val) { barSizeCombo.setValue(val); }
    public BarSize getBarSize() { return (BarSize)barSizeCombo.getValue(); }

    public void setChartLink(Enums$ChartLink cl) { chartLinkSelector.setLink(cl); }
    public Enums$ChartLink getChartLink() { return chartLinkSelector.getLink(); }

    public boolean isInheritChartSettings() { return inheritSettingsCheck.isSelected(); }

    /** The graph of the current chart that the new chart may copy (its analysis and settings). */
    public void setSourceGraph(CompositeGraph graph) { this.sourceGraph = graph; }

    /** The graph to copy from: the current chart's, while the user keeps its settings; else none. */
    public CompositeGraph getSourceGraph() { return isCopyFromCurrent() ? sourceGraph : null; }

    /** Whether the new chart copies the current chart (the inherit-settings choice). */
    public boolean isCopyFromCurrent() { return isInheritChartSettings(); }

    /** The chart settings the new chart takes: the source graph's, or none when it does not copy them. */
    public ChartSettingsModel getSettings() {
        CompositeGraph g = getSourceGraph();
        return g == null ? null : g.getSettings();
    }
    public boolean isUsingDefaultAnalysis() { return useDefaultAnalysisCheck.isSelected(); }

    public String getAnalysisName() {
        String s = CommonUtil.toText(analysisCombo.getValue());
        // A blank value or the placeholder maps to "Primary Analysis". For example, with no
        // instrument picked the combo holds the placeholder, so this returns "Primary Analysis".
        return CommonUtil.isBlank(s) || CommonUtil.isEqual(s, translate("CHOICE_CHOOSE_ANALYSIS")) ? "Primary Analysis" : s;
    }

    /**
     * Call this after setInstrument. With no instrument set, the name is replaced by the
     * placeholder. The later instrument change then reloads using that placeholder, which is not
     * in the list, so the choice falls back to "Primary Analysis".
     */
    public void setAnalysisName(String s) { loadAnalysisNames(s); }

    @Override
    public void updateControlStates() {
        // The analysis combo is disabled while the untitled-analysis box is checked.
        analysisCombo.setDisable(useDefaultAnalysisCheck.isSelected());
        okButton.setDisable(instrumentSelector.getInstrument() == null);
    }

    private void loadAnalysisNames(String initial) {
        MWInstrument instrument = instrumentSelector.getInstrument();
        if (instrument == null) {
            analysisCombo.getItems().setAll(translate("CHOICE_CHOOSE_ANALYSIS"));
            analysisCombo.setValue(translate("CHOICE_CHOOSE_ANALYSIS"));
            return;
        }

        // Names known for the picked instrument. The requested name is kept only if it appears
        // among them.
        List<String> analysis = AnalysisDirectory.getNames(instrument);
        analysisCombo.setValue(null);
        // For example, with names [A, B], a request for C or for null selects "Primary Analysis",
        // even when that name is not in the list.
        if(!analysis.contains(initial)) initial = "Primary Analysis";
        analysisCombo.getItems().setAll(analysis);
        analysisCombo.setValue(initial);
        analysisCombo.getSelectionModel().select(initial);
    }
}
