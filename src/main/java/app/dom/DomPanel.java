/*
 * Hosts a depth-of-market view inside a chart window and keeps the window's chrome in step with
 * the DomPanel2 model, which is the window's content, selected item and only child item. The
 * constructor builds the toolbar, status labels and menu bar and binds the model's instrument and
 * compact flags to the window's properties. Property listeners then redraw the layout through
 * onSettingsApplied and the title through onSettingsLoaded. Restoring from JSON or a saved element
 * loads the model settings and chart link before the instrument, and it sets the updating flag so
 * that the instrument listener does not also queue a title refresh.
 */
package app.dom;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.component.LinkSelector;
import com.melsanex.platform.ui.component.StatusLabel;
import com.melsanex.platform.ui.component.ToolbarBox;

import app.accounts.ComponentSettings;

import app.ui.ChartWindow;
import app.ui.ProFeatures;
import app.ui.StatusBar;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.json.JSONObject;
import org.w3c.dom.Element;

/** Depth of Market window */
public class DomPanel extends ChartWindow {
	private MenuBar menuBar;
	private StatusBar domPane;
	private ToolbarBox toolbar;
	private LinkSelector instrumentBox;
	private StatusLabel statusBox;
	private DomPanel2 model;
	/** The status bar's mark of the professional DOM features, shown while they are licensed */
	private final javafx.scene.control.Label premiumBar = new javafx.scene.control.Label(getString("LBL_PRO", new Object[0]));
	/**
	 * Set while the instrument is assigned in code, so the instrument listener skips its queued
	 * onSettingsLoaded and the caller refreshes the title itself.
	 */
	private boolean updating=false;

	public DomPanel() {
		setIcon(Enums$Icon.DOM);
		domPane=new StatusBar();
		toolbar=new ToolbarBox();
		statusBox=new StatusLabel();
		instrumentBox=new LinkSelector(chartLinkProperty(), false);
		domPane.setOnContextMenuRequested(e->showContextMenu(e));
		model=new DomPanel2((MWInstrument)null);
		model.instrumentProperty().bindBidirectional(instrumentProperty);
		model.compactProperty().bindBidirectional(compactProperty());
		menuBar=new DomMenuBar(this, this, model);
		chartLinkProperty().addListener((o, oV, nV)-> {
			if (nV==null)
				setIcon(Enums$Icon.DOM);
			else
				setIcon(nV.getFXIcon());
		});
        toolBar2VisibleProperty().addListener((o, oV, nV)-> onSettingsApplied());
        // Instrument changes that come from the user or a link refresh the title on the UI thread.
        instrumentProperty().addListener((o, oV, nV)-> {
			if (updating) return;
			UIUtil.runOnUIThread(()->onSettingsLoaded());
		});    

        statusBarVisibleProperty().addListener((o, oV, nV)-> onSettingsApplied());
        setSize(550, 600);
		setMinSize(300, 300);
		updateFocusStyle();
		model.setActive(true);
	}
	
	public DomPanel(MWInstrument instr) {
		this();
		// The updating flag makes the listener ignore this assignment, so the title is set once,
		// synchronously, before the layout is built.
		updating=true;
		setInstrument(instr);
		onSettingsLoaded();
		updating=false;
		onSettingsApplied();
	}

	@Override
	protected String getType2() { return "dom"; }

	@Override
	public ComponentSettings getSelectedItem() { return model; }

	@Override
	public void onActivate() { model.onActivate(); }

	@Override
	public void destroy() {
		model.destroy();
		toolbar.destroy();
		super.destroy();
	}

	public DomPanel2 getDom() { return model; }

	@Override
	public Node getContent() { return model; }
	
	@Override
	public List getNVPs() {
		// Adds the instrument code and the model's JSON settings to the base pairs; fromJSON reads
		// them back under the same "instr" and "settings" keys.
		List list=super.getNVPs();
		list.add(nvp("instr", model.getInstrumentCode()));
		list.add(jsonNVP("settings", model.toJSON()));
		return list;
	}
	
	@Override
	public void fromJSON(JSONObject j) {
		// Model settings are loaded first; a malformed chart link is ignored, so the rest of the
		// window still restores.
		model.fromJSON(j.obj("settings"));
		if (j.has("link")) {
			try {
				setChartLink(Enums$ChartLink.fromString(j.str("link")));
			} catch (Exception e) {}
		}
		updating=true;
        // Expired contracts are resolved before assignment, so the window reopens on whatever
        // resolveExpiredContract returns for the saved instrument.
        instrumentProperty.set(MWInstrument.resolveExpiredContract(readInstrument(j, "instr")));
		onSettingsLoaded();
		updating=false;
		super.fromJSON(j);
	}
	
	@Override
	protected void restoreFromElement(Element e) {
		String instr=e.getAttribute("link");
		if (!CommonUtil.isBlank(instr)) {
			try {
				setChartLink(Enums$ChartLink.fromString(instr));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		super.restoreFromElement(e);
	}

	@Override
	public DomPanel2 getSelectedPanel() { return model; }

	@Override
	public List getChildItems() { return model==null ? new ArrayList() : CommonUtil.toList(new DomPanel2[] {model}); }

	@Override
	protected void onSettingsApplied() {
		// Rebuilds the main pane from scratch each time, so toggling compact mode, the menu bar or
		// the status bar needs no incremental cleanup.
		VBox pane=(VBox)getMainPane();
		// The status strip is refilled only in compact mode; the premium label appears only while
		// ProFeatures reports the features available.
		if (isCompact()) {
			List list=CommonUtil.toList(new Node[] {createSpacer(5), toolbar});
			if (ProFeatures.isAvailable()) list.add(premiumBar);
			list.add(createSpacer(5));
			list.add(instrumentBox);
			list.add(createFiller());
			list.add(statusBox);
			list.add(createSpacer(5));
			domPane.getChildren().setAll(list);
		}
		List list=new ArrayList();
		if (isMenuBarVisible()) list.add(menuBar);
		// The model takes all spare vertical space, leaving the menu bar and status strip at their
		// natural heights.
		VBox.setVgrow(model, Priority.ALWAYS);
		list.add(model);
		if (isCompact()) {
			list.add(domPane);
		}
		pane.getChildren().setAll(list);
	}

	@Override
	public void onSettingsLoaded() {
		// Builds the title suffix: display name "Main" with symbol "ES" gives "Main - ES", no
		// display name gives "ES", and no instrument gives the name alone or an empty string.
		String st=model.getDisplayName()==null ? "" : model.getDisplayName().toString();
		String subTitle="";
		MWInstrument instr=getInstrument2();
		if (instr==null) {
			if (!CommonUtil.isBlank(st))
				subTitle=st;
		} else {
			if (!CommonUtil.isBlank(st))
				subTitle=st+" - "+instr.getSymbol();
			else 
				subTitle=instr.getSymbol();
		}
		setTitle(getString("TITLE_DOM", new Object[] {subTitle}));
	}
}
