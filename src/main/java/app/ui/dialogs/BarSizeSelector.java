/*
 * Builds a horizontal row of a bar-type combo box, an interval spinner, a reverse-interval spinner
 * and an interval-points check box, and keeps barSizeProperty in step with them. The constructor
 * fills the combo from AppSettings' bar sizes, seeds the controls from the given size or stored
 * settings, then adds listeners. Every control change republishes through
 * updateBarSizeFromSpinners. A combo switch involving a non-linear type first resets ranges,
 * enablement, default intervals and visible children under the updatingSelection flag, so those
 * programmatic spinner changes don't each publish a value. setBarSize pushes an outside value back
 * into the controls.
 */
package app.ui.dialogs;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory.IntegerSpinnerValueFactory;
import javafx.scene.layout.HBox;

/** 
 * A combo box and spinner that can be combined to select a BarSize
 */
public class BarSizeSelector extends HBox implements Refreshable
{
	private Spinner intervalSpinner, reverseIntervalSpinner;
	private ComboBox sizeComboBox;
	private CheckBox intervalPointsCheckBox;
	/**
	 * Published result; read it through getBarSize or barSizeReadOnlyProperty rather than the
	 * combo value.
	 */
	private ObjectProperty barSizeProperty = new SimpleObjectProperty();
	/**
	 * While true, updateBarSizeFromSpinners returns at once, so batched control changes publish
	 * nothing.
	 */
	private boolean updatingSelection = false;

