/*
 * Wraps an option-chain model as a dockable console panel whose title tracks the model's
 * instrument, symbol and expiration. The constructor wires toolbar actions to center the chain,
 * edit preferences and pop the panel out into a separate dock. It also listens to the instrument
 * and spot-price properties so the title is rebuilt when either changes. destroy releases the
 * model before the base class tears down the panel.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.ui.watchlist.OpenDockRequest;

import app.ui.DecoratedWindow;

import optionchain.OptionChainModel;
import optionchain.OptionChainPreferencesDialog;

import org.json.JSONObject;

public class OptionChainDockable extends ConsoleDockable {

	public OptionChainDockable() {
		// The no-argument form starts with an empty model.
		this(new OptionChainModel());
	}

	public OptionChainDockable(OptionChainModel model) {
		super("LBL_OPTION_CHAIN_CHOOSE", model);
		this.setFactoryName("optionChainFactory");
		this.setIcon(Enums$Icon.OPTION_CHAIN);
		addIconAction("CENTER_OPTION_CHAIN", Enums$Icon.CENTER, e -> model.centerChain());
		addIconAction("OPTION_CHAIN_PREFERENCES", Enums$Icon.PREFERENCES, e -> new OptionChainPreferencesDialog(model).showAndWait());
		addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, e -> {
			try {
				// Pops out a copy built from this panel's serialized JSON through
				// OptionChainFactory. Errors are only printed.
				DockTab2 dockable = OptionChainDockable.createFactory().fromJson2(new JSONObject(OptionChainDockable.createFactory().serialize(this)));
				((DecoratedWindow) UIUtil.getMainWindow()).openDock(new OpenDockRequest(dockable));
			} catch (Exception e2) { e2.printStackTrace();	}
		});

		// The title is recomputed whenever the instrument or the spot price changes.
		model.instrumentProperty().addListener( (obs, ov, nv) -> updateTitle() );
		model.getSpotPriceProperty().addListener( (obs, ov, nv) -> updateTitle() );
	}

	@Override
	public OptionChainModel getModel() {
		return (OptionChainModel) super.getModel();
	}

	@Override
	public void destroy() {
		OptionChainModel model = getModel();
		if (model != null) model.destroy();
		super.destroy();
	}

	/**
	 * The title uses the instrument's display symbol, or the model's symbol name when no
	 * instrument is set. It falls back to the choose label when that text is empty or the model is
	 * missing. A positive expiration time is appended, formatted short or long according to the
	 * model's feature flags.
	 */
	private void updateTitle() {
		OptionChainModel model = getModel();
		if (model == null) {
			this.setTitle(localize("LBL_OPTION_CHAIN_CHOOSE"));
			return;
		}

		String title = model.getInstrument() == null ? model.getSymbolName() : model.getInstrument().getSymbolDisplay();
		if (CommonUtil.isNullOrEmpty(title)) {
			this.setTitle(localize("LBL_OPTION_CHAIN_CHOOSE"));
			return;
		}

		String t = title;
		long expiration = model.getExpirationTime();
		if (expiration > 0) t += " " + BarAggregator.formatTime(expiration, model.getFeatureFlags().isShortTimeFormat());
		this.setTitle(t);
	}

	public static DockItemFactory createFactory() { return new OptionChainFactory(); }

}
