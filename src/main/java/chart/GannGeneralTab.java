/*
 * General tab for a Gann drawing. The angle combo offers ten fixed ratios displayed as "XxY", and
 * the show-info and extend checkboxes are bound to the settings. The relative-end-point checkbox
 * is not bound: a change is detected by comparing it with the drawing and applied only after save.
 */
package chart;

import app.drawing.gann.CyclicDrawing;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ValueFormatter;

import com.melsanex.common.CommonUtil;

import java.awt.Point;

import javafx.scene.control.ComboBox;

class GannGeneralTab extends FormPage
{
    final GannSettingsPage parent;

    public GannGeneralTab(GannSettingsPage parent, TabDialog settingsDialog) {
        super(settingsDialog, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
        this.parent = parent;
    }

    @Override
    protected void buildContent() {
        var gann = (CyclicDrawing)parent.getComponent();
        // Each Point holds the two sides of an angle ratio, running from 2x1 to 16x1 and then 1x16
        // to 1x2.
        var angle = (ComboBox<Point>)bindListComboBox(parent.getSettings(), "angle",
            CommonUtil.toList(new Point[] {new Point(2, 1), new Point(3, 1), new Point(4, 1), 
                            new Point(8, 1), new Point(16, 1),
                            new Point(1, 16), new Point(1, 8), new Point(1, 4),
                            new Point(1, 3), new Point(1, 2)}));

        // For example, Point(3, 1) is shown as "3x1".
        setFormatter(angle, (ValueFormatter)(o -> (((Point) o).x + "x" + ((Point) o).y)));

        var endBox = createCheckBox("LBL_RELATIVE_END_POINT", gann.isRelativeEndPoint());
        addLabeledRow("LBL_ANGLE", angle);

        addSpanningRow(bindCheckBox(parent.getSettings(), "info", "LBL_SHOW_INFO"), 2);
        addSpanningRow(endBox, 2);
        addSpanningRow(bindCheckBox(parent.getSettings(), "extended", "LBL_EXTEND"), 2);
        setModifiable(() -> (gann.isRelativeEndPoint() != endBox.isSelected()));
        setAfterSaveListener(() -> gann.setRelativeEndPoint(endBox.isSelected()));
    }
}
