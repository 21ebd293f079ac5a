package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

    public final class Historical2$TimeAndSalesParameters extends GeneratedMessageLite<Historical2$TimeAndSalesParameters, Historical2$TimeAndSalesParameters$Builder> implements Historical2$TimeAndSalesParametersOrBuilder {
        public static final int CONTRACT_ID_FIELD_NUMBER = 1;
        static final Historical2$TimeAndSalesParameters DEFAULT_INSTANCE;
        public static final int FROM_UTC_TIME_FIELD_NUMBER = 3;
        public static final int LEVEL_FIELD_NUMBER = 2;
        private static volatile Parser PARSER = null;
        public static final int TO_UTC_TIME_FIELD_NUMBER = 4;
        private int bitField0_;
        private int contractId_;
        private long fromUtcTime_;
        private int level_;
        private byte memoizedIsInitialized = 2;
        private long toUtcTime_;

        private Historical2$TimeAndSalesParameters() {
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public boolean hasContractId() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public int getContractId() {
            return this.contractId_;
        }

        final void setContractId(int value) {
            this.bitField0_ |= 1;
            this.contractId_ = value;
        }

        final void clearContractId() {
            this.bitField0_ &= -2;
            this.contractId_ = 0;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public boolean hasLevel() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public int getLevel() {
            return this.level_;
        }

        final void setLevel(int value) {
            this.bitField0_ |= 2;
            this.level_ = value;
        }

        final void clearLevel() {
            this.bitField0_ &= -3;
            this.level_ = 0;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public boolean hasFromUtcTime() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public long getFromUtcTime() {
            return this.fromUtcTime_;
        }

        final void setFromUtcTime(long value) {
            this.bitField0_ |= 4;
            this.fromUtcTime_ = value;
        }

        final void clearFromUtcTime() {
            this.bitField0_ &= -5;
            this.fromUtcTime_ = 0L;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public boolean hasToUtcTime() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public long getToUtcTime() {
            return this.toUtcTime_;
        }

        final void setToUtcTime(long value) {
            this.bitField0_ |= 8;
            this.toUtcTime_ = value;
        }

        final void clearToUtcTime() {
            this.bitField0_ &= -9;
            this.toUtcTime_ = 0L;
        }

        public static Historical2$TimeAndSalesParameters parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Historical2$TimeAndSalesParameters parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Historical2$TimeAndSalesParameters parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Historical2$TimeAndSalesParameters parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Historical2$TimeAndSalesParameters parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Historical2$TimeAndSalesParameters parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Historical2$TimeAndSalesParameters parseFrom(InputStream input) throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Historical2$TimeAndSalesParameters parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Historical2$TimeAndSalesParameters parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Historical2$TimeAndSalesParameters parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Historical2$TimeAndSalesParameters parseFrom(CodedInputStream input) throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Historical2$TimeAndSalesParameters parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Historical2$TimeAndSalesParameters$Builder newBuilder() {
            return (Historical2$TimeAndSalesParameters$Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Historical2$TimeAndSalesParameters$Builder newBuilder(Historical2$TimeAndSalesParameters prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Historical2$TimeAndSalesParameters();
                case NEW_BUILDER:
                    return new Historical2$TimeAndSalesParameters$Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "contractId_", "level_", "fromUtcTime_", "toUtcTime_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0003\u0001\u150b\u0000\u0002\u150b\u0001\u0003\u1510\u0002\u0004\u1010\u0003", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Historical2$TimeAndSalesParameters.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf(this.memoizedIsInitialized);
                case SET_MEMOIZED_IS_INITIALIZED:
                    this.memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            Historical2$TimeAndSalesParameters defaultInstance = new Historical2$TimeAndSalesParameters();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(Historical2$TimeAndSalesParameters.class, defaultInstance);
        }

        public static Historical2$TimeAndSalesParameters getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
