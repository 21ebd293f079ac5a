package com.melsanex.platform.common;

import com.melsanex.platform.databean.MWInstrument;

import org.json.JSONObject;

/**
 * A component that shows one instrument and follows the instrument of the components linked to
 * it (see Links); its state is saved as JSON (with the JSON helpers of SettingsJsonUtil).
 */
public interface LinkedComponent extends SettingsJsonUtil
{
  MWInstrument getInstrument();

  void setInstrument(MWInstrument instrument);

  /** The component's state, as JSON text */
  String toJSON();

  void fromJSON(JSONObject json);
}
