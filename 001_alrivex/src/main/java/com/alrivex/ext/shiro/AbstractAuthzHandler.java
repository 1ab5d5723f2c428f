/*
 * Base for authorization handlers, giving subclasses the current Shiro Subject through
 * SecurityUtils.
 */
package com.alrivex.ext.shiro;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

abstract class AbstractAuthzHandler implements AuthzHandler {
	
	protected Subject getSubject() {
        return SecurityUtils.getSubject();
    }
	
}
