/*
 * Renders each family of tags into one shared mock page context whose context path is /ctx, and
 * checks the HTML they write. Field tags take their initial values from request attributes. Grid
 * and tree tags read their columns from queries that each test first loads into QueryCache from
 * JSON, and the select field reads its items from a dictionary loaded into DictionaryCache the
 * same way. A LoginInfo built from the request is placed in LoginThreadLocal before each test. One
 * response collects a whole test's output, so after a second render the tests cut off the first
 * tag's length to see only the second tag's markup.
 */
package com.alrivex.web.tags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrivex.cache.dictionary.DictionaryCache;
import com.alrivex.cache.query.QueryCache;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;

import javax.servlet.jsp.tagext.SimpleTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Each tag family renders its markup from its attributes, the request attributes of the model and the
 * query and dictionary caches.
 */
public class TagRenderingTest {

	/**
	 * Rebuilt before every test, so each test starts with an empty response.
	 */
	private MockHttpServletRequest request;
	private MockHttpServletResponse response;
	private MockPageContext pageContext;

	@BeforeEach
	public void setUp() throws Exception {
		MockServletContext servletContext = new MockServletContext();
		request = new MockHttpServletRequest(servletContext);
		request.setContextPath("/ctx");
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		pageContext = new MockPageContext(servletContext, request, response);
		// Registers a login for the current thread, built from the mock request.
		LoginThreadLocal.setLoginInfo(new LoginInfo(request));
	}

	/**
	 * Only for SimpleTagSupport tags. The flush pushes buffered JSP output into the response,
	 * which keeps everything written so far.
	 */
	private String render(SimpleTagSupport tag) throws Exception {
		tag.setJspContext(pageContext);
		tag.doTag();
		pageContext.getOut().flush();
		return response.getContentAsString();
	}

	@Test
	public void mainPageWrapsTheBodyInThePageShell() throws Exception {
		MainPageTag tag = new MainPageTag();
		// MainPageTag is a classic tag, so it is driven through doStartTag and doEndTag instead of
		// render.
		tag.setPageContext(pageContext);
		tag.setAutoAddBodyTag("true");
		tag.setJsUrl("frame/page.js");
		// EVAL_BODY_INCLUDE means the page body is written between the shell's head and its
		// closing body tag.
		assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		tag.doEndTag();
		pageContext.getOut().flush();
		String html = response.getContentAsString();
		assertTrue(html.startsWith("<!DOCTYPE html>"), html);
		// The context path is written out as a script variable. Script URLs get that path as a
		// prefix and a jsVersion query parameter.
		assertTrue(html.contains("var root = \"/ctx\";"), html);
		assertTrue(html.contains("/ctx/assets/js/core/jquery.min.js?jsVersion=1.0"), html);
		assertTrue(html.contains("/ctx/frame/page.js?jsVersion=1.0"), html);
		assertTrue(html.trim().endsWith("</body>"), html);

		// 非主界面（mainPageFlag=false）时只输出标签体
		MockHttpServletResponse inner = new MockHttpServletResponse();
		// With mainPageFlag=false the tag writes no shell. Since there is no body either, the
		// separate response stays empty.
		request.setParameter("mainPageFlag", "false");
		MainPageTag part = new MainPageTag();
		// A new page context on its own response keeps this output apart from the first render.
		part.setPageContext(new MockPageContext(request.getServletContext(), request, inner));
		part.doStartTag();
		part.doEndTag();
		assertEquals("", inner.getContentAsString());
	}

	@Test
	public void selectFieldListsTheItemsOfItsDictionary() throws Exception {
		// Loads the T_SEX dictionary, with codes 1 and 2, straight into the cache, so the tag
		// needs no database.
		DictionaryCache.loadDictionaryByJson("{\"dictionaryCfg\":{\"dicId\":\"T_SEX\",\"dicName\":\"性别\",\"dicType\":\"1\",\"loadType\":\"1\"},"
				+ "\"dictionaryList\":[{\"dicId\":\"T_SEX\",\"code\":\"1\",\"name\":\"男\"},{\"dicId\":\"T_SEX\",\"code\":\"2\",\"name\":\"女\"}]}");
		// The request attribute with the field's name is the model value, so 2 ends up as
		// ext-init-value.
		request.setAttribute("sex", "2");
		SelectFieldTag tag = new SelectFieldTag();
		tag.setName("sex");
		tag.setLabel("性别");
		tag.setDictionaryNo("T_SEX");
		String html = render(tag);
		assertTrue(html.contains("<label> 性别 </label>"), html);
		assertTrue(html.contains("<input kendo-drop-down-list"), html);
		// The items are written as HTML-escaped JSON inside the widget options, which is why the
		// &quot; entities appear.
		assertTrue(html.contains("&quot;code&quot;:&quot;1&quot;") && html.contains("&quot;name&quot;:&quot;男&quot;"), html);
		assertTrue(html.contains("&quot;name&quot;:&quot;女&quot;"), html);
		assertTrue(html.contains("dataValueField: &quot;code&quot;") && html.contains("dataTextField: &quot;name&quot;"), html);
		assertTrue(html.contains("k-ng-model=\"form.sex\"") && html.contains("ext-init-value=\"2\""), html);
	}

