/*
 * General settings form for a FibonacciPage2 dialog. buildContent adds four checkbox rows, one
 * each for info, cross grid, horizontal divider and vertical divider. Each checkbox is created
 * from the owner's settings with a setting path and a label key.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class FibonacciGeneralTab extends FormPage {
    final FibonacciPage2 owner;

    public FibonacciGeneralTab(FibonacciPage2 owner, TabDialog parent) {
      super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
      this.owner = owner;
    }

    @Override
    protected void buildContent() {
      addRowNodes(createCheckBox(owner.getSettings(), "info", "LBL_SHOW_INFO"));
      addRowNodes(createCheckBox(owner.getSettings(), "showCrossGrid", "LBL_SHOW_CROSS_GRID"));
      addRowNodes(createCheckBox(owner.getSettings(), "showHDiv", "LBL_SHOW_HORIZONTAL_DIVIDER"));
      addRowNodes(createCheckBox(owner.getSettings(), "showVDiv", "LBL_SHOW_VERTICAL_DIVIDER"));
    }
  }
