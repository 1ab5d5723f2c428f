/*
 * Wraps one uploaded Spring MultipartFile for an import request on top of BaseForm.
 */
package com.alrivex.module.view.systemmanagement.querymanagement;

import com.alibaba.fastjson.annotation.JSONField;
import com.alrivex.web.mvc.controller.BaseForm;

import org.springframework.web.multipart.MultipartFile;

public class QueryImpForm extends BaseForm {
	MultipartFile file;
	
	/**
	 * fastjson skips this getter when serializing, so the upload never appears in JSON built from
	 * the form.
	 */
	@JSONField(serialize = false)
	public MultipartFile getFile() {
		return file;
	}

	public void setFile(MultipartFile file) {
		this.file = file;
	}

}
