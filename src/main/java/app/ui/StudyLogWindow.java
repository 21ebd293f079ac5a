/*
 * Shows study log entries in a dialog with a text filter, a log-type choice and a study choice;
 * changing any of them, or pressing the clear button, reloads the table through reloadLog. A
 * StudyLogRefresher checks the log every two seconds and reloads only when the log's last time has
 * moved. The static instance tracks the open window. Its bounds are kept in a static field on
 * close and reused by the next window. The filter choices are saved through getNVPs and restored
 * through fromJSON.
 */
package app.ui;

import com.melsanex.platform.databean.Columns$StudyLog;
import com.melsanex.platform.common.Enums$LogType;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.TableConfig;

import app.datacontext.StudyFactory;
import app.datacontext.StudyLog;

import java.util.List;

import javafx.geometry.Rectangle2D;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

import org.json.JSONObject;

/** Displays the entries of the study log. */
public class StudyLogWindow extends BaseDialog {
	private TextField filterField;
	private ComboBox logTypeCombo, studyCombo;
	private TableView logTable;

	/**
	 * Log time seen at the last load; an unforced reload is skipped while
	 * StudyLog.getLastLogTime() still equals it.
	 */
	private long lastVersion;
	/**
	 * Guards reloadLog against re-entry: refreshStudies sets the study combo value, whose listener
	 * calls reloadLog again, and this flag makes that nested call return at once.
	 */
	private boolean reloading = false;
	/**
	 * Set by close; StudyLogRefresher checks it on the scheduler thread and again on the UI thread
	 * to stop refreshing.
	 */
	boolean closed = false;

	/**
	 * Static, so a window that is closed and later reopened in the same process comes back at the
	 * same bounds.
	 */
	private static Rectangle2D savedBounds;
	private static StudyLogWindow instance;

	public StudyLogWindow() {
		super(null, true);		
		// Set at the start of construction so showWindow reuses this window rather than creating
		// another.
		instance = this;
		setTitle(localize("TITLE_STUDY_LOG"));
		setMessage("MSG_STUDY_LOG", 800);
		setIcon(Enums$Icon.LOG);
		setButtons(createButton("BTN_CLOSE"));

		filterField = createTextField("", 300, false);
		logTypeCombo = ((Refreshable)this).createComboBox(localize("LBL_ALL"), Enums$LogType.DEBUG, Enums$LogType.INFO, Enums$LogType.WARNING, Enums$LogType.ERROR);
		studyCombo = createStudyCombo();
		refreshStudies();
		
		// Clearing empties the log, then forces a reload of both the entries and the study list.
		Button clearButton = createIconButton(Enums$Icon.CLEAR_LOG, "TIP_CLEAR_ENTRIES", event->{
			StudyLog.clear();
			reloadLog(true, true);
		});

		TableConfig c = new TableConfig(Columns$StudyLog.ALL);
		c.setDefaultSortColumn(0);
		c.setDefaultSortAscending(true);

		logTable = createLogTable(false);
		c.configure(logTable);
		c.configureSort(logTable);

		BorderPane pane = new BorderPane(logTable);
		HBox box = createToolbar(createLabel("LBL_FILTER"), filterField, createLabel("LBL_LOG_TYPE"), logTypeCombo, createLabel("LBL_STUDY"), studyCombo, clearButton);
		box.setPadding(insets(0, 0, 10, 0));
		pane.setTop(box);
		setContent(pane);

		filterField.setOnKeyReleased(event->{
			reloadLog(true, true);
		});
		logTypeCombo.valueProperty().addListener((observable, oldValue, newValue)->{
			reloadLog(true, true);
		});
		studyCombo.valueProperty().addListener((observable, oldValue, newValue)->{
			// Unlike the other two controls, a study change does not rebuild the study list.
			reloadLog(true, false);
		});

		setMinSize(600, 350);
		if (savedBounds != null)
			restoreBounds(savedBounds);
		else
			setSize(800, 450);
		// The first check runs after two seconds; the refresher then reschedules itself until the
		// window closes.
		Globals.scheduleTask(new StudyLogRefresher(this), 2000);
		
		setFocusNode(filterField);
	}

	@Override
	protected String getPersistenceId() {
		return "study_log";
	}

	// Save and restore window state

	@Override
	public List getNVPs() {
		// The combos also hold the localized "all" label, which is saved as a null log type and no
		// study key.
		Enums$LogType logType = logTypeCombo.getValue() instanceof Enums$LogType ? (Enums$LogType)logTypeCombo.getValue() : null;
		StudyInfo studyInfo = studyCombo.getValue() instanceof StudyInfo ? (StudyInfo)studyCombo.getValue() : null;
		List l = super.getNVPs();
		l.add(nvp("logType", logType));
		if (studyInfo != null)
			l.add(stringNvp("study", studyInfo.getUniqueID()));
		l.add(stringNvp("filter", CommonUtil.normalizeText(filterField.getText())));
		return l;
	}

