/*
 * Get and set contract for three string properties of a resource: name, display name and
 * description.
 */
package com.alrivex.module.comp.workflow.model.resource;

public interface IResource {
	public String getName();

	public void setName(String name);

	public String getDisplayName();

	public void setDisplayName(String displayName);

	public String getDescription();

	public void setDescription(String description);
}
