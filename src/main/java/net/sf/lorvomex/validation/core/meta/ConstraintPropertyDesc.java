/*
 * Ties the shared member metadata to a reflected Method and reports the PROPERTY type code;
 * ValidationUtils.getMethodValue reads the value by calling that method with no arguments.
 */
package net.sf.lorvomex.validation.core.meta;

import java.lang.reflect.Method;

/**
 * <p>制約を定義されたメソッド（プロパティ）の記述です。</p>
 *
 */
public class ConstraintPropertyDesc extends AbstractConstraintMemberDesc {

	private Method method;

	private String propertyName;

	public int getType() {
		return ConstraintType.PROPERTY;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
}
