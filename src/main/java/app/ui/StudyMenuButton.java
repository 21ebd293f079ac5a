/*
 * A graphic-only menu button whose items are rebuilt from the template panel through GlobalActions
 * each time the menu is shown.
 */
package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.GlobalActions;

import orderbook.TradePanel;

import java.util.ArrayList;

import javafx.scene.control.ContentDisplay;
import javafx.scene.control.MenuButton;

/** Overrides the standard menu to fill out the menu from the templates on demand */
public class StudyMenuButton extends MenuButton implements Destroyable {
	private TradePanel templates;

	public StudyMenuButton(TradePanel templates) {
		super("", Enums$Icon.TEMPLATE.get());
		setFocusTraversable(false);
		setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
		this.templates = templates;
	}
	
	@Override
	public void destroy() {
		templates = null;
	}

	@Override
	public void show() {
		// After destroy there is no panel to build from, so the menu is emptied and super.show is
		// never called, leaving it closed.
		if (templates == null) {
			getItems().clear();
			return;
		}
		ArrayList items = new ArrayList();
		GlobalActions.buildTradePanelTemplateMenu(items, templates);
		getItems().setAll(items);
		super.show();
	}
}
