/*
 * Handles mouse and scroll input for the time-and-sales table. A shortcut-held scroll changes the
 * row height setting. A popup trigger builds a fresh context menu that opens preferences or the
 * instrument wizard, or toggles the toolbar, header and vertical-scroll settings. Every change
 * writes to the shared settings object and then calls notifyUpdated.
 */
package obnovia;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.table.Table;
import com.melsanex.platform.ui.table.TableMouseHandler;

import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

import settings.ValueInfo;

class ObnoViaInputHandler extends TableMouseHandler {

	final ObnoViaTable obnoVia;

	public ObnoViaInputHandler(ObnoViaTable obnoVia, Node node, Table table) {
		super(node, table);
		this.obnoVia = obnoVia;
	}

	@Override
	public void onScroll(ScrollEvent e) {
		// A scroll with the shortcut key held changes the row height by one pixel per event
		// instead of scrolling. Each direction step is ±1 regardless of the delta size, never below
		// one pixel.
		if (UIUtil.isShortcutDown(e)) {
			int direction = 1;
			if (e.getDeltaY() < 0) direction = -1;
			// The new height is read from the table's current row height rather than from the
			// stored setting, so the step starts from what is on screen.
			obnoVia.settings.set("rowHeight", new ValueInfo(Math.max(1, obnoVia.getRowHeight() + direction)));
			obnoVia.settings.notifyUpdated();
			return;
		}
		super.onScroll(e);
	}

	@Override
	public void onPopupTrigger(MouseEvent e) {
		// A new menu is built on every trigger. Each checkable item shows the setting's state at
		// build time, and its action re-reads that state on click before flipping it.
		ContextMenu menu = new ContextMenu();
		final ObnoViaPanel panel = obnoVia.panel; 
		panel.addMenuItem(menu, "LBL_PREFERENCES", Enums$Icon.PREFERENCES, ae -> panel.showPreferences());
		// The instrument is captured when the menu is built, so the wizard opens for the ticker
		// shown at that moment.
		final MWInstrument inst = obnoVia.ticker.getInstrument();
		panel.addMenuItem(menu, "EDIT_INSTRUMENT", ae -> GlobalActions.showInstrumentWizard(inst));
		panel.addMenuItem(menu, "LBL_SHOW_TB", obnoVia.settings.is("tb"), ae -> {
			obnoVia.settings.set("tb", !obnoVia.settings.is("tb"));
			obnoVia.settings.notifyUpdated();
		});
		panel.addMenuItem(menu, "LBL_SHOW_HEADER", obnoVia.settings.is("header"), ae -> {
			obnoVia.settings.set("header", !obnoVia.settings.is("header"));
			obnoVia.settings.notifyUpdated();
		});
		panel.addMenuItem(menu, "LBL_SHOW_VSCROLL", obnoVia.settings.isVerticalScroll(), ae -> {
			obnoVia.settings.setVerticalScroll(!obnoVia.settings.isVerticalScroll());
			obnoVia.settings.notifyUpdated();
		});
		// The menu is anchored to the panel's context node at the mouse's screen position.
		menu.show(panel.getContextNode(), e.getScreenX(), e.getScreenY());
	}

}
