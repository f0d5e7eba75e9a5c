/*
 * Ties the shared member metadata to a reflected Field and reports the FIELD type code;
 * ValidationUtils.getFieldValue can read the value through that Field.
 */
package net.sf.lorvomex.validation.core.meta;

import java.lang.reflect.Field;

/**
 * <p>制約を定義されたフィールドの記述です。</p>
 *
 */
public class ConstraintFieldDesc extends AbstractConstraintMemberDesc {

	private Field field;

	private String fieldName;

	public int getType() {
		return ConstraintType.FIELD;
	}

	public Field getField() {
		return field;
	}

	public void setField(Field field) {
		this.field = field;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
