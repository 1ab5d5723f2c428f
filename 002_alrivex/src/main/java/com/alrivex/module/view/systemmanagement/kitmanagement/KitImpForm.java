/*
 * Form for a kit import upload; the import handler reads the bound multipart file from it.
 */
package com.alrivex.module.view.systemmanagement.kitmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

import org.springframework.web.multipart.MultipartFile;

public class KitImpForm extends BaseForm {

    MultipartFile file;

    public MultipartFile getFile() {
        return file;
    }

    public void setFile(MultipartFile file) {
        this.file = file;
    }

}
