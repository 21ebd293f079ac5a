/*
 * Read view shared by message and builder; each has method reports whether a field was set, apart
 * from its value.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Historical2$ConstantVolumeBarParametersOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasVolumeLevel();
  int getVolumeLevel();

  boolean hasUseTickVolume();
  boolean getUseTickVolume();

  boolean hasUseFlatTicks();
  boolean getUseFlatTicks();
}
