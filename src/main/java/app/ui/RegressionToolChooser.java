package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Regression draw tool menu: the regression line and channels
 */
public class RegressionToolChooser extends ActionMenuButton {
	/**
	 * The REGRESSION_TOOL is shown by default on the button.
	 */
	public RegressionToolChooser(ObjectProperty target) {
		super(Enums$Tool.REGRESSION_TOOL, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Enums$Tool.REGRESSION_TOOL));
		items.add(createMenuItem(Enums$Tool.REG_CHANNEL_TOOL));
		items.add(createMenuItem(Enums$Tool.REG_CHANNEL_STD_TOOL));

		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
