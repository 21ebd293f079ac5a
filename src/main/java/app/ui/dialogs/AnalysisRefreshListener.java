/*
 * Each add, remove and rename callback here makes the owning dialog reload its whole table from
 * the directory, ignoring which analysis changed.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisListener;

class AnalysisRefreshListener implements AnalysisListener{
	final ManageAnalysesDialog dialog;

	AnalysisRefreshListener(ManageAnalysesDialog dialog) {
		this.dialog = dialog;
	}

	public void removed(Analysis analysis) {
		dialog.refresh();
	}
	public void added(Analysis analysis) {
		dialog.refresh();
	}
	public void renamed(Analysis analysis, String prevName) {
		dialog.refresh();
	}
}
