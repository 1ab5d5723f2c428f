/*
 * Empty form type; its fields and toMap are inherited from BaseForm.
 */
package com.alrivex.module.view.systemmanagement.logmanagement.logquery;

import com.alrivex.web.mvc.controller.BaseForm;

public class LogQueryForm extends BaseForm
{
	}
