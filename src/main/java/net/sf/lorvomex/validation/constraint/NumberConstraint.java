/*
 * Accepts a string when Integer, Double or Float parsing succeeds, trying them in that order and
 * stopping at the first success. The nullability setting read at initialization decides whether a
 * null value passes straight away.
 */
package net.sf.lorvomex.validation.constraint;

import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;
import net.sf.lorvomex.validation.util.Assertion;

/**
 * 文字列が数値のみの構成であるかチェックするバリデータです。
 *
 */
public final class NumberConstraint implements Constraint<net.sf.lorvomex.validation.Number> {

	private boolean nullability;

	@Override
	public void initialize(net.sf.lorvomex.validation.Number constraintAnnotation) {
		this.nullability = constraintAnnotation.nullability();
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
	 * @param value バリデートを行いたいオブジェクトです。nullabilityがtrueでこのオブジェクトがnullだった場合はtrueを返します。
	 * @param context 制約発生の場所、メッセージ、属性等が定義された情報を保持します。
	 * @return <p>処理結果です。</p>
	 * <li>true バリデート成功</li>
	 * <li>false バリデート失敗。</li>
	 */
	@Override
	public boolean isValid(Object value, ConstraintContext context) {

		if (nullability && value == null) {
			return true;
		}
		Assertion.isStringType(value);
		String buf = (String) value;
		boolean wkflg = false;

		// Every parse failure is caught, so a malformed string makes this method return false
		// rather than throw. For example, "12" passes at the integer step, "1.5" passes at the
		// double step, and "abc" fails all three.
		if (!wkflg) {
			try {
				Integer.parseInt(buf);
				wkflg = true;

			} catch (Exception e) {
				wkflg = false;
			}
		}
		if (!wkflg) {
			try {
				Double.parseDouble(buf);
				wkflg = true;

			} catch (Exception e) {
				wkflg = false;
			}
		}
		if (!wkflg) {
			try {
				Float.parseFloat(buf);
				wkflg = true;

			} catch (Exception e) {
				wkflg = false;
			}
		}
		return wkflg;

	}


}
