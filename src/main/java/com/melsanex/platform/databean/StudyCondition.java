/*
 * Holds one comparison between a study output at a chosen bar and a second operand, and decides
 * whether it holds. The second operand is a fixed value, or in relative mode either a second
 * study's output or a bar input. evaluate resolves the bar indices, reads the current and previous
 * values on each side and applies the operator. fromJSON and read rebuild a condition by matching
 * study ids against a list of entries by their toString text, and getNVPs emits the same keys they
 * read. setVariable2 and setBarInput2 clear each other, and the toString variants render the
 * condition as text.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.common.Enums$Operator;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;

import app.ui.StudySettingsEntry;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class StudyCondition implements Callback2, Identifiable
{
  /**
   * super.clone gives a shallow copy, so value, both descriptors and barInput2 stay shared with
   * the original. Only the two study references are replaced with the results of copy(). If
   * anything throws, the exception is swallowed and null is returned.
   */
  @Override
  public StudyCondition clone()
  {
    try
    {
      StudyCondition clone = (StudyCondition)super.clone();
      clone.study = (study == null ? null : study.copy());
      clone.study2 = (study2 == null ? null : study2.copy());
      return clone;
    }
    catch (Exception e) {}
    return null;
  }
  
  /**
   * Compares by reference identity, not equals, so an equal but distinct entry (such as a clone's
   * copy) is not matched.
   */
  public boolean usesStudy(StudySettingsEntry s)
  {
    return (study == s || study2 == s);
  }
  
  public Object getValue() { return value; }
  public void setValue(Object value) { this.value = value; }

  public Enums$Operator getOperator() { return operator; }
  public void setOperator(Enums$Operator operator) { this.operator = operator; }

  public ValueDescriptor getVariable() { return variable; }
  public void setVariable(ValueDescriptor descriptor) { this.variable = descriptor; }

  public StudySettingsEntry getStudy() { return study; }
  public void setStudy(StudySettingsEntry study) { this.study = study; }
  
  public StudySettingsEntry getStudy2() { return study2; }
  public void setStudy2(StudySettingsEntry study2) { this.study2 = study2; }

  public boolean isRelativeComparison() { return relativeComparison; }
  public void setRelativeComparison(boolean relativeComparison) { this.relativeComparison = relativeComparison; }
  
  public ValueDescriptor getVariable2() { return variable2; }
  /**
   * Setting a non-null variable2 drops barInput2. This keeps at most one relative operand active,
   * which evaluate needs because it checks variable2 before barInput2.
   */
  public void setVariable2(ValueDescriptor variable2) 
  { 
    this.variable2 = variable2; 
    if (variable2 != null) barInput2 = null;
  }

  public BarInput getBarInput2() { return barInput2; }
  /**
   * The mirror of setVariable2: a non-null bar input clears variable2, so the bar input branch in
   * evaluate can be reached.
   */
  public void setBarInput2(BarInput barInput2) 
  {
    this.barInput2 = barInput2;
    if (barInput2 != null) variable2 = null;
  }

  public boolean isLatestBar() { return latestBar; }
  public void setLatestBar(boolean latestBar) { this.latestBar = latestBar; }

  public int getBarIndex() { return barIndex; }
  public void setBarIndex(int barIndex) { this.barIndex = barIndex; }
  
  public boolean isLatestBar2() { return latestBar2; }
  public void setLatestBar2(boolean latestBar2) { this.latestBar2 = latestBar2; }

  public int getBarIndex2() { return barIndex2; }
  public void setBarIndex2(int barIndex2) { this.barIndex2 = barIndex2; }

  /**
   * True only when both series share a bar size and their instruments (cast to Ticker) have equal
   * keys. When it is false, evaluate cannot reuse the chart's bar index and must map it by start
   * time.
   */
  private boolean compare(DataSeries s1, DataSeries s2)
  {
    if (!CommonUtil.areEqual(s1.getBarSize(), s2.getBarSize())) return false;
    Ticker i1 = (Ticker)s1.getInstrument();
    Ticker i2 = (Ticker)s2.getInstrument();
    return CommonUtil.areEqual((Object)i1.getKey(), (Object)i2.getKey());
  }

  /**
   * Both sides are read as a current value and a previous value one bar earlier, and the crossing
   * operators need both. Returns false, logging a warning where shown, when the data map is empty
   * or a needed series or study2 is missing.
   */
  public boolean evaluate(Map allStudyData, int streamingOffset, DataSeries chartSeries)
  {
    if (CommonUtil.isEmpty(allStudyData)) return false;
    DataSeries s = (DataSeries)allStudyData.get(study.getStudy());
    if (s == null)
    {
      CommonUtil.LOG.warning("StudyCondition::evaluate() study data is missing!");
      return false;
    }

    // The index counts back from the chart's last bar. streamingOffset moves the evaluation point
    // into history, and barIndex applies only when latestBar is off. Example: chart size 100,
    // offset 0, latestBar false, barIndex 1 gives 100-1-0-1 = 98.
    int index1 = chartSeries.size()-1-streamingOffset;
    if (!latestBar) index1 -= barIndex;
    // If the study series has a different bar size or instrument, the chart bar's start time is
    // looked up in the study series, so index 98 on the chart may become some other index in s.
    if (!compare(s, chartSeries))
    {
      long time = chartSeries.getStartTime(index1);
      index1 = s.findIndex(time);
    }

    Object vObj1 = s.getValue(index1, variable.getKey());    
    Object v0Obj1 = s.getValue(index1-1, variable.getKey());
    // A null at an incomplete bar shifts both readings one bar back, so the comparison uses the
    // last closed bar and the bar before it.
    if (vObj1 == null && !s.isBarComplete(index1)) // back off if the last bar isn't closed yet.  
    {
      vObj1 = s.getValue(index1-1, variable.getKey());    
      v0Obj1 = s.getValue(index1-2, variable.getKey());
    }
    
    // Without relative mode, or in relative mode with neither variable2 nor barInput2 set, both
    // the current and previous second operand are the fixed value. A cross then only tests whether
    // the first value moved across that constant.
    Object vObj2 = value;    
    Object v0Obj2 = value;
    if (relativeComparison)
    {
      if (variable2 != null)
      {
        if (study2 == null) 
        { 
          CommonUtil.LOG.warning("StudyCondition::evaluate() study2 is missing!");
          return false;
        }
        DataSeries s2 = (DataSeries)allStudyData.get(study2.getStudy());
        if (s2 == null) 
        { 
          CommonUtil.LOG.warning("StudyCondition::evaluate() study2 data is missing!");
          return false;
        }
        // The second study gets its own index from latestBar2 and barIndex2, and is mapped by time
        // the same way when its series differs from the chart.
        int index2 = chartSeries.size()-1-streamingOffset;
        if (!latestBar2) index2 -= barIndex2;
        if (!compare(s2, chartSeries))
        {
          long time = chartSeries.getStartTime(index2);
          index2 = s2.findIndex(time);
        }
        vObj2 = s2.getValue(index2, variable2.getKey());    
        v0Obj2 = s2.getValue(index2-1, variable2.getKey());
        // Unlike the first operand, this back-off happens only at streamingOffset 0.
        if (streamingOffset == 0 && vObj2 == null && !s2.isBarComplete(index2)) // back off if the last bar isn't closed yet.  
        {
          vObj2 = s2.getValue(index2-1, variable2.getKey());    
          v0Obj2 = s2.getValue(index2-2, variable2.getKey());
        }
      }
      else if (barInput2 != null)
      {
        // The bar input is read from the first study's series s at index1, not from the chart
        // series, and so follows any time mapping already applied to index1.
        vObj2 = s.getDouble(index1, barInput2);
        v0Obj2 = s.getDouble(index1-1, barInput2);
      }
    }
    
    // EQUALS compares the raw objects before any conversion, so choice and boolean values can be
    // matched; every other operator works on doubles.
    if (operator == Enums$Operator.EQUALS) return CommonUtil.areEqual(vObj1, vObj2);
    
    double v1 = CommonUtil.toDouble(vObj1);
    double v2 = CommonUtil.toDouble(vObj2);
    double v01 = CommonUtil.toDouble(v0Obj1);
    double v02 = CommonUtil.toDouble(v0Obj2);
    
    switch(operator)
    {
      case GT: return (v1 > v2);
      case GTE: return (v1 >= v2);
      case LT: return (v1 < v2);
      case LTE: return (v1 <= v2);
      // CROSSES is true when the ordering flipped between bars. Example: previous 5 vs 6, current
      // 7 vs 6 gives true. When neither flip matches, control falls into CROSSES_ABOVE, and in
      // every remaining case that branch also returns false.
      case CROSSES: if ((v1 > v2) && v01 <= v02) return true; if ((v1 < v2) && v01 >= v02) return true; // fall through
      // Example: previous 4 vs 5 and current 6 vs 5 gives true. Equal current values never count
      // as crossed above.
      case CROSSES_ABOVE: if (v1 <= v2) return false; return (v01 <= v02);
      case CROSSES_BELOW: if (v1 >= v2) return false; return (v01 >= v02);
      default: CommonUtil.LOG.warning("StudyCondition::evaluate() unhandled operator: " + operator); return false;
    }
  }
  
  // Both variables are read from the given series; study2 is not used here
  public boolean evaluate(DataSeries chartSeries)
  {
    // No streaming offset or time mapping applies here: both indices count back from the end of
    // the given series itself.
    int index = chartSeries.size()-1;
    if (!latestBar) index-=barIndex;
    Object vObj1 = chartSeries.getValue(index, variable.getKey());    
    Object v0Obj1 = chartSeries.getValue(index-1, variable.getKey());
    if (vObj1 == null && !chartSeries.isBarComplete(index)) // back off if the last bar isn't closed yet.  
    {
      vObj1 = chartSeries.getValue(index-1, variable.getKey());    
      v0Obj1 = chartSeries.getValue(index-2, variable.getKey());
    }

    Object vObj2 = value;    
    Object v0Obj2 = value;
    if (relativeComparison)
    {
      if (variable2 != null)
      {
        int index2 = chartSeries.size()-1;
        if (!latestBar2) index2 -= barIndex2;
        vObj2 = chartSeries.getValue(index2, variable2.getKey());    
        v0Obj2 = chartSeries.getValue(index2-1, variable2.getKey());
        // This back-off for the second variable has no streamingOffset condition, as there is no
        // offset in this overload.
        if (vObj2 == null && !chartSeries.isBarComplete(index2)) // back off if the last bar isn't closed yet.  
        {
          vObj2 = chartSeries.getValue(index2-1, variable2.getKey());    
          v0Obj2 = chartSeries.getValue(index2-2, variable2.getKey());
        }
      }
      else if (barInput2 != null)
      {
        // The bar input uses the first operand's index, so barIndex2 and latestBar2 do not affect
        // it here.
        vObj2 = chartSeries.getDouble(index, barInput2);
        v0Obj2 = chartSeries.getDouble(index-1, barInput2);
      }
    }

    // The operator handling below matches the map-based evaluate, including the CROSSES
    // fall-through into CROSSES_ABOVE.
    if (operator == Enums$Operator.EQUALS) return CommonUtil.areEqual(vObj1, vObj2);
    
    double v1 = CommonUtil.toDouble(vObj1);
    double v2 = CommonUtil.toDouble(vObj2);
    double v01 = CommonUtil.toDouble(v0Obj1);
    double v02 = CommonUtil.toDouble(v0Obj2);
    switch(operator)
    {
      case GT: return (v1 > v2);
      case GTE: return (v1 >= v2);
      case LT: return (v1 < v2);
      case LTE: return (v1 <= v2);
      case CROSSES: if ((v1 > v2) && v01 <= v02) return true; if ((v1 < v2) && v01 >= v02) return true; // fall through
      case CROSSES_ABOVE: if (v1 <= v2) return false; return (v01 <= v02);
      case CROSSES_BELOW: if (v1 >= v2) return false; return (v01 >= v02);
      default: CommonUtil.LOG.warning("StudyCondition::evaluate() unhandled operator: " + operator); return false;
    }
  }

  @Override
  public List getNVPs()
  {
    // Produces the same keys that fromJSON and read consume, with the study stored as its toString
    // text so it can be matched again on load.
    List list = CommonUtil.newList(nvp("study", study.toString()), nvp("var", variable.getKeyAsString()), nvp("bar", barIndex),
        nvp("latest", latestBar, true), nvp("operator", operator), nvp("relative", relativeComparison, false));
    
    if (relativeComparison)
    {
      // A set study2 takes precedence, so barInput2 is written only when there is no second study.
      // bar2 and latest2 are written in both cases.
      if (study2 != null)
      {
        CommonUtil.addAll(list, nvp("study2", study2.toString()), nvp("var2", variable2.getKeyAsString()));
      }
      else if (barInput2 != null)
      {
        list.add(nvp("barInput2", barInput2));
      }
      CommonUtil.addAll(list, nvp("bar2", barIndex2), nvp("latest2", latestBar2));
    }
    else
    {
      // The fixed value is written only outside relative mode, matching fromJSON, which parses it
      // only there.
      list.add(nvp("value", CommonUtil.valueToString(value)));
    }
    return list;
  }

  /**
   * Studies are matched by their toString text. This returns null if the study, variable, second
   * study, second variable or fixed value cannot be resolved. A missing or unknown operator also
   * returns null.
   */
  public static StudyCondition fromJSON(JSONObject json, List<StudySettingsEntry> studies)
  {
    // Each lookup failure logs a warning and returns null at once, so callers get either a fully
    // resolved condition or nothing.
    StudyCondition cond = new StudyCondition();
    String studyId = json.str("study");
    // Find the study from the id
    StudySettingsEntry entry = null;
    // The first entry whose toString equals the stored id is taken, so entries with identical text
    // cannot be told apart.
    for(StudySettingsEntry e : studies)
    {
      if (CommonUtil.areEqual((Object)e.toString(), (Object)studyId))
      {
        entry = e;
        break;
      }
    }
    if (entry == null)
    {
      CommonUtil.LOG.warning("StudyCondition::fromJSON() study not found: " + studyId);
      CommonUtil.trace();
      return null;
    }
    cond.setStudy(entry);

    String varId = json.str("var");
    // The variable must be one of the study's exported values, found through its runtime
    // descriptor.
    ValueDescriptor var = entry.getStudy().getRuntimeDescriptor().findExportedValue(varId);
    if (var == null)
    {
      CommonUtil.LOG.warning("StudyCondition::fromJSON() varId not found: " + varId);
      return null;
    }
    cond.setVariable(var);
    String operator = json.str("operator");
    try
    {
      cond.setOperator(Enums$Operator.valueOf(operator));
    }
    catch (Exception ignore)
    {
      CommonUtil.LOG.warning("StudyCondition::fromJSON() invalid operator: " + operator);
      return null;
    }

    // The bar index is read with getInt, while latest defaults to true and relative to false when
    // they are absent.
    cond.setBarIndex(json.getInt("bar"));
    cond.setLatestBar(json.is("latest", true));
    cond.setRelativeComparison(json.is("relative", false));
    if (cond.isRelativeComparison())
    {
      cond.setBarIndex2(json.getInt("bar2"));
      cond.setLatestBar2(json.is("latest2"));
      String study2Id = json.str("study2");
      // A non-blank study2 id selects the second-study form, and barInput2 is consulted only when
      // study2 is blank.
      if (!CommonUtil.isBlank(study2Id))
      {
        StudySettingsEntry entry2 = null;
        for(StudySettingsEntry e : studies)
        {
          if (CommonUtil.areEqual((Object)e.toString(), (Object)study2Id))
          {
            entry2 = e;
            break;
          }
        }
        if (entry2 == null)
        {
          CommonUtil.LOG.warning("StudyCondition::fromJSON() study2 not found: " + study2Id);
          return null;
        }
        cond.setStudy2(entry2);
        String var2Id = json.str("var2");
        // A blank var2 leaves variable2 unset even though study2 is set.
        if (!CommonUtil.isBlank(var2Id))
        {
          ValueDescriptor var2 = entry2.getStudy().getRuntimeDescriptor().findExportedValue(var2Id);
          if (var2 == null)
          {
            CommonUtil.LOG.warning("StudyCondition::fromJSON() var2 not found: " + var2Id);
            return null;
          }
          cond.setVariable2(var2);
        }         
      }
      else if (json.has("barInput2"))
      {
        try
        {
          String barInput2 = json.str("barInput2");
          cond.setBarInput2(BarInput.valueOf(barInput2));
        }
        catch (Exception e) { e.printStackTrace(); }
      }
    }
    else
    {
      String valueId = json.str("value");
      Object value = null;
      // The fixed value is parsed according to the variable's declared type. For CHOICE the loop
      // does not stop at a match, so the last choice whose toString equals the text wins. A type
      // not listed leaves value null, which the check below rejects.
      switch(var.getType())
      {
        case DOUBLE: value = CommonUtil.parseDouble(valueId); break;
        case INTEGER: value = CommonUtil.parseInt(valueId); break;
        case BOOLEAN: value = CommonUtil.toBoolean((Object)valueId); break;
        case CHOICE:
        {
          for(Object obj : var.getChoices())
          {
            if (CommonUtil.areEqual((Object)obj.toString(), (Object)valueId)) 
              value = obj;
          }
        }
      }
      cond.setValue(value);
      // A null result from parsing or choice lookup rejects the whole condition.
      if (cond.getValue() == null)
      {
        CommonUtil.LOG.warning("StudyCondition::fromJSON() value not valid: " + valueId);
        return null;
      }
    }
    return cond;
  }

  /**
   * This is the XML counterpart of fromJSON. As there, an unknown operator rejects the whole
   * condition.
   */
  public static StudyCondition read(Element elem, List<StudySettingsEntry> studies)
  {
    StudyCondition cond = new StudyCondition();
    // DOM getAttribute returns an empty string for a missing attribute, so absent ids fail the
    // toString match and are rejected as not found.
    String studyId = elem.getAttribute("study");
    // Find the study from the id
    StudySettingsEntry entry = null;
    for(StudySettingsEntry e : studies)
    {
      if (CommonUtil.areEqual((Object)e.toString(), (Object)studyId))
      {
        entry = e;
        break;
      }
    }
    if (entry == null)
    {
      CommonUtil.LOG.warning("StudyCondition::read() study not found: " + studyId);
      return null;
    }
    cond.setStudy(entry);

    String varId = elem.getAttribute("var");
    ValueDescriptor var = entry.getStudy().getRuntimeDescriptor().findExportedValue(varId);
    if (var == null)
    {
      CommonUtil.LOG.warning("StudyCondition::read() varId not found: " + varId);
      return null;
    }
    cond.setVariable(var);
    String operator = elem.getAttribute("operator");
    try { cond.setOperator(Enums$Operator.valueOf(operator)); }
    catch(Exception e) 
    {
      CommonUtil.LOG.warning("StudyCondition::read() invalid operator: " + operator);
      return null;
    }
    
    // Unlike fromJSON, there are no explicit defaults for latest and relative here: an absent
    // attribute arrives as an empty string, and its meaning is whatever CommonUtil.parseInt and
    // toBoolean make of it.
    cond.setBarIndex(CommonUtil.parseInt(elem.getAttribute("bar")));
    cond.setLatestBar(CommonUtil.toBoolean((Object)elem.getAttribute("latest")));
    cond.setRelativeComparison(CommonUtil.toBoolean((Object)elem.getAttribute("relative")));
    if (cond.isRelativeComparison())
    {
      cond.setBarIndex2(CommonUtil.parseInt(elem.getAttribute("bar2")));
      cond.setLatestBar2(CommonUtil.toBoolean((Object)elem.getAttribute("latest2")));
      String study2Id = elem.getAttribute("study2");
      if (!CommonUtil.isBlank(study2Id))
      {
        StudySettingsEntry entry2 = null;
        for(StudySettingsEntry e : studies)
        {
          if (CommonUtil.areEqual((Object)e.toString(), (Object)study2Id))
          {
            entry2 = e;
            break;
          }
        }
        if (entry2 == null)
        {
          CommonUtil.LOG.warning("StudyCondition::read() study2 not found: " + study2Id);
          return null;
        }
        cond.setStudy2(entry2);
        String var2Id = elem.getAttribute("var2");
        if (!CommonUtil.isBlank(var2Id))
        {
          ValueDescriptor var2 = entry2.getStudy().getRuntimeDescriptor().findExportedValue(var2Id);
          if (var2 == null)
          {
            CommonUtil.LOG.warning("StudyCondition::read() var2 not found: " + var2Id);
            return null;
          }
          cond.setVariable2(var2);
        }         
      }
      else if (!CommonUtil.isBlank(elem.getAttribute("barInput2")))
      {
        try
        {
          String barInput2 = elem.getAttribute("barInput2");
          cond.setBarInput2(BarInput.valueOf(barInput2));
        }
        catch (Exception e) { e.printStackTrace(); }
      }
    }
    else
    {
      String valueId = elem.getAttribute("value");
      Object value = null;
      // Uses the same type-driven parsing as fromJSON, including the last-match-wins rule for
      // choices.
      switch(var.getType())
      {
        case DOUBLE: value = CommonUtil.parseDouble(valueId); break;
        case INTEGER: value = CommonUtil.parseInt(valueId); break;
        case BOOLEAN: value = CommonUtil.toBoolean((Object)valueId); break;
        case CHOICE:
        {
          for(Object obj : var.getChoices())
          {
            if (CommonUtil.areEqual((Object)obj.toString(), (Object)valueId)) 
              value = obj;
          }
        }
      }
      cond.setValue(value);
      if (cond.getValue() == null)
      {
        CommonUtil.LOG.warning("StudyCondition::read() value not valid: " + valueId);
        return null;
      }
    }
    return cond;    
  }
  
  /**
   * Omits study names. Example: label RSI, latestBar false, barIndex 2 and fixed value 70 give
   * RSI[2], then the operator's text, then 70.
   */
  public String toStringShort()
  {
    String code = variable.getLabel();
    if (!latestBar) code += "["+barIndex+"]";
    String s = code + " " + operator+" ";
    
    if (relativeComparison)
    {
      if (variable2 != null)
      {
        s += variable2.getLabel();
      }
      else if (barInput2 != null)
      {
        s += barInput2.getLabel();
      }
      // The second bar offset is appended whenever latestBar2 is off, even if neither variable2
      // nor barInput2 was appended.
      if (!latestBar2) s+="["+barIndex2+"]";
    }
    else
    {
      s += value;
    }
    return s;
  }
  
  @Override
  public String toString() 
  { 
    String code = study.toString() + "." + variable.getLabel();
    if (!latestBar) code += "["+barIndex+"]";
    String s = code + " " + operator+" ";
    
    if (relativeComparison)
    {
      if (variable2 != null)
      {
        // The second study name is added only when it is a different reference from the first, so
        // same-study comparisons read as study.var op var2.
        if (study2 != study) s += study2.toString() + ".";
        s += variable2.getLabel();
      }
      else if (barInput2 != null)
      {
        s += barInput2.getLabel();
      }
      if (!latestBar2) s+="["+barIndex2+"]";
    }
    else
    {
      s += value;
    }
    return s;
  }

  /**
   * Builds the same text as toString, then appends the values actually compared when the first
   * study's data is present. Missing data just returns the plain text.
   */
  public String toString(Map allStudyData, int streamingOffset)
  {
    String code = study.toString() + "." + variable.getLabel();
    if (!latestBar) code += "["+barIndex+"]";
    String s = code + " " + operator+" ";
    
    if (relativeComparison)
    {
      if (variable2 != null)
      {
        if (study2 != study) s += study2.toString() + ".";
        s += variable2.getLabel();
      }
      else if (barInput2 != null)
      {
        s += barInput2.getLabel();
      }
      if (!latestBar2) s+="["+barIndex2+"]";
    }
    else
    {
      s += value;
    }
    
    // Add in additional information like the actual values
    if (CommonUtil.isEmpty(allStudyData)) return s;
    DataSeries ds = (DataSeries)allStudyData.get(study.getStudy());
    if (ds == null) return s;
    
    // Indices count back from this series' own size, with no mapping to a chart, so the values
    // shown can differ from those evaluate used when the series differ.
    int index1 = ds.size()-1-streamingOffset;
    if (!latestBar) index1 -= barIndex;
    
    Object vObj1 = ds.getValue(index1, variable.getKey());    
    Object v0Obj1 = ds.getValue(index1-1, variable.getKey());
    if (vObj1 == null && !ds.isBarComplete(index1)) // back off if the last bar isn't closed yet.  
    {
      vObj1 = ds.getValue(index1-1, variable.getKey());    
      v0Obj1 = ds.getValue(index1-2, variable.getKey());
    }

    Object vObj2 = value;    
    Object v0Obj2 = value;
    Instrument inst = ds.getInstrument();
    // inst2 starts as the first series' instrument and is replaced only when a second study series
    // is found, so fixed values and bar inputs are formatted with the first instrument.
    Instrument inst2 = ds.getInstrument();
    if (relativeComparison)
    {
      if (variable2 != null)
      {
        if (study2 == null) 
        { 
          CommonUtil.LOG.warning("StudyCondition::evaluate() study2 is missing!");
          return s;
        }
        DataSeries ds2 = (DataSeries)allStudyData.get(study2.getStudy());
        if (ds2 == null) 
        { 
          CommonUtil.LOG.warning("StudyCondition::evaluate() study2 data is missing!");
          return s;
        }
        inst2 = ds2.getInstrument();
        int index2 = ds2.size()-1-streamingOffset;
        if (!latestBar2) index2 -= barIndex2;
        vObj2 = ds2.getValue(index2, variable2.getKey());    
        v0Obj2 = ds2.getValue(index2-1, variable2.getKey());
        if (streamingOffset == 0 && vObj2 == null && !ds2.isBarComplete(index2)) // back off if the last bar isn't closed yet.  
        {
          vObj2 = ds2.getValue(index2-1, variable2.getKey());    
          v0Obj2 = ds2.getValue(index2-2, variable2.getKey());
        }
      }
      else if (barInput2 != null)
      {
        vObj2 = ds.getDouble(index1, barInput2);
        v0Obj2 = ds.getDouble(index1-1, barInput2);
      }
    }
  
    // Comparisons show (current1,current2), and crossing operators add each previous value after a
    // bar, as in (current1|previous1,current2|previous2). EQUALS prints the raw objects
    // unformatted.
    switch(operator)
    {
      case GT:
      case GTE:
      case LT:
      case LTE:
        return s + " (" + inst.format(CommonUtil.toDouble(vObj1)) + "," + inst2.format(CommonUtil.toDouble(vObj2)) + ")";
      case CROSSES_ABOVE: 
      case CROSSES: 
      case CROSSES_BELOW: 
        return s + " (" + inst.format(CommonUtil.toDouble(vObj1)) + "|" + inst.format(CommonUtil.toDouble(v0Obj1)) + "," + 
            inst2.format(CommonUtil.toDouble(vObj2)) + "|" + inst2.format(CommonUtil.toDouble(v0Obj2)) + ")";
      case EQUALS: return s + " (" + vObj1 + "," + vObj2 + ")";
      default: return s;
    }
  }
  
  /**
   * Used only when relativeComparison is off, or in relative mode when neither variable2 nor
   * barInput2 is set. It holds a Double, Integer, Boolean or choice object according to the
   * variable's type.
   */
  private Object value;
  private Enums$Operator operator;
  private boolean relativeComparison = false;
  private ValueDescriptor variable;
  private ValueDescriptor variable2;
  private BarInput barInput2;
  private StudySettingsEntry study;
  private StudySettingsEntry study2;
  /**
   * When true, barIndex is ignored and the last bar (less any streaming offset) is used.
   */
  private boolean latestBar = true;
  private boolean latestBar2 = true;
  /**
   * Bars back from the last one, applied only when latestBar is false. The default of 1 selects
   * the bar before the last.
   */
  private int barIndex = 1;
  private int barIndex2 = 1;
}
