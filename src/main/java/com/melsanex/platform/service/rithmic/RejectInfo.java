package com.melsanex.platform.service.rithmic;

/**
 * Why the order plant rejected an order or its change: the result code (REJECTED, MODIFY_FAILED)
 * and the plant's text, kept until the waiting request reads it.
 */
class RejectInfo {
	final String code;
	final String text;

	RejectInfo(String code, String text) {
		this.code = code;
		this.text = text;
	}
}
