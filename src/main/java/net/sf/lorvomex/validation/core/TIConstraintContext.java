/*
 * Records what a constraint did to its own message during one check, so each check needs a fresh
 * instance: nothing here resets the disabled flag or the added message. The bean and constraint
 * class are kept next to the annotation message for that single check.
 */
package net.sf.lorvomex.validation.core;

import net.sf.lorvomex.validation.spec.ConstraintContext;

/**
 * <p>1つの制約のバリデーション中のコンテキストです。</p>
 * <p>
 * 追加されたエラーがあればそのメッセージを、デフォルトのエラーが無効化されていれば
 * nullを、それ以外はアノテーションのメッセージをエラーメッセージとします。
 * </p>
 *
 */
public class TIConstraintContext implements ConstraintContext {

	/**
	 * アノテーションのメッセージです。
	 */
	private String message;

	private Class<?> constraintClass;

	/**
	 * バリデーション対象のBeanです。
	 */
	private Object bean;

	private boolean defaultErrorDisabled;

	/**
	 * 追加されたエラーのメッセージです。
	 */
	private String errorMessage;

	public TIConstraintContext(String message, Class<?> constraintClass, Object bean) {
		this.message = message;
		this.constraintClass = constraintClass;
		this.bean = bean;
	}

	/**
	 * {@inheritDoc}
	 */
	public void disableDefaultError() {
		defaultErrorDisabled = true;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDefaultErrorMessage() {
		// Example: after disableDefaultError and then addError("x"), the result is "x", not null.
		if (errorMessage != null) {
			return errorMessage;
		}
		return defaultErrorDisabled ? null : message;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addError(String message) {
		// A later call overwrites an earlier one, so only the last added message is kept.
		this.errorMessage = message;
	}

	/**
	 * {@inheritDoc}
	 * <p>メッセージはサブプロパティによらず{@link #addError(String)}と同じです。</p>
	 */
	public void addError(String message, String subProperty) {
		addError(message);
	}
}
