/*
 * Checked exception that IFPDLParser.parse declares alongside IOException; constructors pass
 * message and cause straight to Exception.
 */
package com.alrivex.module.comp.workflow.model.io;

public class FPDLParserException extends Exception {

	public FPDLParserException() {
		super();
	}

	public FPDLParserException(String message) {
		super(message);
	}

	public FPDLParserException(Throwable cause) {
		super(cause);
	}

	public FPDLParserException(String message, Throwable cause) {
		super(message, cause);
	}
}
