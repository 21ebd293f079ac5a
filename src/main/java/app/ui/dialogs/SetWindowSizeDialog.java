/*
 * Resizes the main stage. The width and height spinners start at the window's current size and are
 * capped by the bounds of the first screen the window overlaps.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;

import app.ui.BaseDialog;

import javafx.collections.ObservableList;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class SetWindowSizeDialog extends BaseDialog {
	public SetWindowSizeDialog() {
		Stage window = UIUtil.getMainStage();
		setTitle(localize("TITLE_SET_SIZE"));
		setMessage("MSG_SET_SIZE", 350);
		setIcon(Enums$Icon.MAXIMIZE);
		// If no screen overlaps the window, a 1024 by 768 bound is used. In either case the lower
		// limit for both spinners is 100.
		Rectangle2D rect = new Rectangle2D(0, 0, 1024, 768);
		ObservableList<Screen> screens = Screen.getScreensForRectangle(window.getX(), window.getY(), window.getWidth(), window.getHeight());
		if (!CommonUtil.isEmpty(screens))
			rect = screens.get(0).getBounds();
		Spinner h = createIntSpinner((int)window.getHeight(), 100, (int)rect.getHeight(), 1);
		Spinner w = createIntSpinner((int)window.getWidth(), 100, (int)rect.getWidth(), 1);
		addButtons(createOkButton(e -> {
			// The spinner values are applied as ints, width before height.
			window.setWidth(CommonUtil.toInt(w.getValue()));
			window.setHeight(CommonUtil.toInt(h.getValue()));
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
