/*
 * A general tab holding one show-info checkbox bound to the "info" property of the Fibonacci
 * settings page's settings.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class ComponentGeneralTab extends FormPage 
{
    final FibonacciSettingsPage parent;

    public ComponentGeneralTab(FibonacciSettingsPage settingsPage, TabDialog parent) {
        super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
        this.parent = settingsPage;
    }

    @Override
    protected void buildContent() {
        addRowNodes(bindCheckBox(parent.getSettings(), "info", "LBL_SHOW_INFO"));
    }
}
