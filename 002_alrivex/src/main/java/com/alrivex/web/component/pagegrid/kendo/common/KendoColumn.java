/*
 * Turns one grid column definition into the text of a Kendo UI grid column object, written as
 * JavaScript source. A column is filled from a query-list record, or built as a checkbox selection
 * column, or built as a title-only group header whose child columns go in the public columns list.
 * All settings are resolved in the constructor and rendered later by toStr, which chooses one of
 * three shapes: checkbox column, group with recursively rendered children, or leaf column. The
 * generated script reaches the grid either by widgetUid or by the nearest '.k-grid' element, and
 * calls methods by name on the grid object, so the client grid must define every configured method
 * name.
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
 * Holds the resolved settings of one column; most fields are set once in a constructor and only
 * read by toStr, while columns may be filled by the caller before rendering.
 */
public class KendoColumn {

    /**
     * Selection-column constructor: it sets only the flag, the widget id and the two method names,
     * so toStr returns the checkbox literal early and ignores every other setting; an empty method
     * name leaves its call out of the script.
     */
    public KendoColumn(boolean isCheckboxColumn,String tCheckMethod,String dCheckMethod,String widgetUid) throws BusinessException {
        this.isCheckboxColumn = isCheckboxColumn;
        this.widgetUid = widgetUid;
        this.tCheckMethod = tCheckMethod;
        this.dCheckMethod = dCheckMethod;
    }

    /**
     * Group-header constructor; the caller adds children to columns. Without children toStr
     * renders it as a leaf, except that a title of "#cspan" yields an empty string, which a parent
     * group skips.
     */
    public KendoColumn(String title) throws BusinessException {
        this.title = title;
    }