	public BarSizeSelector(){ this(null, null, false); }
	public BarSizeSelector(BarSize size, MWInstrument instr){ this(size, instr, false); }
	public BarSizeSelector(BarSize size, MWInstrument instr, boolean linearOnly)
	{
		setSpacing(getDefaultSpacing());
		setAlignment(Pos.CENTER_LEFT);

		if (size == null){
			// With no size given, the instrument's default bar size is used, so later code can
			// dereference size.
			size = BarSize.getBarSize(app.licensing.AppSettings.getDefaultBarSize(instr));
		}

		BarSize selSize = null;

		List allSizes = new ArrayList();
		// No break: an exact match wins only if no later entry of the same type has non-positive
		// interval minutes, because such an entry overrides selSize.
		for (BarSize size1: app.licensing.AppSettings.getBarSizes(instr)) 
		{
			if (linearOnly && !size1.isLinear())
				continue;
			
			allSizes.add(size1);

			// Set the default barSize for the correct type
			if (size1.equals(size))
				selSize = size1;
			else if (size1.getIntervalMinutes() <= 0 && size.getType() == size1.getType())
				selSize = size1;
			
		}

		sizeComboBox = createComboBox((Collection)allSizes, (Object)selSize);
		sizeComboBox.setVisibleRowCount(20);

		// Current interval values
		Settings stgs = app.licensing.AppSettings.getSettings();
		
		// For non-reversal sizes a value below 1 is taken from the stored Renko or NT Renko
		// interval, then raised to at least 1; reversal sizes may keep 0.
		int interval = size.getInterval();
		if (!size.isReversal()){
			if (interval < 1) {
	  			String key = "";
	  			if(size.getType() == BarSizeType.NT_RENKO) {
	  				key = "ntRenkoInterval";
	  			}else {
	  				key = "renkoInterval";
	  			}
				interval = (int)stgs.get(key);
			}
			if (interval < 1)
				interval = 1;
		}

		// Anything above the spinner maximum of 99999 falls back to 1 rather than being clamped.
		if (interval > 99999)
			interval = 1;
		// Reversal sizes allow a minimum of 0, all other types 1; updateSpinnerRanges adjusts this
		// again below.
		intervalSpinner = createSpinner(interval, size.isReversal() ? 0 : 1, 99999, 1);
		intervalSpinner.setPrefWidth(scale(60));

		int revInterval = size.getReverseInterval();
		if (revInterval < 1)
			revInterval = (int)stgs.get("hrenkoReverseInterval");
		reverseIntervalSpinner = createSpinner(revInterval, 1, 99999, 1);
		reverseIntervalSpinner.setPrefWidth(scale(60));

		intervalPointsCheckBox = createCheckBox("LBL_INTERVAL_POINTS2", size.isIntervalPoints());

  		// Set directly so the initial size is published as given instead of rebuilt from the
  		// spinners.
  		barSizeProperty.set(size);

  		// A switch between two linear sizes only republishes. Otherwise ranges are updated before
  		// defaults are applied, so for NT_RENKO the minimum of 2 is already in force, and a single
  		// publish follows once the flag is cleared.
  		sizeComboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
			// If something is already selected and both values are linear that is okay and we don't have to change anything
			if (getBarSize() != null && getBarSize().isLinear() && ((BarSize)sizeComboBox.getValue()).isLinear())
			{
				updateBarSizeFromSpinners();
				return;
			}
			updatingSelection = true;
			updateSpinnerRanges();
			refreshState();
			applyDefaultIntervals();
			
			updateChildren();
			updatingSelection = false;

			updateBarSizeFromSpinners();
			UIUtil.refreshComboBox(sizeComboBox);
		});

  		intervalSpinner.valueProperty().addListener((observable, oldValue, newValue) -> {
			updateBarSizeFromSpinners();
		});
  		
  		reverseIntervalSpinner.valueProperty().addListener((observable, oldValue, newValue) -> {
			updateBarSizeFromSpinners();
		});

  		intervalPointsCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
			updateBarSizeFromSpinners();
		});
  		
  		// Re-enabling restores the control states for the size that is currently selected.
  		disabledProperty().addListener((observable, oldValue, disable) -> {
  			if(!disable) {
  				BarSize currentBarSize = getSelectedBarSize();
  				sizeComboBox.setDisable(disable);
  				intervalSpinner.setDisable(currentBarSize.isLinear());
  				reverseIntervalSpinner.setDisable(!currentBarSize.isHybridRenko() && !currentBarSize.isPointAndFigure() &&
  			  		  !currentBarSize.isOFAProbe() && !currentBarSize.isReversal());
  				intervalPointsCheckBox.setDisable(!supportsIntervalPoints(currentBarSize));
  			}
  			else {
  				sizeComboBox.setDisable(true);
  				intervalSpinner.setDisable(true);
  		  		reverseIntervalSpinner.setDisable(true);
  		  		intervalPointsCheckBox.setDisable(true);
  			}
  		});

		updateSpinnerRanges();
		updateChildren();
		refreshState();
	}

	/**
	 * The combo is always first. Tick and volume add only the interval spinner; range and both
	 * Renko kinds add the check box; hybrid Renko, OFA and point and figure add both spinners;
	 * reversal puts the reverse spinner first. Linear and any other type show the combo alone.
	 */
	private void updateChildren()
	{
		BarSize currentBarSize = getSelectedBarSize();
		getChildren().setAll(sizeComboBox);
	
		if(currentBarSize.isTick() || currentBarSize.isConstantVolume())
			getChildren().add(intervalSpinner);
		else if(currentBarSize.isRange() || currentBarSize.isRenko() || currentBarSize.getType() == BarSizeType.NT_RENKO)
		    getChildren().addAll(intervalSpinner, intervalPointsCheckBox);
		else if(currentBarSize.isHybridRenko() || currentBarSize.isOFAProbe() || currentBarSize.isPointAndFigure())
			getChildren().addAll(intervalSpinner, reverseIntervalSpinner, intervalPointsCheckBox);
			else if(currentBarSize.isReversal())
		      getChildren().addAll(reverseIntervalSpinner, intervalSpinner, intervalPointsCheckBox);
	}

	public ObjectProperty<BarSize> comboValueProperty(){ return sizeComboBox.valueProperty(); }
	
	public ReadOnlyObjectProperty barSizeReadOnlyProperty(){ return barSizeProperty; }
	public BarSize getBarSize(){ return (BarSize)barSizeProperty.get(); }
	/**
	 * Linear sizes must be the same combo item by identity; other types take the first item of the
	 * same type. If nothing matches, the combo keeps its value, but the spinners and published
	 * value are still updated.
	 */
	public void setBarSize(BarSize size) 
	{
		BarSize select = null;
		
		// Look for the value in the combo list
		for (Iterator iter = sizeComboBox.getItems().iterator(); iter.hasNext();) {
			BarSize bs = (BarSize)iter.next();

			// Match linear exactly or rest by type
			if (size.isLinear() && bs == size) {
				select = bs; 
				break;
			}else if (!size.isLinear() && bs.getType() == size.getType()) {
				select = bs; 
				break;
			}
		}

		updatingSelection = true;
		if (select != null)
			sizeComboBox.setValue(select);

		// Reset values
		intervalSpinner.getValueFactory().setValue(1);
		reverseIntervalSpinner.getValueFactory().setValue(1);
		
		// Example: a reversal size with interval 0 still writes 0, which its spinner minimum of 0
		// accepts; linear sizes leave the spinner at 1.
		if (!size.isLinear() && (size.getInterval() > 0 || size.isReversal()))
			intervalSpinner.getValueFactory().setValue(size.getInterval());

		if (size.isHybridRenko() || size.isOFAProbe() || size.isPointAndFigure() || size.isReversal())
			reverseIntervalSpinner.getValueFactory().setValue(size.getReverseInterval());
		
		intervalPointsCheckBox.setSelected(size.isIntervalPoints());
		
	  	// The caller's size is published unchanged, not rebuilt from the controls.
	  	this.barSizeProperty.set(size);
	  	refreshState();
		updatingSelection = false;
	}

	/** Called to keep the state of the UI up to date */
	@Override
	public void refreshState()
	{
		// The interval spinner is off only for linear sizes; the reverse spinner is on only for
		// hybrid Renko, point and figure, OFA and reversal.
		sizeComboBox.setDisable(false);
		BarSize currentBarSize = getSelectedBarSize();
		intervalSpinner.setDisable(currentBarSize.isLinear());
		reverseIntervalSpinner.setDisable(!currentBarSize.isHybridRenko() && !currentBarSize.isPointAndFigure() &&
				  !currentBarSize.isOFAProbe() && !currentBarSize.isReversal());
		intervalPointsCheckBox.setDisable(!supportsIntervalPoints(currentBarSize));
	}
	
	private void updateSpinnerRanges()
	{
		BarSize currentBarSize = getSelectedBarSize();
		IntegerSpinnerValueFactory interSpinner = (IntegerSpinnerValueFactory)intervalSpinner.getValueFactory();
		if (currentBarSize.getType() == BarSizeType.NT_RENKO) 
		{
	  		// The value is raised before the minimum, so a current 1 becomes 2; stepping by 2 then
	  		// yields 4, 6 and so on.
	  		if(com.melsanex.common.CommonUtil.intValue(interSpinner.getValue()) < 2)
	  			interSpinner.setValue(2);
	  		
	  		interSpinner.setMin(2);
	  		interSpinner.setAmountToStepBy(2);
	  	}else if (currentBarSize.isReversal()) 
	  	{
	  		interSpinner.setMin(0);
	  		interSpinner.setAmountToStepBy(1);
	  	}else 
	  	{
	  		interSpinner.setMin(1);
	  		interSpinner.setAmountToStepBy(1);
	  	}
	}

	/**
	 * Null yields false; the listed types match those that show the check box in updateChildren.
	 */
	private static boolean supportsIntervalPoints(BarSize bs)
	{
		if (bs == null)
			return false;
		return bs.isRange() || bs.isRenko() || bs.getType() == BarSizeType.NT_RENKO || bs.isHybridRenko() || bs.isPointAndFigure() || bs.isOFAProbe() || bs.isReversal();
	}

	/**
	 * Base values are set first (2 for NT_RENKO, otherwise 1, reverse 1) so that types without a
	 * case, such as linear, keep them.
	 */
	private void applyDefaultIntervals()
	{
		BarSize size = getSelectedBarSize();
		intervalSpinner.getValueFactory().setValue(size.getType() == BarSizeType.NT_RENKO ? 2:1);
		reverseIntervalSpinner.getValueFactory().setValue(1);

		Settings stgs = app.licensing.AppSettings.getSettings();
		switch (size.getType()) {
		case TICK:
			intervalSpinner.getValueFactory().setValue(stgs.get("tickInterval"));
			break;
		case RANGE:
			intervalSpinner.getValueFactory().setValue(stgs.get("rangeInterval"));
			break;
		case RENKO:
			intervalSpinner.getValueFactory().setValue(stgs.get("renkoInterval"));
			break;
		case NT_RENKO:
			intervalSpinner.getValueFactory().setValue(stgs.get("ntRenkoInterval"));
			break;
		case HYBRID_RENKO:
			intervalSpinner.getValueFactory().setValue(stgs.get("hrenkoInterval"));
			reverseIntervalSpinner.getValueFactory().setValue(stgs.get("hrenkoReverseInterval"));
			break;
		case OFA:
			// OFA takes its probe and rotation intervals from AlgoSettings instead of the Settings
			// store.
			intervalSpinner.getValueFactory().setValue(com.melsanex.platform.databean.orderflow.AlgoSettings.getProbeInterval());
			reverseIntervalSpinner.getValueFactory().setValue(com.melsanex.platform.databean.orderflow.AlgoSettings.getRotationInterval());
			break;
		case POINT_AND_FIGURE:
			intervalSpinner.getValueFactory().setValue(stgs.get("pfInterval"));
			reverseIntervalSpinner.getValueFactory().setValue(stgs.get("pfReverseInterval"));
			break;
		case REVERSAL:
			intervalSpinner.getValueFactory().setValue(stgs.get("revMinInterval"));
			reverseIntervalSpinner.getValueFactory().setValue(stgs.get("revReverseInterval"));
			break;
		case CONSTANT_VOLUME:
			intervalSpinner.getValueFactory().setValue(stgs.get("volumeInterval"));
			break;
		default:
			break;

		}
	}

	/**
	 * An empty combo reads as a 15-unit linear size, so callers never receive null; otherwise the
	 * item is passed through BarAggregator.resolveBarSize.
	 */
	private BarSize getSelectedBarSize()
	{
		BarSize size = (BarSize)sizeComboBox.getValue();
		if (size == null)
		{
			return BarSize.getBarSize(BarSizeType.LINEAR, 15);
		}
		return com.melsanex.platform.common.BarAggregator.resolveBarSize(size);
	}

	/**
	 * Linear publishes the combo item as it is. Hybrid Renko and OFA combine both spinners with
	 * the check box, point and figure and reversal use both spinners without it, and the remaining
	 * types use the interval spinner with the check box.
	 */
	private void updateBarSizeFromSpinners()
	{
		if (updatingSelection)
			return;

		BarSize currentBarSize = getSelectedBarSize();
		if (currentBarSize.isLinear())
			barSizeProperty.set(currentBarSize);
		else if (currentBarSize.isHybridRenko() || currentBarSize.isOFAProbe()) 
		{
			barSizeProperty.set(BarSize.getBarSize(currentBarSize.getType(), com.melsanex.common.CommonUtil.toInt(intervalSpinner.getValue()),
  		  		  com.melsanex.common.CommonUtil.toInt(reverseIntervalSpinner.getValue()), intervalPointsCheckBox.isSelected()));
		}
		else if(currentBarSize.isPointAndFigure()) 
		{
			barSizeProperty.set(BarSize.getBarSize(currentBarSize.getType(), com.melsanex.common.CommonUtil.toInt(intervalSpinner.getValue()),
  		  		  com.melsanex.common.CommonUtil.toInt(reverseIntervalSpinner.getValue())));
		}
		else if (currentBarSize.isReversal()) 
		{
			barSizeProperty.set(BarSize.getBarSize(currentBarSize.getType(), com.melsanex.common.CommonUtil.toInt(intervalSpinner.getValue()), 
		  		  com.melsanex.common.CommonUtil.toInt(reverseIntervalSpinner.getValue())));
		}
		else
			barSizeProperty.set(BarSize.getBarSize(currentBarSize.getType(), com.melsanex.common.CommonUtil.toInt(intervalSpinner.getValue()), intervalPointsCheckBox.isSelected()));
	}
}
