package com.gartelix.webapi2;

public final class Historical2$PointAndFigureParameters$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Historical2$PointAndFigureParameters, Historical2$PointAndFigureParameters$Builder> implements
    Historical2$PointAndFigureParametersOrBuilder {
  // Construct using Historical2$PointAndFigureParameters.newBuilder()
  Historical2$PointAndFigureParameters$Builder() {
    super(Historical2$PointAndFigureParameters.DEFAULT_INSTANCE);
  }
}
