/*
 * Renders the date and date-time tags into a mock page context and checks the Kendo picker markup
 * they write. With no format set, the date field uses yyyy-MM-dd and adds a matching input
 * pattern. The date-time field, given its own format, puts that format into the options and the
 * message and writes no pattern.
 */
package com.alrivex.web.tags;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class DateFieldTagTest {

	/**
	 * The JSP writer buffers its output, so it is flushed before the response body is read as
	 * UTF-8.
	 */
	private static String render(DateFieldTag tag) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		MockPageContext pageContext = new MockPageContext(new MockServletContext(), new MockHttpServletRequest(), response);
		tag.setJspContext(pageContext);
		tag.doTag();
		pageContext.getOut().flush();
		return response.getContentAsString();
	}

	@Test
	void dateFieldRendersDatePickerWithDefaultFormatAndPattern() throws Exception {
		DateFieldTag tag = new DateFieldTag();
		tag.setName("birthday");
		tag.setLabel("出生日期");
		String html = render(tag);
		assertTrue(html.contains("<label> 出生日期 </label>"), html);
		assertTrue(html.contains("<input  kendo-date-picker  kendoWidget=\"kendoDatePicker\""), html);
		assertTrue(html.contains(" ng-model=\"form.birthday\" "), html);
		assertTrue(html.contains("k-options=\"{  format:&quot;yyyy-MM-dd&quot;  }\""), html);
		// The pattern requires four digits, a dash, two digits, a dash and two digits, which is
		// the shape of the default yyyy-MM-dd.
		assertTrue(html.contains("pattern =\"\\d{4}-\\d{2}-\\d{2}\""), html);
		assertTrue(html.contains("validationMessage=\"日期格式：yyyy-MM-dd\""), html);
	}

	@Test
	void dateTimeFieldWithOwnFormatHasNoPattern() throws Exception {
		DateTimeFieldTag tag = new DateTimeFieldTag();
		tag.setName("beginTime");
		tag.setFormat("yyyy/MM/dd HH:mm");
		String html = render(tag);
		assertTrue(html.contains("<input  kendo-date-time-picker  kendoWidget=\"kendoDateTimePicker\""), html);
		assertTrue(html.contains("format:&quot;yyyy/MM/dd HH:mm&quot;"), html);
		assertTrue(html.contains("validationMessage=\"时间格式：yyyy/MM/dd HH:mm\""), html);
		// A custom format gets no pattern attribute, so the input is not checked against one.
		assertFalse(html.contains("pattern ="), html);
	}
}
