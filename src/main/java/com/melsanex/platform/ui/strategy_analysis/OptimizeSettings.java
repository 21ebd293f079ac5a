/*
 * Holds the settings of a strategy optimization run: the optimizer, the metric, the genetic tuning
 * numbers, and the per-parameter value sets kept in five maps keyed by parameter name. fromXml
 * reads this state from XML, getNVPs writes it as name/value pairs, fromJSON reads those pairs
 * back, and getEntries lists the value sets as ParameterDef entries. getNVPs and fromJSON use the
 * same short keys, so renaming a key on one side breaks the round trip. deepCopy, which clone
 * calls, rebuilds every map and list so a copy can be edited without touching the source, while
 * copyFrom takes over only the five maps.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.common.ParameterDef;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.common.Enums$OptimizeMetric;
import com.melsanex.platform.common.Enums$Optimizer;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.MAMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class OptimizeSettings implements Callback2, Identifiable
{
  /**
   * Defaults used until a setter, fromXml or fromJSON replaces them.
   */
  private Enums$OptimizeMetric metric = Enums$OptimizeMetric.NET_PROFIT;
  private Enums$Optimizer optimizer = Enums$Optimizer.EXHAUSTIVE;
  private int maxResults = 10, generations = 5, populationSize = 25;
  /**
   * Stored as fractions: the settings panel shows 0.5 as 50 and divides by 100 when it writes the
   * value back.
   */
  private double crossOverProbability = .5, mutationProbability = .2, mutationStrength = .25;
  private int eliteSize = 2;

  /**
   * One map per kind of parameter, each keyed by parameter name: inputs and methods hold lists of
   * BarInput and MAMethod choices, boolValues holds lists of Boolean, doubleValues holds a
   * DoubleRange and intValues an IntRange. LinkedHashMap keeps insertion order, which sets the
   * order of getEntries and of the arrays written by getNVPs.
   */
  private Map inputs = new LinkedHashMap(),
      methods = new LinkedHashMap(),
      doubleValues = new LinkedHashMap(),
      intValues = new LinkedHashMap(),
      boolValues = new LinkedHashMap();

  public OptimizeSettings()
  {
  }

  public Enums$OptimizeMetric getMetric()
  {
    return metric;
  }

  public void setMetric(Enums$OptimizeMetric metric)
  {
    this.metric = metric;
  }

  public Enums$Optimizer getOptimizer()
  {
    return optimizer;
  }

  public void setOptimizer(Enums$Optimizer optimizer)
  {
    this.optimizer = optimizer;
  }

  public int getMaxResults()
  {
    return maxResults;
  }

  public void setMaxResults(int maxResults)
  {
    this.maxResults = maxResults;
  }

  public int getGenerations()
  {
    return generations;
  }

  public void setGenerations(int generations)
  {
    this.generations = generations;
  }

  public int getPopulationSize()
  {
    return populationSize;
  }

  public void setPopulationSize(int populationSize)
  {
    this.populationSize = populationSize;
  }

  public double getCrossOverProbability()
  {
    return crossOverProbability;
  }

  public void setCrossOverProbability(double crossOverProbability)
  {
    this.crossOverProbability = crossOverProbability;
  }

  public double getMutationProbability()
  {
    return mutationProbability;
  }

  public void setMutationProbability(double mutationProbability)
  {
    this.mutationProbability = mutationProbability;
  }

  public double getMutationStrength()
  {
    return mutationStrength;
  }

  public void setMutationStrength(double mutationStrength)
  {
    this.mutationStrength = mutationStrength;
  }

  public int getEliteSize()
  {
    return eliteSize;
  }

  public void setEliteSize(int eliteSize)
  {
    this.eliteSize = eliteSize;
  }

  public List getInputs(String name)
  {
    // Returns the stored list itself, not a copy, so changes to it alter these settings; the
    // result is null when no list was set for the name.
    return (List)inputs.get(name);
  }

  public void setInputs(String name, List choices)
  {
    // Replaces any earlier list for the same name, and keeps the given list rather than a copy of
    // it.
    inputs.put(name, choices);
  }

  public List getMethods(String name)
  {
    return (List)methods.get(name);
  }

  public void setMethods(String name, List choices)
  {
    methods.put(name, choices);
  }

  public List getBoolValues(String name)
  {
    return (List)boolValues.get(name);
  }

  public void setBoolValues(String name, List choices)
  {
    boolValues.put(name, choices);
  }

  public DoubleRange getDoubleValues(String name)
  {
    // Null when no range was set for this name.
    return (DoubleRange)doubleValues.get(name);
  }

  public void setDoubleValues(String name, DoubleRange range)
  {
    doubleValues.put(name, range);
  }

  public IntRange getIntValues(String name)
  {
    return (IntRange)intValues.get(name);
  }

  public void setIntValues(String name, IntRange range)
  {
    intValues.put(name, range);
  }

  // Collects every range and choice list, keyed by parameter name
  public List getEntries()
  {
    // Entries come in the order doubles, ints, booleans, inputs, then methods, each group in
    // insertion order. A name present in two maps gives two entries, and settings with no value
    // sets give an empty list.
    List<ParameterDef> list = new ArrayList();
    for (String key : (Set<String>)doubleValues.keySet())
      list.add(new ParameterDef(key, doubleValues.get(key)));
    for (String key : (Set<String>)intValues.keySet())
      list.add(new ParameterDef(key, intValues.get(key)));
    for (String key : (Set<String>)boolValues.keySet())
      list.add(new ParameterDef(key, boolValues.get(key)));
    for (String key : (Set<String>)inputs.keySet())
      list.add(new ParameterDef(key, inputs.get(key)));
    for (String key : (Set<String>)methods.keySet())
      list.add(new ParameterDef(key, methods.get(key)));
    return list;
  }

  public void copyFrom(OptimizeSettings settings)
  {
    // Only the five maps are replaced, by new maps holding the same entries. The lists and ranges
    // inside stay shared with the source, and the optimizer, metric and genetic numbers keep their
    // current values.
    inputs = new LinkedHashMap(settings.inputs);
    methods = new LinkedHashMap(settings.methods);
    doubleValues = new LinkedHashMap(settings.doubleValues);
    intValues = new LinkedHashMap(settings.intValues);
    boolValues = new LinkedHashMap(settings.boolValues);
  }

  public OptimizeSettings deepCopy()
  {
    try
    {
      // super.clone() brings over the scalar fields; each map is then rebuilt with new lists and
      // copied ranges, so the copy shares none of them with this object.
      OptimizeSettings copy = (OptimizeSettings)super.clone();

      copy.inputs = new LinkedHashMap();
      for (String key : (Set<String>)inputs.keySet()) copy.inputs.put(key, new ArrayList((Collection)inputs.get(key)));

      copy.methods = new LinkedHashMap();
      for (String key : (Set<String>)methods.keySet()) copy.methods.put(key, new ArrayList((Collection)methods.get(key)));

      copy.boolValues = new LinkedHashMap();
      for (String key : (Set<String>)boolValues.keySet()) copy.boolValues.put(key, new ArrayList((Collection)boolValues.get(key)));

      copy.doubleValues = new LinkedHashMap();
      for (String key : (Set<String>)doubleValues.keySet()) copy.doubleValues.put(key, ((DoubleRange)doubleValues.get(key)).copy());

      copy.intValues = new LinkedHashMap();
      for (String key : (Set<String>)intValues.keySet()) copy.intValues.put(key, ((IntRange)intValues.get(key)).copy());

      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // When cloning is refused, the stack trace is printed and null is returned, so callers of
      // deepCopy and clone can get null.
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == null) return false;
    if (o == this) return true;
    if (!(o instanceof OptimizeSettings)) return false;

    OptimizeSettings other = (OptimizeSettings)o;

    // Only the five maps are compared, so two settings that differ in optimizer, metric or genetic
    // numbers but have the same value sets are equal.
    if (!CommonUtil.equal(inputs, other.inputs)) return false;
    if (!CommonUtil.equal(methods, other.methods)) return false;
    if (!CommonUtil.equal(doubleValues, other.doubleValues)) return false;
    if (!CommonUtil.equal(intValues, other.intValues)) return false;
    if (!CommonUtil.equal(boolValues, other.boolValues)) return false;
    return true;
  }

  public void fromXml(Element el)
  {
    // Each attribute is optional: a missing or empty attribute leaves the current value, while an
    // unknown enum name makes valueOf throw IllegalArgumentException.
    String v = el.getAttribute("optimizer");
    if (!CommonUtil.isNullOrEmpty(v)) this.optimizer = Enums$Optimizer.valueOf(v);
    v = el.getAttribute("metric");
    if (!CommonUtil.isNullOrEmpty(v)) this.metric = Enums$OptimizeMetric.valueOf(v);
    v = el.getAttribute("max_results");
    if (!CommonUtil.isNullOrEmpty(v)) this.maxResults = CommonUtil.parseInt(v);
    v = el.getAttribute("generations");
    if (!CommonUtil.isNullOrEmpty(v)) this.generations = CommonUtil.parseInt(v);
    v = el.getAttribute("populationSize");
    if (!CommonUtil.isNullOrEmpty(v)) this.populationSize = CommonUtil.parseInt(v);
    v = el.getAttribute("crossOverProbability");
    if (!CommonUtil.isNullOrEmpty(v)) this.crossOverProbability = CommonUtil.parseDouble(v);
    v = el.getAttribute("mutationProbability");
    if (!CommonUtil.isNullOrEmpty(v)) this.mutationProbability = CommonUtil.parseDouble(v);
    v = el.getAttribute("mutationStrength");
    if (!CommonUtil.isNullOrEmpty(v)) this.mutationStrength = CommonUtil.parseDouble(v);
    v = el.getAttribute("eliteSize");
    if (!CommonUtil.isNullOrEmpty(v)) this.eliteSize = CommonUtil.parseInt(v);

    // Entries are added to the existing maps without clearing them first, so a name already
    // present is replaced and other names stay; fromJSON clears each map instead.
    Element inputsEl = DomXmlUtil.findChildElement("inputs", el);
    if (inputsEl != null)
    {
      for (Element entryEl : DomXmlUtil.getChildElementsByName("input", inputsEl))
      {
        List<BarInput> choices = new ArrayList();
        // The values attribute is a comma-separated list of BarInput names, giving a list with one
        // element per name in the same order.
        for (String name : CommonUtil.split(entryEl.getAttribute("values"), ','))
          choices.add(BarInput.valueOf(name));
        inputs.put(entryEl.getAttribute("name"), choices);
      }
    }
    Element methodsEl = DomXmlUtil.findChildElement("ma_methods", el);
    if (methodsEl != null)
    {
      for (Element entryEl : DomXmlUtil.getChildElementsByName("ma_method", methodsEl))
      {
        List<MAMethod> choices = new ArrayList();
        for (String name : CommonUtil.split(entryEl.getAttribute("values"), ','))
          choices.add(MAMethod.valueOf(name));
        methods.put(entryEl.getAttribute("name"), choices);
      }
    }

    Element boolValuesEl = DomXmlUtil.findChildElement("boolean_values", el);
    if (boolValuesEl != null)
    {
      for (Element entryEl : DomXmlUtil.getChildElementsByName("boolean_value", boolValuesEl))
      {
        List<Boolean> choices = new ArrayList();
        for (String name : CommonUtil.split(entryEl.getAttribute("values"), ','))
          choices.add(CommonUtil.toBoolean(name));
        boolValues.put(entryEl.getAttribute("name"), choices);
      }
    }
    Element doubleValuesEl = DomXmlUtil.findChildElement("double_values", el);
    if (doubleValuesEl != null)
    {
      for (Element entryEl : DomXmlUtil.getChildElementsByName("double_value", doubleValuesEl))
      {
        // Each double_value element needs min, max and step attributes, for example min="1"
        // max="2" step="0.5" gives new DoubleRange(1.0, 2.0, 0.5).
        DoubleRange range = new DoubleRange(CommonUtil.parseDouble(entryEl.getAttribute("min")), CommonUtil.parseDouble(entryEl.getAttribute("max")),
             CommonUtil.parseDouble(entryEl.getAttribute("step")));
        doubleValues.put(entryEl.getAttribute("name"), range);
      }
    }
    Element intValuesEl = DomXmlUtil.findChildElement("int_values", el);
    if (intValuesEl != null)
    {
      for (Element entryEl : DomXmlUtil.getChildElementsByName("int_value", intValuesEl))
      {
        IntRange range = new IntRange(CommonUtil.parseInt(entryEl.getAttribute("min")), CommonUtil.parseInt(entryEl.getAttribute("max")),
             CommonUtil.parseInt(entryEl.getAttribute("step")));
        intValues.put(entryEl.getAttribute("name"), range);
      }
    }
  }

  @Override
  public List getNVPs()
  {
    // The scalar settings come first, under the short keys max, pop, cop, mp, ms and es that
    // fromJSON reads back.
    List list = CommonUtil.newList(nvp("optimizer", optimizer), nvp("metric", metric),
        nvp("max", maxResults), nvp("generations", generations), nvp("pop", populationSize),
        nvp("cop", crossOverProbability), nvp("mp", mutationProbability), nvp("ms", mutationStrength), nvp("es", eliteSize));
    
    List subList = CommonUtil.newList();
    for (String key : (Set<String>)inputs.keySet())
    {
      // A name whose list CommonUtil.isEmpty reports as empty is left out of the array, so after
      // fromJSON that name is absent rather than mapped to an empty list.
      if (CommonUtil.isEmpty((Collection)inputs.get(key))) continue;
      // Values are joined with commas, the separator fromJSON splits on, so the text of each value
      // must be a name that valueOf accepts when it is read back.
      subList.add(jsonObject(stringNVP("name", key),
        stringNVP("values", CommonUtil.join((Collection)inputs.get(key), ","))));
    }
    list.add(jsonArray("inputs", (Collection)subList));

    // subList is cleared for reuse so the items of one array do not spill into the next. Clearing
    // does not change the array just added, because jsonArray copies the items.
    subList.clear();
    for (String key : (Set<String>)methods.keySet())
      if (!CommonUtil.isEmpty((Collection)methods.get(key))) 
        subList.add(jsonObject(stringNVP("name", key), stringNVP("values", CommonUtil.join((Collection)methods.get(key), ","))));
    list.add(jsonArray("methods", (Collection)subList));

    subList.clear();
    for (String key : (Set<String>)boolValues.keySet())
      if (!CommonUtil.isEmpty((Collection)boolValues.get(key))) 
        subList.add(jsonObject(stringNVP("name", key), stringNVP("values", CommonUtil.join((Collection)boolValues.get(key), ","))));
    list.add(jsonArray("boolValues", (Collection)subList));

    subList.clear();
    for (String key : (Set<String>)doubleValues.keySet())
    {
      DoubleRange range = (DoubleRange)doubleValues.get(key);
      // Null ranges are skipped; otherwise a range with min 1, max 10 and step 1 becomes an object
      // holding the name together with min 1, max 10 and step 1.
      if (range == null) continue;
      subList.add(jsonObject(stringNVP("name", key), nvp("min", range.getMin()), nvp("max", range.getMax()),
          nvp("step", range.getStep())));
    }
    list.add(jsonArray("doubleValues", (Collection)subList));

    subList.clear();
    for (String key : (Set<String>)intValues.keySet())
    {
      IntRange range = (IntRange)intValues.get(key);
      if (range == null) continue;
      subList.add(jsonObject(stringNVP("name", key), nvp("min", range.getMin()), nvp("max", range.getMax()),
          nvp("step", range.getStep())));
    }
    list.add(jsonArray("intValues", (Collection)subList));

    return list;
  }

  @Override
  public void fromJSON(JSONObject obj)
  {
    // Unlike fromXml, every scalar key is read unconditionally, and each map is cleared before it
    // is refilled, so the result reflects only this object.
    optimizer = Enums$Optimizer.valueOf(obj.str("optimizer"));
    metric = Enums$OptimizeMetric.valueOf(obj.str("metric"));
    maxResults = obj.getInt("max");
    generations = obj.getInt("generations");
    populationSize = obj.getInt("pop");
    crossOverProbability = obj.getDouble("cop");
    mutationProbability = obj.getDouble("mp");
    mutationStrength = obj.getDouble("ms");
    eliteSize = obj.getInt("es");

    inputs.clear();
    for (JSONObject o : obj.getObjList("inputs"))
    {
      List<BarInput> choices = new ArrayList();
      for (String name : CommonUtil.split(o.str("values"), ','))
        choices.add(BarInput.valueOf(name));
      inputs.put(o.str("name"), choices);
    }
    methods.clear();
    for (JSONObject o : obj.getObjList("methods"))
    {
      List<MAMethod> choices = new ArrayList();
      for (String name : CommonUtil.split(o.str("values"), ','))
        choices.add(MAMethod.valueOf(name));
      methods.put(o.str("name"), choices);
    }

    boolValues.clear();
    for (JSONObject o : obj.getObjList("boolValues"))
    {
      List<Boolean> choices = new ArrayList();
      // Booleans are parsed here with parseBoolean, while fromXml uses toBoolean for the same
      // text.
      for (String name : CommonUtil.split(o.str("values"), ','))
        choices.add(CommonUtil.parseBoolean(name));
      boolValues.put(o.str("name"), choices);
    }

    doubleValues.clear();
    for (JSONObject o : obj.getObjList("doubleValues"))
    {
      DoubleRange range = new DoubleRange(o.getDouble("min"), o.getDouble("max"), o.getDouble("step"));
      doubleValues.put(o.str("name"), range);
    }

    intValues.clear();
    for (JSONObject o : obj.getObjList("intValues"))
    {
      IntRange range = new IntRange(o.getInt("min"), o.getInt("max"), o.getInt("step"));
      intValues.put(o.str("name"), range);
    }
  }

  /** The pairs joined into a JSON object */
  private String jsonObject(String... pairs)
  {
    return objectJson(pairs);
  }

  /** The pair of name and a JSON array of the items (JSON objects); the items are copied */
  private String jsonArray(String name, Collection items)
  {
    return nvp(name, new ArrayList(items));
  }

  @Override
  public Object clone()
  {
    // Delegating to deepCopy means a clone shares no lists or ranges with the original, and it is
    // null when cloning is refused.
    return deepCopy();
  }
}
