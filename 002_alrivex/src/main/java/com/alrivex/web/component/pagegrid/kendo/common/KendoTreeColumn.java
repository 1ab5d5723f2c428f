/*
 * Turns one configured query-list column into a Kendo TreeList column definition, written as a
 * JavaScript object-literal string rather than JSON because it embeds functions. The queryList
 * constructor reads a SysQueryListDO row once and reduces its codes to fields such as type, align,
 * editorType, aggregate and dictionary values, and toStr then renders those fields. Group headers
 * come from the title constructor and are filled through the public columns list, and toStr
 * recurses into each child. The checkbox constructor builds a selection column whose markup
 * ignores every other field. The generated scripts find the widget by widgetUid or by the nearest
 * .k-grid element, then call methods on it by their configured names.
 */
package com.alrivex.web.component.pagegrid.kendo.common;

import com.alibaba.fastjson.JSON;
import com.alrivex.cache.dictionary.DictionaryCache;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.dictionary.dto.DicItem;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Kendo组件使用
 */
public class KendoTreeColumn {
	
	/**
	 * DOM id of the TreeList element. The checkbox, custom template and custom editor scripts
	 * build the jQuery selector "#" plus this value, so it must match the id of the rendered
	 * element.
	 */
	private String  widgetUid	 ;

 	/**
	 * ****列默认属性
	 */
	private Boolean disp = true;
	
	/**
	 * 字段名
	 */					
	public String field;

	/**
	 * 显示文本
	 */					
	public String title;

	/**
	 * 列宽
	 */					
	private Long width;

	/**
	 * 对齐方式
	 */					
	private String align;
	
	/**
	 * 列固定  
	 */					
	private Boolean locked;

	/**
	 * 日期或数字的格式
	 */					
	private String format;

	/**
	 * 是否隐藏
	 */					
	private Boolean hidden;
	

	/**
	 * 否支持条件查询
	 */					
	public Boolean filterable;
	
	
	/**
	 * 数据类型， 目前的有 string    number   date    boolean 
	 */					
	private String type;
		
	
	/**
	 * 汇总类型
	 */					
	private String aggregate;

	
	
	/**
	 * 字典ID
	 */					
	private String dictionaryId;

	
	/**
	 * 字典数据
	 */					
	private List<DicItem> values;

	
	/**
	 * 是否可以为空
	 */					
	private Boolean nullable = true;
	
	
	/**
	 * 是否为超链接
	 */					
	private Boolean isHyperlink;


	/**
	 * 超链接列，点击方法名
	 */					
	private String onClick;
	

	/**
	 * 显示状态
	 */					
	private String dispState;

	

	/**
	 * 附加检验方法
	 */					
	public String attachCheck;

	

	/**
	 * 配置信息
	 */					
	public String attachStat;

	
	
	/**
	 *编辑显示类型，动态、普通文本、编辑文本、价格数值、复选、单选、下拉、查看、日期、自定
	 */					
	private String editorType;
	
	

	/**
	 * 附加pop处理
	 */					
	private String attachDoPop;
	
	/**
	 * 自定义渲染器
	 */					
	private String template;
	
	/**
	 * 是否可以可编辑
	 */					
	private Boolean editable = false;
	
	/**
	 * 自定义编辑器
	 */					
	private String editor ;
	
	
	/**
	 * 是否为CheckBoxColumn
	 */					
	private boolean isCheckboxColumn = false;

	
	/**
	 * 头部行头的方法
	 */					
	private String tCheckMethod = "";


	/**
	 * 行数据的方法
	 */					
	private String dCheckMethod = "";
	
