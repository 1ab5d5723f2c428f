package com.alrivex.web.tags;

/**
 * Renders a Kendo date-time picker; the same as DateFieldTag with a date and time format.
 */
public class DateTimeFieldTag extends DateFieldTag {

	public DateTimeFieldTag() {
		super();
		defaultFormat = "yyyy-MM-dd HH:mm:ss";
		defaultPattern = "\\d{4}-\\d{2}-\\d{2}\\s\\d{2}:\\d{2}:\\d{2}";
		formatMessage = "时间格式：";
		widgetDirective = "kendo-date-time-picker";
		widgetName = "kendoDateTimePicker";
	}

}
