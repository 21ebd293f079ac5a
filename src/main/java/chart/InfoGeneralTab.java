/*
 * General settings form for an InfoPage, with a single checkbox bound to the info setting.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class InfoGeneralTab extends FormPage {
    final InfoPage owner;

    public InfoGeneralTab(InfoPage owner, TabDialog parent) {
      super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
      this.owner = owner;
    }

    @Override
    protected void buildContent() {
      addRowNodes(createCheckBox(owner.getSettings(), "info", "LBL_SHOW_INFO"));
    }
  }
