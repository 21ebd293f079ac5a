package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.sdk.common.Settings;

/**
 * One member of a genetic optimization's population: the key of its settings combination, the
 * settings and the score of the chosen metric that its back test reached.
 */
class OptimizeResult
{
  private final String key;
  private final Settings settings;
  private double score;

  OptimizeResult(String key, Settings settings)
  {
    this.key = key;
    this.settings = settings;
  }

  String getKey() { return key; }
  Settings getSettings() { return settings; }
  double getScore() { return score; }
  void setScore(double score) { this.score = score; }
}
