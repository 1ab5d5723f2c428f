/*
 * Contract for writing a given WorkflowProcess to an output stream, failing with IOException or
 * FPDLSerializerException.
 */
package com.alrivex.module.comp.workflow.model.io;

import com.alrivex.module.comp.workflow.model.WorkflowProcess;

import java.io.IOException;
import java.io.OutputStream;

public interface IFPDLSerializer extends FPDLNames {
	public void serialize(WorkflowProcess process, OutputStream stream)
			throws IOException, FPDLSerializerException;
}
