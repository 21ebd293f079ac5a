/*
 * General form for a Gann grid dialog: spinners for rows and columns, followed by wide checkboxes
 * for cross lines and invert.
 */
package chart;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

class GannGridTab extends FormPage {
    final GannGridPage owner;

    public GannGridTab(GannGridPage owner, TabDialog parent) {
      super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
      this.owner = owner;
    }

    @Override
    protected void buildContent() {
      // Rows and columns each accept 1 to 999, stepping by 1.
      addLabeledRow("LBL_ROWS", createIntSpinner(owner.getSettings(), "rows", 1, 999, 1));
      addLabeledRow("LBL_NUM_COLUMNS", createIntSpinner(owner.getSettings(), "columns", 1, 999, 1));
      addWideNode(createCheckBox(owner.getSettings(), "showCrossLines", "LBL_SHOW_CROSS_LINES"), 2);
      addWideNode(createCheckBox(owner.getSettings(), "invert", "LBL_INVERT"), 2);
    }
  }
