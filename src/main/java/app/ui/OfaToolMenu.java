/*
 * Defines a tool menu button defaulting to the OFA decision tool, offering the decision, range and
 * swing tools with any null item removed.
 */
package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

public class OfaToolMenu extends ActionMenuButton {
	public OfaToolMenu(ObjectProperty target) {
		super(Enums$Tool.OFA_DECISION_TOOL, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Enums$Tool.OFA_DECISION_TOOL));
		items.add(createMenuItem(Enums$Tool.OFA_RANGE_TOOL));
		items.add(createMenuItem(Enums$Tool.OFA_SWING_TOOL));
		
		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
