/*
 * Holds the required substring from the InString annotation and tests each String value for it
 * with String.contains, so the match is exact and case-sensitive.
 */
package net.sf.lorvomex.validation.constraint;

import net.sf.lorvomex.validation.InString;
import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;

/**
 * 文字列に指定した文字列が含まれるかチェックするバリデータです。
 *
 */
public final class InStringConstraint implements Constraint<InString> {

	/**
	 * 含まれるべき文字列
	 */
	private String value;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(InString constraintAnnotation) {
		this.value = constraintAnnotation.value();
	}


	/**
	 * {@inheritDoc}
	 *
	 * @param value バリデートを行いたいオブジェクトです。nullまたは文字列以外だった場合はfalseを返します。
	 * @param context 制約発生の場所、メッセージ、属性等が定義された情報を保持します。
	 * @return <p>処理結果です。</p>
	 * <li>true バリデート成功</li>
	 * <li>false バリデート失敗。</li>
	 */
	@Override
	public boolean isValid(Object value, ConstraintContext context) {
		// null fails here too, because instanceof is false for null; there is no nullability
		// switch.
		if (!(value instanceof String)) {
			return false;
		}
		return ((String) value).contains(this.value);
	}


}
