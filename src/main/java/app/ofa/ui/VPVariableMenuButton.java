/*
 * Menu button for picking one VP variable from a given array, with each item showing its text and
 * a colored square. The colors come from the line settings of the owner's current volume profile
 * study, with fixed defaults while no study is set. A listener on the owner's study property
 * rebuilds the items and icon when the study changes. The selected value lives in an observable
 * property whose listener updates the button text and icon, and destroy must be called to detach
 * the study listener from the owner.
 */
package app.ofa.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.orderflow.OFAEnums;

import app.profile.VolumeProfileStudy2;
import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.paint.Color;

public class VPVariableMenuButton extends MenuButton implements Refreshable {
    private OfaAlgoXPanel owner;
	private OFAEnums.VPVariable[] variables;
    /**
     * Starts null. The constructor sets it after adding the listener, so the first set also fills
     * in the text and icon.
     */
    private ObjectProperty<OFAEnums.VPVariable> selectedProperty = new SimpleObjectProperty( null);
    private ChangeListener<VolumeProfileStudy2> colorListener;
    
    public VPVariableMenuButton( OfaAlgoXPanel owner, OFAEnums.VPVariable[] variables, OFAEnums.VPVariable selected) {
    	this.owner = owner;
    	this.variables = variables;
    	// Passes the work to the FX thread through runOnFxThread before touching the menu items
    	// and graphic.
    	colorListener = (o, oldV, newV) -> UIUtil.runOnFxThread( () -> {
			populateItems();
			setGraphic( createColorIcon( getSelectedVariable()));});
    			
    	this.selectedProperty.addListener(  (ChangeListener<OFAEnums.VPVariable>) (observable, oldValue, newValue) -> {
			setText( newValue.toString());
			setGraphic( createColorIcon( newValue));
		});
		populateItems();
		// A null choice falls back to the first variable, so the array must not be empty.
		setSelectedVariable( selected == null ? variables[0] : selected);
		owner.vpaProperty().addListener( colorListener);
		setFocusTraversable( false);
    	
    }

    @Override
	public void destroy() {
		// Detaches from the owner's study property. Without this, the owner keeps this button
		// reachable through the listener.
		owner.vpaProperty().removeListener( colorListener);
	}

	public OFAEnums.VPVariable getSelectedVariable() {
		return selectedProperty.get();
	}
	public void setSelectedVariable( OFAEnums.VPVariable t) {
		selectedProperty.set( t);
	}
    public ObjectProperty<OFAEnums.VPVariable> selectedProperty() {
        return selectedProperty;
    }
    
    private void populateItems() {
    	List<MenuItem> list = new ArrayList<>();
    	for( OFAEnums.VPVariable var : variables)
    		list.add( createMenuItem( var));
    	getItems().setAll( list);
    }
    
	private MenuItem createMenuItem( OFAEnums.VPVariable var) {
		// The text joins label and description: label A and description B give "A - B". A blank
		// label gives just B, and a blank description gives just A.
		String name = var.getLabel();
		if( !CommonUtil.isBlank( var.getDesc())) {
			if( CommonUtil.isBlank( name))
				name = var.getDesc();
			else
				name += " - "+var.getDesc();
		}

		MenuItem mi = new MenuItem( name, createColorIcon( var));
		// Mnemonic parsing is off so that underscores in the text are shown as typed.
		mi.setMnemonicParsing( false);
		mi.setOnAction( a -> setSelectedVariable( var));
		return mi;
	}

	// uses the study's line colors, or defaults while no study is set
	private Node createColorIcon( OFAEnums.VPVariable var) {
		// Variables without a case here leave c null and get no icon.
		Color c = null;
		VolumeProfileStudy2 va = owner.vpaProperty().get();
		switch( var) {
    		case VWAP: c = (va == null ? Color.rgb(255, 69, 0) /*orange red*/ : UIUtil.toFxColor( va.getSettings().getVwapLine().getColor())); break;
    		case CWAP: c = (va == null ? Color.rgb(0, 0, 255) /*blue*/ : UIUtil.toFxColor(va.getSettings().getCwapLine().getColor())); break;
    		case POC: c = (va == null ? Color.rgb(255, 255, 0) /*yellow*/ : UIUtil.toFxColor(va.getSettings().getPocColor())); break;
    		case VHP: c = (va == null ? Color.rgb(255, 165, 0) /*orange*/ : UIUtil.toFxColor(va.getSettings().getVhpLine().getColor())); break;
    		case VLP: c = (va == null ? Color.rgb(255, 165, 0) /*orange*/ : UIUtil.toFxColor(va.getSettings().getVlpLine().getColor())); break;
    		case CHP: c = (va == null ? Color.rgb(255, 165, 0) /*orange*/ : UIUtil.toFxColor(va.getSettings().getChpLine().getColor())); break;
    		case CLP: c = (va == null ? Color.rgb(255, 165, 0) /*orange*/ : UIUtil.toFxColor(va.getSettings().getClpLine().getColor())); break;
    		case EMID: c = UIUtil.toFxColor( va == null ? ColorConstants.YELLOW : va.getSettings().getEmidLine().getColor()); break;
    		case TWAP_CLOSE: c = UIUtil.toFxColor( va == null ? ColorConstants.YELLOW : va.getSettings().getTwapCloseLine().getColor()); break;
    		case DWAP: c = UIUtil.toFxColor( va == null ? ColorConstants.CYAN : va.getSettings().getDwapLine().getColor()); break;
    		case CWAPVWAP: c = UIUtil.toFxColor( va == null ? ColorConstants.DEEP_PINK : va.getSettings().getCwapVwapLine().getColor()); break;
		}
		if( c == null)
			return null;
		return Enums$Icon.SQUARE.createGraphic( c);
    }
}
