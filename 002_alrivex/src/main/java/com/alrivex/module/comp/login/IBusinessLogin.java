/*
 * Contract for code that handles a login, given the request, the system user and an optional
 * extended user.
 */
package com.alrivex.module.comp.login;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.user.dto.UserDTO;

import javax.servlet.http.HttpServletRequest;

public interface IBusinessLogin {

    public void login(HttpServletRequest request, UserDTO userDO, ExtUserServiceDO extUserServiceDO, boolean isExtUser) throws BusinessException;
}