	@Override
	public void fromJSON(JSONObject json) {
		super.fromJSON(json);
		// An empty key keeps the current choice; a log type name that valueOf rejects is ignored
		// and the combo keeps its value.
		if (!json.isEmpty("logType")) {
			try {
				logTypeCombo.setValue(Enums$LogType.valueOf(json.str("logType")));
			} catch (Exception e) { }
		}
		if (!json.isEmpty("study")) 
			studyCombo.setValue(StudyFactory.getStudyInfoByKey(json.str("study")));
		if (!json.isEmpty("filter"))
			filterField.setText(json.str("filter"));

		// Forced so the restored filters apply even when the log has not changed.
		reloadLog(true, true);
	}

	@Override
	public void close() {
		// Bounds are kept before super.close so the next window opens where this one was.
		savedBounds = currentBounds();
		instance = null;
		closed = true;
		super.close();
	}
	
	/**
	 * Rebuilds the choices as the localized all label followed by StudyLog.getEntries(), then puts
	 * back the previous selection, or selects all when there was none.
	 */
	private void refreshStudies() {
		Object val = studyCombo.getValue();
		studyCombo.getItems().setAll(localize("LBL_ALL"));
		studyCombo.getItems().addAll(StudyLog.getEntries());
		if (val != null)
			studyCombo.setValue(val);
		else
			studyCombo.setValue(localize("LBL_ALL"));
	}

	private void reloadLog(boolean force, boolean reloadStudies) {
		if (reloading) return;

		try {
			reloading = true;
			// An unforced call with an unchanged log time does nothing; the finally block still
			// clears the guard.
			if (!force && lastVersion == StudyLog.getLastLogTime()) return;

			// Load the matching entries from the log and set them
			StudyInfo studyInfo = null;
			// Anything other than a StudyInfo or a log type, such as the all label, becomes null
			// and is passed to findEntries that way.
			if (studyCombo.getValue() instanceof StudyInfo)
				studyInfo = (StudyInfo)studyCombo.getValue();
			Enums$LogType logType = null;
			if (logTypeCombo.getValue() instanceof Enums$LogType)
				logType = (Enums$LogType)logTypeCombo.getValue();
			List roots = StudyLog.findEntries(studyInfo, logType, CommonUtil.normalizeText(filterField.getText()));
			logTable.getItems().setAll(roots);
			if (reloadStudies)
				refreshStudies();
			// Recorded only after the table and study list are set, so a load that throws is tried
			// again on the next tick.
			lastVersion = StudyLog.getLastLogTime();
		}
		finally {
			reloading = false;
		}		
	}

	/** The studies that wrote to the log, after an "all" entry (refreshStudies fills it) */
	private ComboBox createStudyCombo() {
		ComboBox cb = new ComboBox();
		cb.setPrefWidth(scale(200));
		return cb;
	}

	/** The table of log entries; TableConfig gives it its columns */
	private TableView createLogTable(boolean multiSelect) {
		TableView table = createTable(multiSelect);
		table.setPlaceholder(createMessageLabel(""));
		return table;
	}

	/**
	 * Checks the log every two seconds while the window is open and reloads the entries on the UI
	 * thread when the log has changed since the last load.
	 */
	private static class StudyLogRefresher implements Runnable {
		private final StudyLogWindow window;

		StudyLogRefresher(StudyLogWindow window) {
			this.window = window;
		}

		@Override
		public void run() {
			// After close nothing is queued and no new task is scheduled, which ends the
			// two-second cycle.
			if (window.closed) return;
			// Closed is checked again on the UI thread because the window may close between
			// queueing and running.
			UIUtil.runLater(() -> { if (!window.closed) window.reloadLog(false, true); });
			Globals.scheduleTask(this, 2000);
		}
	}

	public static StudyLogWindow getInstance() {
		return instance;
	}

	/**
	 * Runs on the UI thread; with a window already open it de-iconifies it, moves it to the active
	 * bounds and brings it to front instead of opening a second one.
	 */
	public static void showWindow() {
		UIUtil.runLater((Runnable)()->{
			StudyLogWindow w = instance;
			if (w == null)
				new StudyLogWindow().show();
			else {
				if (w.isIconified())
					w.setIconified(false);
				w.restoreBounds(UIUtil.getActiveBounds());
				w.toFront();
			}
		}); 
	}
}