	@Test
	public void angularFieldTakesItsValueFromTheModel() throws Exception {
		request.setAttribute("valid", "y");
		CheckboxTag tag = new CheckboxTag();
		tag.setName("valid");
		tag.setLabel("有效");
		tag.setFieldValue("y");
		tag.setReadonly("true");
		String html = render(tag);
		// The model value y equals the field value. The false value comes out as 'n' even though
		// it is never set.
		assertTrue(html.contains("ng-checked=\"form.valid=='y'\" ng-true-value=\"'y'\" ng-false-value=\"'n'\""), html);
		// readonly true becomes ng-disabled="true".
		assertTrue(html.contains("ext-init-value=\"y\"") && html.contains("ng-disabled=\"true\""), html);
		assertTrue(html.contains("有效</label>"), html);
	}

	@Test
	public void gridsAreBoundToThePageGridQuery() throws Exception {
		// A query of type 3 with a hidden SELECTEDKEY column and two shown columns. The grid reads
		// it from the cache, so it must be loaded before rendering.
		QueryCache.loadQueryByJson("{\"queryCfg\":{\"queryNo\":\"T_USER\",\"queryName\":\"用户\",\"programNo\":\"ALRIVEX\",\"isCount\":\"1\",\"queryType\":\"3\","
				+ "\"querySql\":\"select USERID SELECTEDKEY, USERID, USERNAME from SYS_USER_SERVICE\"},\"queryList\":["
				+ "{\"queryNo\":\"T_USER\",\"queryWindow\":\"1\",\"fldName\":\"SELECTEDKEY\",\"isDisp\":\"1\",\"isHidden\":\"1\",\"fldType\":\"ro\",\"dispOrder\":1},"
				+ "{\"queryNo\":\"T_USER\",\"queryWindow\":\"1\",\"fldName\":\"USERID\",\"dispTitle\":\"用户ID\",\"isDisp\":\"1\",\"fldType\":\"ro\",\"dispOrder\":2},"
				+ "{\"queryNo\":\"T_USER\",\"queryWindow\":\"1\",\"fldName\":\"USERNAME\",\"dispTitle\":\"用户名称\",\"isDisp\":\"1\",\"fldType\":\"ro\",\"dispOrder\":3}]}");
		PageGridTag grid = new PageGridTag();
		grid.setQueryNo("T_USER");
		grid.setQueryWindow("1");
		String html = render(grid);
		// The grid id and the options name get a generated suffix, so only the prefixes W_GRID_
		// and OPT_T_USER_ are checked.
		assertTrue(html.startsWith("<kendo-grid kendoWidget=\"kendoGrid\"   id=\"W_GRID_"), html);
		assertTrue(html.contains("k-options=\"OPT_T_USER_"), html);
		assertTrue(html.contains("/ctx/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query"), html);
		// The USERID column appears under its dispTitle, while USERNAME is found by its field
		// name.
		assertTrue(html.contains("用户ID") && html.contains("USERNAME"), html);

		GridEditorTag editor = new GridEditorTag();
		editor.setQueryNo("T_USER");
		editor.setQueryWindow("1");
		String both = render(editor);
		// The response still holds the grid's markup, so that many characters are skipped.
		String editorHtml = both.substring(html.length());
		assertTrue(editorHtml.contains("/ctx/frame/component/pagegrid/pagegrid.action?frameControlSubmitFunction=query"), editorHtml);
		// The editor's data model uses SELECTEDKEY as the row id.
		assertTrue(editorHtml.contains("id: &quot;SELECTEDKEY&quot;"), editorHtml);
	}

	@Test
	public void textFieldNotRequiredHasNoRequiredAttribute() throws Exception {
		TextFieldTag tag = new TextFieldTag();
		tag.setName("remark");
		tag.setLabel("备注");
		// With require set to false, the text input has no required attribute.
		tag.setRequire("false");
		String html = render(tag);
		assertTrue(html.contains("<input type=\"text\""), html);
		assertFalse(html.contains(" required "), html);
	}

