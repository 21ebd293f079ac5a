package app.ui;

import com.melsanex.common.Globals;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.sdk.common.Settings;

import app.drawing.GraphModel;
import app.drawing.StudyModel;
import app.undo.FigureStateEdit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Applies edits made in a toolbar input's settings copy to the real study settings as one undoable
 * edit.
 */
class QuickSettingsListener implements Destroyable, PropertyChangeListener {
	GraphModel graph;
	StudyModel settingsHolder;
	Settings settings;
	final StudyToolBar toolBar;
	
	QuickSettingsListener(StudyToolBar toolBar, GraphModel graph, StudyModel settingsHolder, Settings settings) {
		this.toolBar = toolBar;
		this.graph = graph;
		this.settingsHolder = settingsHolder;
		this.settings = settings;
		settings.addPropertyChangeListener(this);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Skips changes while an edit is still being applied, so the update does not feed back
		// into itself.
		if (toolBar.updating) return;
		toolBar.updating = true;
		// The edit is captured around the update so undo restores the previous settings.
		graph.prepareEdit();
		FigureStateEdit edit = new FigureStateEdit(settingsHolder, graph);
		settingsHolder.getSettings().update(settings);
		graph.postEdit(edit);
		Globals.executeTask(()->{
			try {
				graph.refreshGraph();
			} finally {
				// Cleared only after the graph refresh, even if it fails, so later changes are
				// accepted again.
				toolBar.updating = false;
			}
		});
	}
	
	@Override
	public void destroy() {
		settings.removePropertyChangeListener(this);
	}
}
