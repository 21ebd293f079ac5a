/*
 * Defines a tool menu button defaulting to the active OFA decision tool, offering the active
 * decision, range and swing tools with any null item removed.
 */
package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

public class OfaActiveToolMenu extends ActionMenuButton {
	public OfaActiveToolMenu(ObjectProperty target) {
		super(Enums$Tool.OFA_DECISION_TOOL_ACTIVE, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Enums$Tool.OFA_DECISION_TOOL_ACTIVE));
		items.add(createMenuItem(Enums$Tool.OFA_RANGE_TOOL_ACTIVE));
		items.add(createMenuItem(Enums$Tool.OFA_SWING_TOOL_ACTIVE));
		
		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
