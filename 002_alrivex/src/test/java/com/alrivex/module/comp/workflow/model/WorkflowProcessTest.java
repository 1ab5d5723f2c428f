/*
 * Round-trip tests for the mxGraph parser and serializer on the leave test process. Parsing gives
 * linked nodes and transitions that pass validation, and serializing then parsing again gives a
 * model with the same description. Data without an end node fails validation with a message.
 */
package com.alrivex.module.comp.workflow.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alrivex.module.comp.workflow.WorkflowTestData;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphParse;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphSerializer;
import com.alrivex.module.comp.workflow.model.net.Activity;
import com.alrivex.module.comp.workflow.model.net.Transition;

import org.junit.jupiter.api.Test;

class WorkflowProcessTest {

    @Test
    void parseSerializeParseGivesTheSameModel() {
        // The true flag gives data that passes validate; false, in the last test, gives a graph
        // that validate rejects for having no end node.
        WorkflowProcess first = new MxGraphParse().toWorkflowProcess(WorkflowTestData.leaveProcessXml(true));

        // ids follow the parent.id + "." + name rule, so the edges resolve to their nodes
        Activity approve = (Activity) first.findWFElementById("leave.approve");
        Transition t2 = (Transition) first.findWFElementById("leave.t2");
        assertSame(approve, t2.getToNode());
        assertSame(t2, approve.getEnteringTransition());
        assertEquals("days > 3", t2.getCondition());
        assertSame(approve.getInlineTasks().get(0), first.findWFElementById("leave.approve.check"));
        // A null result means no validation error.
        assertNull(first.validate());

        String xml = new MxGraphSerializer().toMxGraphXML(first);
        WorkflowProcess second = new MxGraphParse().toWorkflowProcess(xml);

        // Compared through describe, so equality covers what describe prints rather than object
        // identity.
        assertEquals(WorkflowTestData.describe(first), WorkflowTestData.describe(second));
    }

    @Test
    void validateRefusesAGraphWithoutEndNode() {
        WorkflowProcess wp = new MxGraphParse().toWorkflowProcess(WorkflowTestData.leaveProcessXml(false));

        assertEquals("缺少结束节点。", wp.validate());
    }
}
