/*
 * Prepares the add-child tree grid page on its init request. A non-empty root id becomes the
 * parent id, and one new UUID fills three keys. The form's map is then rendered with the
 * treelistaddchild view.
 */
package com.alrivex.module.view.example.treegrid;

import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseController;

import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/frame/example/treegrid")
public class TreeGridExampleController extends BaseController {

	@RequestMapping(value = "treelistaddchild", params = "frameControlSubmitFunction=init", method = {
			RequestMethod.POST, RequestMethod.GET })
	@ResponseBody
	public ModelAndView initServiceAuth(
			TreeGridAddChildForm treeGridAddChildForm) throws Exception {
		// The root id must be non-null, because isEmpty() is called on it directly. When it is
		// empty, whatever parent id was bound from the request is kept.
		if (!treeGridAddChildForm.getRootId().isEmpty()) {
			String _rootId = treeGridAddChildForm.getRootId();
			treeGridAddChildForm.setParentId(_rootId); 
		}
		// One UUID is shared by the page query key, selected key and self id, so all three are
		// equal on the page.
		String _uuid = StringHelper.getUUID();
		treeGridAddChildForm.setPageQueryKey(_uuid);
		treeGridAddChildForm.setSelectedKey(_uuid);
		treeGridAddChildForm.setSelfId(_uuid);
		Map<String, Object> _formMap = treeGridAddChildForm.toMap();
		ModelAndView _modelAndView = new ModelAndView(
				"/frame/example/treegrid/treelistaddchild", _formMap);
		return _modelAndView;
	}
}
