/*
 * Draws one row of the sounds list. The row text is the localized event label, and the graphic is
 * a music icon, switched to a mute icon when the owning panel's file field for that event is null.
 * It reads the panel's package-private fields directly, so the icon follows unsaved edits rather
 * than the stored settings.
 */
package app.prefs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.util.FXIcon;

import javafx.scene.control.cell.TextFieldListCell;

class SoundListCell extends TextFieldListCell {
	/**
	 * Supplies both the localized labels and the per-event files that the icon choice depends on.
	 */
	final SoundsPanel owner;

	SoundListCell(SoundsPanel owner) {
		this.owner = owner;
	}

	public void updateSoundItem(String tag, boolean isTagEmpty) {
		// The superclass call keeps the cell's own item and empty state in step before the text
		// and graphic are replaced.
		super.updateItem(tag, isTagEmpty);
		setText(CommonUtil.toDisplayText(tag));

		// Empty rows and blank labels get no graphic at all.
		if (CommonUtil.isEmpty(tag) || isTagEmpty) {
			setGraphic(null);
		}
		else {
			FXIcon icon = Enums$Icon.MUSIC;
			// Each check compares against the owner's localized label, so the labels must match
			// populateSounds; a label that matches none of them keeps the music icon.
			if (CommonUtil.isEqual(tag, owner.localize("SOUND_ORDER_CREATED")) && owner.createdSound == null) icon = Enums$Icon.MUTE;
			if (CommonUtil.isEqual(tag, owner.localize("SOUND_ORDER_MODIFIED")) && owner.modifiedSound == null) icon = Enums$Icon.MUTE;
			if (CommonUtil.isEqual(tag, owner.localize("SOUND_ORDER_CANCELLED")) && owner.cancelledSound == null) icon = Enums$Icon.MUTE;
			if (CommonUtil.isEqual(tag, owner.localize("SOUND_ORDER_REJECTED")) && owner.rejectedSound == null) icon = Enums$Icon.MUTE;
			if (CommonUtil.isEqual(tag, owner.localize("SOUND_ORDER_FILLED")) && owner.filledSound == null) icon = Enums$Icon.MUTE;
			if (CommonUtil.isEqual(tag, owner.localize("SOUND_ORDER_PARTIALLY_FILLED")) && owner.partiallyFilledSound == null) icon = Enums$Icon.MUTE;
			if (CommonUtil.isEqual(tag, owner.localize("SOUND_CONNECTED")) && owner.connectedSound == null) icon = Enums$Icon.MUTE;
			if (CommonUtil.isEqual(tag, owner.localize("SOUND_DISCONNECTED")) && owner.disconnectedSound == null) icon = Enums$Icon.MUTE;
			if (CommonUtil.isEqual(tag, owner.localize("SOUND_ALERT_ACTIVATED")) && owner.alertSound == null) icon = Enums$Icon.MUTE;

			setGraphic(icon.get());
		}
	}

	@Override
	public void updateItem(Object item, boolean empty) {
		// Every item in the sounds list is a localized label string, so the cast holds for every
		// row.
		updateSoundItem((String) item, empty);
	}
}
