// Stand-in for org.json.JSONArray of the forked org.json library the program was written against
// (the fork, with its str/obj/asObjList/asStringList/asArrayList members, is served by no registry).
// Written from the program's callers: a list of values (String, Number, Boolean, JSONObject,
// JSONArray or null). Parsing and printing JSON text is handed to Gson (see JSONValues).
package org.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class JSONArray implements Iterable<Object> {
  final List<Object> list = new ArrayList<>();

  public JSONArray() {}

  /** Parses JSON array text. */
  public JSONArray(String text) {
    Object v = JSONValues.fromTree(JSONValues.parse(text));
    if (!(v instanceof JSONArray)) throw new JSONException("JSON text is not an array: " + text);
    list.addAll(((JSONArray)v).list);
  }

  /** Builds an array from a collection, wrapping nested maps, collections and arrays. */
  public JSONArray(Collection<?> c) {
    if (c != null) {
      for (Object v : c) list.add(JSONValues.wrap(v));
    }
  }

  /** An array holding the given objects, in order. */
  public JSONArray(JSONObject... objects) {
    for (JSONObject o : objects) list.add(o);
  }

  public int length() {
    return list.size();
  }

  public boolean isEmpty() {
    return list.isEmpty();
  }

  @Override
  public Iterator<Object> iterator() {
    return list.iterator();
  }

  /** Appends a value; returns this array. */
  public JSONArray put(Object value) {
    list.add(JSONValues.wrap(value));
    return this;
  }

  public Object get(int index) {
    if (index < 0 || index >= list.size()) throw new JSONException("Index " + index + " not found");
    return list.get(index);
  }

  public String str(int index) {
    return JSONValues.toStr(get(index));
  }

  public String getString(int index) {
    return str(index);
  }

  private Number num(int index) {
    Object v = get(index);
    if (v == null) throw new JSONException("Index " + index + " is null");
    return JSONValues.toNum(v, "[" + index + "]");
  }

  public int getInt(int index) {
    return num(index).intValue();
  }

  public long getLong(int index) {
    return num(index).longValue();
  }

  public float getFloat(int index) {
    return num(index).floatValue();
  }

  public double getDouble(int index) {
    return num(index).doubleValue();
  }

  public JSONObject obj(int index) {
    return JSONValues.toObj(get(index), "[" + index + "]");
  }

  public JSONObject getJSONObject(int index) {
    return obj(index);
  }

  public JSONArray getJSONArray(int index) {
    return JSONValues.toArr(get(index), "[" + index + "]");
  }

  /** The object elements, in order (elements that are not objects are left out). */
  public List<JSONObject> asObjList() {
    List<JSONObject> l = new ArrayList<>();
    for (Object v : list) {
      if (v instanceof JSONObject) l.add((JSONObject)v);
    }
    return l;
  }

  /** The elements as strings, in order. */
  public List<String> asStringList() {
    List<String> l = new ArrayList<>();
    for (Object v : list) l.add(JSONValues.toStr(v));
    return l;
  }

  /** The array elements, in order (elements that are not arrays are left out). */
  public List<JSONArray> asArrayList() {
    List<JSONArray> l = new ArrayList<>();
    for (Object v : list) {
      if (v instanceof JSONArray) l.add((JSONArray)v);
    }
    return l;
  }

  @Override
  public String toString() {
    return JSONValues.print(JSONValues.toTree(this));
  }
}
