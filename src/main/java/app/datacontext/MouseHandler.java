/*
 * Runs the assigned action for every handled event after casting it to MouseEvent; the constructor
 * ignores its argument.
 */
package app.datacontext;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

class MouseHandler implements EventHandler {

	MouseHandler(StudyWrapper dialog) {}

	public void onMouseEvent(MouseEvent mouseEvent) {
		action.run();
	}

	@Override
	public void handle(Event event) {
		onMouseEvent((MouseEvent)event);
	}

	Runnable action;
}
