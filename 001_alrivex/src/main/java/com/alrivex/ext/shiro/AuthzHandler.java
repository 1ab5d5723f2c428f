package com.alrivex.ext.shiro;

import org.apache.shiro.authz.AuthorizationException;

public interface AuthzHandler {

	/**
     * Checks that this {@code AuthzHandler's} invariant is held and
     * throws an {@link org.apache.shiro.authz.AuthorizationException AuthorizationException} if it is not.
     *
     * @throws org.apache.shiro.authz.AuthorizationException if the {@code AuthzHandler} invariants are not held
     */
    void assertAuthorized() throws AuthorizationException;
}
