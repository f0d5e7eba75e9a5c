/*
 * Reads nullability from the RequireDigit annotation, then scans each String value until its first
 * digit character.
 */
package net.sf.lorvomex.validation.constraint;

import net.sf.lorvomex.validation.RequireDigit;
import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;

/**
 * 文字列に数字が1文字以上含まれるかチェックするバリデータです。
 *
 */
public final class RequireDigitConstraint implements Constraint<RequireDigit> {

	private boolean nullability;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(RequireDigit constraintAnnotation) {
		this.nullability = constraintAnnotation.nullability();
	}


	/**
	 * {@inheritDoc}
	 *
	 * @param value バリデートを行いたいオブジェクトです。nullの場合はnullabilityを返し、文字列以外の場合はfalseを返します。
	 * @param context 制約発生の場所、メッセージ、属性等が定義された情報を保持します。
	 * @return <p>処理結果です。</p>
	 * <li>true バリデート成功</li>
	 * <li>false バリデート失敗。</li>
	 */
	@Override
	public boolean isValid(Object value, ConstraintContext context) {
		// null is judged by the setting alone, before the type check, so with nullability false a
		// null fails.
		if (value == null) {
			return nullability;
		}
		// A non-String such as the Integer 1 fails, even though it prints as a digit.
		if (!(value instanceof String)) {
			return false;
		}
		String buf = (String) value;
		for (int i = 0; i < buf.length(); i++) {
			// Character.isDigit accepts any Unicode decimal digit, not only 0-9. For "a1" the loop
			// stops at index 1; an empty string falls through to false.
			if (Character.isDigit(buf.charAt(i))) {
				return true;
			}
		}
		return false;
	}


}
