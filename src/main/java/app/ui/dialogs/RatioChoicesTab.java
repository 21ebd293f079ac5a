/*
 * Shows one check box per ratio level, six per grid row, with a button that unchecks them all. The
 * levels are the default levels merged with the ratio object's current ratios. Saving reads the
 * checked boxes into a sorted set and stores it on the dialog's ratio.
 */
package app.ui.dialogs;

import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

class RatioChoicesTab extends BaseRatioTab {
	List<CheckBox> ratioCheckBoxes = new ArrayList<>();
	final RatioSettingsDialog2 owner;
	
	public RatioChoicesTab(RatioSettingsDialog2 dlg, TabDialog parent) {
		super(dlg, parent, "TAB_RATIOS", "MSG_CHOOSE_EW_RATIOS");
		owner = dlg;
	}

	@Override
	protected void buildContent() {
		List<Double> defLevels = owner.ratio.getDefaultLevels();
		for (Double d : (Iterable<Double>)owner.ratio.getRatios()) {
			if (d == null) continue;
			// Current ratios are rounded to five places before the contains test, so a ratio that
			// rounds onto a default level is not listed twice.
			d = CommonUtil.round(d, 5);
			if (!defLevels.contains(d)) defLevels.add(d);
		}
		Collections.sort(defLevels);
		
		GridPane grid = createGrid();
		grid.setHgap(scale(25));
		grid.setVgap(scale(10));
		VBox.setMargin(grid, createInsets(10, 0, 5, 0));
		
		ratioCheckBoxes.clear();
		int row = 0, col = 0;
		for (double d : defLevels) {
			CheckBox cb = createCheckBox(CommonUtil.format(d, 1), owner.ratio.getRatios().contains(d));
			cb.setUserData(d);
			ratioCheckBoxes.add(cb);
			// Columns run from 0 to 5, and the seventh box starts a new row, so 13 levels fill
			// rows of 6, 6 and 1.
			if (col > 5) {
				col = 0;
				row++;
			}
			grid.add(cb, col++, row);
		}
		
		VBox vbox = createVBox(grid, createButton("BTN_CLEAR_RATIOS", e -> {
			for (CheckBox cb : ratioCheckBoxes)
				cb.setSelected(false);
		}));
		vbox.setAlignment(Pos.TOP_CENTER);
		setCenter(vbox);
	}

	@Override
	public void saveChanges() {
		TreeSet<Double> ratios = new TreeSet<>();
		// clear stays true only while every box is checked; one unchecked box sets it to false.
		boolean clear = true;
		for (CheckBox cb : ratioCheckBoxes) {
			if (!cb.isSelected()) {
				clear = false;
				continue;
			}
			ratios.add((Double)cb.getUserData());
		}
		// With all boxes checked, or with no boxes at all, null is stored in place of the set.
		owner.ratio.setRatios(clear ? null : ratios);
	}
}
