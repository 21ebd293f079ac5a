/*
 * Shows a menu button for picking one chart link from Enums$ChartLink.availableLinks(). Each menu
 * item sets the link through setLink. A listener on linkProperty then redraws the button's icon
 * and text. Null and ALL are both shown with ALL's icon and the caller's allLabel.
 */
package app.ui.dialogs;

import com.melsanex.platform.common.Enums$ChartLink;

import com.melsanex.platform.common.Enums;

import app.ui.Refreshable;

import java.util.ArrayList;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;

/** A special button that allows a user to select the chart link value */
public class ChartLinkButton extends MenuButton implements Refreshable {
	private ObjectProperty linkProperty = new SimpleObjectProperty(null);
	private String allLabel;

	public ChartLinkButton(Enums$ChartLink link, String allLabel) {
		this.allLabel = allLabel;
		// A null argument becomes ALL, so the initial set at the end of the constructor is always
		// non-null.
		if (link == null) link = Enums$ChartLink.ALL;
		// The listener must be added before setLink runs. The property starts at null and the
		// initial link is never null, so that first set fires the listener and draws the icon and
		// label.
		linkProperty.addListener((ChangeListener<Enums$ChartLink>)(observable, oldValue, newValue) -> {
			var newLink = newValue;
			if (newLink == null) newLink = Enums$ChartLink.ALL;
			setGraphic(newLink.getSmallIconFX());
			setText(labelFor(newLink));
		});
		var items = new ArrayList<MenuItem>();
		var availableLinks = Enums$ChartLink.availableLinks();
		for (var availLink : availableLinks) items.add(createMenuItem(availLink));
		getItems().setAll(items);
		setLink(link);
		setFocusTraversable(false);
	}

	/** Returns the currently selected link value */
	public Enums$ChartLink getLink() { return (Enums$ChartLink)linkProperty.get(); }

	/** Sets the currently selected link value */
	public void setLink(Enums$ChartLink link) { linkProperty.set(link); }

	/** Returns the property holding the selected link value */
	public ObjectProperty linkProperty() { return linkProperty; }

	//
	// Private Methods
	//

	private String labelFor(Enums$ChartLink link) { 
		// Null and ALL share the caller's label. Every other link uses its own toString.
		return link == null || link == Enums$ChartLink.ALL ? allLabel : link.toString();
	}

	private MenuItem createMenuItem(Enums$ChartLink link) {
		var mi = new MenuItem(labelFor(link), link.getSmallIconFX());
		mi.setMnemonicParsing(false);
		// Picking an item goes through setLink, so the listener refreshes the button and any
		// outside linkProperty listeners are told.
		mi.setOnAction(e -> setLink(link));
		return mi;
	}
}
