package com.melsanex.platform.service.rithmic;

/**
 * The listener of a plant socket of a connected delegate (order, ticker, history or PnL plant):
 * messages go to the delegate's dispatcher, a closed socket ends the connection.
 */
class PlantComponent implements MessageListener {
	final RWSDelegate delegate;

	PlantComponent(RWSDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onMessage(int templateId, byte[] data) {
		delegate.processMsg(templateId, data);
	}

	@Override
	public void onDisconnected() {
		delegate.onDisconnected();
	}
}
