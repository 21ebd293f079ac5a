package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.Enums.OrderType;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.Arrays;

import javafx.scene.Node;

/** The type of an order (market, limit, stop, ...). */
public class OrderTypeDescriptor extends SettingDescriptor
{
  public OrderTypeDescriptor(String id, String label, OrderType defaultValue)
  {
    super(id, label, defaultValue);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.comboBox(settings, getId(), Arrays.asList(OrderType.values()), settings.get(getId(), getDefaultValue()), readOnly);
  }
}
