package app.datacontext;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$LogType;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.StudyLogEntry;
import com.melsanex.platform.sdk.study.Study;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An internal class for logging that is used by Studies.
 */
public class StudyLog {
	/**
	 * Do not use this. Adds a study log entry.
	 */
	public static void log(Study study, Enums$LogType type, String msg) {
		// check to see if this is at the right log level
		if (!type.isLevel(AppSettings.getStudyLogLevel())) return;
		// write to normal logger as well
		if (study != null) {
			// LogType values without a case here are stored in the entry list but are not sent to
			// the normal logger.
			switch (type) {
				case WARNING: 
					CommonUtil.logger.warning(study.getLabel()+": "+msg);
					break;
				case INFO: 
					CommonUtil.logger.info(study.getLabel()+": " +msg);
					break;
				case ERROR: 
					CommonUtil.logger.severe(study.getLabel()+": " +msg);
					break;
				case DEBUG: 
					CommonUtil.logger.fine(study.getLabel()+": " +msg);				
					break;
			}
		}
		// Both the add and the trim happen under one lock on the list, so other threads never see
		// the list in a half-trimmed state.
		synchronized(entries) {
			entries.add(new StudyLogEntry(study, type, msg));
			// trim when it grows past requested limit
			int max = AppSettings.getStudyLogMaxEntries();
			// The limit never drops below 50, even when the setting is smaller or zero.
			if (max < 50) max = 50;
			if (entries.size() >= max) {
				List newList = Collections.synchronizedList(new ArrayList(max+100));
				// Keeps about three quarters of the newest entries. For example, with max 1000,
				// keep is 750 and startAt is 249, so the last 751 entries are kept.
				int keep = (3*max)/4;
				int startAt = entries.size()-keep-1; if (startAt < 0) startAt = 0;
				for (int i=startAt; i<entries.size(); i++) newList.add(entries.get(i));
				// The field is replaced with a new list, so code holding the old list keeps a
				// stale copy, and later locks synchronize on the new object.
				entries = newList;
			}
		}
		if (study != null) {
			StudyInfo si = StudyFactory.getStudyInfo(study);
			// The contains-then-add pair is not atomic, so two threads logging at the same time
			// can both add the same info.
			if (!studyInfos.contains(si)) studyInfos.add(si);
		}
		lastLogTime = System.currentTimeMillis();
	}
	
	/**
	 * Do not use this. Returns the infos of the studies that have logged.
	 * @return study infos
	 */
	public static List getEntries() {return studyInfos;}
	
	/**
	 * Do not use this. Returns study log entries.
	 * @return study log entries
	 */
	public static List findEntries(StudyInfo si, Enums$LogType minLevel, String filter) {
		// This local list shadows the static field, which is why the static entries are named
		// explicitly below.
		List entries = new ArrayList();
		Iterator it;
		synchronized(StudyLog.entries) {
			// Takes a snapshot under the lock so the filtering below runs without holding it and
			// cannot be affected by a concurrent trim.
			it = new ArrayList(StudyLog.entries).iterator();
		}
		while (it.hasNext()) {
			StudyLogEntry entry = (StudyLogEntry)it.next();
			if (si != null && !si.getUniqueID().equals(entry.getStudyID())) continue;
			if (minLevel != null && !entry.getType().gte(minLevel)) continue;
			if (CommonUtil.isEmpty(filter)) entries.add(entry);
			else if (filter.length() < 3) {
				// The study label is tested only when no study is selected; otherwise only the
				// message is tested.
				if (si == null && CommonUtil.startsWith(entry.getStudyLabel(), filter, true)) entries.add(entry);
				else if (CommonUtil.startsWith(entry.getMessage(), filter, true)) entries.add(entry);
			} else {
				if (si == null && CommonUtil.indexOf(entry.getStudyLabel(), filter) >= 0) entries.add(entry);
				else if (CommonUtil.indexOf(entry.getMessage(), filter) >= 0) entries.add(entry);
			}
		}
		return entries;
	}

	/**
	 * Do not use this. Clears the study log.
	 */
	public static void clear() {
		// Clears without holding the entries lock, so it can interleave with a trim in progress
		// inside log.
		entries.clear();
		studyInfos.clear();
		lastLogTime = System.currentTimeMillis();
	}
	
	public static long getLastLogTime() {return lastLogTime;}

	private static List entries = Collections.synchronizedList(new ArrayList(1000));
	private static List studyInfos = Collections.synchronizedList(new ArrayList());
	private static long lastLogTime;
}
