/*
 * Builds the page where a ratio drawing chooses which ratio shapes it draws. `buildContent` adds a
 * preset selector when the advanced-ratio feature flag allows it. Fork tools then get only a
 * fork-ratio combo box. Other types that support ratio types get a list of property-bound
 * checkboxes picked by component type, with listeners that make some groups mutually exclusive.
 * `saveChanges` commits the bound properties and then applies any selected preset on top of them.
 * `hasStyleOptions` reports whether the current settings would draw any ratio shape.
 */
package app.ui.dialogs;

import com.melsanex.platform.common.Enums$ForkRatio;

import app.chart2.BaseFreeFormTool;
import app.chart2.BaseLineTool;
import app.chart2.ComponentContext;
import app.chart2.ForkRatioTool;
import app.chart2.QuadBase;
import app.drawing.Fork;
import app.drawing.FibRatioSettings;
import app.drawing.RatioGrid;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.studies.presets.RatioPresetTool;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.component.DisjointRatio;
import com.melsanex.platform.ui.draw.component.ExpansionComponent;
import com.melsanex.platform.ui.draw.component.RatioComponent;

import java.util.ArrayList;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

public class RatioTypeTab extends FormPage {
	private RatioComponent ratio;
	private ComboBox presetBox;


	public RatioTypeTab(TabDialog dialog, RatioComponent ratio) {
		super(dialog, "TAB_RATIO_TYPE", null);
		this.ratio = ratio;
		// The header is chosen once, when the page is constructed, from the component type.
		setHeader(supportsRatioTypes() ? "MSG_RATIO_TYPE" : "MSG_RATIO_PRESET");
	}
	
	
	@Override
	protected void buildContent() {
		FibRatioSettings settings = ratio.getSettings();

		// The preset box is created even when the feature flag keeps it off the page, because
		// `hasChanges` and `saveChanges` always read its value.
		presetBox = createListComboBox(RatioPreset.getNames(), getString("LBL_SELECT_PRESET"));
		if (FeatureFlags.hasAdvRatios())
			addLabeledRow("LBL_RATIO_PRESET", presetBox);
		
		// Fork tools stop after their ratio combo box, so none of the checkboxes below are built
		// for them.
		if (ratio instanceof ForkRatioTool) {
			addLabeledRow("LBL_RATIO_TYPE", propertyComboBox(settings, "forkRatio", Enums$ForkRatio.values()));
			return;
		}

		// Preset tools, expansions and disjoint ratios stop here with at most the preset row.
		if (!supportsRatioTypes())
			return;
		
		// This settings combination provides a more intuitive user interface. Sets 
		// of check boxes get unchecked when others are checked.
		
		CheckBox circlesBox = propertyCheckBox(settings, "circles", "LBL_RATIO_CIRCLE");
		// Each box is bound to the settings property of the same name, so the base page commits
		// them without code in this class.
		CheckBox arcsBox = propertyCheckBox(settings, "arcs", "LBL_RATIO_ARC");
		CheckBox halfArcsBox = propertyCheckBox(settings, "halfArcs", "LBL_RATIO_HALF_ARC");
		CheckBox retracementBox = propertyCheckBox(settings, "retracement", "LBL_RATIO_RETRACEMENT");
		CheckBox extensionBox = propertyCheckBox(settings, "extension", "LBL_RATIO_EXTENSION");

		// Each listener acts only when its box becomes selected. Clearing the other boxes fires
		// their listeners with false, which return at once, so the changes never cascade. The
		// result is at most one of circles, arcs and half arcs, and at most one of retracement and
		// extension.
		circlesBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
			if (!(boolean)newValue) return;
			arcsBox.setSelected(false);
			halfArcsBox.setSelected(false);
		});

		arcsBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
			if (!(boolean)newValue) return;
			halfArcsBox.setSelected(false);
			circlesBox.setSelected(false);
		});

		halfArcsBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
			if (!(boolean)newValue) return;
			arcsBox.setSelected(false);
			circlesBox.setSelected(false);
		});

		retracementBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
			if (!(boolean)newValue) return;
			extensionBox.setSelected(false);
		});

		extensionBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
			if (!(boolean)newValue) return;
			retracementBox.setSelected(false);
		});

		// The list depends on the component type. Quad tools get show-ratios, free-form tools get
		// arcs only, and grid components get six grid options. All others get retracement and
		// extension, plus fans, circles and arcs where each is allowed.
		ArrayList<CheckBox> checkBoxes = new ArrayList<>();

		// This branch order decides the result when a component matches more than one type.
		if (ratio instanceof QuadBase)
			checkBoxes.add(propertyCheckBox(settings, "showRatios", "LBL_SHOW_RATIOS"));
		else if (ratio instanceof BaseFreeFormTool)
			checkBoxes.add(arcsBox);
		else if (ratio instanceof com.melsanex.platform.ui.draw.component.RatioGrid) {
			CommonUtil.addAll(checkBoxes, 
					propertyCheckBox(settings, "showGrid", "LBL_RATIO_SHOW_GRID"),
					propertyCheckBox(settings, "invertGrid", "LBL_RATIO_INVERT_GRID"),
					propertyCheckBox(settings, "showTopFan", "LBL_RATIO_TOP_FAN"),
					propertyCheckBox(settings, "showBottomFan", "LBL_RATIO_BOTTOM_FAN"),
					propertyCheckBox(settings, "showTopArc", "LBL_RATIO_TOP_ARC"),
					propertyCheckBox(settings, "showBottomArc", "LBL_RATIO_BOTTOM_ARC"));
		}
		else if (ratio instanceof ForkRatioTool) {
		}
		else {
			// Fan, circle and arc boxes are added only when the matching `is...Allowed` check
			// passes.
			CommonUtil.addAll(checkBoxes, retracementBox, extensionBox);
			if (isFanAllowed()) {
				CheckBox fanBox = propertyCheckBox(settings, "fan", "LBL_RATIO_FAN_RETRACE");
				CheckBox fanExtBox = propertyCheckBox(settings, "fanExt", "LBL_RATIO_FAN_EXT");
				CheckBox gannFanBox = propertyCheckBox(settings, "gannFan", "LBL_RATIO_GANN_FAN");
				// Allow only one kind of Fan to be selected at a time.
				fanBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
					if (!(boolean)newValue) return;
					fanExtBox.setSelected(false);
					gannFanBox.setSelected(false);
				});
				fanExtBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
					if (!(boolean)newValue) return;
					fanBox.setSelected(false);
					gannFanBox.setSelected(false);
				});
				gannFanBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
					if (!(boolean)newValue) return;
					fanBox.setSelected(false);
					fanExtBox.setSelected(false);
				});
				CommonUtil.addAll(checkBoxes, fanBox, fanExtBox, gannFanBox);
			}
			if (isCircleAllowed())
				checkBoxes.add(circlesBox);
			if (isArcAllowed())
				CommonUtil.addAll(checkBoxes, arcsBox, halfArcsBox);
		}

		// When no checkbox applies, no grid is added, leaving only the rows added earlier.
		if (CommonUtil.isEmpty(checkBoxes))
			return;
		var pane = createGrid();
		layoutCheckBoxes(pane, checkBoxes, 20);
		addSpanning(pane, 2);
	}

	
	@Override
	protected boolean hasChanges() {
		// Choosing any name that resolves to a preset counts as a change, even if it matches the
		// current settings.
		if (RatioPreset.get((String)presetBox.getValue()) != null)
			return true;
		return super.hasChanges();
	}
	
	
	@Override
	public void saveChanges() {
		// The bound properties are committed first, so the preset's values then overwrite whatever
		// the checkboxes had just written.
		super.saveChanges();
		RatioPreset preset = RatioPreset.get((String)presetBox.getValue());
		if (preset != null)
			preset.apply(ratio.getSettings());
	}


	/**
	 * Types without ratio-type support always return true. The grid branch tests the component
	 * type but casts the settings object to the drawing-side `RatioGrid`, and the fork branch
	 * likewise casts the settings to `Fork`.
	 */
	public boolean hasStyleOptions() {
		if (!supportsRatioTypes())
			return true;
		FibRatioSettings settings = ratio.getSettings();

		if (ratio instanceof com.melsanex.platform.ui.draw.component.RatioGrid) {
			RatioGrid grid = (RatioGrid)settings;
			return grid.isShowGrid() || grid.isShowTopFan() || grid.isShowBottomFan() || grid.isShowTopArc() || grid.isShowBottomArc();
		}

		if (ratio instanceof ForkRatioTool) {
			return ((Fork)settings).getForkRatio() != Enums$ForkRatio.NONE;
		}
		
		return settings.isShowRatios() || settings.isRetracement() || settings.isExtension() || settings.isFan() || 
			settings.isFanExt() || settings.isGannFan() || settings.isCircles() || settings.isArcs() || settings.isHalfArcs();
	}
	
	
	public boolean supportsRatioTypes() {
		// These three component types are exactly the ones that skip the checkboxes and use the
		// preset header.
		return !(ratio instanceof RatioPresetTool || ratio instanceof ExpansionComponent || ratio instanceof DisjointRatio);
	}
	
	
	/**
	 * Fans and circles share this rule, and arcs additionally allow free-form tools. All three
	 * require the advanced Fibonacci-or-Gann feature flag.
	 */
	private boolean isFanAllowed() { 
		return FeatureFlags.hasAdvFibonacciOrGann() && (ratio instanceof BaseLineTool || ratio instanceof ComponentContext); 
	}
	
	
	private boolean isArcAllowed() {
		return FeatureFlags.hasAdvFibonacciOrGann() && (ratio instanceof BaseLineTool || ratio instanceof BaseFreeFormTool || ratio instanceof ComponentContext);
	}

	
	private boolean isCircleAllowed() {
		return FeatureFlags.hasAdvFibonacciOrGann() && (ratio instanceof BaseLineTool || ratio instanceof ComponentContext);
	}
}
