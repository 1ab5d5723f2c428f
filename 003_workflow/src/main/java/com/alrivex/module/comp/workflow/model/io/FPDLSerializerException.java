/*
 * Checked exception that IFPDLSerializer.serialize declares alongside IOException; its four
 * constructors pass message and cause straight to Exception.
 */
package com.alrivex.module.comp.workflow.model.io;

public class FPDLSerializerException extends Exception {

	public FPDLSerializerException() {
		super();
	}

	public FPDLSerializerException(String message) {
		super(message);
	}

	public FPDLSerializerException(Throwable cause) {
		super(cause);
	}

	public FPDLSerializerException(String message, Throwable cause) {
		super(message, cause);
	}
}
