package com.melsanex.platform.service.rithmic;

/**
 * Receives the decoded messages of one Rithmic websocket: each protobuf message with the template
 * id it carries, and the close of the socket.
 */
interface MessageListener {
	void onMessage(int templateId, byte[] data);

	void onDisconnected();
}
