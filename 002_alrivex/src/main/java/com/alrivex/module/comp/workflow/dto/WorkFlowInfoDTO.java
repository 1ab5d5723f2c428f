/*
 * Extends a workflow definition with the diagram's mxGraph XML, held as a plain string beside the
 * inherited definition fields.
 */
package com.alrivex.module.comp.workflow.dto;

import com.alrivex.module.comp.workflow.engine.definition.WorkflowDefinition;

public class WorkFlowInfoDTO extends WorkflowDefinition {

    /**
     * Public as well as exposed through the accessors, so callers may read or write it either way.
     */
    public  String  mxGraphXml;
    public String getMxGraphXml() {
        return mxGraphXml;
    }

    public void setMxGraphXml(String mxGraphXml) {
        this.mxGraphXml = mxGraphXml;
    }
}
