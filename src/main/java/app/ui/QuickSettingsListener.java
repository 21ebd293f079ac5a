package app.ui;

import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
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
		// A change that comes while an edit is still being applied waits, so the update does not
		// feed back into itself; it is applied (the whole copy) once that graph refresh ends.
		synchronized (toolBar.pending) {
			if (toolBar.updating) {
				if (!toolBar.pending.contains(this)) toolBar.pending.add(this);
				return;
			}
			toolBar.updating = true;
		}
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
				// accepted again; a change that waited is applied now.
				QuickSettingsListener next;
				synchronized (toolBar.pending) {
					toolBar.updating = false;
					next = toolBar.pending.isEmpty() ? null : (QuickSettingsListener)toolBar.pending.remove(0);
				}
				if (next != null) UIUtil.runLater(() -> next.propertyChange(evt));
			}
		});
	}
	
	@Override
	public void destroy() {
		settings.removePropertyChangeListener(this);
	}
}
