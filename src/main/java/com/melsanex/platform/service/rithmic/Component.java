package com.melsanex.platform.service.rithmic;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.rithmic.rti.ResponseRithmicSystemInfoOuterClass.ResponseRithmicSystemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The listener of the short-lived socket that asks a location for its systems
 * (RWSDelegate.listSystemNames): the system info response completes the future with the system
 * names; a socket closed before it fails the future.
 */
class Component implements MessageListener {
	/** The template id of the system info response. */
	static final int RESPONSE_SYSTEM_INFO = 17;

	final CompletableFuture<List<String>> completer;

	Component(CompletableFuture<List<String>> completer) {
		this.completer = completer;
	}

	@Override
	public void onMessage(int templateId, byte[] data) {
		if (templateId != RESPONSE_SYSTEM_INFO) return;
		try {
			var info = ResponseRithmicSystemInfo.parseFrom(data);
			completer.complete(new ArrayList<>(info.getSystemNameList()));
		}
		catch (Exception ex) {
			CommonUtil.log.warning("Component::onMessage() " + ex.getMessage());
			completer.completeExceptionally(ex);
		}
	}

	@Override
	public void onDisconnected() {
		if (!completer.isDone()) completer.completeExceptionally(new IllegalStateException("connection closed"));
	}
}
