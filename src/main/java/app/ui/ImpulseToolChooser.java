package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Elliott wave draw tool menu: the wave patterns and the automatic wave tool
 */
public class ImpulseToolChooser extends ActionMenuButton {
	/**
	 * The IMPULSE_TOOL is shown by default on the button.
	 */
	public ImpulseToolChooser(ObjectProperty target) {
		super(Enums$Tool.IMPULSE_TOOL, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Enums$Tool.IMPULSE_TOOL));
		items.add(createMenuItem(Enums$Tool.LEADING_DIAGONAL_TOOL));
		items.add(createMenuItem(Enums$Tool.ENDING_DIAGONAL_TOOL));
		items.add(createMenuItem(Enums$Tool.CORRECTION_TOOL));
		items.add(createMenuItem(Enums$Tool.COMBINATION_TOOL));
		items.add(createMenuItem(Enums$Tool.TRIANGLE_TOOL));
		items.add(createMenuItem(Enums$Tool.AUTO_WAVE_TOOL));

		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