    public KendoColumn(String widgetUid, SysQueryListDO queryList) throws BusinessException {

        // Uppercased because the generated templates read dataItem.<FIELD> and the
        // SELECTEDKEY/PAGEQUERYKEY checks below compare in uppercase, so row data keys must be
        // uppercase too; a null name throws NullPointerException here.
        field = queryList.getFldName().toUpperCase();

        title = queryList.getDispTitle();

        // Stored in raw units; toStr multiplies by 16 to get the pixel width, for example 10
        // becomes width:160.
        width = queryList.getDispWidth();

        this.widgetUid = widgetUid;

        // Only the exact string "0" makes the column required; null or any other value keeps it
        // nullable. A required column adds the required attribute to the date, pop and number
        // editors.
        if ("0".equals(queryList.getNullAble())) {
            nullable = false;
        } else {
            nullable = true;
        }

        // 排序方式
        String fldSorting = queryList.getFldSorting();
        // The sort kind sets the data type, default alignment, display format and editor kind.
        // "int" and "money" give the same result. "id" sets no editor kind, and unknown values
        // give editorType "string", which matches no editor branch in toStr. With an empty value
        // only the type is set, align stays null, and toStr then falls back to left.
        if (!StringHelper.isEmpty(fldSorting)) {
            if ("str".equals(fldSorting)) {
                type = "string";
                align = "1";
            }else if ("int".equals(fldSorting)  ) {
                type = "number";
                align = "3";
                format = "#,###.##";
                editorType = "number";
            }else if ("money".equals(fldSorting)  ) {
                type = "number";
                align = "3";
                format = "#,###.##";
                editorType = "number";
            }else if ("date".equals(fldSorting)) {
                type = "date";
                align = "1";
                format = "yyyy-MM-dd";
                editorType = "date";
            }else if ("id".equals(fldSorting)) {
                type = "string";
                align = "1";
                type = "string";
            }else {
                type = "string";
                align = "1";
                editorType = "string";
            }
        }else {
            type = "string";
        }


        // The edit kind overrides the editor kind chosen by the sort kind; for example sorting
        // "int" with kind "ro" ends with editorType "" and not editable. An unknown non-empty
        // value keeps the earlier editorType and the default editable=false, while an empty value
        // makes the column editable.
        String fldType =  queryList.getFldType();
        if (!StringHelper.isEmpty(fldType)) {

            if("ro".equals(fldType)) //"ro"     :  只读
            {
                editorType = "";
                editable = false;
            }else if("dyn".equals(fldType)) //"dyn"    :  动态
            {
                editorType = "number";
                editable = true;
            }else if("ed".equals(fldType)) //"ed"     :  Text 编辑控制
            {
                editorType = "text";
                editable = true;
            }else if("edn".equals(fldType)) //"edn"    :  Text 编辑控制
            {
                editorType = "text";
                editable = true;
            }else if("txt".equals(fldType)) //"txt"    :  Text 编辑控制
            {
                editorType = "text";
                editable = true;
            }else if("price".equals(fldType)) //"price"  :  数字编辑控制
            {
                editorType = "number";
                editable = true;
            }else if("ch".equals(fldType)) //"ch"     :  选择框
            {
                editorType = "text";
                editable = true;
            }else if("ra".equals(fldType)) //单选，暂时未做
            {
                editorType = "text";
                editable = true;
            }else if("co".equals(fldType)) //"co"     :  下拉选择框控制
            {
                editorType = "select";
                editable = true;
            }else if("dhxCalendarA".equals(fldType)) // 日期
            {
                editorType = "date";
                editable = true;
            }else if("pop".equals(fldType)) // 弹出窗录入
            {
                // A pop editor needs attachDoPop; that is not checked here but in toStr, which
                // throws BusinessException when it is empty.
                editorType = "pop";
                attachDoPop = queryList.getAttachDoPop();
                editable = true;
            }else if("showger".equals(fldType))
            {
                editorType = "text";
                editable = true;
            }

        }else{
            editable = true;
        }

        // 对齐方式
        String align = queryList.getDispAlign();
        if (!StringHelper.isEmpty(align)) {
            if ("1".equals(align) || "2".equals(align) || "3".equals(align)) {
                this.align = align;
            }
        }

        // 汇总类型
        String statType = queryList.getStatType();
        // Codes 1 to 5 map to Kendo aggregate names (1 average, 2 count, 3 sum, 4 min, 5 max); any
        // other code leaves aggregate null and no footer is rendered.
        if (!StringHelper.isEmpty(statType)) {
            statType = statType.toLowerCase();
            if ("1".equals(statType)) {
                aggregate = "average";
            } else if ("2".equals(statType)) {
                aggregate = "count";
            } else if ("3".equals(statType)) {
                aggregate = "sum";
            } else if ("4".equals(statType)) {
                aggregate = "min";
            } else if ("5".equals(statType)) {
                aggregate = "max";
            }
        }

        // 是否自动显示
        disp = "1".equals(queryList.getIsDisp());

        // 数据显示格式
        if( !StringHelper.isEmpty( queryList.getDispFormat() ) )
        {
            // A configured display format replaces the one set by the sort kind; it also decides
            // how many decimals the aggregate footers show.
            format = queryList.getDispFormat();
        }

        // 是否隐藏
        hidden = "1".equals(queryList.getIsHidden());

        // 显示状态
        if (!StringHelper.isEmpty(queryList.getDispState())) {
            // The values "img" and "img_y" make toStr render the dictionary item's image as an
            // icon instead of text.
            dispState = queryList.getDispState().trim();
        }
        // 附加检查
        if (!StringHelper.isEmpty(queryList.getAttachCheck())) {
            attachCheck = queryList.getAttachCheck().trim();
        }
        // 附加状态
        if (!StringHelper.isEmpty(queryList.getAttachStat())) {
            attachStat = queryList.getAttachStat().trim();
        }
        // SQL 生成硬性规定给所有界面生成的字段, 全部在前台给予隐藏
        if ("SELECTEDKEY".equals(field)) {
            // Both generated key columns are forced hidden whatever isHidden says; SELECTEDKEY is
            // also the row key that the checkbox column reads.
            hidden = true;
        }
        // Same forced hiding for the paging key column.
        if ("PAGEQUERYKEY".equals(field)) {
            hidden = true;
        }

        // 点击超链
        isHyperlink = "1".equals(queryList.getIsHyperlink());

        // The click method name is used only by hyperlink columns and by clickable image columns.
        String onClick = queryList.getOnClick();
        if (!StringHelper.isEmpty(onClick)) {
            this.onClick = onClick.trim();
        }

        // 数据字典
        String dictionaryId = queryList.getDicId();
        // The group is trimmed, or set to "" when empty, so the dictionary lookup always receives
        // a non-null group.
        String dictionaryGroup = queryList.getDicGroup();
        if (!StringHelper.isEmpty(dictionaryGroup)) {
            dictionaryGroup = dictionaryGroup.trim();
        } else {
            dictionaryGroup = "";
        }
        if (!StringHelper.isEmpty(dictionaryId)) {
            this.dictionaryId = dictionaryId.trim();
            String language = "";
            Map<String,Object> parameters = null;
            // Dictionary items are loaded once, at construction, with an empty language and null
            // parameters. A non-empty result makes toStr emit a values list, look up each row's
            // text and image, and switch the filter to exact match.
            values = DictionaryCache.loadDicItem(this.dictionaryId,dictionaryGroup,language,parameters);
        }

        // A renderer names a method on the client grid object, which is called as
        // kendoWidget.<name>(dataItem, dicItem, kendoWidget) to produce the cell HTML.
        String  template = queryList.getRenderer();
        if( !StringHelper.isEmpty( template) )
        {
            this.template = template.trim();
        }

        // A custom editor name takes precedence over every editorType branch in toStr.
        String editor = queryList.getEditRenderer();
        if( !StringHelper.isEmpty( editor) )
        {
            this.editor = editor.trim();
        }

        // 是否是条件搜索字段
        filterable = "1".equals(queryList.getIsCondition());
        // 是否是可拆分字段
        locked = "1".equals(queryList.getIsSplit());


    }

