/*
 * Fixed integer ids for a home template, a login template and an application role.
 */
package com.quavemex.util;

public class TemplateConstant {
	public static final int HOMETEMPLATE_ID = 24;//主页模板ID
	public static final int LOGINTEMPLATE_ID = 10001;//登录模板ID
	public static final int APP_ROLE_ID = 28;//应用角色ID
}
