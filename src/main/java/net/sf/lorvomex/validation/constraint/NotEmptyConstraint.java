package net.sf.lorvomex.validation.constraint;

import net.sf.lorvomex.validation.NotEmpty;
import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;
import net.sf.lorvomex.validation.util.Assertion;

/**
 * 文字列の長さが０ならばfalseを返却するバリデータです。
 *
 */

public final class NotEmptyConstraint implements Constraint<NotEmpty> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(NotEmpty constraintAnnotation) {
		//nothing.
	}


	/**
	 * {@inheritDoc}
	 *
	 * <p>原型</p>
	 * <pre>
	 *  public boolean isValid(
	 *      Object value, ConstraintContext context) {
	 * }
	 * </pre>
	 *
	 * @param value バリデートを行いたいオブジェクトです。このオブジェクトがnullまたは文字列以外だった場合はfalseを返します。
	 * @param context 制約発生の場所、メッセージ、属性等が定義された情報を保持します。
	 * @return <p>処理結果です。</p>
	 * <li>true バリデート成功</li>
	 * <li>false バリデート失敗。</li>
	 */
	@Override
	public boolean isValid(Object value, ConstraintContext context) {
		// A null or non-String value never reaches the return true. Any RuntimeException from the
		// check, cast or length call is swallowed and reported as false.
		try {

			Assertion.isStringType(value);
			if (((String) value).length() != 0) {
				return true;
			}
		} catch (RuntimeException ignore) {
		}
		return false;
	}


}
