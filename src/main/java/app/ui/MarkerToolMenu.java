package app.ui;

import com.melsanex.platform.common.Enums.Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Marker draw tool menu
 */

public class MarkerToolMenu extends ActionMenuButton {
	/**
	 * The marker tool shown by default on the button.
	 */
	public MarkerToolMenu(ObjectProperty target) {
		super(Tool.TRIANGLE_UP_MARKER_TOOL, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Tool.TRIANGLE_UP_MARKER_TOOL));
		items.add(createMenuItem(Tool.TRIANGLE_DOWN_MARKER_TOOL));
		items.add(createMenuItem(Tool.ARROW_UP_MARKER_TOOL));
		items.add(createMenuItem(Tool.ARROW_DOWN_MARKER_TOOL));
		items.add(createMenuItem(Tool.CIRCLE_MARKER_TOOL));
		items.add(createMenuItem(Tool.SQUARE_MARKER_TOOL));
		items.add(createMenuItem(Tool.DIAMOND_MARKER_TOOL));
		items.add(createMenuItem(Tool.OCTOGON_MARKER_TOOL));
		items.add(createMenuItem(Tool.PRICE_MARKER_TOOL));
		
		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