	/**
	 * 复选框列的构造，由 isCheckboxColumn 标记
	 */
	public KendoTreeColumn (  boolean isCheckboxColumn  ,  String  tCheckMethod , String dCheckMethod , String widgetUid )  throws BusinessException {
		// Only these four fields are set. toStr checks isCheckboxColumn first and returns the
		// selection column before it reads anything else, so field, title and width play no part
		// here.
		this.isCheckboxColumn = isCheckboxColumn ;
		this.widgetUid = widgetUid ;
		this.tCheckMethod = tCheckMethod ;
		this.dCheckMethod = dCheckMethod ;
	}
	
	
	/**
	 * Used for group headers, where toStr renders title plus the children added to columns. A
	 * title of "#cspan" with no children renders as an empty string, which the parent group skips.
	 */
	public KendoTreeColumn (  String title ) throws BusinessException{
		this.title = title  ;
	}
	
	
	/**
	 * Reads the configuration row in a fixed order in which later steps can overwrite earlier
	 * ones. The data type from fldSorting sets defaults for align, format and editorType, and then
	 * fldType, dispAlign and dispFormat override them.
	 */
	public KendoTreeColumn (  String  widgetUid ,SysQueryListDO queryList  ) 
			throws BusinessException{
		
		// The field name is upper-cased, so the generated dataItem.<field> lookups and the
		// special-name checks below compare against upper-case keys.
		this.field = queryList.getFldName().toUpperCase();
		this.title = queryList.getDispTitle();
		this.width =queryList.getDispWidth();
		this.widgetUid = widgetUid ;
		// Only the exact string "0" makes the column required; null, empty or any other value
		// leaves it nullable.
		if("0".equals(queryList.getNullAble()))
			this.nullable = false;
		else 
			this.nullable = true;
		
		// Maps the sort category to a Kendo data type. For example, "money" gives type number,
		// right alignment ("3"), format "#,###.##" and a number editor. An empty value sets only
		// type string and leaves align null, which toStr renders as left.
		String fldSorting = queryList.getFldSorting();
		if( !StringHelper.isEmpty( fldSorting) ){
			if("str".equals( fldSorting )  ){
				 type = "string" ;
				 align = "1"; 
			}else if("int".equals(fldSorting)  ){
				 type = "number" ;
				 align = "3"; 
				 format = "#,###.##";
				 editorType = "number";
			}else if("date".equals(fldSorting) ){
				 type = "date" ;
				 align = "1"; 
				 format = "yyyy-MM-dd";
				 editorType = "date";
			}else if("money".equals(fldSorting)  ){
				 type = "number" ;
				 align = "3"; 
				 format = "#,###.##";
				 editorType = "number";
			}else if("id".equals(fldSorting)  ){
				type = "string";
				align = "1";  
				type = "string" ;
			}else{
				 type = "string" ;
				 align = "1";
				 editorType = "string";
			}
		}else{
			type = "string" ;
		}
		
		// The input method decides editability and replaces any editorType chosen from fldSorting;
		// for example, fldSorting "int" with fldType "ed" ends with editorType text. A non-empty
		// code that matches no branch leaves editable at its default false and keeps the
		// editorType from fldSorting.
		String fldType = queryList.getFldType();
		if( !StringHelper.isEmpty( fldType) ){
			if("ro".equals( fldType ) ){
				editorType="";
				editable = false ;
			}else if("dyn".equals( fldType ) ){   // 动态,
				editorType="number";
				editable = true ;
			}else if("ed".equals( fldType )  ){       // 普通文本  
				editorType="text"; 
				editable = true ;
			}else if("edn".equals( fldType ) ){   // 编辑文本
				editorType="text";
				editable = true ;
			}else if("txt".equals(fldType)  ){    // 多行  
				editorType="text";
				editable = true ;
			}else if("price".equals(fldType)  ){  // 价格  
				editorType="number";
				editable = true ;
			}else if("ch".equals(fldType)   ){    // 复选框  
				editorType="text";
				editable = true ;
			}else if("ra".equals(fldType)   ){    // 单选框  
				editorType="text";
				editable = true ;
			}else if("co".equals(fldType)  ){     // 下拉式  
				editorType="select";
				editable = true ;
			}else if("dhxCalendarA".equals(fldType) ){   // 日期  
				editorType="date";
				editable = true ;
			}else if("pop".equals(fldType) ){     // 弹出式  
				editorType="pop";
				
				// Only the pop input method copies attachDoPop, and toStr throws when a pop column
				// lacks it.
				attachDoPop = queryList.getAttachDoPop();
				
				editable = true ;
			}else if("showger".equals(fldType)  ){
				editorType="text";
				editable = true ;
			}
				
		}else{
			// With no input method configured the column is editable, unlike a column with an
			// unrecognised code.
			editable = true ;
		}
		
		
		// An explicit alignment replaces the type default only when it is one of the codes "1",
		// "2" or "3"; any other value is ignored.
		String align = queryList.getDispAlign(); // 1 左  2 中 3 右
		if( !StringHelper.isEmpty( align) ){
			if( "1".equals(align) || "2".equals(align) ||"3".equals(align)  )
				this.align = align  ; 
		}
		
		// Statistic codes 1 to 5 map to the Kendo aggregate names average, count, sum, min and
		// max. Any other code leaves aggregate null, so no footer is rendered.
		String statType = queryList.getStatType();
		if( !StringHelper.isEmpty( statType) ){		
			statType = statType.toLowerCase();
			if("1".equals(statType))
				aggregate = "average";
			else if("2".equals(statType))
				aggregate = "count";
			else if("3".equals(statType) )
				aggregate = "sum";
			else if("4".equals(statType)  )
				aggregate = "min";
			else if("5".equals(statType) )
				aggregate = "max";
		}
		

		// Overwrites the default true, so a row whose isDisp is not "1" renders as an empty string
		// in toStr.
		this.disp = "1".equals(queryList.getIsDisp())  ;
		if( !StringHelper.isEmpty( queryList.getDispFormat()   ))
			this.format = queryList.getDispFormat()  ;

		// The special-name checks that follow run after this assignment, so those key columns stay
		// hidden even when isHidden is not "1".
		this.hidden = "1".equals(queryList.getIsHidden());
		if( !StringHelper.isEmpty( queryList.getDispState()   ))
			this.dispState = queryList.getDispState().trim()   ;

		if( !StringHelper.isEmpty( queryList.getAttachCheck()  ))
			this.attachCheck = queryList.getAttachCheck().trim()   ;

		if( !StringHelper.isEmpty( queryList.getAttachStat() ))
			this.attachStat = queryList.getAttachStat().trim()   ;
		
		
		
		//特殊字段默认不显示
		if("SELECTEDKEY".equals(field))
			this.hidden = true ;
		if("PAGEQUERYKEY".equals(field))
			this.hidden = true ;
		if("SELFID".equals(field))
			this.hidden = true ;
			
		if("PARENTID".equals(field))
			this.hidden = true ;
		
		
		
		
		// Only "1" marks a hyperlink. The onClick name below is called as a method on the grid by
		// both the hyperlink template and the image template.
		isHyperlink ="1".equals( queryList.getIsHyperlink());
		
		
		String onClick =  queryList.getOnClick();
		if( !StringHelper.isEmpty( onClick  )   )
			this.onClick =onClick.trim() ;
		
		
		
		
		
		// The group is reduced to a trimmed string or "" before the lookup. Items are loaded only
		// when a dictionary id is present; otherwise values stays null.
		String  dictionaryId =  queryList.getDicId() ;
		
		String dictionaryGroup =  queryList.getDicGroup() ;
		
		if( !StringHelper.isEmpty( dictionaryGroup ))
			dictionaryGroup = dictionaryGroup.trim()  ;
		else 
			dictionaryGroup = "";
		
		
		if( !StringHelper.isEmpty( dictionaryId )  ){
			this.dictionaryId = dictionaryId.trim() ;
			String language = "";
			Map<String, Object> parameters = null;
			// Loaded once here, with an empty language and null parameters. toStr serialises the
			// result into both the column values option and the cell template.
			values = DictionaryCache.loadDicItem( this.dictionaryId ,  dictionaryGroup , language ,  parameters ); 
		}
		
		

		//自定义渲染器
		String template =  queryList.getRenderer();
		// The template and editor values are method names that the generated script calls on the
		// widget object, so they must exist on the TreeList instance in the page.
		if( !StringHelper.isEmpty( template  )   )
			this.template =template.trim() ;
		
		
		String editor =  queryList.getEditRenderer();
		if( !StringHelper.isEmpty( editor  )   )
			this.editor =editor.trim() ;
		
		
		// Filtering and column locking are switched on only for the value "1".
		filterable = "1".equals(queryList.getIsCondition());
		locked  = "1".equals(queryList.getIsSplit());
		
	}
	
