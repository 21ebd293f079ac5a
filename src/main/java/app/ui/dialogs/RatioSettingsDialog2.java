/*
 * Tabbed dialog for one ratio drawing of a wave component, titled with the ratio's name. It holds
 * a general page and a ratio-choice page, plus a visibility page when that feature flag is on. The
 * pages read the package-visible ratio field through their owner reference.
 */
package app.ui.dialogs;

import app.drawing.FibonacciBase;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.wave.SyneRelComponent;

import chart.VisibilityTab;

import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.ChartActions;

/**
 * A dialog for choosing wave ratios
 */
public class RatioSettingsDialog2 extends TabDialog {
	private SyneRelComponent wave;
	FibonacciBase ratio;
	
	public RatioSettingsDialog2(SyneRelComponent wave, FibonacciBase ratio) {
		setTitle(formatText("TITLE_EW_RATIO_SETTINGS", ratio.getName()));
		this.wave = wave;
		this.ratio = ratio;
		
		addPage(new GeneralRatioTab(this, this));
		addPage(new RatioChoicesTab(this, this));
		if (FeatureFlags.hasVisibility()) {
			addPage(new VisibilityTab(this, ratio, wave.getChart()));
		}		
	}
	
	@Override
	public int getDefaultWidth() {
		return 600;
	}
	
	@Override
	public int getDefaultHeight() {
		return 400;
	}

	@Override
	protected void applyAll() {
		// Every dirty page saves inside one undoable action run on the wave, so all the tab saves
		// are grouped under that action.
		ChartActions.runUndoableAction(wave, () -> {
			for (FormPage page : pages)
				if (page.isDirty()) page.saveIfChanged();
		});
	}
}
