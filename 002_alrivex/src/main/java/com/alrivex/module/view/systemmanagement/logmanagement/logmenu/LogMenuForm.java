/*
 * Empty form type; its fields and toMap come from BaseForm.
 */
package com.alrivex.module.view.systemmanagement.logmanagement.logmenu;

import com.alrivex.web.mvc.controller.BaseForm;

public class LogMenuForm extends BaseForm
{
}
