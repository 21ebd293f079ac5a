/*
 * Builds the harmonic preferences form, binding each check box, color button, spinner, font button
 * and line style row to a named property of the shared HarmonicSettings bean. Controls whose
 * enabled or locked state depends on another control are created first and held in locals, then
 * placed in rows, so the updated listener can read and adjust them. After a save, the HARMONIC
 * config option is reset through AppSettings.
 */
package app.prefs;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.databean.HarmonicSettings;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ColorMenuButton2;
import chart.LineStyleRow;

import javafx.scene.control.CheckBox;

public class HarmonicPrefsPage extends FormPage {

    public HarmonicPrefsPage(TabDialog dialog) {
        super(dialog, "TITLE_HARMONIC", "MSG_HARMONIC");
    }

    @Override
    protected void buildContent() {
        final HarmonicSettings ds = AppSettings.getHarmonicSettings();

        final CheckBox linesBox = checkBox(ds, "lines", "LBL_SHOW_LINES");
        final CheckBox rangesBox = checkBox(ds, "ranges", "LBL_SHOW_RANGES");
        final ColorMenuButton2 ratio1Fill = colorButton(ds, "ratio1Fill");
        final ColorMenuButton2 ratio2Fill = colorButton(ds, "ratio2Fill");
        final ColorMenuButton2 ratio3Fill = colorButton(ds, "ratio3Fill");
        final CheckBox regionsBox = checkBox(ds, "regions", "LBL_SHOW_REGIONS");
        final ColorMenuButton2 regionFill = colorButton(ds, "regionFill");

        final LineStyleRow lineStyle = lineStyleRow(ds, "line", false);
        final CheckBox useFontColorBox = checkBox(ds, "useFontColor", "LBL_SAME_AS_FONT_COLOR");

        final LineStyleRow ratioLineStyle = lineStyleRow(ds, "ratioLine", false);
        final CheckBox useRatioFontColorBox = checkBox(ds, "useRatioFontColor", "LBL_SAME_AS_FONT_COLOR");

        // The 1 and 100 arguments bound the minimum pixels per line spinner.
        addWideNode(hbox(label("LBL_HARMONIC_MIN_PIXELS"), spinner(ds, "minPixelsPerLine", 1, 100, 1), helpLabel("HELP_HARMONIC_MIN_PIXELS")), 2);
        addWideNode(hbox(checkBox(ds, "autoXABCD", "LBL_AUTO_XABCD"), helpLabel("HELP_AUTO_XABCD")), 2);
        addWideNode(hbox(rangesBox, label("LBL_HARMONIC_RATIO1"), ratio1Fill, label("LBL_HARMONIC_RATIO2"), ratio2Fill, label("LBL_HARMONIC_RATIO3"), ratio3Fill), 2);
        addWideNode(hbox(regionsBox, label("LBL_FILL"), regionFill), 2);

        addWideNode(checkBox(ds, "rangeLabel", "LBL_SHOW_RANGE_LABEL"), 2);
        addLabeledRow("LBL_LABEL_FONT", fontButton(ds, "font"));
        // linesBox, created above with the other toggles, sits in the line row after the style row
        // and the font-color box rather than in a row of its own.
        addLabeledRow("LBL_LINE", hbox(lineStyle, useFontColorBox, linesBox));

        addLabeledRow("LBL_RATIO_FONT", fontButton(ds, "ratioFont"));
        addLabeledRow("LBL_RATIO_LINES", hbox(ratioLineStyle, useRatioFontColorBox));

        // Each update re-derives dependent state: the line style is disabled while lines are off
        // and locked while it follows the font color, the ratio line style locks the same way, and
        // the three ratio fills and the region fill are disabled while the ranges or regions box
        // is cleared.
        setUpdatedListener(() -> {
            lineStyle.setDisable(!linesBox.isSelected());
            lineStyle.setLocked(useFontColorBox.isSelected());
            ratioLineStyle.setLocked(useRatioFontColorBox.isSelected());
            ratio1Fill.setDisable(!rangesBox.isSelected());
            ratio2Fill.setDisable(!rangesBox.isSelected());
            ratio3Fill.setDisable(!rangesBox.isSelected());
            regionFill.setDisable(!regionsBox.isSelected());
        });
        // Runs after a save, not on each edit.
        setAfterSaveListener(() -> AppSettings.resetOption(Enums$ConfigOption.HARMONIC));
    }
}
