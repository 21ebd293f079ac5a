/*
 * A callback that receives a chart panel.
 */
package app.ui;

import app.chart.ChartPanel;

interface Callback2 {
  void invoke(ChartPanel chart);
}
