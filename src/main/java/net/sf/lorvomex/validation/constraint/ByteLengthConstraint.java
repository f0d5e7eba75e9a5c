package net.sf.lorvomex.validation.constraint;

import net.sf.lorvomex.validation.ByteLength;
import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;

/**
 * <p>文字列の長さをチェックするバリデータです。</p>
 * <p>長さはプラットフォームの既定の文字コードでのバイト数でカウントします。</p>
 *
 */

public final class ByteLengthConstraint implements Constraint<ByteLength> {

	/**
	 * 最小長
	 */
	private int min;

	/**
	 * 最大長
	 */
	private int max;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(ByteLength constraintAnnotation) {
		// Both bounds are assigned before the check, so a rejected pair still stays in the fields.
		min = constraintAnnotation.min();
		max = constraintAnnotation.max();
		if (min > max) {
			throw new IllegalArgumentException("Expected max >= min: min=" + min + ", max=" + max);
		}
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
	 * @param value バリデートを行いたいオブジェクトです。このオブジェクトがnullだった場合は長さ0として扱います。
	 * @param context 制約発生の場所、メッセージ、属性等が定義された情報を保持します。
	 * @return <p>処理結果です。</p>
	 * <li>true バリデート成功</li>
	 * <li>false バリデート失敗。</li>
	 */
	@Override
	public boolean isValid(Object value, ConstraintContext context) {
		// A null value counts as 0 bytes, so null passes only when min is 0.
		int length = 0;
		if (value != null) {
			// Non-String values are measured by their String.valueOf text. getBytes() uses the
			// platform default charset, so one multibyte character can count as several bytes.
			length = String.valueOf(value).getBytes().length;

		}
		if (length < min || length > max) {
			return false;
		}
		return true;
	}


}
