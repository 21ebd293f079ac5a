/*
 * Runs a trading strategy against historical bars for every selected instrument, in one of three
 * modes: a single back test, a parameter optimization (exhaustive or genetic), or walk-forward
 * testing that alternates optimization windows with out-of-sample test windows. execute() works
 * out a progress total and hands one task per instrument to a shared thread pool. Each task builds
 * its own DataManager, study clone and model clone, then calls runBackTest once per parameter
 * combination or window. Reports are collected in synchronized lists, and a shared cancelled flag
 * is checked at many steps. The lists are copied into the analysis only if the run was not
 * cancelled.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.common.Enums$BackTestType;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$OptimizeMetric;
import com.melsanex.platform.common.Enums$Optimizer;

import app.drawing.StudyModel;
import app.datacontext.BarDataSeries;
import app.datacontext.DelegatingSettings;
import app.datacontext.ThemeDefaults;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Entry;
import com.melsanex.common.MWException;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.DataSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.ReplaySettings;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.MAMethod;
import com.melsanex.platform.sdk.common.Enums.StrategyState;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import com.melsanex.platform.ui.component.ProgressReporter;
import com.melsanex.platform.ui.draw.DataManager;

import app.ui.Localized;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StrategyBackTester implements Localized {
  /**
   * Worker threads for different instruments add to these lists at the same time, which is why
   * they are synchronized wrappers. execute() clears them at the start of each run.
   */
  private List backTestReports = Collections.synchronizedList(new ArrayList());
  private List optimizeReports = Collections.synchronizedList(new ArrayList());
  private List walkForwardReports = Collections.synchronizedList(new ArrayList());
  
  private StrategyAnalysis analysis;
  /**
   * Set by the progress pane's cancel handler and read by every worker at many checkpoints, so a
   * cancel stops work between back tests rather than in the middle of one.
   */
  private boolean cancelled = false;
  /**
   * Holds the DataManager of each instrument currently being tested, so the cancel handler can
   * stop their replay loops. backTestInstrument adds an entry once data is loaded and removes it
   * in its finally block.
   */
  private BarCache barCache = new BarCache();
  
  /**
   * Shared by all instances; used only to number the pool's thread names.
   */
  private static int threadCounter = 1;
  /**
   * Created lazily by getExecutor() and shared by every back tester in the process.
   */
  private static ThreadPoolExecutor executor;

  public StrategyBackTester(StrategyAnalysis analysis) {
    this.analysis = analysis;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  /**
   * Blocks until every instrument task has finished. The progress total is sized per mode first,
   * and then the tasks advance it as they go. Example for an exhaustive optimize over 3
   * instruments and 40 combinations: the total is 3 + 3*40 = 123.
   */
  public void execute(ProgressPopupPane progress) {
    backTestReports.clear();
    optimizeReports.clear();
    walkForwardReports.clear();
    List<MWInstrument> instruments = resolveInstruments();
    // This clone is used here only to build the dialog title from its label. Each worker later
    // makes its own clone.
    Study study = analysis.getStrategy().clone();
    ThemeDefaults defaults = new ThemeDefaults();
    study.initialize(defaults);
    study.setSettings(analysis.getModel().getSettings());
    
    int total = 0;
    
    String title = "";
    if (analysis.getType() == Enums$BackTestType.BACKTEST) {
      title = localize("TITLE_BACKTESTING", study.getLabel());
      // Two units per instrument: one when its data has loaded and one when its back test
      // finishes. A skipped instrument adds both at once.
      total += (2 * instruments.size());
    }
    else if (analysis.getType() == Enums$BackTestType.OPTIMIZE) {
      String name = analysis.getName();
      if (CommonUtil.isEmpty(name)) {
        name = analysis.getModel().getStudyInfo().getName();
      }
      title = localize("TITLE_OPTIMIZING", name);
      OptimizeSettings os = analysis.getOptimizeSettings();
      // The product of all entry sizes. An empty entry list counts as 1 combination.
      long iterations = countCombinations(os.getEntries());
      if (os.getOptimizer() == Enums$Optimizer.EXHAUSTIVE) {
        total += (int)(instruments.size() + (instruments.size() * iterations));
      }
      else {
        // The genertic optimizer will step by iterations if there are less combinations than the max population*generations
        long max = (os.getPopulationSize()*os.getGenerations());
        // The genetic search tests at most populationSize*generations settings, or every
        // combination when there are fewer. Example: population 20 and 10 generations give 200,
        // but 40 combinations cap it at 40.
        max = (iterations < max ? iterations : max);
        total += (int)(instruments.size() + (instruments.size() * max));
      }
    }
    else if (analysis.getType() == Enums$BackTestType.WALKFORWARD) {
      String name = analysis.getName();
      if (CommonUtil.isEmpty(name)) {
        name = analysis.getModel().getStudyInfo().getName();
      }
      title = localize("TITLE_WALKING_FORWARD", name);
      DataSettings ds = analysis.getDataSettings();
      OptimizeSettings os = analysis.getOptimizeSettings();
      long endTime = ds.getEndDate();
      // Counts the walk-forward windows the same way backTestInstrument steps through them.
      // Example: a 100-day range with a 60-day optimize period and a 10-day walk-forward period
      // gives test windows ending on days 70, 80, 90 and 100, so there are 4 iterations.
      long startTime = ds.getStartDate() + (ds.getOptimizePeriod()*24L*60L*60L*1000L);      
      long endTime2 = startTime + (ds.getWalkForwardPeriod()*24L*60L*60L*1000L);
      long iterations = 0;
      while(endTime2 <= endTime) {
        ++iterations;
        startTime += (ds.getWalkForwardPeriod()*24L*60L*60L*1000L);
        endTime2 = startTime + (ds.getWalkForwardPeriod()*24L*60L*60L*1000L);        
      }
      // Determine the total number of combinations
      long combinations = 0;
      long comb = countCombinations(os.getEntries());
      if (os.getOptimizer() == Enums$Optimizer.EXHAUSTIVE) {
        combinations = (instruments.size() * comb);
      }
      else {
        // The genertic optimizer will step by iterations if there are less combinations than the max population*generations
        long max = (os.getPopulationSize()*os.getGenerations());
        max = (comb < max ? comb : max);
        combinations = (instruments.size() * max);
      }
      // Each window optimizes every instrument, so the combination count is multiplied by the
      // window count. One extra unit per instrument is added for data loading.
      total += (int)(instruments.size() + (combinations * iterations));
    }
    progress.setTotal(total);
    // Runs on the progress pane's cancel action. Besides setting the flag, it stops any replay
    // already running so the current back test ends early instead of replaying to its end date.
    progress.setOnCancel((e) -> {
      progress.advanceWithMessage(localize("PROGRESS_BACKTEST_CANCELLING"), 1);
      cancelled = true;
      // Attempt to stop any replays that are in progress immediately
      for (DataManager dataManager : (List<DataManager>)barCache.getAll()) {
        dataManager.stopReplayLoop();
      }
    });
    progress.setTitle(title);
    // Cleared here, after the handler is set and before any task starts, so a cancel from an
    // earlier run does not stop this one.
    cancelled = false;
    long t = System.currentTimeMillis();
    boolean singleThread = false;
    if (singleThread) {
      for (MWInstrument instrument : instruments) {
        if (cancelled) break;
        backTestInstrument(instrument, progress);
      }
    }
    else {
      // One task per instrument. Each task checks the flag first, so tasks still queued when a
      // cancel arrives finish at once.
      List tasks = new ArrayList();
      for (MWInstrument instrument : instruments) {
        tasks.add((Callable<Void>) () -> {
          if (cancelled) return null;
          backTestInstrument(instrument, progress); 
          return null;
        });
      }
      try {
        // invokeAll waits for every task. Exceptions thrown inside backTestInstrument are caught
        // there, so they do not reach this handler.
        getExecutor().invokeAll(tasks);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    CommonUtil.LOG.info("StrategyBacktester::execute() elapsed: "+(System.currentTimeMillis()-t)+" ms");
    
    // On cancel the analysis keeps its previous reports. Partial results from this run are
    // dropped.
    if (cancelled) return;
    analysis.setBackTestReports(backTestReports);
    analysis.setOptimizeReports(optimizeReports);
    analysis.setWalkForwardReports(walkForwardReports);
  }
  
  /** Initialize the data manager using the given parameters */
  private void prepareStudy(DataManager dataManager, DataContext context, Study study) {
    dataManager.setExtraBars(study.getMinBars());
    dataManager.setForcedStart(study.getMinStartTime());
    Set timeFrames = new HashSet();
    List instruments = new ArrayList();
    for(Instrument instrument : study.getInstruments()) {
      if (instrument != null)
        dataManager.addInstrument(MWInstrument.get(instrument));
    }
    for(BarSize barSize : study.getBarSizes()) {
      if (barSize.isFixedSize())
        timeFrames.add(barSize.getIntervalMinutes());
    }
    // Removes an interval of 0 minutes if a fixed bar size reported one, so no time frame of zero
    // length reaches the manager.
    timeFrames.remove(0);
    Map minBars = new HashMap();
    for(Integer ti : (Set<Integer>)timeFrames) {
      if (ti == null) continue;
      // Map from interval minutes to the bar count the study needs at that size. Null entries were
      // skipped just above.
      minBars.put(ti, study.getMinBars(context, BarSize.getBarSize(ti)));
    }
    dataManager.setTimeFrames(timeFrames, minBars);
    dataManager.setInstruments(instruments);
  }

  /**
   * Tests one instrument in the analysis mode and adds its reports to the shared lists. Every
   * return after the DataManager exists still passes through the finally block, which unregisters
   * and destroys the manager.
   */
  private void backTestInstrument(MWInstrument instrument, ProgressReporter progress) {
    if (instrument == null) return;
    if (cancelled) return;
    DataSettings dataSettings = analysis.getDataSettings();
    BarSize barSize = dataSettings.getBarSize();
    // Daily-only instruments cannot feed an intraday bar size. They are skipped, and the two
    // progress units the total reserved for them are added here.
    if (!instrument.hasIntradayData() && barSize.isIntraday()) {
      progress.addProgress(2);
      return;
    }

    // A fresh clone per worker, because runBackTest initializes the study and sets its settings
    // for every run, and parallel workers must not share it.
    Study study = analysis.getStrategy().clone();
    ThemeDefaults defaults = new ThemeDefaults();
    study.initialize(defaults);
    study.setSettings(analysis.getModel().getSettings());
    
    // Load data
    progress.advanceWithMessage(localize("PROGRESS_BACKTEST_LOADING_DATA", instrument.getSymbolDisplay()), 0);
    
    ReplaySettings settings = new ReplaySettings();
    settings.setGenerateTicks(dataSettings.isGenerateTicks());
    settings.setSourceData(dataSettings.getSourceData());
    settings.setTickDelay(0);
    settings.setBarDelay(0);
    
    // One manager per worker and instrument, with tick listening and the live ticker turned off
    // and no bar limit, so bars come only from replay.
    DataManager dataManager = new DataManager(instrument, false);
    dataManager.setTickListening(false);
    dataManager.setUnlimitedBars(true);
    
    try {
      dataManager.setBarSize(barSize);
      dataManager.reset();
      dataManager.setBarData(dataSettings.getBarData());
      dataManager.setBarType(Enums$BarType.CANDLESTICK);
      dataManager.setExtendedData(dataSettings.isRTHData());
      dataManager.setReplaySettings(settings);
      dataManager.activateLiveTicker(false);
      if (cancelled) return;
      // Each worker tests its combinations on its own copy of the model, so parallel instruments
      // never overwrite each other's settings and the analysis model keeps the user's settings.
      StudyModel model = analysis.getModel().clone();
      if (cancelled) return;
      progress.advanceWithMessage(localize("PROGRESS_BACKTEST_LOADING_DATA", instrument.getSymbolDisplay()), 1);
      // Registered only after loading, so a cancel from here on can stop this manager's replay
      // loop.
      barCache.add(dataManager);
      if (analysis.getType() == Enums$BackTestType.BACKTEST) {
        progress.advanceWithMessage(localize("PROGRESS_BACKTESTING_INSTRUMENT", instrument.getSymbolDisplay()), 0);
        // A plain back test uses the model's current settings over the whole configured date
        // range.
        List executions = runBackTest(dataManager, dataSettings, study, model, dataSettings.getStartDate(), dataSettings.getEndDate());
        backTestReports.add(new BTExecutionReport(analysis, Enums$BackTestType.BACKTEST, dataManager.getInstrument(), analysis.getInitialAccountValue(), dataSettings.getStartDate(), dataSettings.getEndDate(), study, executions));
        progress.advanceWithMessage(localize("PROGRESS_BACKTESTING_INSTRUMENT", dataManager.getInstrument().getSymbolDisplay()), 1);
      }
      else if (analysis.getType() == Enums$BackTestType.OPTIMIZE) {
        Enums$Optimizer optimizer = analysis.getOptimizeSettings().getOptimizer();
        List results = null;
        // Both optimizers return reports already sorted best first and cut to the configured
        // maximum. They return null when cancelled.
        if (optimizer == Enums$Optimizer.GENETIC)
          results = optimizeGenetic(progress, dataManager, study, model, dataSettings.getStartDate(), dataSettings.getEndDate());
        else
          results = optimizeExhaustive(progress, dataManager, study, model, dataSettings.getStartDate(), dataSettings.getEndDate());
        if (results != null)
          optimizeReports.addAll(results);
      }
      else { // Walking Forward
        // Walk forward optimizes over [startTime, endTime2], then tests the best settings over the
        // following walk-forward period [startTime2, testEndTime], and then moves both windows
        // forward by one walk-forward period.
        int optimizePeriod = dataSettings.getOptimizePeriod();
        int walkForwardPeriod = dataSettings.getWalkForwardPeriod();
        boolean anchor = dataSettings.isAnchorOptimizePeriod();
        Enums$Optimizer optimizer = analysis.getOptimizeSettings().getOptimizer();
        
        long endTime = dataSettings.getEndDate();
        long startTime = dataSettings.getStartDate();

        // Period lengths are in days and are turned into milliseconds. Example: optimizePeriod 60
        // from day 0 gives an optimize window ending on day 60, and walkForwardPeriod 10 gives a
        // test window of days 60 to 70.
        long endTime2 = startTime + (optimizePeriod*24L*60L*60L*1000L);
        long startTime2 = endTime2;

        long testEndTime = startTime2 + (walkForwardPeriod*24L*60L*60L*1000L);
        // If even the first test window goes past the end date, only a warning is logged and no
        // reports are made for this instrument.
        if (testEndTime > endTime) {
          CommonUtil.LOG.warning("StrategyBackTester::doBackTest() walkEnd ("+CommonUtil.formatDateTime(testEndTime)+") > end time ("+CommonUtil.formatTime(endTime)+")");
          return;
        }
        // A window is tested only while it ends on or before the end date, which matches the
        // window count in execute().
        while(testEndTime <= endTime) {
          if (cancelled) return;

          List results = null;
          if (optimizer == Enums$Optimizer.GENETIC)
            results = optimizeGenetic(progress, dataManager, study, model, startTime, endTime2);
          else
            results = optimizeExhaustive(progress, dataManager, study, model, startTime, endTime2);
          if (cancelled) return;
          if (!CommonUtil.isEmpty(results)) {
            // The optimizer's list is sorted best first, so index 0 holds the winning combination
            // for this window. It is also kept in the optimize reports.
            BTExecutionReport result = (BTExecutionReport)results.get(0);
            optimizeReports.add(result);
            // Writes the winning parameters into the model settings so that the following
            // out-of-sample test runs with them. These are the worker's copy of the model, so the
            // analysis model keeps its own settings after the run.
            for (String key : (Set<String>)result.getParameterMap().keySet()) {
              Object value = result.getParameterMap().get(key);
              if (value instanceof Double)
                model.getSettings().setDouble(key, (Double)value);
              else if (value instanceof Integer)
                model.getSettings().setInteger(key, (Integer)value);
              else if (value instanceof Boolean)
                model.getSettings().setBoolean(key, (Boolean)value);
              else if (value instanceof BarInput)
                model.getSettings().setInput(key, (BarInput)value);
              else if (value instanceof MAMethod)
                model.getSettings().setMAMethod(key, (MAMethod)value);
              else if (value instanceof BarSize)
                model.getSettings().setBarSize(key, (BarSize)value);
              else if (value instanceof String)
                model.getSettings().setString(key, (String)value);
            }

            // Walk forward test with the optimized parameters
            progress.advanceWithMessage(localize("PROGRESS_BACKTEST_WALKING_FORWARD", instrument.getSymbolDisplay(), CommonUtil.formatDateTime(startTime2), CommonUtil.formatDateTime(testEndTime)), 0);
            List executions = runBackTest(dataManager, dataSettings, study, model, startTime2, testEndTime);
            BTExecutionReport report =  new BTExecutionReport(analysis, Enums$BackTestType.WALKFORWARD, dataManager.getInstrument(), analysis.getInitialAccountValue(), startTime2, testEndTime, study, executions);
            report.setOptimizeStartTime(startTime);
            report.setOptimizeEndTime(endTime2);
            walkForwardReports.add(report);
            progress.advanceWithMessage(localize("PROGRESS_BACKTEST_WALKING_FORWARD", instrument.getSymbolDisplay(), CommonUtil.formatDateTime(startTime2), CommonUtil.formatDateTime(testEndTime)), 1);
          }
          // Anchored mode keeps the optimize start fixed, so the optimize window grows by one
          // period each step. Rolling mode slides it. Example with 60/10-day periods: the second
          // optimize window is days 0 to 70 when anchored and days 10 to 70 otherwise. The test
          // window always starts where the optimize window ends.
          if (!anchor)
            startTime += (walkForwardPeriod*24L*60L*60L*1000L);
          endTime2 += (walkForwardPeriod*24L*60L*60L*1000L);
          startTime2 = endTime2;
          testEndTime = startTime2 + (walkForwardPeriod*24L*60L*60L*1000L);
        }
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    finally {
      // Runs on normal completion, on early returns for cancel, and after a caught exception.
      barCache.remove(dataManager);
      dataManager.destroy();
    }
  }
  
  /**
   * Genetic search: a random first generation, then each following generation is made of elites
   * plus crossed and mutated children of the best-scoring pairs. Every tested setting adds a
   * report to bestResults, which is re-sorted and trimmed to maxResults after each test, so the
   * best reports from all generations are returned. Returns null on cancel.
   */
  private List optimizeGenetic(ProgressReporter progress, DataManager dataManager, Study study, StudyModel model, long startTime, long endTime) {
    DataSettings dataSettings = analysis.getDataSettings();
    OptimizeSettings os = analysis.getOptimizeSettings();
    List entries = os.getEntries();
    long combinations = countCombinations(entries);
    
    final Enums$OptimizeMetric metric = analysis.getOptimizeSettings().getMetric();
    // Orders individuals best first. Drawdown metrics rank lower scores first, and every other
    // metric ranks higher scores first.
    Comparator<OptimizeResult> comparator = (r1,r2) -> {
      double a = r1.getScore();
      double b = r2.getScore();
      if (CommonUtil.contains(metric, Enums$OptimizeMetric.DRAWDOWN, Enums$OptimizeMetric.DRAWDOWN_LONG, Enums$OptimizeMetric.DRAWDOWN_SHORT)) {
        if (a < b) return -1;
        else if (a > b) return 1;
        else return 0;
      }
      else {
        if (a > b) return -1;
        else if (a < b) return 1;
        else return 0;
      }
    };
    int populationSize = os.getPopulationSize();
    int generations = os.getGenerations();
    int eliteSize = os.getEliteSize();
    double crossOverProbability = os.getCrossOverProbability();   // 0-1
    double mutationProbability = os.getMutationProbability();    // 0-1
    double mutationStrength = os.getMutationStrength();   // 0-1, determines how far from the current value. (1=entire range, .5)
    int maxResults = os.getMaxResults();

    // If the number of combinations is less than the max size of the population & generations, then just iterate
    long totalIterations = (populationSize*generations);
    long iteration = 0;
    // When the search space fits within the test budget, testing every combination costs no more
    // and finds the true best, so the call goes to the exhaustive optimizer.
    if (combinations <= (populationSize*generations)) {
      CommonUtil.LOG.info("StrategyBackTester::backTestGenetic() combinations <= POPULATION_SIZE*GENERATIONS, performing exhaustive search (" + combinations+")");
      return optimizeExhaustive(progress, dataManager, study, model, startTime, endTime);
    }
    
    // Full reports for the best settings across all generations. results, declared below, holds
    // only the current generation's scores and is used for selection.
    List bestResults = new ArrayList();
    Settings settings = model.getSettings();
    // 1. Get the initial population
    Map population = new HashMap();
    int k = 0;
    while(population.size() < populationSize) {
      Settings s = randomCombination(entries, settings);
      population.put(settingsKey(s), s);
      k++;
      // Gives up after more than twice populationSize draws. This happens when the entries allow
      // few distinct combinations, and the first generation is then smaller than requested.
      if (k > (2*populationSize)) {
        CommonUtil.LOG.warning("StrategyBackTester::backTestGeneric() unable to generate initial population: " + populationSize+" actual: "+population.size());
        break;
      }
      if (cancelled) return null;
    }
    
    // Score cache by settings key. Later generations often rebuild individuals already tested,
    // such as elites or repeated children, and this avoids running their back tests again.
    Map scoredSettings = new HashMap();
    
    String startStr = CommonUtil.formatDate(startTime);
    String endStr = CommonUtil.formatDate(endTime);
    List results = new ArrayList();
    // The model's settings are replaced by each individual's settings in turn. This model is the
    // worker's own clone, so other threads are not affected.
    for(String key : (Set<String>)population.keySet()) { 
      if (cancelled) return null;
      ++iteration;
      progress.advanceWithMessage(localize("PROGRESS_BACKTEST_GENETIC", dataManager.getInstrument().getSymbolDisplay(), startStr, endStr, iteration, totalIterations), 0);
      model.setSettings((Settings)population.get(key));
      try {
        List executions = runBackTest(dataManager, dataSettings, study, model, startTime, endTime);
        OptimizeResult result = new OptimizeResult(key, model.getSettings());
        BTExecutionReport report =  new BTExecutionReport(analysis, Enums$BackTestType.OPTIMIZE, dataManager.getInstrument(), analysis.getInitialAccountValue(), startTime, endTime, study, executions);
        result.setScore(report.getMetric(metric));
        results.add(result);
        scoredSettings.put(key, result.getScore());
        bestResults.add(report);
        // Re-sorting and trimming after each test bounds the list at maxResults reports.
        Collections.sort(bestResults, new ReportComparator(metric));
        bestResults = CommonUtil.trimList(bestResults, 0, maxResults);
      }
      catch(MWException e) {
        e.printStackTrace();
      }
      progress.advanceWithMessage(localize("PROGRESS_BACKTEST_GENETIC", dataManager.getInstrument().getSymbolDisplay(), startStr, endStr, iteration, totalIterations), 1);
    }

    // Now we can evolve
    for(long loopi=1; loopi<generations; ++loopi) {
      if (cancelled) return null;
      // Select the best individuals for cross-over, ranked by score
      int netiteSize = (int)Math.ceil(Math.sqrt(2*populationSize)) + 3; 
      if (netiteSize > results.size())
        netiteSize = results.size();
      
      population.clear();
      // Sort the population by metric
      Collections.sort(results, comparator);
      
      // Keep the elites
      for (int i=0; i <results.size() && i<eliteSize; ++i) {
        OptimizeResult result = (OptimizeResult)results.get(i);
        population.put(result.getKey(), result.getSettings());
      }
      
      // Every pair (i, j) with i < j among the top parents makes two children, until the
      // population is full. Children that match an existing key replace it and do not grow the
      // population.
      for (int i=0; i<netiteSize; i++) {
        for (int j=i+1; j<netiteSize; j++) {
          if (cancelled) return null;
          OptimizeResult i1 = (OptimizeResult)results.get(i);
          OptimizeResult i2 = (OptimizeResult)results.get(j);
          Settings s1 = i1.getSettings();
          Settings s2 = i2.getSettings();
          Settings t1 = s1.clone();
          Settings t2 = s2.clone();
              
          // Cross over
          if (CommonUtil.chance(crossOverProbability)) {
            // The cut point lies between the first and last entries so each child inherits from
            // both parents. t1 takes the leading entries from s1 and the rest from s2, and t2
            // takes the opposite.
            int xover1 = CommonUtil.randomInt(1, entries.size()-1);
            crossOver(t1, s1, s2, entries, xover1);
            crossOver(t2, s2, s1, entries, xover1);
          }
          
          // apply mutation to t1 and t2
          mutate(t1, entries, mutationProbability, mutationStrength);
          mutate(t2, entries, mutationProbability, mutationStrength);
          
          // add t1 and t2 to the new generation
          population.put(settingsKey(t1), t1);
          // Checked after each child, so the new generation never grows past populationSize.
          if (population.size() >= populationSize)
            break;
          population.put(settingsKey(t2), t2);
          if (population.size() >= populationSize)
            break;
        }
        if (population.size() >= populationSize)
          break;
      }
      
      // Before going through all the effort of running the back test for each entry in the population, first check to see if we already have the score
      results.clear();
      // A generation can end up smaller than populationSize when the pairs run out first.
      for (String key : (Set<String>)population.keySet()) { // After crossover we should have a new population
        if (cancelled) return null;
        ++iteration;
        progress.advanceWithMessage(localize("PROGRESS_BACKTEST_GENETIC", dataManager.getInstrument().getSymbolDisplay(), startStr, endStr, iteration, totalIterations), 0);
        Settings s = (Settings)population.get(key);
        // A cached score is reused without a back test. No new report is added to bestResults,
        // since the report from the first test is already considered there.
        if (scoredSettings.containsKey(key)) {  // We already have the score so reuse it
          OptimizeResult result = new OptimizeResult(key, s);
          result.setScore((Double)scoredSettings.get(key));
          results.add(result);
          progress.advanceWithMessage(localize("PROGRESS_BACKTEST_GENETIC", dataManager.getInstrument().getSymbolDisplay(), startStr, endStr, iteration, totalIterations), 1);
        }
        else {
          model.setSettings(s);
          try {
            List executions = runBackTest(dataManager, dataSettings, study, model, startTime, endTime);
            OptimizeResult result = new OptimizeResult(key, s);
            BTExecutionReport report =  new BTExecutionReport(analysis, Enums$BackTestType.OPTIMIZE, dataManager.getInstrument(), analysis.getInitialAccountValue(), startTime, endTime, study, executions);
            result.setScore(report.getMetric(metric));
            results.add(result);
            scoredSettings.put(key, result.getScore());
            bestResults.add(report);
            Collections.sort(bestResults, new ReportComparator(metric));
            bestResults = CommonUtil.trimList(bestResults, 0, maxResults);
          }
          catch(MWException e) {
            e.printStackTrace();
          }
          progress.advanceWithMessage(localize("PROGRESS_BACKTEST_EXHAUSTIVE", dataManager.getInstrument().getSymbolDisplay(), startStr, endStr, iteration, totalIterations), 1);
        }
      }
    }
    if (cancelled) {
      return null;
    }

    // A final sort and trim, so the result has the same best-first order and size limit as the
    // exhaustive optimizer's.
    Collections.sort(bestResults, new ReportComparator(metric));
    return CommonUtil.trimList(bestResults, 0, maxResults);
  }
  
  /**
   * Builds every combination in advance, back tests each on the worker's model, and keeps only the
   * best maxResults reports in metric order. Returns null when cancelled, and a combination whose
   * back test throws is skipped.
   */
  private List optimizeExhaustive(ProgressReporter progress, DataManager dataManager, Study study, StudyModel model, long startTime, long endTime) {
    DataSettings dataSettings = analysis.getDataSettings();
    OptimizeSettings os = analysis.getOptimizeSettings();
    List entries = os.getEntries();

    String startStr = CommonUtil.formatDate(startTime);
    String endStr = CommonUtil.formatDate(endTime);
    
    long combinations = countCombinations(entries);
    int iteration = 1;
    // Posts the first message before the loop with a step of 0. Each combination then advances
    // progress by one, matching the count execute() reserved.
    progress.advanceWithMessage(localize("PROGRESS_BACKTEST_EXHAUSTIVE", dataManager.getInstrument().getSymbolDisplay(), startStr, endStr, iteration, combinations), 0);
    
    List allCombinations = new ArrayList();
    // Combinations start from the model's current settings, so settings that are not optimized
    // keep their values in every run.
    enumerateCombinations(entries, allCombinations, model.getSettings());
    
    List results = new ArrayList();
    
    Enums$OptimizeMetric metric = analysis.getOptimizeSettings().getMetric();
    int maxResults = analysis.getOptimizeSettings().getMaxResults();
    
    for (Settings settings : (List<Settings>)allCombinations) {
      if (cancelled) return null;
      
      model.setSettings(settings);
      try {
        List executions = runBackTest(dataManager, dataSettings, study, model, startTime, endTime);
        results.add(new BTExecutionReport(analysis, Enums$BackTestType.OPTIMIZE, dataManager.getInstrument(), analysis.getInitialAccountValue(), startTime, endTime, study, executions));
        // Trimming after each report keeps memory bounded to maxResults reports, however many
        // combinations there are.
        Collections.sort(results, new ReportComparator(metric));
        results = CommonUtil.trimList(results, 0, maxResults);
        if (cancelled) return null;
      }
      catch(MWException e) {
        e.printStackTrace();
      }
      progress.advanceWithMessage(localize("PROGRESS_BACKTEST_EXHAUSTIVE", dataManager.getInstrument().getSymbolDisplay(), startStr, endStr, iteration, allCombinations.size()), 1);
      ++iteration;
    }
    if (cancelled) {
      return null;
    }
    Collections.sort(results, new ReportComparator(metric));
    return CommonUtil.trimList(results, 0, maxResults);
  }
  
  /**
   * Builds an identity string for a settings object by joining, with ":", its input, MA method and
   * value entries in the order the Settings returns their names. Two settings with equal keys are
   * treated as the same individual in the population map and in the score cache.
   */
  private String settingsKey(Settings s) {
    String key = "";
    for(String k : s.getInputs()) {
      if (!CommonUtil.isEmpty(key)) key += ":";
      key += s.getInput(k);
    }
    for(String k : s.getMAMethods()) {
      if (!CommonUtil.isEmpty(key)) key += ":";
      key += s.getMAMethod(k);
    }
    for(String k : s.getValues()) {
      if (!CommonUtil.isEmpty(key)) key += ":";
      key += s.getValue(k);
    }
    return key;
  }

  /**
   * Multiplies the number of choices of each entry. Example: a double range of 5 values, an int
   * range of 4 and a two-element boolean list give 5*4*2 = 40. Entries of any other value type do
   * not change the product.
   */
  private long countCombinations(List entries) {
    long total = 1;
    for(Entry e : (List<Entry>)entries) {
      Object values = e.getValues();
      if (values instanceof DoubleRange) {
        DoubleRange r = (DoubleRange)values;
        total *= r.getValues().size();
      }
      else if (values instanceof IntRange) {
        IntRange r = (IntRange)values;
        total *= r.getValues().size();
      }
      else if (values instanceof List) {
        total *= ((List)values).size();
      }
    }
    return total;
  }
  
  
  /**
   * Each entry changes independently with the given probability. Numeric ranges move the current
   * value's index by a random offset, while list entries get a fresh random element. A probability
   * of zero or less leaves the target unchanged.
   */
  private void mutate(Settings target, List entries, double mutationProbability, double mutationStrength) {
    if (mutationProbability <= 0)
      return;
    for (Entry e : (List<Entry>)entries) {
      if (!CommonUtil.chance(mutationProbability)) continue;
      Object values = e.getValues();
      if (values instanceof DoubleRange) {
        // Shift the index randomly by up to half of the strength-scaled range
        DoubleRange r = (DoubleRange)values;
        // The offset range grows with the range size and the strength. Example: 21 values at
        // strength 0.5 give round(5.25) = 5, so offsets between -5 and 5. A result of 0 is raised
        // to 1 so that small ranges can still move.
        int steps = (int)Math.round(((r.getValues().size()*mutationStrength)/2));
        if (steps == 0) steps = 1;
        int idx = CommonUtil.randomInt(-steps, steps);
        // A zero offset is drawn again only once, so the value may still stay the same.
        if (idx == 0)
          idx = CommonUtil.randomInt(-steps, steps);
        // The offset is added to the current value's position. If the current value is not in the
        // range, indexOf gives -1, and the clamps below keep the index within the range's ends.
        idx = r.getValues().indexOf(target.getDouble(e.getKey()))+idx;
        if (idx < 0)
          idx = 0;
        if (idx >= r.getValues().size())
          idx = r.getValues().size()-1;
        target.setDouble(e.getKey(), (Double)r.getValues().get(idx));
      }
      else if (values instanceof IntRange) {
        IntRange r = (IntRange)values;
        int steps = (int)Math.round(((r.getValues().size()*mutationStrength)/2));
        if (steps == 0)
          steps = 1;
        int idx = CommonUtil.randomInt(-steps, steps);
        if (idx == 0)
          idx = CommonUtil.randomInt(-steps, steps);
        idx = r.getValues().indexOf(target.getInteger(e.getKey()))+idx;
        if (idx < 0)
          idx = 0;
        if (idx >= r.getValues().size())
          idx = r.getValues().size()-1;
        target.setInteger(e.getKey(), (Integer)r.getValues().get(idx));
      }
      else if (values instanceof List) {
        List l = (List)values;
        // The element type of a list entry is judged by its first element. Booleans, MA methods
        // and bar inputs are each set through their own setter.
        Object obj = l.get(0);
        if (obj instanceof Boolean) {
          target.setBoolean(e.getKey(), (Boolean)CommonUtil.randomElement(l));
        }
        else if (obj instanceof MAMethod) {
          target.setMAMethod(e.getKey(), (MAMethod)CommonUtil.randomElement(l));
        }
        else if (obj instanceof BarInput) {
          target.setInput(e.getKey(), CommonUtil.randomElement(l));
        }
        else {
          CommonUtil.LOG.warning("StrategyBackTester::mutate() unknown type: "+obj);
        }
      }
    }
  }
  
  /**
   * Single-point crossover: entries before xover take their values from s1 and entries from xover
   * onward from s2. Example with 4 entries and xover 2: entries 0 and 1 come from s1, and entries
   * 2 and 3 from s2.
   */
  private void crossOver(Settings target, Settings s1, Settings s2, List entries, int xover) {
    // Clamped so that at least the last entry always comes from s2.
    if (xover >= entries.size())
      xover = entries.size()-1;
    // Want to randomly select at least 1 from each
    for (int i=0; i<xover; i++) {
      Entry e = (Entry)entries.get(i);
      Object values = e.getValues();
      if (values instanceof DoubleRange) {
        target.setDouble(e.getKey(), s1.getDouble(e.getKey()));
      }
      else if (values instanceof IntRange) {
        target.setInteger(e.getKey(), s1.getInteger(e.getKey()));
      }
      else if (values instanceof List) {
        List l = (List)values;
        Object obj = l.get(0);
        if (obj instanceof Boolean) {
          target.setBoolean(e.getKey(), s1.getBoolean(e.getKey()));
        }
        else if (obj instanceof MAMethod) {
          target.setMAMethod(e.getKey(), s1.getMAMethod(e.getKey()));
        }
        else if (obj instanceof BarInput) {
          target.setInput(e.getKey(), s1.getInput(e.getKey()));
        }
        else {
          CommonUtil.LOG.warning("StrategyBackTester::crossOver() unknown type: "+obj);
        }
      }
    }
    for (int i=xover; i<entries.size(); i++) {
      Entry e = (Entry)entries.get(i);
      Object values = e.getValues();
      if (values instanceof DoubleRange) {
        target.setDouble(e.getKey(), s2.getDouble(e.getKey()));
      }
      else if (values instanceof IntRange) {
        target.setInteger(e.getKey(), s2.getInteger(e.getKey()));
      }
      else if (values instanceof List) {
        List l = (List)values;
        Object obj = l.get(0);
        if (obj instanceof Boolean) {
          target.setBoolean(e.getKey(), s2.getBoolean(e.getKey()));
        }
        else if (obj instanceof MAMethod) {
          target.setMAMethod(e.getKey(), s2.getMAMethod(e.getKey()));
        }
        else if (obj instanceof BarInput) {
          target.setInput(e.getKey(), s2.getInput(e.getKey()));
        }
        else {
          CommonUtil.LOG.warning("StrategyBackTester::crossOver() unknown type: "+obj);
        }
      }
    }
  }
  
  /**
   * Starts from a clone of the base settings, so settings that are not optimized are kept, and
   * draws one random value for each entry.
   */
  private Settings randomCombination(List entries, Settings settings) {
    Settings result = settings.clone();
    for(Entry e : (List<Entry>)entries) {
      Object values = e.getValues();
      if (values instanceof DoubleRange) {
        DoubleRange r = (DoubleRange)values;
        result.setDouble(e.getKey(), (Double)CommonUtil.randomElement(r.getValues()));
      }
      else if (values instanceof IntRange) {
        IntRange r = (IntRange)values;
        result.setInteger(e.getKey(), (Integer)CommonUtil.randomElement(r.getValues()));
      }
      else if (values instanceof List) {
        Object obj = CommonUtil.randomElement((List)values);
        if (obj instanceof Boolean) {
          result.setBoolean(e.getKey(), (Boolean)obj);
        }
        else if (obj instanceof MAMethod) {
          result.setMAMethod(e.getKey(), (MAMethod)obj);
        }
        else if (obj instanceof BarInput) {
          result.setInput(e.getKey(), obj);
        }
        else {
          CommonUtil.LOG.warning("StrategyBackTester::randomCombination() unknown type: "+obj);
        }
      }
    }
    return result;
  }
  
  
  /**
   * Recursive cartesian product. The first entry varies slowest, and each branch works on its own
   * clone, so every settings object in result is independent. Example: A in {1,2} and B in
   * {true,false} give (1,true), (1,false), (2,true), (2,false). With no entries left, the settings
   * passed in are added as one combination.
   */
  private void enumerateCombinations(List entries, List result, Settings settings) {
    if (CommonUtil.isEmpty(entries)) {
      result.add(settings);
      return;
    }
    Entry e = (Entry)entries.get(0);
    // The remaining entries are passed down one level per recursion, so the recursion depth equals
    // the number of entries.
    List subEntries = new ArrayList();
    for (int i=1; i<entries.size(); i++)
      subEntries.add(entries.get(i));

    Object values = e.getValues();
    if (values instanceof DoubleRange) {
      DoubleRange r = (DoubleRange)values;
      for (double value : (List<Double>)r.getValues()) {
        // A list element of an unrecognized type leaves this clone unchanged, but the clone still
        // recurses and yields combinations.
        Settings s = settings.clone();
        s.setDouble(e.getKey(), value);
        enumerateCombinations(subEntries, result, s);
      }
    }
    else if (values instanceof IntRange) {
      IntRange r = (IntRange)values;
      for (int value : (List<Integer>)r.getValues()) {
        Settings s = settings.clone();
        s.setInteger(e.getKey(), value);
        enumerateCombinations(subEntries, result, s);
      }
    }
    else if (values instanceof List) {
      for (Object obj : (List)values) {
        Settings s = settings.clone();
        if (obj instanceof Boolean) {
          s.setBoolean(e.getKey(), (Boolean)obj);
        }
        else if (obj instanceof MAMethod) {
          s.setMAMethod(e.getKey(), (MAMethod)obj);
        }
        else if (obj instanceof BarInput) {
          s.setInput(e.getKey(), obj);
        }
        enumerateCombinations(subEntries, result, s);
      }
    }
  }
  
  
  /**
   * Runs one replay of the study over [startTime, endTime] on an already loaded manager and
   * returns the executions from the simulated order context. It returns null if cancelled at one
   * of its checkpoints. Listeners and helper objects are attached before the replay and removed or
   * destroyed after it, so the same manager can be reused for the next combination.
   */
  private List runBackTest(DataManager dataManager, DataSettings dataSettings, Study study, StudyModel model, long startTime, long endTime) throws MWException {
    ThemeDefaults defaults = new ThemeDefaults();
    if (cancelled) return null;
    study.initialize(defaults);
    // The study reads the model's current settings through a delegating wrapper bound to this
    // manager, which is how each combination set on the model takes effect.
    study.setSettings(new DelegatingSettings(model.getSettings(), dataManager, null));
    study.onLoad(defaults);
    
    Enums$BarType barType = Enums$BarType.CANDLESTICK;
    // Real-value mode always computes on candlestick bars. Otherwise the manager's bar type is
    // used.
    if (!model.isUseRealValues())
      barType = dataManager.getBarType();
    
    // This first series and feed exist only to give prepareStudy a DataContext for the study's bar
    // needs, before the replay range loads the bars.
    BarDataSeries dataSeries = new BarDataSeries(dataManager.getBarList(), dataSettings.getBarSize(), dataManager.getBarData(), barType, dataManager.getTicker());
    StudyDataFeed dataFeed = new StudyDataFeed(study, dataSeries, dataManager);
    prepareStudy(dataManager, dataFeed, study);
    
    // Load the bars based on the start & end dates of the back test
    dataManager.setReplayRange(startTime, endTime, study.getMinBars());

    if (cancelled) return null;
    Ticker ticker = dataManager.getTicker();
    // Built again after the replay range is set, reading the manager's bar list and ticker at that
    // point, and this second feed is the one the strategy and order context use.
    dataSeries = new BarDataSeries(dataManager.getBarList(), dataSettings.getBarSize(), dataManager.getBarData(), barType, ticker);
    dataFeed = new StudyDataFeed(study, dataSeries, dataManager);
    BacktestOrderContext orderContext = new BacktestOrderContext(study, dataFeed, analysis);
    orderContext.setIncludeCommission(analysis.isIncludeCommission());
    orderContext.setUseBidAsk(analysis.isFillOnBidAsk());
    orderContext.setSlippageTicks(analysis.getSlippage());

    // The order context receives the manager's analysis events, so it simulates fills with the
    // commission, bid/ask and slippage options set just above.
    dataManager.setAnalysisListener(orderContext);
    StrategyWrapper wrapper = new StrategyWrapper(study, model, dataManager, dataSeries, dataFeed, orderContext);
    dataFeed.setWrapper(wrapper);
    // Clears earlier bar listeners before adding this run's wrapper, so wrappers from earlier runs
    // on this manager are not driven again.
    dataManager.clearBarListeners();
    dataManager.addReplayListener(wrapper);
    
    study.onNewDataSeries(dataFeed);
    wrapper.activate();
    if (cancelled) return null;
    // Drives the replay synchronously up to the end date. The cancel handler can stop this loop
    // early.
    dataManager.replayUntil(endTime);
    
    // A strategy still running at the end is deactivated before its executions are read.
    if (CommonUtil.contains(study.getState(), StrategyState.ACTIVE, StrategyState.DORMANT)) {
      wrapper.deactivate();
    }
    List executions = orderContext.getExecutions();
    
    // Detaching the wrapper and destroying the per-run objects lets the next run on this manager
    // start with only its own listeners.
    dataManager.removeReplayListener(wrapper);
    dataSeries.destroy();
    dataFeed.close();
    orderContext.destroy();
    return executions;
  }

  /**
   * Flattens the analysis's instrument list. Instruments are added as given, and watch lists are
   * expanded into their tickers' instruments, skipping any instrument already collected.
   */
  private List resolveInstruments() {
    List result = new ArrayList();
    for(Object o : analysis.getInstruments()) {
      if (o instanceof MWInstrument) {
        result.add((MWInstrument)o);
      }
      else if (o instanceof WatchList) {
        for (Ticker ticker : ((WatchList)o).getTickers()) {
          if (result.contains(ticker.getInstrument())) continue;
          result.add(ticker.getInstrument());
        }
      }
    }
    return result;
  }
  
  
  /**
   * Lazy shared pool with 16 core and 16 maximum threads and an unbounded queue, so instruments
   * beyond 16 wait in the queue. Threads run at minimum priority and are named Optimize-N.
   */
  private static ThreadPoolExecutor getExecutor() {
    if (executor == null) {
      executor = new ThreadPoolExecutor(16, 16, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(),
                                        r -> {
                                                Thread t = new Thread(r);
                                                t.setName("Optimize-"+threadCounter++);
                                                t.setPriority(Thread.MIN_PRIORITY);
                                                return t;
                                             });
      // Lets even core threads exit after 10 seconds idle, so the pool holds no threads between
      // runs.
      executor.allowCoreThreadTimeOut(true);
    }
    return executor;
  }
}
