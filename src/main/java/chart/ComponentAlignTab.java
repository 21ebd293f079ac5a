/*
 * A general tab whose only row is a combo box that binds the settings' "align" property to top,
 * middle or bottom.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import com.melsanex.platform.common.Enums$Align;

class ComponentAlignTab extends FormPage 
{
    final GeneralSettingsPage parent;

    public ComponentAlignTab(GeneralSettingsPage genSettingsPage, TabDialog parent) {
        super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
        this.parent = genSettingsPage;
    }

    @Override
    protected void buildContent() {
        addLabeledRow("LBL_LABEL_ALIGN", bindComboBox(parent.getSettings(), "align", 
            new Enums$Align[] {Enums$Align.TOP, Enums$Align.MIDDLE, Enums$Align.BOTTOM}));
    }
}
