/*
 * Form bean that carries the uploaded workbook for dictionary import; the controller parses sheet
 * 0 and sheet 1 of this file.
 */
package com.alrivex.module.view.systemmanagement.dictionarymanagement;

import com.alrivex.web.mvc.controller.BaseForm;

import org.springframework.web.multipart.MultipartFile;

public class DictionaryImpForm extends BaseForm{
	
	MultipartFile file; // 上传的文件

	public MultipartFile getFile() {
		return file;
	}

	public void setFile(MultipartFile file) {
		this.file = file;
	}
	
}
