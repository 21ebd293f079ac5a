package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.common.Enums$BackTestType;
import com.melsanex.platform.databean.StrategyAnalysis;

import app.ui.BasePane;
import app.ui.Refreshable;

import javafx.scene.control.ComboBox;
import javafx.scene.layout.GridPane;

/**
 * The choice on the first page of the back test settings wizard: the kind of test (back test,
 * optimization or walk forward). The choice is written to the analysis at once and the page is
 * told, since the kind decides the pages that follow.
 */
public class ContinuousState extends BasePane {
  private final StrategyAnalysis config;
  private final ComboBox typeBox;

  public ContinuousState(Refreshable page, StrategyAnalysis config) {
    super(page);
    this.config = config;
    typeBox = createComboBox(Enums$BackTestType.values(), config.getType());
    typeBox.valueProperty().addListener((o, ov, nv) -> {
      if (nv != null) config.setType((Enums$BackTestType) nv);
      if (page != null) page.refresh();
    });
    GridPane grid = createGrid();
    grid.addRow(0, createLabel("LBL_BACK_TEST_TYPE"), typeBox);
    setCenter(grid);
  }

  public Enums$BackTestType getBackTestType() { return (Enums$BackTestType) typeBox.getValue(); }

  @Override
  public boolean hasErrors() { return getBackTestType() == null || super.hasErrors(); }
}
