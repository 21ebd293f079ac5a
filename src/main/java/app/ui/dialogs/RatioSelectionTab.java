/*
 * Edits the ratio levels of a ratio component through a fixed set of 27 rows, three per grid row,
 * with buttons to select and deselect them all. Each row starts unchecked, holding a level built
 * from the settings' ratio line. The levels returned for the component's ratio type then fill the
 * first rows in order and check them. The enabled levels are gathered into a sorted set. That set
 * is compared with the component's settings to detect changes, written back on save, or placed in
 * a preset.
 */
package app.ui.dialogs;

import app.drawing.FibRatioSettings;
import app.drawing.RatioLevel;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.component.RatioComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javafx.geometry.Pos;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * UI panel to display a listing of fibonacci ratios
 */
public class RatioSelectionTab extends FormPage {
	private RatioComponent ratioComponent;
	private List<RatioValueRow> ratioRows = new ArrayList<>();

	public RatioSelectionTab(TabDialog tabDialog, RatioComponent ratioComponent) {
		super(tabDialog, "TAB_RATIOS", null);
		this.ratioComponent = ratioComponent;
	}

	@Override
	protected void buildContent() {
		FibRatioSettings fibSettings = ratioComponent.getRatioSettings();
		int ratios = 27;
		for (int i = 0; i < ratios; i++) {
			RatioValueRow ratioRow = new RatioValueRow(new RatioLevel(fibSettings.getRatioLine()));
			ratioRow.setEnabledChecked(false);
			ratioRows.add(ratioRow);
		}

		int i = 0;
		// The ratio type must yield at most 27 levels, because the rows are indexed directly by i.
		for (RatioLevel ratio : (Iterable<RatioLevel>)fibSettings.getRatiosFor(ratioComponent.getRatioType())) {
			ratioRows.get(i).setEnabledChecked(true);
			ratioRows.get(i).setRatio(ratio.clone());
			i++;
		}

		GridPane grid = createSpacedGrid(25, 5);
		int row = 0;
		int col = 0;
		for (RatioValueRow ratioRow : ratioRows) {
			// Three columns per row, so the 27 rows take nine grid rows.
			if (col > 2) {
				col = 0;
				row++;
			}
			grid.add(ratioRow, col++, row);
		}

		HBox buttons = createHBox(createButton("BTN_DESELECT_ALL", e -> {
			for (RatioValueRow ratioRow : ratioRows)
				ratioRow.setEnabledChecked(false);
		}), createButton("BTN_SELECT_ALL", e -> {
			for (int j = 0; j < ratioRows.size(); j++) {
				RatioValueRow ratioRow = ratioRows.get(j);
				// rows after the first that hold a 0 ratio are left unchecked
				if (j != 0 && ratioRow.getRatio().matchesRatio(0)) continue; 
				ratioRow.setEnabledChecked(true);
			}
		}));
		VBox.setMargin(buttons, createInsets(10, 0, 0, 0));
		buttons.setAlignment(Pos.CENTER);
		VBox vbox = createVBox(grid, buttons);
		VBox.setMargin(vbox, createInsets(10, 0, 0, 0));
		setCenter(vbox);

		refresh();
	}

	public void applyRatios(RatioPreset preset) {
		preset.setRatios(selectedRatios());
	}

	private SortedSet<RatioLevel> selectedRatios() {
		// Only rows whose level is enabled are added. The TreeSet sorts them by RatioLevel's
		// natural order and keeps one of any levels that compare equal.
		SortedSet<RatioLevel> ratios = new TreeSet<>();
		for (RatioValueRow row : ratioRows)
			if (row.getRatio().isEnabled()) ratios.add(row.getRatio().clone());
		return ratios;
	}

	@Override
	protected boolean hasChanges() {
		// Changes are reported when CommonUtil.areEqual finds the stored ratios differ from the
		// current selection.
		return !CommonUtil.areEqual(ratioComponent.getRatioSettings().getRatios(), selectedRatios());
	}

	@Override
	public void saveChanges() {
		ratioComponent.getRatioSettings().setRatios(selectedRatios());
	}
}
