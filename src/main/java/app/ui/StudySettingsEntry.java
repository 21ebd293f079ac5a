/*
 * Pairs a study with the model that holds its settings. The study is bound to the holder's
 * settings when the entry is created and again before each label is built.
 */
package app.ui;

import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.study.Study;

import app.drawing.StudyModel;

/**
 * Represents a study instance and its settings holder. Entries are equal when they share the settings holder,
 * or when the holders have equal study info and equal JSON.
 */
public class StudySettingsEntry implements Identifiable {
	private Study study;
	private StudyModel settingsHolder;

	public StudySettingsEntry(Study study, StudyModel settingsHolder) {
		this.study = study;
		this.settingsHolder = settingsHolder;
		study.setSettings(settingsHolder.getSettings());
	}
	
	public Study getStudy() {
		return study;
	}

	public StudyModel getSettingsHolder() {
		return settingsHolder;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (o == null) return false;
		try {
			StudySettingsEntry arg = (StudySettingsEntry)o;
			// The same holder instance counts as equal, including both null; otherwise both
			// holders must be non-null and match on study info and on JSON. An argument of another
			// type fails the cast and yields false.
			if (arg.settingsHolder == settingsHolder) return true;
			if (arg.settingsHolder == null || settingsHolder == null) return false;
			if (!arg.settingsHolder.getStudyInfo().equals(settingsHolder.getStudyInfo())) return false;
			return arg.getSettingsHolder().toJSON().equals(settingsHolder.toJSON());
		}
		catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Deep copy: study and holder are each cloned, null staying null; any exception while cloning
	 * makes this return null rather than throw.
	 */
	public StudySettingsEntry copy() {
		try {
			StudySettingsEntry result = (StudySettingsEntry)super.clone();
			result.study = study == null ? null : study.clone();
			result.settingsHolder = settingsHolder == null ? null : settingsHolder.clone();
			return result;
		}
		catch (Exception e) { return null; }
	}
	
	@Override
	public String toString() {
		// Rebinds first so the label reflects the holder's current settings; the instrument symbol
		// and the bracketed bar size are appended only when present.
		study.setSettings(settingsHolder.getSettings());
		String label = study.getLabel();
		MWInstrument inst = settingsHolder.getInstrument();
		if (inst != null) label += " " + inst.getSymbolDisplay();
		BarSize barSize = settingsHolder.getBarSize();
		if (barSize != null) label += " [" + barSize + "]";
		return label;
	}

	@Override
	public Object clone() {
		return copy();
	}
}
