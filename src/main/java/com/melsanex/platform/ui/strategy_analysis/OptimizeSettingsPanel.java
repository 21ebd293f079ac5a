/*
 * Form for editing an analysis's OptimizeSettings: the constructor loads the current values into
 * spinners and combo boxes, buildLayout arranges them in a grid, and applyChanges writes them
 * back. Changing the optimizer rebuilds the grid, so the genetic-only rows appear only while
 * GENETIC is chosen. The controls are created once and kept in fields, so values entered in hidden
 * rows survive a change of optimizer and are still written by applyChanges.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OptimizeMetric;
import com.melsanex.platform.common.Enums$Optimizer;
import com.melsanex.platform.databean.StrategyAnalysis;

import app.ui.BasePane;
import app.ui.Refreshable;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

public class OptimizeSettingsPanel extends BasePane
{
  private StrategyAnalysis analysis;
  private Spinner maxResultsSpinner, populationSpinner, generationsSpinner, eliteSpinner,
      crossOverSpinner, mutationProbabilitySpinner, mutationStrengthSpinner;
  private ComboBox optimizerBox, metricBox;

  public OptimizeSettingsPanel(Refreshable callback, StrategyAnalysis analysis)
  {
    super(callback);
    this.analysis = analysis;
    OptimizeSettings settings = analysis.getOptimizeSettings();

    // Allowed ranges: max results 1 to 999, population 5 to 999, generations 1 to 99 and elite
    // size 0 to 99, all in steps of 1.
    maxResultsSpinner = createIntSpinner(settings.getMaxResults(), 1, 999, 1);
 
    optimizerBox = createComboBox(Enums$Optimizer.values(), settings.getOptimizer());
    metricBox = createComboBox(Enums$OptimizeMetric.values(), settings.getMetric());

    populationSpinner = createIntSpinner(settings.getPopulationSize(), 5, 999, 1);
    generationsSpinner = createIntSpinner(settings.getGenerations(), 1, 99, 1);
    eliteSpinner = createIntSpinner(settings.getEliteSize(), 0, 99, 1);
    // Probabilities and the mutation strength are shown on a 0 to 100 scale with step 1, so the
    // stored fractions are shown as percentages, and applyChanges converts them back to fractions.
    crossOverSpinner = createDoubleSpinner(settings.getCrossOverProbability() * 100, 0, 100, 1.);
    mutationProbabilitySpinner = createDoubleSpinner(settings.getMutationProbability() * 100, 0, 100, 1.);
    mutationStrengthSpinner = createDoubleSpinner(settings.getMutationStrength() * 100, 0, 100, 1.);

    // Each optimizer change rebuilds the whole grid, then calls refocus on the box, because the
    // box now sits in a new grid.
    optimizerBox.valueProperty().addListener((ChangeListener)(list, old, val) -> 
    {
      buildLayout();
      refocus(optimizerBox);
    });

    // The first build shows the rows that match the optimizer loaded from the settings.
    buildLayout();
  }

  private void buildLayout()
  {
    // A new grid is made on each call and setCenter replaces the old one; row numbers count up
    // from 0, so rows that are left out leave no gaps.
    GridPane grid = createGrid();
    int row = 0;

    grid.addRow(row++, createLabel("LBL_MAX_RESULTS"), maxResultsSpinner);
    grid.addRow(row++, createLabel("LBL_OPTIMIZE_METRIC"), metricBox);
    grid.addRow(row++, createLabel("LBL_OPTIMIZER"), optimizerBox);
    // The genetic optimizer has its own tuning options
    if (optimizerBox.getValue() == Enums$Optimizer.GENETIC)
    {
      grid.addRow(row++, createLabel("LBL_POPULATION_SIZE"), populationSpinner);
      grid.addRow(row++, createLabel("LBL_GENERATIONS"), generationsSpinner);
      grid.addRow(row++, createLabel("LBL_ELITE_SIZE"), eliteSpinner);
      grid.addRow(row++, createLabel("LBL_CROSSOVER_PROBABILITY"), crossOverSpinner);
      grid.addRow(row++, createLabel("LBL_MUTATION_PROBABILITY"), mutationProbabilitySpinner);
      grid.addRow(row++, createLabel("LBL_MUTATION_STRENGTH"), mutationStrengthSpinner);
    }
    setCenter(grid);
  }

  @Override
  public void updateDisabled()
  {
    // All nine controls follow the pane's disabled state, including genetic ones not currently in
    // the grid, so they already match when they are shown.
    maxResultsSpinner.setDisable(isDisable());
    optimizerBox.setDisable(isDisable());
    metricBox.setDisable(isDisable());
    populationSpinner.setDisable(isDisable());
    generationsSpinner.setDisable(isDisable());
    eliteSpinner.setDisable(isDisable());
    crossOverSpinner.setDisable(isDisable());
    mutationProbabilitySpinner.setDisable(isDisable());
    mutationStrengthSpinner.setDisable(isDisable());
  }

  @Override
  public void applyChanges()
  {
    OptimizeSettings settings = analysis.getOptimizeSettings();
    // Every value is written, including the genetic ones whose rows are hidden.
    settings.setMaxResults(CommonUtil.toInt(maxResultsSpinner.getValue()));
    settings.setOptimizer((Enums$Optimizer)optimizerBox.getValue());
    settings.setMetric((Enums$OptimizeMetric)metricBox.getValue());
    settings.setPopulationSize(CommonUtil.toInt(populationSpinner.getValue()));
    settings.setGenerations(CommonUtil.toInt(generationsSpinner.getValue()));
    settings.setEliteSize(CommonUtil.toInt(eliteSpinner.getValue()));
    // Percentages are turned back into fractions, for example a spinner showing 25 stores 0.25.
    settings.setCrossOverProbability(CommonUtil.toDouble(crossOverSpinner.getValue()) / 100);
    settings.setMutationProbability(CommonUtil.toDouble(mutationProbabilitySpinner.getValue()) / 100);
    settings.setMutationStrength(CommonUtil.toDouble(mutationStrengthSpinner.getValue()) / 100);
  }
}
