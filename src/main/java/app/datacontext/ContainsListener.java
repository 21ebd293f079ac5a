package app.datacontext;

import chart.style.FigureEditor;
import chart.style.StyleListener;

import java.util.List;

/**
 * Runs action when a batch of removed items contains the target object, matched by equals.
 */
class ContainsListener implements StyleListener {

	ContainsListener(StudyWrapper dialog, Object match) {
		this.target = match;
	}
	
	@Override
	public void onItemsRemoved(FigureEditor editor, List list) {
		if(list.contains(target)) {
			action.run();
		}
	}
	
	Runnable action;
	final Object target;
}
