package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Fibonacci draw tool menu
 */
public class FibToolChooser extends ActionMenuButton {
	/**
	 * The FIB_RETRACE_TOOL is shown by default on the button.
	 */
	public FibToolChooser(ObjectProperty target) {
		super(Enums$Tool.FIB_RETRACE_TOOL, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Enums$Tool.FIB_RETRACE_TOOL));
		items.add(createMenuItem(Enums$Tool.FIB_EXT_TOOL));
		items.add(createMenuItem(Enums$Tool.FIB_EXP_TOOL));
		items.add(createMenuItem(Enums$Tool.FIB_RATIO_TOOL));
		items.add(createMenuItem(Enums$Tool.FIB_FAN_TOOL));
		items.add(createMenuItem(Enums$Tool.FIB_ARC_TOOL));
		items.add(createMenuItem(Enums$Tool.FIB_CIRCLE_TOOL));
		items.add(createMenuItem(Enums$Tool.FIB_TIME_TOOL));

		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
