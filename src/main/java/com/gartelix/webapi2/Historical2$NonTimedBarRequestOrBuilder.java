package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import java.util.List;

public interface Historical2$NonTimedBarRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
