package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Harmonic pattern draw tool menu: the patterns and the automatic harmonic tools
 */
public class HarmonicToolChooser extends ActionMenuButton {
	/**
	 * The GARTLEY_TOOL is shown by default on the button.
	 */
	public HarmonicToolChooser(ObjectProperty target) {
		super(Enums$Tool.GARTLEY_TOOL, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Enums$Tool.GARTLEY_TOOL));
		items.add(createMenuItem(Enums$Tool.BAT_TOOL));
		items.add(createMenuItem(Enums$Tool.ALT_BAT_TOOL));
		items.add(createMenuItem(Enums$Tool.CRAB_TOOL));
		items.add(createMenuItem(Enums$Tool.DEEP_CRAB_TOOL));
		items.add(createMenuItem(Enums$Tool.BUTTERFLY_TOOL));
		items.add(createMenuItem(Enums$Tool.ABCD_TOOL));
		items.add(createMenuItem(Enums$Tool.ALT_ABCD_TOOL));
		items.add(createMenuItem(Enums$Tool.THREE_DRIVES_TOOL));
		items.add(createMenuItem(Enums$Tool.FIVE_0_TOOL));
		items.add(createMenuItem(Enums$Tool.AUTO_HARMONIC_TOOL));
		items.add(createMenuItem(Enums$Tool.AUTO_ABCD_TOOL));

		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
