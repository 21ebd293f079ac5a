package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.Internal.ListAdapter;
import com.google.protobuf.Internal.ListAdapter.Converter;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class TradingSession2$SessionDay extends GeneratedMessageLite<TradingSession2$SessionDay, TradingSession2$SessionDay$Builder> implements TradingSession2$SessionDayOrBuilder {
    public static final int CLOSE_OFFSET_FIELD_NUMBER = 4;
    public static final int DAYS_OF_WEEK_FIELD_NUMBER = 1;
    static final TradingSession2$SessionDay DEFAULT_INSTANCE;
    public static final int OPEN_OFFSET_FIELD_NUMBER = 3;
    private static volatile Parser<TradingSession2$SessionDay> PARSER = null;
    public static final int POST_CLOSE_OFFSET_FIELD_NUMBER = 5;
    public static final int PRE_OPEN_OFFSET_FIELD_NUMBER = 2;
    private static final Converter<Integer, TradingSession2$DayOfWeek> daysOfWeek_converter_ = new TradingSession2$SessionDay$1();
    private int bitField0_;
    private long closeOffset_;
    private IntList daysOfWeek_ = GeneratedMessageLite.emptyIntList();
    private long openOffset_;
    private long postCloseOffset_;
    private long preOpenOffset_;

    private TradingSession2$SessionDay() {
    }

    public List<TradingSession2$DayOfWeek> getDaysOfWeekList() {
        return new ListAdapter(this.daysOfWeek_, daysOfWeek_converter_);
    }

    public int getDaysOfWeekCount() {
        return this.daysOfWeek_.size();
    }

    public TradingSession2$DayOfWeek getDaysOfWeek(int index) {
        return daysOfWeek_converter_.convert(Integer.valueOf(this.daysOfWeek_.getInt(index)));
    }

    private void ensureDaysOfWeekIsMutable() {
        IntList tmp = this.daysOfWeek_;
        if (!tmp.isModifiable()) {
            this.daysOfWeek_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setDaysOfWeek(int index, TradingSession2$DayOfWeek value) {
        value.getClass();
        ensureDaysOfWeekIsMutable();
        this.daysOfWeek_.setInt(index, value.getNumber());
    }

    final void addDaysOfWeek(TradingSession2$DayOfWeek value) {
        value.getClass();
        ensureDaysOfWeekIsMutable();
        this.daysOfWeek_.addInt(value.getNumber());
    }

    final void addAllDaysOfWeek(Iterable<? extends TradingSession2$DayOfWeek> values) {
        ensureDaysOfWeekIsMutable();
        for (TradingSession2$DayOfWeek value : values) {
            this.daysOfWeek_.addInt(value.getNumber());
        }
    }

    final void clearDaysOfWeek() {
        this.daysOfWeek_ = GeneratedMessageLite.emptyIntList();
    }

    public boolean hasPreOpenOffset() {
        return (this.bitField0_ & 1) != 0;
    }

    public long getPreOpenOffset() {
        return this.preOpenOffset_;
    }

    final void setPreOpenOffset(long value) {
        this.bitField0_ |= 1;
        this.preOpenOffset_ = value;
    }

    final void clearPreOpenOffset() {
        this.bitField0_ &= -2;
        this.preOpenOffset_ = 0;
    }

    public boolean hasOpenOffset() {
        return (this.bitField0_ & 2) != 0;
    }

    public long getOpenOffset() {
        return this.openOffset_;
    }

    final void setOpenOffset(long value) {
        this.bitField0_ |= 2;
        this.openOffset_ = value;
    }

    final void clearOpenOffset() {
        this.bitField0_ &= -3;
        this.openOffset_ = 0;
    }

    public boolean hasCloseOffset() {
        return (this.bitField0_ & 4) != 0;
    }

    public long getCloseOffset() {
        return this.closeOffset_;
    }

    final void setCloseOffset(long value) {
        this.bitField0_ |= 4;
        this.closeOffset_ = value;
    }

    final void clearCloseOffset() {
        this.bitField0_ &= -5;
        this.closeOffset_ = 0;
    }

    public boolean hasPostCloseOffset() {
        return (this.bitField0_ & 8) != 0;
    }

    public long getPostCloseOffset() {
        return this.postCloseOffset_;
    }

    final void setPostCloseOffset(long value) {
        this.bitField0_ |= 8;
        this.postCloseOffset_ = value;
    }

    final void clearPostCloseOffset() {
        this.bitField0_ &= -9;
        this.postCloseOffset_ = 0;
    }

    public static TradingSession2$SessionDay parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradingSession2$SessionDay parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradingSession2$SessionDay parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradingSession2$SessionDay parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradingSession2$SessionDay parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradingSession2$SessionDay parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradingSession2$SessionDay parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TradingSession2$SessionDay parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradingSession2$SessionDay parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TradingSession2$SessionDay parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradingSession2$SessionDay parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TradingSession2$SessionDay parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradingSession2$SessionDay$Builder newBuilder() {
        return (TradingSession2$SessionDay$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TradingSession2$SessionDay$Builder newBuilder(TradingSession2$SessionDay prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TradingSession2$SessionDay();
            case NEW_BUILDER:
                return new TradingSession2$SessionDay$Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\u0001\0\u0001\u001e\u0002\u1010\0\u0003\u1010\u0001\u0004\u1010\u0002\u0005\u1010\u0003", new Object[]{"bitField0_", "daysOfWeek_", TradingSession2$DayOfWeek.internalGetVerifier(), "preOpenOffset_", "openOffset_", "closeOffset_", "postCloseOffset_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TradingSession2$SessionDay> tmp = PARSER;
                if (tmp == null) {
                    synchronized (TradingSession2$SessionDay.class) {
                        tmp = PARSER;
                        if (tmp == null) {
                            tmp = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = tmp;
                        }
                    }
                }
                return tmp;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static TradingSession2$SessionDay getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TradingSession2$SessionDay> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        TradingSession2$SessionDay defaultInstance = new TradingSession2$SessionDay();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TradingSession2$SessionDay.class, defaultInstance);
    }
}
