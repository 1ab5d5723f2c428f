/*
 * Contract for reading a WorkflowProcess from an input stream, failing with IOException or
 * FPDLParserException.
 */
package com.alrivex.module.comp.workflow.model.io;

import com.alrivex.module.comp.workflow.model.WorkflowProcess;

import java.io.IOException;
import java.io.InputStream;

public interface IFPDLParser extends FPDLNames {
	public WorkflowProcess parse(InputStream fpdlXMLStream)
			throws IOException, FPDLParserException;
}