    /**
     * DOM id of the grid element; the row templates and editors use $("#id").data('kendoGrid') to
     * reach the grid instance.
     */
    private String widgetUid;

    // 是否自动显示
    private Boolean disp = true;

    // 字段名
    public String field;

    // 標題
    public String title;

    // 字段长度
    private Long width;

    // 对齐方式
    private String align;

    // 是否固定
    private Boolean locked;

    // 属性格式化
    private String format;

    // 是否隐藏
    private Boolean hidden;

    // 检索
    public Boolean filterable;

    // 过滤类型
    // contains 包含 eq 等于 neq 不等于 endswith 以什么结尾 startswith 以什么开头
    // gte 大于等于 gt 大于 lte 小于等于 lt 小于 isnull 为空 empty 空值 isnotnull非空 notempty 不是空值
    // isnullorempty null或空 isnotnullorempty not null or empty
    private String filter;

    // 字段类型
    private String type;

    // 统计类型
    private String aggregate;

    // 数据字典ID
    private String dictionaryId;

    // 数据字典项
    private List<DicItem> values;

    // 是否可以为空(用于必填校验)
    private Boolean nullable = true;

    // 是否超链接及点击方法
    private Boolean isHyperlink;
    private String onClick;

    // 显示状态
    private String dispState;

    // 附加检查
    public String attachCheck;

    // 附加状态
    public String attachStat;

    // 录入类型
    private String editorType;

    // 弹出窗录入后执行的方法（用于录入类型为 pop 时）
    private String attachDoPop;

    // 模板，自定义展示
    private String template;

    // 是否可编辑
    private Boolean editable = false;

    // 自定义编辑器方法名
    private String editor;

    // 是否显示复选框
    private boolean isCheckboxColumn = false;


    // 复选框多选，全选方法名称
    private  String tCheckMethod = "";

    // 复选框单选，单选方法名称
    private  String dCheckMethod = "";

    // 子列
    public ArrayList<KendoColumn> columns = new ArrayList<KendoColumn>();

