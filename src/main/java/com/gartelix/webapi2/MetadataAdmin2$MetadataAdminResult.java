package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MetadataAdmin2$MetadataAdminResult extends
		GeneratedMessageLite<MetadataAdmin2$MetadataAdminResult, MetadataAdmin2$MetadataAdminResult$Builder>
		implements MetadataAdmin2$MetadataAdminResultOrBuilder {
	private MetadataAdmin2$MetadataAdminResult() {
		this.requestId_ = "";
	}

	private int bitField0_;
	public static final int REQUEST_ID_FIELD_NUMBER = 1;
	private String requestId_;

	public boolean hasRequestId() {
		return ((this.bitField0_ & 0x00000001) != 0);
	}

	public String getRequestId() {
		return this.requestId_;
	}

	public ByteString getRequestIdBytes() {
		return ByteString.copyFromUtf8(this.requestId_);
	}

	final void setRequestId(String value) {
		value.getClass();
		this.bitField0_ |= 0x00000001;
		this.requestId_ = value;
	}

	final void clearRequestId() {
		this.bitField0_ = (this.bitField0_ & ~0x00000001);
		this.requestId_ = getDefaultInstance().getRequestId();
	}

	final void setRequestIdBytes(ByteString value) {
		this.requestId_ = value.toStringUtf8();
		this.bitField0_ |= 0x00000001;
	}

	public static final int RESULT_CODE_FIELD_NUMBER = 2;
	private int resultCode_;

	public boolean hasResultCode() {
		return ((this.bitField0_ & 0x00000002) != 0);
	}

	public int getResultCode() {
		return this.resultCode_;
	}

	final void setResultCode(int value) {
		this.bitField0_ |= 0x00000002;
		this.resultCode_ = value;
	}

	final void clearResultCode() {
		this.bitField0_ = (this.bitField0_ & ~0x00000002);
		this.resultCode_ = 0;
	}

	public static final int DETAILS_FIELD_NUMBER = 3;
	private Shared1$Text details_;

	public boolean hasDetails() {
		return ((this.bitField0_ & 0x00000004) != 0);
	}

	public Shared1$Text getDetails() {
		return this.details_ == null ? Shared1$Text.getDefaultInstance() : this.details_;
	}

	final void setDetails(Shared1$Text value) {
		value.getClass();
		this.details_ = value;
		this.bitField0_ |= 0x00000004;
	}

	final void mergeDetails(Shared1$Text value) {
		value.getClass();
		if (this.details_ != null && this.details_ != Shared1$Text.getDefaultInstance()) {
			this.details_ = Shared1$Text.newBuilder(this.details_).mergeFrom(value).buildPartial();
		} else {
			this.details_ = value;
		}
		this.bitField0_ |= 0x00000004;
	}

	final void clearDetails() {
		this.details_ = null;
		this.bitField0_ = (this.bitField0_ & ~0x00000004);
	}

	public static final int GET_SECURITY_PARAMETERS_RESULT_FIELD_NUMBER = 4;
	private MetadataAdmin2$GetSecurityParametersResult getSecurityParametersResult_;

	public boolean hasGetSecurityParametersResult() {
		return ((this.bitField0_ & 0x00000008) != 0);
	}

	public MetadataAdmin2$GetSecurityParametersResult getGetSecurityParametersResult() {
		return this.getSecurityParametersResult_ == null ? MetadataAdmin2$GetSecurityParametersResult.getDefaultInstance()
				: this.getSecurityParametersResult_;
	}

	final void setGetSecurityParametersResult(MetadataAdmin2$GetSecurityParametersResult value) {
		value.getClass();
		this.getSecurityParametersResult_ = value;
		this.bitField0_ |= 0x00000008;
	}

	final void mergeGetSecurityParametersResult(MetadataAdmin2$GetSecurityParametersResult value) {
		value.getClass();
		if (this.getSecurityParametersResult_ != null
				&& this.getSecurityParametersResult_ != MetadataAdmin2$GetSecurityParametersResult.getDefaultInstance()) {
			this.getSecurityParametersResult_ = MetadataAdmin2$GetSecurityParametersResult
					.newBuilder(this.getSecurityParametersResult_).mergeFrom(value).buildPartial();
		} else {
			this.getSecurityParametersResult_ = value;
		}
		this.bitField0_ |= 0x00000008;
	}

	final void clearGetSecurityParametersResult() {
		this.getSecurityParametersResult_ = null;
		this.bitField0_ = (this.bitField0_ & ~0x00000008);
	}

	public static final int SET_SECURITY_PARAMETERS_RESULT_FIELD_NUMBER = 5;
	private MetadataAdmin2$SetSecurityParametersResult setSecurityParametersResult_;

	public boolean hasSetSecurityParametersResult() {
		return ((this.bitField0_ & 0x00000010) != 0);
	}

	public MetadataAdmin2$SetSecurityParametersResult getSetSecurityParametersResult() {
		return this.setSecurityParametersResult_ == null ? MetadataAdmin2$SetSecurityParametersResult.getDefaultInstance()
				: this.setSecurityParametersResult_;
	}

	final void setSetSecurityParametersResult(MetadataAdmin2$SetSecurityParametersResult value) {
		value.getClass();
		this.setSecurityParametersResult_ = value;
		this.bitField0_ |= 0x00000010;
	}

	final void mergeSetSecurityParametersResult(MetadataAdmin2$SetSecurityParametersResult value) {
		value.getClass();
		if (this.setSecurityParametersResult_ != null
				&& this.setSecurityParametersResult_ != MetadataAdmin2$SetSecurityParametersResult.getDefaultInstance()) {
			this.setSecurityParametersResult_ = MetadataAdmin2$SetSecurityParametersResult
					.newBuilder(this.setSecurityParametersResult_).mergeFrom(value).buildPartial();
		} else {
			this.setSecurityParametersResult_ = value;
		}
		this.bitField0_ |= 0x00000010;
	}

	final void clearSetSecurityParametersResult() {
		this.setSecurityParametersResult_ = null;
		this.bitField0_ = (this.bitField0_ & ~0x00000010);
	}

	public static final int PUBLISH_CONTRACT_RESULT_FIELD_NUMBER = 6;
	private MetadataAdmin2$PublishContractResult publishContractResult_;

	public boolean hasPublishContractResult() {
		return ((this.bitField0_ & 0x00000020) != 0);
	}

	public MetadataAdmin2$PublishContractResult getPublishContractResult() {
		return this.publishContractResult_ == null ? MetadataAdmin2$PublishContractResult.getDefaultInstance()
				: this.publishContractResult_;
	}

	final void setPublishContractResult(MetadataAdmin2$PublishContractResult value) {
		value.getClass();
		this.publishContractResult_ = value;
		this.bitField0_ |= 0x00000020;
	}

	final void mergePublishContractResult(MetadataAdmin2$PublishContractResult value) {
		value.getClass();
		if (this.publishContractResult_ != null
				&& this.publishContractResult_ != MetadataAdmin2$PublishContractResult.getDefaultInstance()) {
			this.publishContractResult_ = MetadataAdmin2$PublishContractResult.newBuilder(this.publishContractResult_)
					.mergeFrom(value).buildPartial();
		} else {
			this.publishContractResult_ = value;
		}
		this.bitField0_ |= 0x00000020;
	}

	final void clearPublishContractResult() {
		this.publishContractResult_ = null;
		this.bitField0_ = (this.bitField0_ & ~0x00000020);
	}

	public static final int UNPUBLISH_CONTRACT_RESULT_FIELD_NUMBER = 7;
	private MetadataAdmin2$UnpublishContractResult unpublishContractResult_;

	public boolean hasUnpublishContractResult() {
		return ((this.bitField0_ & 0x00000040) != 0);
	}

	public MetadataAdmin2$UnpublishContractResult getUnpublishContractResult() {
		return this.unpublishContractResult_ == null ? MetadataAdmin2$UnpublishContractResult.getDefaultInstance()
				: this.unpublishContractResult_;
	}

	final void setUnpublishContractResult(MetadataAdmin2$UnpublishContractResult value) {
		value.getClass();
		this.unpublishContractResult_ = value;
		this.bitField0_ |= 0x00000040;
	}

	final void mergeUnpublishContractResult(MetadataAdmin2$UnpublishContractResult value) {
		value.getClass();
		if (this.unpublishContractResult_ != null
				&& this.unpublishContractResult_ != MetadataAdmin2$UnpublishContractResult.getDefaultInstance()) {
			this.unpublishContractResult_ = MetadataAdmin2$UnpublishContractResult.newBuilder(this.unpublishContractResult_)
					.mergeFrom(value).buildPartial();
		} else {
			this.unpublishContractResult_ = value;
		}
		this.bitField0_ |= 0x00000040;
	}

	final void clearUnpublishContractResult() {
		this.unpublishContractResult_ = null;
		this.bitField0_ = (this.bitField0_ & ~0x00000040);
	}

	public static final int GET_CONTRACT_PARAMETERS_RESULT_FIELD_NUMBER = 8;
	private MetadataAdmin2$GetContractParametersResult getContractParametersResult_;

	public boolean hasGetContractParametersResult() {
		return ((this.bitField0_ & 0x00000080) != 0);
	}

	public MetadataAdmin2$GetContractParametersResult getGetContractParametersResult() {
		return this.getContractParametersResult_ == null ? MetadataAdmin2$GetContractParametersResult.getDefaultInstance()
				: this.getContractParametersResult_;
	}

	final void setGetContractParametersResult(MetadataAdmin2$GetContractParametersResult value) {
		value.getClass();
		this.getContractParametersResult_ = value;
		this.bitField0_ |= 0x00000080;
	}

	final void mergeGetContractParametersResult(MetadataAdmin2$GetContractParametersResult value) {
		value.getClass();
		if (this.getContractParametersResult_ != null
				&& this.getContractParametersResult_ != MetadataAdmin2$GetContractParametersResult.getDefaultInstance()) {
			this.getContractParametersResult_ = MetadataAdmin2$GetContractParametersResult
					.newBuilder(this.getContractParametersResult_).mergeFrom(value).buildPartial();
		} else {
			this.getContractParametersResult_ = value;
		}
		this.bitField0_ |= 0x00000080;
	}

	final void clearGetContractParametersResult() {
		this.getContractParametersResult_ = null;
		this.bitField0_ = (this.bitField0_ & ~0x00000080);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(ByteBuffer data)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(InputStream input) throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static MetadataAdmin2$MetadataAdminResult parseDelimitedFrom(InputStream input) throws IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input);
	}

	public static MetadataAdmin2$MetadataAdminResult parseDelimitedFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(CodedInputStream input) throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input);
	}

	public static MetadataAdmin2$MetadataAdminResult parseFrom(CodedInputStream input,
			ExtensionRegistryLite extensionRegistry) throws IOException {
		return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static MetadataAdmin2$MetadataAdminResult$Builder newBuilder() {
		return DEFAULT_INSTANCE.createBuilder();
	}

	public static MetadataAdmin2$MetadataAdminResult$Builder newBuilder(MetadataAdmin2$MetadataAdminResult prototype) {
		return DEFAULT_INSTANCE.createBuilder(prototype);
	}

	@Override
	@SuppressWarnings({ "unchecked", "fallthrough" })
	protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new MetadataAdmin2$MetadataAdminResult();
		}
		case NEW_BUILDER: {
			return new MetadataAdmin2$MetadataAdminResult$Builder();
		}
		case BUILD_MESSAGE_INFO: {
			// Field layout table for the lite runtime, in the order of the field names below
			Object[] objects = new Object[] { "bitField0_", "requestId_", "resultCode_", "details_",
					"getSecurityParametersResult_", "setSecurityParametersResult_", "publishContractResult_",
					"unpublishContractResult_", "getContractParametersResult_", };
			String info = "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0000\u0006\u0001\u1508\u0000\u0002\u150b\u0001\u0003\u1409\u0002"
					+ "\u0004\u1409\u0003\u0005\u1409\u0004\u0006\u1009\u0005\u0007\u1009\u0006\b\u1409\u0007";
			return newMessageInfo(DEFAULT_INSTANCE, info, objects);
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			com.google.protobuf.Parser<MetadataAdmin2$MetadataAdminResult> parser = PARSER;
			if (parser == null) {
				synchronized (MetadataAdmin2$MetadataAdminResult.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new DefaultInstanceBasedParser<MetadataAdmin2$MetadataAdminResult>(DEFAULT_INSTANCE);
						PARSER = parser;
					}
				}
			}
			return parser;
		}
		case GET_MEMOIZED_IS_INITIALIZED: {
			return memoizedIsInitialized;
		}
		case SET_MEMOIZED_IS_INITIALIZED: {
			memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
			return null;
		}
		}
		throw new UnsupportedOperationException();
	}

	private byte memoizedIsInitialized = 2;
	static final MetadataAdmin2$MetadataAdminResult DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new MetadataAdmin2$MetadataAdminResult();
		GeneratedMessageLite.registerDefaultInstance(MetadataAdmin2$MetadataAdminResult.class, DEFAULT_INSTANCE);
	}

	public static MetadataAdmin2$MetadataAdminResult getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile com.google.protobuf.Parser<MetadataAdmin2$MetadataAdminResult> PARSER;

	public static com.google.protobuf.Parser<MetadataAdmin2$MetadataAdminResult> parser() {
		return DEFAULT_INSTANCE.getParserForType();
	}
}
