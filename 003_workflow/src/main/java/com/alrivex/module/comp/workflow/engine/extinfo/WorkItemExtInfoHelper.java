/*
 * Declares a public class that currently has no fields or methods.
 */
package com.alrivex.module.comp.workflow.engine.extinfo;

public class WorkItemExtInfoHelper {

}
