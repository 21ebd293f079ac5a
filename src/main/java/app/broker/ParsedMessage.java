package app.broker;

import java.util.Map;

/** This class is used to hold the parsed message */
public class ParsedMessage {
  String type;
  Map fields;

  ParsedMessage(String type, Map fields) {
    this.type = type;
    this.fields = fields;
  }

  /**
   * Null when the field is absent or the map is null.
   */
  String getField(String field) {
    return fields == null ? null : (String)fields.get(field);
  }
}
