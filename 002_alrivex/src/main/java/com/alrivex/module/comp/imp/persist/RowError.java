/*
 * Collects the errors of one row: addError joins exception messages with "; ", and getError throws
 * them as one BusinessException once any error was added, otherwise it returns an empty string.
 */
package com.alrivex.module.comp.imp.persist;

import com.alrivex.core.exception.exception.BusinessException;

public class RowError {
	boolean isError = false;
	StringBuffer errorMsg = new StringBuffer();

	public void addError(Exception e) {
		if (e == null)
			return;
		isError = true;
		String error = e.getMessage();
		if (errorMsg.length() == 0) {
			errorMsg.append(error);
		} else {
			errorMsg.append(";  " + error);
		}
	}

	public String getError() throws BusinessException {
		if (isError) {
			throw new BusinessException(errorMsg.toString());
		}
		return errorMsg.toString();
	}
}
