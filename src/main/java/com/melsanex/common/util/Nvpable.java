package com.melsanex.common.util;

import java.util.List;

import org.json.JSONObject;

/**
 * An object written as name/value pairs and read back from a JSON object.
 */
public interface Nvpable
{
  List getNVPs();

  void fromJSON(JSONObject json);
}
