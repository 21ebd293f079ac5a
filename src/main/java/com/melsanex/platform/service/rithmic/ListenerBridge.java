package com.melsanex.platform.service.rithmic;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;
import com.melsanex.common.CommonUtil;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Splits the binary frames of a Rithmic websocket into messages (each a 4-byte big-endian length
 * and the protobuf bytes, as RWSDelegate.sendMsg writes them), reads each message's template id
 * and hands it to the listener.
 */
class ListenerBridge extends WebSocketAdapter {
	/** The field number of template_id, which every message of the protocol carries. */
	static final int TEMPLATE_ID_FIELD = 154467;

	final MessageListener listener;

	ListenerBridge(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBinaryMessage(WebSocket websocket, byte[] binary) {
		ByteBuffer buff = ByteBuffer.wrap(binary).order(ByteOrder.BIG_ENDIAN);
		while (buff.remaining() >= 4) {
			int len = buff.getInt();
			if (len < 0 || len > buff.remaining()) {
				CommonUtil.log.warning("ListenerBridge::onBinaryMessage() bad frame length: " + len);
				return;
			}
			byte[] data = new byte[len];
			buff.get(data);
			try {
				listener.onMessage(templateId(data), data);
			}
			catch (Exception ex) {
				CommonUtil.log.warning("ListenerBridge::onBinaryMessage() " + ex.getMessage());
			}
		}
	}

	@Override
	public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
		listener.onDisconnected();
	}

	/** The template id of a message, -1 when it carries none. */
	static int templateId(byte[] data) throws java.io.IOException {
		CodedInputStream in = CodedInputStream.newInstance(data);
		int tag;
		while ((tag = in.readTag()) != 0) {
			if (WireFormat.getTagFieldNumber(tag) == TEMPLATE_ID_FIELD) return in.readInt32();
			in.skipField(tag);
		}
		return -1;
	}
}
