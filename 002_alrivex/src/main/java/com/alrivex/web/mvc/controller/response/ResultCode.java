/*
 * Two fixed result codes, 200 for success and 400 for a business failure, each paired with its
 * message text.
 */
package com.alrivex.web.mvc.controller.response;

/**
 * 通用响应结果CODE
 */
public enum ResultCode implements IResultCode {
	SUCCESS(200, "操作成功"),
	FAILURE(400, "业务异常");

	public final int code;
	public final String message;

	ResultCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public int getCode() {
		return code;
	}
}
