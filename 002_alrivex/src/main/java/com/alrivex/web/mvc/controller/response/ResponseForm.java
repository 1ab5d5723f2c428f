/*
 * Builds the uniform response body sent to the front end: a code, a success flag, a message and
 * optional data. Every private constructor ends in the (int, T, String) one, which sets success by
 * comparing the code with ResultCode.SUCCESS's code, so the flag follows the code whichever
 * factory was called. The static data, success, fail and status factories choose the code and
 * message, and the setters change fields afterwards without recomputing success.
 */
package com.alrivex.web.mvc.controller.response;

import java.io.Serializable;
import java.util.Optional;

import org.springframework.util.ObjectUtils;

/**
 * 框架返回结果前端通信使用类
 *
 */
public class ResponseForm<T> implements Serializable{

	private static final long serialVersionUID = 1L;

	//返回Code
	private int code;

	//是否成功标识
	private boolean success;

	//返回数据
	private T data;

	//返回信息
	private String msg;

    private ResponseForm() {
    }

	private ResponseForm(IResultCode resultCode) {
		//获取返回状态和信息
		this(resultCode, null,resultCode.getMessage());
	}

    private ResponseForm(IResultCode resultCode,String msg) {
        //获取返回状态和信息
        this(resultCode, null, msg);
    }

	private ResponseForm(IResultCode resultCode, T data) {
		this(resultCode, data, resultCode.getMessage());
	}

	private ResponseForm(IResultCode resultCode, T data, String msg) {
		this(resultCode.getCode(), data, msg);
	}

	/**
	 * The success flag is derived only here, so success(someCode) with a non-success code gives
	 * success false, and fail(ResultCode.SUCCESS) gives true.
	 */
	private ResponseForm(int code, T data, String msg) {
		this.code = code;
		this.data = data;
		this.msg = msg;
		this.success = ResultCode.SUCCESS.code == code;
	}

	/**
	 * A null result gives false; otherwise it compares the stored code with ResultCode.SUCCESS's
	 * code, so it reads code rather than the success field, which setSuccess may have changed
	 * separately.
	 */
	public static boolean isSuccess(ResponseForm<?> result) {
		return Optional.ofNullable(result)
			.map(x -> ObjectUtils.nullSafeEquals(ResultCode.SUCCESS.code, x.code))
			.orElse(Boolean.FALSE);
	}

	public static boolean isNotSuccess(ResponseForm<?> result) {
		return !ResponseForm.isSuccess(result);
	}

	public static <T> ResponseForm<T> data(T data) {
		return data(data, "操作成功");
	}

	public static <T> ResponseForm<T> data(T data, String msg) {
		return data(200, data, msg);
	}

	/**
	 * When data is null the given msg is replaced by a fixed no-data message while the code is
	 * kept; the two shorter overloads always pass 200, so their success flag is true only if 200
	 * equals ResultCode.SUCCESS's code.
	 */
	public static <T> ResponseForm<T> data(int code, T data, String msg) {
        return new ResponseForm<>(code, data, data == null ? "暂无承载数据" : msg);
    }

	public static <T> ResponseForm<T> success(String msg) {
		return new ResponseForm<>(ResultCode.SUCCESS, msg);
	}

	public static <T> ResponseForm<T> success(IResultCode resultCode) {
		return new ResponseForm<>(resultCode);
	}

    public static <T> ResponseForm<T> success(IResultCode resultCode, String msg) {
        return new ResponseForm<>(resultCode, msg);
    }

	public static <T> ResponseForm<T> fail(String msg) {
		return new ResponseForm<>(ResultCode.FAILURE, msg);
	}

    public static <T> ResponseForm<T> fail(int code, String msg) {
        return new ResponseForm<>(code, null, msg);
    }

	public static <T> ResponseForm<T> fail(IResultCode resultCode) {
		return new ResponseForm<>(resultCode);
	}

    public static <T> ResponseForm<T> fail(IResultCode resultCode, String msg) {
        return new ResponseForm<>(resultCode, msg);
    }

	/**
	 * Maps the flag to success or fail with fixed messages, so the code comes from
	 * ResultCode.SUCCESS or ResultCode.FAILURE.
	 */
	public static <T> ResponseForm<T> status(boolean flag) {
		return flag ? ResponseForm.success("操作成功") : ResponseForm.fail("操作失败");
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

    @Override
    public String toString() {
	    // Values are appended as they are inside single quotes, with no escaping, and data is
	    // rendered through its own toString.
	    StringBuilder sb = new StringBuilder(64);
        sb.append('{')
	        .append("'code':'")
	        .append(code)
	        .append('\'')
	        .append(", 'success':'")
	        .append(success)
	        .append('\'')
	        .append(", 'data':'")
	        .append(data)
	        .append("','msg':'")
	        .append(msg)
	        .append('\'')
	        .append('}');
        return sb.toString();
    }
}
