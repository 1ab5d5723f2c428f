/*
 * Returns the available applications, participants and forms, each as a list.
 */
package com.alrivex.module.comp.workflow.model.resource;

import java.util.List;

public interface IResourceManager {
	public List<Application> getApplications();

	public List<Participant> getParticipants();

	public List<Form> getForms();
}
