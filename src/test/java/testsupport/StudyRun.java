package testsupport;

import app.bars2.BaseBar;
import app.datacontext.BarDataSeries;
import app.datacontext.DataContextImpl;
import app.datacontext.StudyFactory;
import app.drawing.StudyModel;
import app.ui.StudySettingsEntry;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.draw.DataManager;
import java.util.List;

/** A study of the registry run over bars as the program runs a study (StudyFactory, a BarDataSeries of the bars, a DataContextImpl): the series holds its values. */
public final class StudyRun {
  public final Study study;
  public final StudyModel model;
  public final BarDataSeries series;
  public final DataContextImpl ctx;

  /** Runs the picked study over the candlesticks of the bar size of the instrument, whose ticker gives the live data. */
  public StudyRun(StudySettingsEntry picked, MWInstrument inst, BarSize size, List<BaseBar> bars, LiveTicker ticker) {
    study = picked.getStudy();
    model = picked.getSettingsHolder();
    DataManager dm = new DataManager(inst, false);
    dm.setBarSize(size);
    series = new BarDataSeries(bars, size, BarData.PRICE, Enums$BarType.CANDLESTICK, ticker);
    series.setStartIndex(0);
    series.setEndIndex(bars.size() - 1);
    ctx = new DataContextImpl(series, dm, study, model);
    study.setDataContext(ctx);
    study.onLoad(ctx.getDefaults());
    study.clearState();
    study.onNewDataSeries(ctx);
  }

  /** As the study chooser does: the study of the id is picked from the supported studies; then its settings (name, value pairs) are set. */
  public static StudySettingsEntry pick(String id, Object... settings) {
    StudyInfo info = ((List<StudyInfo>) StudyFactory.getSupportedStudies()).stream().filter(i -> i.getID().equals(id)).findFirst().orElseThrow();
    Study study = StudyFactory.createStudy(info);
    StudyModel model = StudyFactory.createSettings(study);
    for (int i = 0; i < settings.length; i += 2) model.getSettings().setValue((String) settings[i], settings[i + 1]);
    return new StudySettingsEntry(study, model); // binds the study to its settings
  }

  /** The value the study exported under the name at the bar index */
  public double at(int index, String name) { return series.getDouble(index, key(name)); }

  public Object key(String name) {
    return study.getRuntimeDescriptor().getExportedValues().stream().map(v -> v.getKey()).filter(k -> k.toString().equals(name)).findFirst().orElseThrow();
  }
}