	@Test
	public void checkedGridAndEditorWithOnlyATableCheckMethodRender() throws Exception {
		// Every column is a checker whose tCheckMethod is checkAll, and both tags must still
		// render.
		QueryCache.loadQueryByJson("{\"queryCfg\":{\"queryNo\":\"T_CHECK\",\"queryName\":\"用户\",\"programNo\":\"ALRIVEX\",\"isCount\":\"1\",\"queryType\":\"3\","
				+ "\"querySql\":\"select USERID SELECTEDKEY, USERID from SYS_USER_SERVICE\"},\"queryList\":["
				+ "{\"queryNo\":\"T_CHECK\",\"queryWindow\":\"1\",\"fldName\":\"SELECTEDKEY\",\"isDisp\":\"1\",\"isHidden\":\"1\",\"fldType\":\"ro\",\"dispOrder\":1,"
				+ "\"isChecker\":\"1\",\"tCheckMethod\":\"checkAll\"},"
				+ "{\"queryNo\":\"T_CHECK\",\"queryWindow\":\"1\",\"fldName\":\"USERID\",\"dispTitle\":\"用户ID\",\"isDisp\":\"1\",\"fldType\":\"ro\",\"dispOrder\":2,"
				+ "\"isChecker\":\"1\",\"tCheckMethod\":\"checkAll\"}]}");
		PageGridTag grid = new PageGridTag();
		grid.setQueryNo("T_CHECK");
		grid.setQueryWindow("1");
		String html = render(grid);
		assertTrue(html.contains("checkAll") && html.contains("用户ID"), html);

		GridEditorTag editor = new GridEditorTag();
		editor.setQueryNo("T_CHECK");
		editor.setQueryWindow("1");
		String editorHtml = render(editor).substring(html.length());
		// The editor for this query is written with paging turned off.
		assertTrue(editorHtml.contains("pageable:false, reorderable: true"), editorHtml);
	}

	@Test
	public void treesAreBoundToTheTreeQuery() throws Exception {
		QueryCache.loadQueryByJson("{\"queryCfg\":{\"queryNo\":\"T_ORG\",\"queryName\":\"机构\",\"programNo\":\"ALRIVEX\",\"isCount\":\"1\",\"queryType\":\"3\","
				+ "\"querySql\":\"select ORGID SELFID, SUPORGID PARENTID, ORGNAME TITLE, ORGID SELECTEDKEY from SYS_ORGANIZATION_CFG\"},\"queryList\":["
				+ "{\"queryNo\":\"T_ORG\",\"queryWindow\":\"1\",\"fldName\":\"SELFID\",\"isDisp\":\"1\",\"isHidden\":\"1\",\"fldType\":\"ro\"},"
				+ "{\"queryNo\":\"T_ORG\",\"queryWindow\":\"1\",\"fldName\":\"PARENTID\",\"isDisp\":\"1\",\"isHidden\":\"1\",\"fldType\":\"ro\"},"
				+ "{\"queryNo\":\"T_ORG\",\"queryWindow\":\"1\",\"fldName\":\"TITLE\",\"dispTitle\":\"机构名称\",\"isDisp\":\"1\",\"fldType\":\"ro\"},"
				+ "{\"queryNo\":\"T_ORG\",\"queryWindow\":\"1\",\"fldName\":\"SELECTEDKEY\",\"isDisp\":\"1\",\"fldType\":\"ro\"}]}");
		TreeTag tree = new TreeTag();
		tree.setQueryNo("T_ORG");
		tree.setQueryWindow("1");
		// With show type 2 the tree view renders with checkboxes, as the checkboxes: true
		// assertion shows.
		tree.setShowType("2");
		String html = render(tree);
		assertTrue(html.startsWith("<kendo-tree-view kendoWidget=\"kendoTreeView\" id=\"W_TREE_"), html);
		assertTrue(html.contains("/ctx/frame/component/tree/tree.action?frameControlSubmitFunction=query"), html);
		// The tree view uses the TITLE column as the node text.
		assertTrue(html.contains("dataTextField: &quot;TITLE&quot;") && html.contains("checkboxes: true"), html);

		TreeGridTag treeGrid = new TreeGridTag();
		treeGrid.setQueryNo("T_ORG");
		treeGrid.setQueryWindow("1");
		// The tree view's output is skipped first, in the same way as for the grid editor.
		String gridHtml = render(treeGrid).substring(html.length());
		assertTrue(gridHtml.startsWith("<kendo-tree-list kendoWidget=\"kendoTreeList\""), gridHtml);
		// The tree list takes PARENTID as its parent field and sends the query number with its
		// requests.
		assertTrue(gridHtml.contains("parentId: &quot;PARENTID&quot;"), gridHtml);
		assertTrue(gridHtml.contains("queryNo:&quot;T_ORG&quot;"), gridHtml);
	}
}
