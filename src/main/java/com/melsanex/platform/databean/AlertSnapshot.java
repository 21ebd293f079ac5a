package com.melsanex.platform.databean;

import com.melsanex.platform.ui.draw.Graph;

import java.util.HashMap;
import java.util.Map;

/**
 * What a chart template keeps of an alert on a study while the template replaces the chart's
 * studies: the alert's JSON, the graph it was on, and the labels of the study inputs its
 * conditions watch (input key to label), so a new alert can be made on the new studies.
 */
class AlertSnapshot
{
  final String json;
  final Graph graph;
  final Map inputValues = new HashMap();

  AlertSnapshot(String json, Graph graph)
  {
    this.json = json;
    this.graph = graph;
  }
}