    /**
     * Renders the column as a JavaScript object literal. Group columns call toStr on each child,
     * so a BusinessException from any child, for example a pop editor without attachDoPop, stops
     * the whole rendering.
     */
    public String toStr() throws BusinessException {

        String columnStr = "";

        // Selection state lives in grid.getSelectedItems(): all is 'y' or 'n', and itemsPkg is a
        // string of keys delimited by '|~~|'. In 'y' mode itemsPkg lists the unchecked rows,
        // otherwise the checked ones. For example, with all='y' and itemsPkg '|~~|A|~~|', row A is
        // unchecked and row B is checked.
        if( isCheckboxColumn ){

            String tCheckMethodPart = "";
            String dCheckMethodPart = "";

            if ( !StringHelper.isEmpty( tCheckMethod )) {
                // The select-all callback runs after the header click has reset itemsPkg and set
                // all, and before grid.refresh; it receives the checkbox element and the grid.
                tCheckMethodPart = "grid."+tCheckMethod+"(this,grid);";
            }

            if ( !StringHelper.isEmpty( dCheckMethod )) {
                // The per-row callback runs after selectItem has recorded the change; it receives
                // the checkbox, the row's dataItem, the grid and the row element.
                dCheckMethodPart = "grid."+dCheckMethod+"(this,dataItem,grid,row);";
            }

            // The literal nests three quoting levels (Java string, JavaScript string, HTML onclick
            // attribute), so any edit must keep the backslash escapes balanced. The row template
            // finds the grid through widgetUid, while the onclick handlers find it through the
            // closest .k-grid element.
            columnStr = " {  \theaderTemplate:  function( ){    \treturn \"<input type=\\\"checkbox\\\" class = \\\"headerCheckboxAll\\\"  onclick=\\\" var grid = $(this).closest('.k-grid').data('kendoGrid'); if(this.checked){ grid.getSelectedItems().all = 'y'; grid.getSelectedItems().itemsPkg = '|~~|';   }else{grid.getSelectedItems().all = 'n'; grid.getSelectedItems().itemsPkg = '|~~|';   }  "
                    + tCheckMethodPart
                    + "   grid.refresh();   \\\"/>\"; \t} , \ttemplate: function(dataItem) {      var element = $(\"#"
                    + widgetUid
                    + "\");         var grid = element.data('kendoGrid');       var checkedStr = '';     var key = dataItem.get('SELECTEDKEY');  var inItem = (grid.getSelectedItems().itemsPkg.indexOf('|~~|'+key+'|~~|')>-1);      if(grid.getSelectedItems().all == 'y'){          if(  ! inItem ){ checkedStr = 'checked';  }   \t       return \"<input type=\\\"checkbox\\\"   \"+checkedStr+\"  onclick=\\\" var grid = $(this).closest('.k-grid').data('kendoGrid'); var row =$(this).closest('tr[role=\\\\'row\\\\']'); var dataItem = grid.dataItem(row);  grid.getSelectedItems().selectItem( dataItem.get('SELECTEDKEY'),this.checked );  "
                    + dCheckMethodPart
                    + "  \\\"/>\";      }else{           var checkedStr = '';             if(  inItem ){ checkedStr = 'checked';  }   \t       return \"<input type=\\\"checkbox\\\"    \"+checkedStr+\"  onclick=\\\" var grid = $(this).closest('.k-grid').data('kendoGrid'); var row =$(this).closest('tr[role=\\\\'row\\\\']'); var dataItem = grid.dataItem(row); grid.getSelectedItems().selectItem( dataItem.get('SELECTEDKEY'),this.checked );  "
                    + dCheckMethodPart + "  \\\"/>\";      }  \t} ,width:\"30px\"  } ";

            return columnStr;

        }


        // Each non-empty child is appended followed by " ,", and the last comma is then cut off.
        // For example, children A and B give "A ,B ," and then "A ,B ". If every child renders
        // empty, the result is columns: [ ].
        if ((columns != null) && (!columns.isEmpty())) {

            String columnsPart = "";

            for (KendoColumn kendoColumn : columns) {

                String tempColumnStr = kendoColumn.toStr();

                if (StringHelper.isEmpty(tempColumnStr)) {
                    continue;
                }

                columnsPart += (tempColumnStr + " ,");
            }

            if (!StringHelper.isEmpty(columnsPart)) {
                columnsPart = columnsPart.substring(0, columnsPart.length() - 1);

                columnsPart = " columns: [ " + columnsPart + " ]";
            } else {
                columnsPart = " columns: [ ]";
            }

            columnStr = " { title:\"" + title + "\"," + columnsPart + "  }";

        } else {
            // A "#cspan" leaf renders as an empty string so that its parent leaves it out.
            if ("#cspan".equals(title)) {
                return "";
            }
            // A leaf that is not displayed skips every step below and returns "", which a parent
            // also skips.
            if (disp) {

                // Every property is appended followed by a comma; the final width property, or the
                // trimming at the end, keeps the object free of a dangling comma.
                columnStr += (" field:\"" + field + "\" ,");
                columnStr += (" title:\"" + title + "\" ,");

                // Alignment codes map to CSS values, with null or unknown values falling back to
                // left. The same value is used for the header, the footer, the cells and the
                // editable box template below.
                String align = "left";
                if ("1".equals(this.align)) {
                    align = "left";
                } else if ("2".equals(this.align)) {
                    align = "center";
                } else if ("3".equals(this.align)) {
                    align = "right";
                }

                columnStr += (" headerAttributes: {     " +
                        "style: \"text-align: " + align + ";\"   }, " +
                        " footerAttributes: {     " +
                        "style: \"text-align: " + align + ";\"   }, " +
                        " attributes: {     " +
                        "style: \"text-align: " + align + ";\"  } ,");

                // The format is wrapped as Kendo's {0: pattern} placeholder.
                if (!StringHelper.isEmpty(format)) {
                    columnStr += (" format:\"{0: " + format + "}\" ,");
                }

                // Each aggregate adds its name and a footer with a Chinese label; count prints the
                // raw count, while the other aggregates take their decimal places from format.
                if (!StringHelper.isEmpty(aggregate)) {
                    if ("count".equals(aggregate)) {
                        columnStr += (" aggregates: [\"count\"], footerTemplate: \"总数: #=count#\" ,");
                    } else if ("average".equals(aggregate)) {
                        String formatStr = "#=average#";
                        if (!StringHelper.isEmpty(format)) {
                            // The checks run in order and each longer match overwrites the earlier
                            // one, so the longest run of '#' after a dot wins. "#,###.##" matches
                            // ".#" and ".##" and gives n2, while a format such as "0.00" matches
                            // nothing and prints the raw value.
                            if(format.indexOf(".#")>=0) {formatStr = "#=kendo.toString(average,'n1')#";}
                            if(format.indexOf(".##")>=0) {formatStr = "#=kendo.toString(average,'n2')#";}
                            if(format.indexOf(".###")>=0) {formatStr = "#=kendo.toString(average,'n3')#";}
                            if(format.indexOf(".####")>=0) {formatStr = "#=kendo.toString(average,'n4')#";}
                            if(format.indexOf(".#####")>=0) {formatStr = "#=kendo.toString(average,'n5')#";}
                            if(format.indexOf(".######")>=0) {formatStr = "#=kendo.toString(average,'n6')#";}
                        }
                        columnStr += (" aggregates: [\"average\"], footerTemplate: \"平均: "+formatStr+"\" ,");
                    } else if ("sum".equals(aggregate)) {
                        String formatStr = "#=sum#";
                        if (!StringHelper.isEmpty(format)) {
                            if(format.indexOf(".#")>=0) {formatStr = "#=kendo.toString(sum,'n1')#";}
                            if(format.indexOf(".##")>=0) {formatStr = "#=kendo.toString(sum,'n2')#";}
                            if(format.indexOf(".###")>=0) {formatStr = "#=kendo.toString(sum,'n3')#";}
                            if(format.indexOf(".####")>=0) {formatStr = "#=kendo.toString(sum,'n4')#";}
                            if(format.indexOf(".#####")>=0) {formatStr = "#=kendo.toString(sum,'n5')#";}
                            if(format.indexOf(".######")>=0) {formatStr = "#=kendo.toString(sum,'n6')#";}
                        }
                        columnStr += (" aggregates: [\"sum\"], footerTemplate: \"合计: "+formatStr+"\" ,");
                    } else if ("min".equals(aggregate)) {
                        String formatStr = "#=min#";
                        if (!StringHelper.isEmpty(format)) {
                            if(format.indexOf(".#")>=0) {formatStr = "#=kendo.toString(min,'n1')#";}
                            if(format.indexOf(".##")>=0) {formatStr = "#=kendo.toString(min,'n2')#";}
                            if(format.indexOf(".###")>=0) {formatStr = "#=kendo.toString(min,'n3')#";}
                            if(format.indexOf(".####")>=0) {formatStr = "#=kendo.toString(min,'n4')#";}
                            if(format.indexOf(".#####")>=0) {formatStr = "#=kendo.toString(min,'n5')#";}
                            if(format.indexOf(".######")>=0) {formatStr = "#=kendo.toString(min,'n6')#";}
                        }
                        columnStr += (" aggregates: [\"min\"], footerTemplate: \"最小: "+formatStr+"\" ,");
                    } else if ("max".equals(aggregate)) {
                        String formatStr = "#=max#";
                        if (!StringHelper.isEmpty(format)) {
                            if(format.indexOf(".#")>=0) {formatStr = "#=kendo.toString(max,'n1')#";}
                            if(format.indexOf(".##")>=0) {formatStr = "#=kendo.toString(max,'n2')#";}
                            if(format.indexOf(".###")>=0) {formatStr = "#=kendo.toString(max,'n3')#";}
                            if(format.indexOf(".####")>=0) {formatStr = "#=kendo.toString(max,'n4')#";}
                            if(format.indexOf(".#####")>=0) {formatStr = "#=kendo.toString(max,'n5')#";}
                            if(format.indexOf(".######")>=0) {formatStr = "#=kendo.toString(max,'n6')#";}
                        }
                        columnStr += (" aggregates: [\"max\"], footerTemplate: \"最大: "+formatStr+"\" ,");
                    }
                }

                // Dictionary columns filter by exact match with the default input. Otherwise the
                // type picks the widget: strings use contains, numbers use a numeric box with the
                // operator menu shown, and dates use contains on a 0000-00-00 masked box. A null
                // type, as in the title-only constructor, takes the last branch.
                if ((filterable != null) && (filterable)) {

                    String filterTemplatePart = "";
                    String filterOperatorPart = "";

                    if ((this.values != null) && (!this.values.isEmpty())) {
                        filterTemplatePart = "";
                        filterOperatorPart = " operator: \"eq\" , showOperators: false";
                    } else if ("string".equals(type)) {
                        filterTemplatePart = "   template:function(args) {      args.element.css(\"width\",\"100%\") ; args.element.kendoMaskedTextBox(   );         } ,";
                        filterOperatorPart = " operator: \"contains\" , showOperators: false";
                    } else if ("number".equals(type)) {
                        filterTemplatePart = "   template:function(args) {      args.element.css(\"width\",\"100%\") ; args.element.kendoNumericTextBox( { format: \"#,###.######\" }  );         } ,";
                        filterOperatorPart = " operator: \"eq\" , showOperators: true";
                    } else if ("date".equals(type)) {
                        filterTemplatePart = "   template:function(args) {      args.element.css(\"width\",\"100%\") ; args.element.kendoMaskedTextBox(  { mask: \"0000-00-00\" }  );         } ,";
                        filterOperatorPart = " operator: \"contains\" , showOperators: false";
                    } else if ("boolean".equals(type)) {
                        filterTemplatePart = "   template:function(args) {      args.element.css(\"width\",\"100%\") ; args.element.kendoMaskedTextBox(   );         } ,";
                        filterOperatorPart = " operator: \"eq\" , showOperators: false";
                    } else {
                        filterTemplatePart = "   template:function(args) {      args.element.css(\"width\",\"100%\") ; args.element.kendoMaskedTextBox(  );         } ,";
                        filterOperatorPart = " operator: \"contains\" , showOperators: false";
                    }

                    columnStr += (" filterable:{ cell:{ " + filterTemplatePart + filterOperatorPart + " } } ,");
                } else {
                    columnStr += (" filterable:false ,");
                }

                // Null Boolean flags count as false for both hidden and locked.
                if ((hidden != null) && (hidden)) {
                    columnStr += (" hidden:true ,");
                } else {
                    columnStr += (" hidden:false ,");
                }

                if ((locked != null) && (locked)) {
                    columnStr += (" locked:true ,");
                } else {
                    columnStr += (" locked:false ,");
                }

                // fastjson serializes the dictionary items; this local shadows the field and also
                // serves as the "has dictionary" test for the template code below.
                String values = "";
                if ((this.values != null) && (!this.values.isEmpty())) {
                    values = JSON.toJSONString(this.values);
                    columnStr += (" values:" + values + " ,");
                }

                // Defines text, image and dicItem for whichever template follows. With a
                // dictionary, it takes the first item whose value loosely equals (==) the row's
                // field, so "1" matches 1. Otherwise text is the raw field value and image is
                // empty.
                String valuesPart = "";
                if (!StringHelper.isEmpty(values)) {
                    valuesPart = "   var text = \"\";    var image = \"\";    var dicItem = null;    var values = " + values + ";     " +
                            "for(var i = 0;i<values.length;i++){         " +
                            "var item = values[i];         " +
                            "if(item.value==dataItem."+field+" ){             text=item.text;             " +
                            "image=item.image; \t\t\t   dicItem = item;             break;         }     } ";
                } else {
                    valuesPart = "    var text = dataItem." + field + "; var image = \"\";  var dicItem = null; ";
                }
                // Template precedence: hyperlink, then custom renderer, then image display, then
                // the editable box. If none applies, no template is emitted and Kendo shows the
                // field value using format.
                if ((isHyperlink != null) && (isHyperlink)) {

                    String onClickPart = "";

                    if (!StringHelper.isEmpty(onClick)) {
                        // The click method receives the row's dataItem, the grid and the row, all
                        // resolved from the clicked link.
                        onClickPart = " grid." + onClick + "(dataItem,grid,row) ";
                    }

                    columnStr += (" template: function(dataItem) { " + valuesPart +
                            "  if(text==null){ text = \"\"; }  " +
                            "return \"<a href='javascript:;' onclick=\\\" var grid = $(this).closest('.k-grid').data('kendoGrid'); " +
                            "var row =$(this).closest('tr[role=\\\\'row\\\\']');  " +
                            "var dataItem = grid.dataItem(row); " + onClickPart + "  \\\">\" + " +
                            "kendo.htmlEncode(text) + \"</a>\";  } ,");

                } else if (!StringHelper.isEmpty(template)) {

                    // For editable columns the renderer's output is wrapped in the edit-box div.
                    if (editable) {
                        columnStr += (" template: function( dataItem ) { " + valuesPart +
                                "     var element = $(\"#" + widgetUid + "\");       " +
                                "var kendoWidget = element.data('kendoGrid');       " +
                                "return \"<div class='edit-box'>\"+kendoWidget." + template + "( dataItem,dicItem,kendoWidget )+\"</div>\" " +
                                " } ,");
                    } else {
                        columnStr += (" template: function( dataItem ) { " + valuesPart +
                                "     var element = $(\"#" + widgetUid + "\");       " +
                                "var kendoWidget = element.data('kendoGrid');       " +
                                "return kendoWidget." + template + "( dataItem,dicItem,kendoWidget );  " +
                                "} ,");
                    }

                }else if ("img".equals(dispState) || "img_y".equals(dispState)) {

                    String onClickPart = "";

                    // With a click method the icon is clickable and shows a pointer cursor;
                    // without one it is a plain icon. Without a dictionary, image stays "" and the
                    // icon has an empty class.
                    if (!StringHelper.isEmpty(onClick)) {
                        onClickPart = " grid." + onClick + "(dataItem,grid,row) ";

                        columnStr += (" template: function(dataItem) { " + valuesPart +
                                "  if(image==null){ image = \"\"; }  " +
                                "return \"<i class='\"+image+\"' style ='font-size:15px;cursor:pointer;'       " +
                                "onclick=\\\" var grid = $(this).closest('.k-grid').data('kendoGrid'); " +
                                "var row =$(this).closest('tr[role=\\\\'row\\\\']');  " +
                                "var dataItem = grid.dataItem(row); " + onClickPart + "  \\\"     ></i>\";  } ,");
                    } else {
                        columnStr += (" template: function(dataItem) { " + valuesPart +
                                "  if(image==null){ image = \"\"; }  " +
                                "return \"<i class='\"+image+\"' style ='font-size:15px;'    ></i>\";  } ,");
                    }

                } else if (editable) {

                    // An editable column without another template shows its text, HTML-encoded, in
                    // an aligned edit-box; null text gives an empty box.
                    columnStr += (" template: function(dataItem) { " + valuesPart +
                            "\tif(text==null){" +
                            "\t\treturn \"<div class='edit-box' ></div>\";" +
                            "\t}else{   " +
                            "\treturn \"<div class='edit-box' style='text-align:"+align+"'>\"+kendo.htmlEncode(text)+\"</div>\";" +
                            "\t} " +
                            "} ," );
                }

                String requiredPart = "";
                if(!nullable){
                    requiredPart = " required ";
                }
                // The editability flag is fixed at render time, so the function returns the same
                // value for every row.
                columnStr += (" editable:function (dataItem) {    " +
                        "return " + editable + ";  } ,");

                // Editor precedence: custom editor, then date, pop and number; the select and text
                // kinds add no editor, so Kendo's default editor is used for them.
                if (!StringHelper.isEmpty(editor)) {

                    columnStr += (" editor: function( container, options ) {      " +
                            "var element = $(\"#" + widgetUid + "\");       " +
                            "var row = container.closest(\"tr[role='row']\");       " +
                            "var kendoWidget = element.data('kendoGrid');       " +
                            "var dataItem = kendoWidget.dataItem(row);       " +
                            "kendoWidget." + editor + "( container, options, dataItem, kendoWidget );  " +
                            "} ,");

                } else if ("date".equals(editorType)) {

                    columnStr += (" editor:function (container, options) {     " +
                            "$('<input "+requiredPart+" " +
                            " name=\"' + options.field + '\"/>')         " +
                            ".appendTo(container)         " +
                            ".kendoDatePicker({             " +
                            "format: \"yyyy-MM-dd\"         });  " +
                            "} ,");

                } else if ("pop".equals(editorType)) {

                    // Throwing here aborts rendering of the whole column set, not just this
                    // column.
                    if (StringHelper.isEmpty(attachDoPop)) {
                        throw new BusinessException("录入方式为pop时，attachDoPop配置不可为空。");
                    }

                    // Builds a kendoPopTextBox showing the current value as placeholder; clicking
                    // its icon calls grid.<attachDoPop>(popEditor, options, dataItem, grid, row).
                    columnStr += (" editor:function (container, options) {      " +
                            "var popEditorInput =  $('<input "+requiredPart+" " +
                            " name=\"' + options.field + '\"/>');      " +
                            "popEditorInput.appendTo(container) .kendoPopTextBox( );      " +
                            "var popEditor = popEditorInput.data('kendoPopTextBox');      " +
                            "var row = container.closest(\"tr[role='row']\");      " +
                            "var grid = container.closest('.k-grid').data('kendoGrid');      " +
                            "var dataItem = grid.dataItem(row);      " +
                            "popEditor._placeholder(dataItem.get(options.field));      " +
                            "popEditor.iconClick = function(){        " +
                            "\tgrid." + attachDoPop + "(popEditor,options,dataItem,grid,row );      " +
                            "};  " +
                            "} ,");
                } else if ("number".equals(editorType)) {

                    // The numeric editor receives format only when one is configured, otherwise an
                    // empty options object.
                    columnStr += (" editor:function (container, options) {     " +
                            "$('<input  "+requiredPart+" name=\"' + options.field + '\"/>')         " +
                            ".appendTo(container)         " +
                            ".kendoNumericTextBox({             " +
                            (StringHelper.isEmpty(format) ? "" : "format: \"" + format + "\"") + "         });  " +
                            "} ,");

                } else if ("select".equals(editorType)) {

                } else if ("text".equals(editorType)) {

                }

                // The width property is appended last without a trailing comma, for example 12
                // becomes width:192. Without a width, the comma left by the previous property is
                // cut off instead.
                if(width != null) {
                    columnStr += (" width:" + (((long) width) * 16));
                } else {
                    columnStr = columnStr.substring(0, columnStr.length() - 1);
                }

                // Wraps the property list in braces to make the leaf's object literal.
                columnStr = " { " + columnStr + " } ";
            }

        }

        // Returns "" for a leaf that is not displayed, otherwise the group or leaf literal.
        return columnStr;
    }

}
