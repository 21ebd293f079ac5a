/*
 * Copies each change of a Settings object into the study model's settings as a recorded undoable
 * edit, then runs owner.finishEdit as a task through Globals.executeTask. The constructor
 * registers the listener and destroy unregisters it.
 */
package app.datacontext;

import app.drawing.GraphModel;
import app.drawing.StudyModel;
import app.undo.FigureStateEdit;

import com.melsanex.common.Globals;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.sdk.common.Settings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SettingsChangeListener implements Destroyable, PropertyChangeListener {

	SettingsChangeListener(StudyWrapper dialog, GraphModel owner, StudyModel model, Settings settings) {
		this.owner = owner;
		this.model = model;
		this.settings = settings;
		settings.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The flag guards against re-entry: changes caused by the update itself are ignored, and
		// changes arriving before the queued finishEdit runs are applied once it has run.
		if(updating) {
			if(!applying) pending = true;
			return;
		}
		updating = true;
		applying = true;
		try {
			owner.prepareForEdit();

			var edit = new FigureStateEdit(model, owner);
			model.getSettings().update(settings);
			owner.recordEdit(edit);
		} finally {
			applying = false;
		}

		// updating stays true until this task's finishEdit returns, so re-entry is blocked for the
		// whole cycle and not just the synchronous update.
		Globals.executeTask(() -> {
			try {
				owner.finishEdit();
			} finally {
				updating = false;
				if(pending) {
					pending = false;
					// Replays with the first event; its content does not matter, since update
					// copies the whole Settings object again.
					propertyChange(evt);
				}
			}
		});
	}

	@Override
	public void destroy() {
		settings.removePropertyChangeListener(this);
	}
	
	boolean updating = false;
	boolean applying = false;
	boolean pending = false;
	GraphModel owner;
	StudyModel model;
	Settings settings;
}
