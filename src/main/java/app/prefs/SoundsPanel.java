/*
 * Settings page that assigns a sound file to each of nine order, connection and alert events.
 * buildContent copies the current files from WaveNode.getInstance() into one field per event.
 * Selecting an event shows its file in a read-only field, and Browse or Clear write to the
 * selected event's field, then reload the list items so the cells redraw their music or mute icon.
 * fireUpdated sets which controls are enabled from the disable box and the selection; hasChanges
 * compares the fields with the stored values, and saveChanges writes all of them back together
 * with the disable flag.
 */
package app.prefs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.WaveNode;
import com.melsanex.platform.databean.Workspace;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import java.io.File;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;

public class SoundsPanel extends FormPage {
	/**
	 * Package-private so SoundListCell can read them; a null file means that event has no sound,
	 * which the cell shows as mute.
	 */
	File createdSound, cancelledSound, rejectedSound, partiallyFilledSound, filledSound, modifiedSound, connectedSound, disconnectedSound, alertSound;
	private ListView soundList;
	private CheckBox disableCheckBox;
	private Button browseButton, clearButton, playButton, stopButton;
	private TextField fileField;

	public SoundsPanel(TabDialog dialog) {
		super(dialog, "TITLE_SOUNDS", "MSG_SOUNDS");
	}

	@Override
	protected void buildContent() {
		// These are working copies; edits stay in these fields until saveChanges writes them back.
		createdSound = WaveNode.getInstance().getOrderCreatedSound();
		modifiedSound = WaveNode.getInstance().getOrderModifiedSound();
		cancelledSound = WaveNode.getInstance().getOrderCancelledSound();
		rejectedSound = WaveNode.getInstance().getOrderRejectedSound();
		filledSound = WaveNode.getInstance().getOrderFilledSound();
		partiallyFilledSound = WaveNode.getInstance().getOrderPartiallyFilledSound();
		connectedSound = WaveNode.getInstance().getConnectedSound();
		disconnectedSound = WaveNode.getInstance().getDisconnectedSound();
		alertSound = WaveNode.getInstance().getAlertSound();

		//Disable all?
		disableCheckBox = createOptionCheckBox("LBL_DISABLE_SOUNDS", WaveNode.getInstance().isSoundsDisabled());
		// List of sounds
		soundList = createListView(false);

		// Read-only for the user; only a selection change, Browse or Clear sets its text, and play
		// and stop take the file path from it.
		fileField = new TextField();
		fileField.setPrefWidth(scaled(300));
		fileField.setEditable(false);

		playButton = createToolButton(Enums$Icon.PLAY, e -> {
			// An empty field means there is nothing to play, and any exception from playback is
			// printed and swallowed so a bad file does not break the page.
			if (CommonUtil.isEmpty(fileField.getText())) return;
			try {
				UIUtil.playSound(new File(fileField.getText()));
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		});

		stopButton = createToolButton(Enums$Icon.STOP, e -> {
			if (CommonUtil.isEmpty(fileField.getText())) return;
		});

		browseButton = createButton("BTN_BROWSE", e -> {
			// Start folder priority: the folder of the file now shown if that file exists,
			// otherwise the stored sound directory, otherwise Workspace.getMediaDir(). For
			// example, a field showing an existing /x/a.wav opens the chooser in /x, and the
			// folder is used only if it is an existing directory.
			File currentFile = null;
			if (!CommonUtil.isEmpty(fileField.getText())) {
				currentFile = new File(fileField.getText());
			}
			File baseDir = AppSettings.getSoundDirectory();
			if (baseDir == null) baseDir = Workspace.getMediaDir();
			if (currentFile != null && currentFile.exists()) baseDir = currentFile.getParentFile();
			FileChooser fc = new FileChooser();
			if (baseDir != null && baseDir.isDirectory() && baseDir.exists())
				fc.setInitialDirectory(baseDir);
			fc.setTitle(localize("TITLE_BROWSE_SOUND_FILE"));
			fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(localize("LBL_SOUND_FILES"),
					"*.wav", "*.WAV", "*.au", "*.AU", "*.aiff", "*.AIFF", "*.mid", "*.MID", "*.rmf", "*.RMF", "*.ogg", "*.oga"));
			File file = fc.showOpenDialog(UIUtil.getActiveWindow());
			// Cancelling the chooser returns null and leaves the event, the field and the change
			// state untouched.
			if (file == null) return;
			// Remembering the parent folder makes the next Browse start where this file was picked
			// when the field is empty.
			AppSettings.setSoundDirectory(file.getParentFile());
			setFile(file);
			fileField.setText(file.getPath());
			// Resetting the items makes the cells run updateItem again, so the edited event's icon
			// switches between music and mute.
			populateSounds();
			markChanged();
		});

		clearButton = createButton("BTN_CLEAR", e -> {
			// Clearing stores null for the selected event, which the cell then draws with the mute
			// icon.
			setFile(null);
			fileField.setText("");
			populateSounds();
			markChanged();
		});

		// Each cell receives this panel so it can read the per-event file fields when choosing its
		// icon.
		soundList.setCellFactory(lv -> new SoundListCell(this));
		// A new selection loads that event's file into the field first, so fireUpdated sees the
		// right text when it enables play and stop.
		soundList.getSelectionModel().selectedItemProperty().addListener((o, old, val) -> {
			updateFields();
			fireUpdated();
		});
		// fire() does nothing while the play button is disabled, so a double-click plays only when
		// an event with a file is selected.
		setDoubleClickHandler(soundList, e -> playButton.fire());

		addRowNodes(disableCheckBox);
		addRowNodes(createTitleLabel("LBL_SOUND_EVENT"));
		addRowNodes(soundList);
		addRowNodes(createRow(createFieldLabel("LBL_SOUND_FILE"), fileField, playButton, stopButton, browseButton, clearButton));

		// Runs after the cell factory is set so the first rows are drawn by SoundListCell.
		populateSounds();
	}

