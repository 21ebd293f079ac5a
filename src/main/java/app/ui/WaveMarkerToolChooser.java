package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Elliott wave marker draw tool menu: the wave labels 1-5, A-I and W-Z
 */
public class WaveMarkerToolChooser extends ActionMenuButton {
	/**
	 * The WAVE1_MARKER_TOOL is shown by default on the button.
	 */
	public WaveMarkerToolChooser(ObjectProperty target) {
		super(Enums$Tool.WAVE1_MARKER_TOOL, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Enums$Tool.WAVE1_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVE2_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVE3_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVE4_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVE5_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEA_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEB_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEC_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVED_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEE_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEF_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEG_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEH_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEI_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEW_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEX_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEY_MARKER_TOOL));
		items.add(createMenuItem(Enums$Tool.WAVEZ_MARKER_TOOL));

		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
