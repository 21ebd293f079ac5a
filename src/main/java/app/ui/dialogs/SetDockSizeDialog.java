/*
 * Shows width and height spinners, from 100 to 99999, starting at the dock's current size. OK
 * applies both through DockStation.setSize, with width first, as doubles, and closes the dialog.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.dock.DockStation;

import app.ui.BaseDialog;

import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

public class SetDockSizeDialog extends BaseDialog {
	public SetDockSizeDialog(DockStation dock) {
		setTitle(localize("TITLE_SET_SIZE"));
		setMessage("MSG_SET_SIZE", 350);
		setIcon(Enums$Icon.MAXIMIZE);
		Spinner h = createIntSpinner((int)dock.getHeight(), 100, 99999, 1);
		Spinner w = createIntSpinner((int)dock.getWidth(), 100, 99999, 1);
		addButtons(createOkButton(e -> {
			dock.setSize(CommonUtil.toDouble(w.getValue()), CommonUtil.toDouble(h.getValue()));
			close(false);
		}), createCancelButton());
		GridPane grid = createGridPane();
		grid.setPadding(createInsets(5, 15, 5, 15));
		setContent(grid);
		int r = 0;
		grid.addRow(r++, createLabel("LBL_WIDTH"), w);
		grid.addRow(r++, createLabel("LBL_HEIGHT"), h);
	}
}