	//分组列表,如果columns不为空，则忽略其它信息
	public ArrayList<KendoTreeColumn> columns = new ArrayList<KendoTreeColumn>();
	
	/**
	 * Renders this column as a JavaScript object-literal string, or as "" for an undisplayed
	 * column so the caller can drop it. It throws BusinessException for a pop editor without
	 * attachDoPop, and that exception propagates out of any enclosing group's toStr.
	 */
	public String toStr() throws BusinessException{

		String columnStr = "";
		// Selection state lives in grid.getSelectedItems(). Its all property holds 'y' or 'n', and
		// itemsPkg holds keys, each wrapped in '|~~|' delimiters; "|~~|A|~~|B|~~|" contains key B,
		// and searching for the wrapped key keeps a key from matching part of a longer key.
		if( isCheckboxColumn ){
			String tCheckMethodPart = "";
			String dCheckMethodPart = "";
			 
			// The optional hooks are appended inside the onclick attribute. The header hook
			// receives the checkbox element and the grid; the row hook also receives the data item
			// and the row.
			if( !StringHelper.isEmpty( tCheckMethod ) )
				tCheckMethodPart =   "grid." + tCheckMethod + "(this,grid);" ;
			 
			if( !StringHelper.isEmpty( dCheckMethod ) )
				dCheckMethodPart =   "grid." + dCheckMethod + "(this,dataItem,grid,row);" ;
			
			
				// The header checkbox switches between select-all mode and explicit mode, and
				// resets the key list each time. In select-all mode a key listed in itemsPkg means
				// the row was unticked, so a row box is checked when its key is absent. In
				// explicit mode a row box is checked only when its key is present. Rows are
				// identified by their SELECTEDKEY field.
				columnStr = " {  "
						+ "\theaderTemplate:  function( ){    "
						+ "\treturn \"<input type=\\\"checkbox\\\" class = \\\"headerCheckboxAll\\\"  "
						+ "onclick=\\\" var grid = $(this).closest('.k-grid').data('kendoTreeList'); "
						+ "if(this.checked){ grid.getSelectedItems().all = 'y'; grid.getSelectedItems().itemsPkg = '|~~|';   "
						+ "}else{grid.getSelectedItems().all = 'n'; grid.getSelectedItems().itemsPkg = '|~~|';   }  "
						+ tCheckMethodPart 
						+ "   grid.refresh();   \\\"/>\"; "
						+ "\t} , "
						+ "\ttemplate: function(dataItem) {  "
						+ "    var element = $(\"#" + widgetUid + "\");  "
						+ "     var grid = element.data('kendoTreeList');  "
						+ "     var checkedStr = '';  "
						+ "   var key = dataItem.get('SELECTEDKEY');  var inItem = (grid.getSelectedItems().itemsPkg.indexOf('|~~|'+key+'|~~|')>-1);  "
						+ "    if(grid.getSelectedItems().all == 'y'){      "
						+ "    if(  ! inItem ){ checkedStr = 'checked';  }   \t"
						+ "       return \"<input type=\\\"checkbox\\\"   \"+checkedStr+\"  "
						+ "onclick=\\\" "
						+ "var grid = $(this).closest('.k-grid').data('kendoTreeList'); var row =$(this).closest('tr[role=\\\\'row\\\\']');"
						+ " var dataItem = grid.dataItem(row);  "
						+ "grid.getSelectedItems().selectItem( dataItem.get('SELECTEDKEY'),this.checked );  "
						+  dCheckMethodPart 
						+ "  \\\"/>\";  " 
						+ "    }else{   " 
						+ "        var checkedStr = '';  "
						+ "           if(  inItem ){ checkedStr = 'checked';  }   \t"
						+ "       return \"<input type=\\\"checkbox\\\"    \"+checkedStr+\"  "
						+ "onclick=\\\" "
						+ "var grid = $(this).closest('.k-grid').data('kendoTreeList'); var row =$(this).closest('tr[role=\\\\'row\\\\']');"
						+ " var dataItem = grid.dataItem(row); "
						+ "grid.getSelectedItems().selectItem( dataItem.get('SELECTEDKEY'),this.checked );  "
						+ dCheckMethodPart + "  \\\"/>\";  " 
						+ "    }  "
						+ "\t} "
						+ ",width:\"30px\"  "
					+ "} "; 
				 // The selection column returns before the group and leaf branches, so a checkbox
				 // column never renders children or data options.
				 return columnStr;
		}
		
		
		// A non-empty columns list turns this column into a group header. Only title is used, and
		// all leaf options are skipped.
		if( columns!=null && !columns.isEmpty() ){
			String columnsPart = "";
			for( KendoTreeColumn kendoTreeColumn : columns ){
				
				// Children that render as "" (not displayed, or "#cspan") are skipped, so the
				// array has no empty entries.
				String tempColumnStr = kendoTreeColumn.toStr();
				if( !StringHelper.isEmpty( tempColumnStr ))
					columnsPart = columnsPart + tempColumnStr+" ,";
			}
			
			if( !StringHelper.isEmpty( columnsPart  ))
			{
				// Removes the final comma. For example, children "A" and "B" build "A ,B ,", which
				// becomes "A ,B " inside columns: [ ].
				columnsPart = columnsPart.substring(0, columnsPart.length()-1);
				columnsPart = " columns: [ "+ columnsPart +" ]";
				
			}else { //columnsPart为空
				columnsPart = " columns: [ ]";
			}
			
			columnStr = " { title:\"" + title+"\"," +columnsPart + "  }" ;
				 
			
		}else{
			
			// "#cspan" placeholder columns render nothing, and the parent group drops them.
			if("#cspan".equals(title)  ){
				return "";
			}
			
			
			// When disp is false, columnStr stays "" and is returned as is. Each option fragment
			// appended below ends with a comma, which is either followed by width or trimmed at
			// the end.
			if( disp ){
			
	 
		columnStr = columnStr +   " field:\"" + field+"\" ," ;
		
		columnStr = columnStr +   " title:\"" + title+"\" ," ;
 
		
			// This local align shadows the field and turns the code into a CSS text-align value,
			// defaulting to left for a null or unknown code.
			String align  = "left";
			if( "1".equals(this.align )   ) align = "left";
			else if( "2".equals(this.align )   ) align = "center";
			else if( "3".equals(this.align )   ) align = "right";
 
		
		// The Kendo format string wraps the pattern as {0: pattern}, giving for example "{0:
		// yyyy-MM-dd}".
		if( !StringHelper.isEmpty( format )  )
			columnStr = columnStr + " format:\"{0: "+format+"}\" ,";
		
		 
				// Each aggregate adds one Kendo aggregate and a footer template with a Chinese
				// label. The value is printed raw unless format shows decimal places.
				if( !StringHelper.isEmpty( aggregate )  ){
					if( "count".equals(aggregate) ){
						
		columnStr = columnStr + " aggregates: [\"count\"], footerTemplate: \"总数: #=count#\" ," ; 
						
					}else if( "average".equals(aggregate) ){
						
						String formatStr = "#=average#";  //平均
						
			 				if( !StringHelper.isEmpty( format  )    ){
			 			
			 					// The checks run from the shortest pattern to the longest, and
			 					// each match overwrites the one before, so the last match sets the
			 					// decimals. For "#,###.##", ".#" gives n1, ".##" then gives n2,
			 					// and ".###" fails, so the result is n2. The sum, min and max
			 					// branches repeat the same rule.
			 					if( format.indexOf(".#") >=0 )formatStr = "#=kendo.toString(average,'n1')#";
		 					if( format.indexOf(".##") >=0 )formatStr = "#=kendo.toString(average,'n2')#";
		 					if( format.indexOf(".###") >=0 )formatStr = "#=kendo.toString(average,'n3')#";
		 					if( format.indexOf(".####") >=0 )formatStr = "#=kendo.toString(average,'n4')#";
		 					if( format.indexOf(".#####") >=0 )formatStr = "#=kendo.toString(average,'n5')#";
		 					if( format.indexOf(".######") >=0 )formatStr = "#=kendo.toString(average,'n6')#";
		 		 			}
								
						 
			columnStr = columnStr + " aggregates: [\"average\"], footerTemplate: \"平均: "+formatStr+"\" ," ; 	 
						 
						

					}else if( "sum".equals(aggregate) ){ //合计
						
						String formatStr = "#=sum#";
						 
						if( !StringHelper.isEmpty( format  )    ){
		 					if( format.indexOf(".#") >=0 )formatStr = "#=kendo.toString(sum,'n1')#";
		 					if( format.indexOf(".##") >=0 )formatStr = "#=kendo.toString(sum,'n2')#";
		 					if( format.indexOf(".###") >=0 )formatStr = "#=kendo.toString(sum,'n3')#";
		 					if( format.indexOf(".####") >=0 )formatStr = "#=kendo.toString(sum,'n4')#";
		 					if( format.indexOf(".#####") >=0 )formatStr = "#=kendo.toString(sum,'n5')#";
		 					if( format.indexOf(".######") >=0 )formatStr = "#=kendo.toString(sum,'n6')#";
		 		 			}
						 
			columnStr = columnStr  +   " aggregates: [\"sum\"], footerTemplate: \"合计: "+formatStr+"\" ," ; 	 
						 
						

					}else if( "min".equals(aggregate) ){  //最小 
						
						String formatStr = "#=min#";
			 				if( !StringHelper.isEmpty( format  )    ){
			 					if( format.indexOf(".#") >=0 )formatStr = "#=kendo.toString(min,'n1')#";
		 					if( format.indexOf(".##") >=0 )formatStr = "#=kendo.toString(min,'n2')#";
		 					if( format.indexOf(".###") >=0 )formatStr = "#=kendo.toString(min,'n3')#";
		 					if( format.indexOf(".####") >=0 )formatStr = "#=kendo.toString(min,'n4')#";
		 					if( format.indexOf(".#####") >=0 )formatStr = "#=kendo.toString(min,'n5')#";
		 					if( format.indexOf(".######") >=0 )formatStr = "#=kendo.toString(min,'n6')#";
		 		 			}
			columnStr = columnStr  +  " aggregates: [\"min\"], footerTemplate: \"最小: "+formatStr+"\" ," ; 	 
						
					}else if( "max".equals(aggregate) ){  //最大
						
						
						String formatStr = "#=max#";
			 				if( !StringHelper.isEmpty( format  )    ){
			 					if( format.indexOf(".#") >=0 )formatStr = "#=kendo.toString(max,'n1')#";
		 					if( format.indexOf(".##") >=0 )formatStr = "#=kendo.toString(max,'n2')#";
		 					if( format.indexOf(".###") >=0 )formatStr = "#=kendo.toString(max,'n3')#";
		 					if( format.indexOf(".####") >=0 )formatStr = "#=kendo.toString(max,'n4')#";
		 					if( format.indexOf(".#####") >=0 )formatStr = "#=kendo.toString(max,'n5')#";
		 					if( format.indexOf(".######") >=0 )formatStr = "#=kendo.toString(max,'n6')#";
		 		 			}
						
			columnStr = columnStr  +  " aggregates: [\"max\"], footerTemplate: \"最大: "+formatStr+"\" ," ; 	 
					}
					
 
				
				}
		
 
		
	
		//条件过滤
		if( filterable != null  &&  filterable ){ 
			// Filter cell settings depend on the data. Dictionary-backed columns take precedence
			// over type and get an exact-match operator with no custom template.
			String filterTemplatePart = "";
			String filterOperatorPart = "";
			if( this.values!=null && !this.values.isEmpty() ){
				filterTemplatePart = "" ;
				filterOperatorPart = " operator: \"eq\" , showOperators: false";
				
			}else if( "string".equals(type) ){
				// String columns are filtered with contains through a full-width masked text box.
				filterTemplatePart = "   template:function(args) {     "
											+ " args.element.css(\"width\",\"100%\") ;"
											+ " args.element.kendoMaskedTextBox(   );        "
											+ " } ,";
				filterOperatorPart = " operator: \"contains\" , showOperators: false";
				
			} else if( "number".equals(type) ){
				// Number columns get a numeric box that shows up to six decimals, with visible
				// operators so the user can choose comparisons other than eq.
				filterTemplatePart = "   template:function(args) {     "
					 					+ " args.element.css(\"width\",\"100%\") ;"
					 					+ " args.element.kendoNumericTextBox( { format: \"#,###.######\" }  );        "
					 					+ " } ,";
				filterOperatorPart = " operator: \"eq\" , showOperators: true";
				
			} else if( "date".equals(type) ){
				// Dates are typed as text through a 0000-00-00 mask and matched with contains.
				filterTemplatePart = "   template:function(args) {     "
					 					+ " args.element.css(\"width\",\"100%\") ;"
					 					+ " args.element.kendoMaskedTextBox(  { mask: \"0000-00-00\" }  );        "
					 					+ " } ,";
				filterOperatorPart = " operator: \"contains\" , showOperators: false";
				
			} else if( "boolean".equals(type) ){
				filterTemplatePart = "   template:function(args) {     "
					 					+ " args.element.css(\"width\",\"100%\") ;"
					 					+ " args.element.kendoMaskedTextBox(   );        "
					 					+ " } ,";
				filterOperatorPart = " operator: \"eq\" , showOperators: false";
				
			} else {
				filterTemplatePart = "   template:function(args) {     "
					 					+ " args.element.css(\"width\",\"100%\") ;"
					 					+ " args.element.kendoMaskedTextBox(  );        "
					 					+ " } ,";
				filterOperatorPart = " operator: \"contains\" , showOperators: false";
			}
 
 
			columnStr = columnStr +   " filterable:{ "
											+ "cell:{ " 
												+  filterTemplatePart
												+  filterOperatorPart
											  + " } "
										+ "} ," ; 
				
		}else{
			// A null filterable counts as off.
			columnStr = columnStr + " filterable:false ," ;
		}

 
		
		// A null hidden flag counts as visible. Only visible columns get the header, footer and
		// cell alignment styles.
		if( hidden == null ||  !  hidden   ){
			columnStr = columnStr +   " hidden:false ," ;
			 
		columnStr = columnStr  +  " headerAttributes: {"
			+ "     style: \"text-align: "+align+";\" "
			+ "  },"
			+ "  footerAttributes: {"
			+ "     style: \"text-align: "+align+";\" "
			+ "  },"
			+ "  attributes: {"
			+ "     style: \"text-align: "+align+";\""
			+ "  } ,"; 

		}else{  
			columnStr = columnStr +   " hidden:true ," ;
		}
 
		
		
		// locked is always written out, and a null value is written as false.
		if( locked !=null && locked ){
			columnStr = columnStr +   " locked:true ," ;
		}else{
			columnStr = columnStr +   " locked:false ," ;
		}
		
		
		String values ="";
		if( this.values!=null && !this.values.isEmpty() ){
			// The fastjson output is inserted as a JavaScript literal in two places: the column
			// values option and the cell template below.
			values = JSON.toJSONString(this.values);   
			columnStr = columnStr + " values:" + values + " ," ;
		}
		 
		
		// valuesPart is a script prefix for the cell templates. With a dictionary, it scans the
		// items for the one whose value loosely equals (==) the cell value and takes text, image
		// and dicItem from it. Without one, text is the raw cell value and image is empty.
		String valuesPart = "" ;
		
		if( !StringHelper.isEmpty( values ) ) {
			valuesPart = "   var text = \"\";    var image = \"\";    var dicItem = null;    var values = "+ values + ";  "
					+ "   for(var i = 0;i<values.length;i++){         var item = values[i];   "
					+ "      if(item.value==dataItem."+ field + " ){        "
					+ "     text=item.text;             image=item.image; \t\t\t   dicItem = item;  "
					+ "           break;         }     } ";
		}else {
			valuesPart = "    var text = dataItem." + field + "; var image = \"\"; "
					+ " var dicItem = null; ";
		}
		
		// At most one cell template is emitted, chosen in this order: hyperlink, custom template,
		// then image display state. Other columns use Kendo's default cell rendering.
		if(    isHyperlink != null && isHyperlink ){
			
			String onClickPart = "" ;
			if(  !StringHelper.isEmpty( onClick )  ){
				 
					// The click handler finds the grid and row from the clicked element, so the
					// named method receives the current data item, the grid and the row.
					onClickPart =   " grid." + onClick + "(dataItem,grid,row) "; 
			}
			
			// The text goes through kendo.htmlEncode before it enters the anchor, and null text
			// becomes "".
			columnStr = columnStr + " template: function(dataItem) { "  +  valuesPart  
					+ "  if(text==null){ text = \"\"; }  "
					+ "return \"<a href='javascript:;' "
					+ "onclick=\\\" var grid = $(this).closest('.k-grid').data('kendoTreeList'); var row =$(this).closest('tr[role=\\\\'row\\\\']'); "
					+ "var dataItem = grid.dataItem(row); "
					+ onClickPart + "  \\\">\" + kendo.htmlEncode(text) + \"</a>\";  } ," ;
			
		
		}else if( !StringHelper.isEmpty( template ) ){  
			//自定义渲染器 
			columnStr = columnStr + " template: function( dataItem ) { "  +  valuesPart  
					+ "     var element = $(\"#"+ widgetUid + "\");  "  
					+ "     var kendoWidget = element.data('kendoTreeList');  "
					+ "     return kendoWidget."+ template + "( dataItem,dicItem,kendoWidget );  "
					+ "} ," ;
		}else if ( "img".equals( dispState ) ||  "img_y".equals( dispState )   ){
			
			// For "img" and "img_y", the image value of the matched dictionary item becomes the
			// icon class. A click handler and a pointer cursor are added only when onClick is set.
			String onClickPart = "" ;
			if(  !StringHelper.isEmpty( onClick )  ){
				onClickPart =   " grid." + onClick + "(dataItem,grid,row) "; 
				columnStr = columnStr + " template: function(dataItem) { "  +   valuesPart
						+ "  if(image==null){ image = \"\"; }  return \"<i class='\"+image+\"' "
								+ "style ='font-size:15px;cursor:pointer;' "
						+ "      onclick=\\\" var grid = $(this).closest('.k-grid').data('kendoTreeList'); var row =$(this).closest('tr[role=\\\\'row\\\\']'); "
						+ " var dataItem = grid.dataItem(row); "
						+ onClickPart
						+ "  \\\"  "
						+ "   ></i>\";  } ,"; 
						 
			}else {
	
			columnStr = columnStr + " template: function(dataItem) { "  + valuesPart
							+ "  if(image==null){ image = \"\"; }  return \"<i class='\"+image+\"' "
									+ "style ='font-size:15px;' "
							+ "   ></i>\";  } ,"; 
			}
			 
			
		}
		
		
		// Non-nullable columns add the HTML required attribute to the input of the built-in date,
		// pop and number editors; custom editors don't get it.
		String requiredPart = "";
		if( !nullable ){  //非空
			requiredPart = " required ";
		}  
		

		
		// The Java boolean is written as a literal, so the generated function returns the same
		// value for every row. An editor function follows only for a custom editor, date, pop or
		// number; select and text add none.
		columnStr = columnStr + " editable:function (dataItem) {  "
				+ "  return "+ editable +";  } ,";
		
		
		//自定义编辑器...if后台有了自定义编辑器则使用..不用考虑editorType
		if( !StringHelper.isEmpty( editor ) ){ 
			//自定义编辑器 
			columnStr = columnStr + " editor: function( container, options ) {  "   
			  + "    var element = $(\"#"+ widgetUid + "\");  "
			  + "     var row = container.closest(\"tr[role='row']\");  "
			  + "     var kendoWidget = element.data('kendoTreeList');  "
			  + "     var dataItem = kendoWidget.dataItem(row);  "
			  + "     kendoWidget."+ editor + "( container, options, dataItem, kendoWidget );  "
			  + "} ," ;		
		}else if( "date".equals(editorType) ){
			//日期组件
		columnStr = columnStr + " editor:function (container, options) {  "
				  + "   $('<input "+ requiredPart+"  name=\"' + options.field + '\"/>')  "
				  + "       .appendTo(container)  "
				  + "       .kendoDatePicker({  "
				  + "           format: \"yyyy-MM-dd\"  "
				  + "       });  } ," ;
			
		}else if( "pop".equals(editorType) ){
			//pop框组件
			
	
			if( StringHelper.isEmpty( attachDoPop ) ){
				// This is thrown while rendering, not at construction, so a misconfigured pop
				// column fails the whole toStr call of any group that contains it.
				throw new BusinessException("录入方式为pop时，attachDoPop配置不可为空。");
			}
			// The pop editor shows the current cell value through _placeholder. The icon click is
			// routed to the named grid method with the editor, options, data item, grid and row.
			columnStr = columnStr + " editor:function (container, options) {  "
					  + "    var popEditorInput =  $('<input "+ requiredPart+"  name=\"' + options.field + '\"/>');   "
					  + "   popEditorInput.appendTo(container) .kendoPopTextBox( );   "
					  + "   var popEditor = popEditorInput.data('kendoPopTextBox');   "
					  + "   var row = container.closest(\"tr[role='row']\");   "
					  + "   var grid = container.closest('.k-grid').data('kendoTreeList');   "
					  + "   var dataItem = grid.dataItem(row);   "
					  + "   popEditor._placeholder(dataItem.get(options.field));   "
					  + "   popEditor.iconClick = function(){   "
					  +  "     \tgrid."+ attachDoPop +"(popEditor,options,dataItem,grid,row );   "
					  + "   };  } ," ;
			
		}else if( "number".equals(editorType) ){
			//数字,金额,
			String formatPart = StringHelper.isEmpty( format ) ? "" : "           format: \"" + format+ "\"  ";
			// format is passed to kendoNumericTextBox only when it is set; otherwise the widget
			// uses its own default.
			columnStr = columnStr + " editor:function (container, options) {  "
					  + "   $('<input "+ requiredPart +" name=\"' + options.field + '\"/>')  "
					  + "       .appendTo(container)  "
					  + "       .kendoNumericTextBox({  "
					  + formatPart
					  + "       });  } ," ;
			
				
		}else if( "select".equals(editorType) ){
			//字典的下拉
			
		}else if( "text".equals(editorType) ){
			//字符
				
		}
		
 
		// Width is scaled by 16, so a configured width of 10 becomes width:160. Without a width,
		// the trailing comma of the last fragment is cut instead.
		if( width!=null )
			columnStr = columnStr + " width:"+  width * 16  ;
		else columnStr= columnStr.substring(0,columnStr.length()-1);
				
		 	
			// Wraps the option list in braces to form one column object.
			columnStr = " { "+ columnStr   +" } " ;  

			} // if( disp )
	
		}//子项
 
		
		// Returns "" for a leaf column whose disp is false; otherwise it returns a brace-wrapped
		// object literal.
		return  columnStr ;
	}
	

}
