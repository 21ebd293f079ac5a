/*
 * General tab for a fork. It offers a type combo of every fork type, pickers for the anchor,
 * upper, median and lower lines, a lines editor and a show-info checkbox. All of these are bound
 * to the parent page's settings and theme.
 */
package chart;

import app.chart2.BarCollector2;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import com.melsanex.platform.common.Enums$ForkType;

class ForkGeneralTab extends FormPage 
{
    final ForkSettingsPage parent;

    /**
     * The owner dialog goes to FormPage, while the settings page supplies the settings and theme
     * read by buildContent.
     */
    public ForkGeneralTab(ForkSettingsPage parent, TabDialog owner, BarCollector2 fork) {
        super(owner, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
        this.parent = parent;
    }

    @Override
    protected void buildContent() {
        addLabeledRow("LBL_TYPE", bindComboBox(parent.getSettings(), "forkType", Enums$ForkType.values()));
        addLabeledRow("LBL_ANCHOR_LINE", bindLinePicker(parent.getSettings(), "anchor", parent.getTheme(), true));
        addLabeledRow("LBL_UPPER_LINE", bindLinePicker(parent.getSettings(), "upper", parent.getTheme(), true));
        addLabeledRow("LBL_MEDIAN_LINE", bindLinePicker(parent.getSettings(), "median", parent.getTheme(), true));
        addLabeledRow("LBL_LOWER_LINE", bindLinePicker(parent.getSettings(), "lower", parent.getTheme(), true));
		addLabeledRow("LBL_LINES", bindLinesEditor(parent.getSettings(), "lines"));
        addLabeledRow("", bindCheckBox(parent.getSettings(), "info", "LBL_SHOW_INFO"));
    }
}
