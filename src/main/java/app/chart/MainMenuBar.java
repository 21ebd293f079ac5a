/*
 * Main menu bar of a chart workspace whose menus are filled on demand through DynamicMenu
 * callbacks. The Strategy menu is included only when strategies are enabled. The File menu lists
 * chart, analysis, template, import, export and image actions, then connection entries chosen by
 * the number of active services and the connect state, and ends with Exit.
 */
package app.chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.util.DynamicMenu;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.Console;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.control.Menu;

class MainMenuBar extends app.ui.MainMenuBar {

	public MainMenuBar(ChartWorkspace ws, ChartWorkspace window) {
		super(window, window.getContainer());
		// Each menu gets a callback that fills the item list passed to it.
		DynamicMenu fileMenu = new DynamicMenu(translate("LBL_FILE"), l -> addFileMenu(l));
		DynamicMenu editMenu = new DynamicMenu(translate("LBL_EDIT"), l -> addEditMenu(l));
		DynamicMenu viewMenu = new DynamicMenu(translate("LBL_VIEW"), l -> addViewMenu(l));
		DynamicMenu studyMenu = new DynamicMenu(translate("LBL_STUDY"), l -> addDataItems(l));
		DynamicMenu stratMenu = new DynamicMenu(translate("LBL_STRATEGY"), l -> addStudyMenus(l));
		DynamicMenu textMenu = new DynamicMenu(translate("LBL_FORMAT"), l -> addTextItems(l));
		DynamicMenu winMenu = new DynamicMenu(translate("LBL_WINDOW"), l -> addWindowMenu(l));
		DynamicMenu helpMenu = new DynamicMenu(translate("LBL_HELP"), l -> addHelpMenu(l));

		if (FeatureFlags.hasStrategies())
			getMenus().setAll(fileMenu, editMenu, viewMenu, studyMenu, stratMenu, textMenu, winMenu, helpMenu);
		else
			getMenus().setAll(fileMenu, editMenu, viewMenu, studyMenu, textMenu, winMenu, helpMenu);
	}

	@Override
	protected boolean isChartAvailable() {
		// Chart-dependent items require the context to hold a chart.
		return context.chartProperty().get() != null;
	}

	protected void addFileMenu(ObservableList l) {
		addActions(l, Action.NEW_CHART_WINDOW, Action.NEW_DOM_WINDOW, Action.NEW_ORDER_BOOK_WINDOW, Action.NEW_TS_WINDOW, Action.NEW_CHART_TAB, Action.TB_SEPARATOR, Action.NEW_ANALYSIS, Action.NEW_UNTITLED, Action.MANAGE_ANALYSES, Action.TB_SEPARATOR, Action.SAVE, Action.SAVE_ALL, Action.SAVE_AS);
		GlobalActions.addTemplateItems(l, context.graphProperty().get());
		// The template submenu appears only when the templates feature is on.
		if (FeatureFlags.hasTemplates())
			GlobalActions.buildTemplateMenu(translateMenu(l, "LBL_TEMPLATE"), context.graphProperty().get());
		addActions(l, Action.TB_SEPARATOR, Action.IMPORT_DATA);
		addActions(l, Action.IMPORT_TICK_DATA);
		addActions(l, Action.EXPORT_DATA, Action.IMPORT_ANALYSIS, Action.EXPORT_ANALYSIS);
		// Pack export and import appear only with the analysis pack feature.
		if (FeatureFlags.hasFeature(Enums$Feature.ANALYSIS_PACK))
			addActions(l, Action.EXPORT_PACK, Action.IMPORT_PACK);
		addActions(l, Action.TB_SEPARATOR, Action.SAVE_AS_IMAGE);

		List<ServiceInstance> services = ServiceManager.getActiveServices();
		// With more than one active service, Connect and Disconnect submenus are added instead of
		// single items.
		if (services.size() > 1) {
			Menu connectMenu = createMenu("LBL_CONNECT");
			Menu disconnectMenu = createMenu("LBL_DISCONNECT");
			for (ServiceInstance svc : services) {
			}
			l.add(connectMenu);
			l.add(disconnectMenu);
		}
		else if (ServiceManager.isDisconnectable())
			addItem(l, ServiceManager.isDisconnectable(), "DISCONNECT", null, a -> {
				// The disconnecting flag is held for the whole disconnectAll call and cleared in
				// finally even when it throws, and a failure is shown as a connection error.
				Console.setDisconnecting(true);
				try {
					ServiceManager.disconnectAll();
				}
				catch(Exception e) {
					getDecoratedWindow().showError("TITLE_CONNECTION_ERROR", e.getMessage());
				}
				finally {
					Console.setDisconnecting(false);
				}
			});
		else if (ServiceManager.isConnectable())
			addItem(l, "CONNECT", a -> Globals.executeTask(() -> Console.getInstance().connect()));
		// Exit closes the workspace window.
		addItem(l, "EXIT", a -> window.close());
	}
}
