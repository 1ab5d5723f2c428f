/*
 * Per-sheet import settings: which sheet, which configuration code, which check and save hooks,
 * and which default values fill fields absent from the sheet. APersist reads one ImpCfg per sheet,
 * copying its hooks and defaults into its own fields before importing that sheet. The getters and
 * setters do no validation; unset fields stay null or zero.
 */
package com.alrivex.module.comp.imp.persist;

import java.util.Map;

/**
 * excel表格页签设置类。包括设置页码，对应的动态配置组、数据校验类、数据保存类、初始字段值等
 *
 * example：
 * <pre>
 {@code
    // 第2个页签，动态配置的代码（key）为：dynamicCfgKey
    ImpCfg dcCfg = new ImpCfg();
    dcCfg.setImpId("dynamicCfgKey")；
    dcCfg.setSheetIndex(1);
    // 自定义校验
    dcCfg.setiUserCheckPersist(new DynamicUserCheckPersist());
    // 自定义保存
    dcCfg.setiUserSavePersist(new DynamicUserSavePersist());
    // 保存第2个页签省份值为“广东省”中的某列的值
    DefaultValue defaultValue = new DefaultValue();
    defaultValue.setValue("广东省");
    HashMap<String,IDefaultValue> defaultValues = new HashMap<String, IDefaultValue>(16);
    defaultValues.put("province",defaultValue);
    dcCfg.setDefaultValues(defaultValues);
 * }
 * </pre>
 */
public class ImpCfg {
    /**
     *excel表格页签动态配置的代码
     */
    String impId;
    /**
     *excel表格页签索引
     */
    int sheetIndex;
    /**
     *excel表格页签的用户自定义校验
     */
    AUserCheckPersist iUserCheckPersist;
    /**
     *excel表格页签的用户自定义保存
     */
    AUserSavePersist iUserSavePersist;
    /**
     *excel表格页签的初始字段值
     */
    Map<String,IDefaultValue> defaultValues;

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    /**
     * Zero-based and passed straight to getSheetAt, so 1 selects the second sheet as in the
     * example above; the default 0 selects the first.
     */
    public int getSheetIndex() {
        return sheetIndex;
    }

    public void setSheetIndex(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

    public AUserCheckPersist getiUserCheckPersist() {
        return iUserCheckPersist;
    }

    public void setiUserCheckPersist(AUserCheckPersist iUserCheckPersist) {
        this.iUserCheckPersist = iUserCheckPersist;
    }

    public AUserSavePersist getiUserSavePersist() {
        return iUserSavePersist;
    }

    public void setiUserSavePersist(AUserSavePersist iUserSavePersist) {
        this.iUserSavePersist = iUserSavePersist;
    }

    /**
     * The map is stored and returned as is, so later changes by the caller show up in the next
     * import that uses this ImpCfg.
     */
    public Map<String,IDefaultValue> getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(Map<String,IDefaultValue> defaultValues) {
        this.defaultValues = defaultValues;
    }
}
