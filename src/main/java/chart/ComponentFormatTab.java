/*
 * Builds a format tab for a line-based component. Font, line, extension-line and fill rows appear
 * only when the component's data model reports them, followed by lock, hidden and underlay
 * checkboxes bound directly to the model. Font and text colour are not bound: the modifiable check
 * compares them with the model, and the after-save listener writes them back.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import javafx.scene.Node;

public class ComponentFormatTab extends FormPage 
{
	protected LineBasedComponent component;
	
	public ComponentFormatTab(TabDialog d, LineBasedComponent comp) {
		super(d, "TAB_FORMAT", "MSG_COMPONENT_FORMAT");
		this.component = comp;
	}

    @Override
    protected void buildContent() {
		var model = component.getDataModel();
        // Created even when its row is hidden, since the listeners added below read it.
        var fontInfo = createFontPicker(model.getFont(), component.getTextColor());
		if (model.hasText() || model.hasLabel()) 
			addLabeledRow("LBL_FONT", fontInfo);

		if (model.hasLine())
			addLabeledRow("LBL_LINE", bindLinePicker(model, "line", component.getTheme(), false));

		if (model.hasExtLine()) 
			addLabeledRow("LBL_EXT_LINE", bindLinePicker(model, "extLine", component.getTheme(), true));

        if (model.hasFill()) {
            var colorPicker = bindColorPicker(model, "fillColor", component.getFillColor2());
            if (model.isFillOptional()) {
                var fillBox = bindCheckBox(model, "fill", "LBL_ENABLED");
                addLabeledRow("LBL_FILL_COLOR", groupNodes(new Node[] {colorPicker, fillBox}));
                // Disables the colour picker while the tab is disabled or the fill checkbox is
                // cleared, re-evaluated on each update.
                setUpdatedListener(() -> colorPicker.setDisable(isDisable() || !fillBox.isSelected()));
            }
            else addLabeledRow("LBL_FILL_COLOR", colorPicker);
        }
        addLabeledRow("", bindCheckBox(model, "locked", "LBL_LOCK_FIGURE"));
        addLabeledRow("", bindCheckBox(model, "hidden", "LBL_HIDDEN"));
        addLabeledRow("", bindCheckBox(model, "underlay", "LBL_UNDERLAY"));

        // Same condition as the font row, so a font picker that is never shown is never compared
        // or saved.
        if (model.hasText() || model.hasLabel()) {
            setModifiable(() -> {
                if (!CommonUtil.isEqual(model.getFont(), fontInfo.getFont())) return true;
                if (!CommonUtil.isEqual(model.getTextColor(), fontInfo.getAwtTextColor())) return true;
                return false;
            });
            setAfterSaveListener(() -> {
                model.setFont(fontInfo.getFont());
                model.setTextColor(fontInfo.getAwtTextColor());
            });
        }
    }
}
