package app.ui;

import com.melsanex.platform.common.Enums$Tool;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Commentary draw tool menu: notes, callouts and annotations
 */
public class CommentaryToolChooser extends ActionMenuButton {
	/**
	 * The NOTE_TOOL is shown by default on the button.
	 */
	public CommentaryToolChooser(ObjectProperty target) {
		super(Enums$Tool.NOTE_TOOL, target);
	}

	@Override
	protected List createItems() {
		List items = new ArrayList<>();
		items.add(createMenuItem(Enums$Tool.NOTE_TOOL));
		items.add(createMenuItem(Enums$Tool.BOX_CALLOUT_TOOL));
		items.add(createMenuItem(Enums$Tool.BALLOON_CALLOUT_TOOL));
		items.add(createMenuItem(Enums$Tool.LINE_CALLOUT_TOOL));
		items.add(createMenuItem(Enums$Tool.ANNOTATION_TOOL));
		items.add(createMenuItem(Enums$Tool.CURLY_ANNOTATION_TOOL));

		while (items.indexOf(null) >= 0) items.remove(null);
		return items;
	}
}