	/**
	 * Items are localized labels, and setFile, updateFields and SoundListCell match on those
	 * same labels; the three must list the same events.
	 */
	private void populateSounds() {
		// The items are localized labels, and setFile, updateFields and SoundListCell all match on
		// those same labels, so the four lists must name the same events.
		soundList.getItems().setAll(
				localize("SOUND_ORDER_CREATED"),
				localize("SOUND_ORDER_MODIFIED"),
				localize("SOUND_ORDER_CANCELLED"),
				localize("SOUND_ORDER_REJECTED"),
				localize("SOUND_ORDER_FILLED"),
				localize("SOUND_ORDER_PARTIALLY_FILLED"),
				localize("SOUND_CONNECTED"),
				localize("SOUND_DISCONNECTED"),
				localize("SOUND_ALERT_ACTIVATED"));
	}

	/**
	 * With no selection nothing is stored; a label that matches no event is only logged.
	 */
	private void setFile(File file) {
		String tag = (String) soundList.getSelectionModel().getSelectedItem();
		if (CommonUtil.isEmpty(tag)) return;
		if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_CREATED"))) createdSound = file;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_MODIFIED"))) modifiedSound = file;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_CANCELLED"))) cancelledSound = file;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_REJECTED"))) rejectedSound = file;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_FILLED"))) filledSound = file;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_PARTIALLY_FILLED"))) partiallyFilledSound = file;
		else if (CommonUtil.isEqual(tag, localize("SOUND_CONNECTED"))) connectedSound = file;
		else if (CommonUtil.isEqual(tag, localize("SOUND_DISCONNECTED"))) disconnectedSound = file;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ALERT_ACTIVATED"))) alertSound = file;
		else CommonUtil.logger.warning("setFile() unknown selection: " + tag);
	}

	private void updateFields() {
		// With no selection the field is emptied, which leaves play and stop disabled in
		// fireUpdated.
		String tag = (String) soundList.getSelectionModel().getSelectedItem();
		if (CommonUtil.isEmpty(tag)) {
			fileField.setText("");
			return;
		}
		File file = null;
		if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_CREATED"))) file = createdSound;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_MODIFIED"))) file = modifiedSound;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_CANCELLED"))) file = cancelledSound;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_REJECTED"))) file = rejectedSound;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_FILLED"))) file = filledSound;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ORDER_PARTIALLY_FILLED"))) file = partiallyFilledSound;
		else if (CommonUtil.isEqual(tag, localize("SOUND_CONNECTED"))) file = connectedSound;
		else if (CommonUtil.isEqual(tag, localize("SOUND_DISCONNECTED"))) file = disconnectedSound;
		else if (CommonUtil.isEqual(tag, localize("SOUND_ALERT_ACTIVATED"))) file = alertSound;
		else CommonUtil.logger.warning("updateFields() unknown selection: " + tag);

		// A null file shows as empty text, and fireUpdated then disables play and stop for that
		// event.
		if (file == null) {
			fileField.setText("");
		}
		else {
			fileField.setText(file.getPath());
		}
	}

	@Override
	public void fireUpdated() {
		// Clearing the selection fires the selection listener, which empties the file field and
		// calls fireUpdated again; that second pass takes this same branch and finds nothing left
		// to clear.
		if (disableCheckBox.isSelected()) {
			soundList.getSelectionModel().clearSelection();
			soundList.setDisable(true);
			browseButton.setDisable(true);
			playButton.setDisable(true);
			stopButton.setDisable(true);
			clearButton.setDisable(true);
		}
		else {
			soundList.setDisable(false);
			// With sounds on but no event selected, none of the four buttons has an event to act
			// on, so all are disabled.
			if (soundList.getSelectionModel().getSelectedItem() == null) {
				browseButton.setDisable(true);
				playButton.setDisable(true);
				stopButton.setDisable(true);
				clearButton.setDisable(true);
			}
			else {
				// Play and stop depend only on whether the selected event has a file; browse and
				// clear are always available once an event is selected.
				playButton.setDisable(CommonUtil.isEmpty(fileField.getText()));
				stopButton.setDisable(CommonUtil.isEmpty(fileField.getText()));
				browseButton.setDisable(false);
				clearButton.setDisable(false);
			}
		}
	}

	@Override
	protected void saveChanges() {
		// All nine files and the disable flag are written every time, whether or not each one
		// changed.
		WaveNode.getInstance().setOrderCreatedSound(createdSound);
		WaveNode.getInstance().setOrderModifiedSound(modifiedSound);
		WaveNode.getInstance().setOrderRejectedSound(rejectedSound);
		WaveNode.getInstance().setOrderCancelledSound(cancelledSound);
		WaveNode.getInstance().setOrderFilledSound(filledSound);
		WaveNode.getInstance().setOrderPartiallyFilledSound(partiallyFilledSound);
		WaveNode.getInstance().setConnectedSound(connectedSound);
		WaveNode.getInstance().setDisconnectedSound(disconnectedSound);
		WaveNode.getInstance().setAlertSound(alertSound);
		WaveNode.getInstance().setSoundsDisabled(disableCheckBox.isSelected());
	}

	@Override
	protected boolean hasChanges() {
		// Returns true at the first difference in any of the nine files or in the disable flag,
		// and false only when every one of them matches the stored value.
		WaveNode node = WaveNode.getInstance();
		if (!CommonUtil.isEqual(createdSound, node.getOrderCreatedSound())) return true;
		if (!CommonUtil.isEqual(modifiedSound, node.getOrderModifiedSound())) return true;
		if (!CommonUtil.isEqual(rejectedSound, node.getOrderRejectedSound())) return true;
		if (!CommonUtil.isEqual(cancelledSound, node.getOrderCancelledSound())) return true;
		if (!CommonUtil.isEqual(filledSound, node.getOrderFilledSound())) return true;
		if (!CommonUtil.isEqual(partiallyFilledSound, node.getOrderPartiallyFilledSound())) return true;
		if (!CommonUtil.isEqual(connectedSound, node.getConnectedSound())) return true;
		if (!CommonUtil.isEqual(disconnectedSound, node.getDisconnectedSound())) return true;
		if (!CommonUtil.isEqual(alertSound, node.getAlertSound())) return true;
		if (disableCheckBox.isSelected() != node.isSoundsDisabled()) return true;
		return false;
	}
}
