/*
 * Defines a tool menu button whose default tool is the up-triangle marker and whose items are up
 * to nine marker tools in fixed order.
 */
package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Marker draw tool menu
 */

public class MarkerToolMenu extends ActionMenuButton {
	public MarkerToolMenu(ObjectProperty target) {
		super(Enums$Tool.TRIANGLE_UP_MARKER_TOOL, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Enums$Tool.TRIANGLE_UP_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.TRIANGLE_DOWN_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.ARROW_UP_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.ARROW_DOWN_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.CIRCLE_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.SQUARE_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.DIAMOND_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.OCTOGON_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.PRICE_MARKER_TOOL));
		
		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
