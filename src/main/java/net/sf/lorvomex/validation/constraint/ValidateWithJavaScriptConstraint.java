/*
 * Validates an object by evaluating a configured JavaScript expression through JavaScriptUtil,
 * with the object bound under the name _this, and uses the Boolean the expression returns as the
 * result. initialize copies the expression and the nullability flag, so isValid depends on it
 * having run first.
 */
package net.sf.lorvomex.validation.constraint;

import net.sf.lorvomex.validation.ValidateWithJavaScript;
import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;
import net.sf.lorvomex.validation.util.JavaScriptUtil;

/**
 * JavaScriptを利用した条件評価バリデータです。
 *
 */

public final class ValidateWithJavaScriptConstraint implements Constraint<ValidateWithJavaScript> {

	private String expression;
	
	private boolean nullability;
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(ValidateWithJavaScript constraintAnnotation) {
		expression = constraintAnnotation.expression();
		nullability = constraintAnnotation.nullability();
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
	 * @param bean バリデートを行いたいオブジェクトです。nullの場合、nullabilityがtrueならtrueを返し、falseなら例外となります。
	 * @param context 制約発生の場所、メッセージ、属性等が定義された情報を保持します。
	 * @return <p>処理結果です。</p>
	 * <li>true バリデート成功</li>
	 * <li>false バリデート失敗。</li>
	 */
	@Override
	public boolean isValid(Object bean, ConstraintContext context) {
		//nullの扱いはアノテーションのnullabilityで定義する。
		if (nullability) {
			if (bean == null) {
				return true;
			}
		} else if (bean == null) {
			// Without nullability, a null value is an error rather than a failed check, so it
			// surfaces as an exception instead of a violation.
			throw new NullPointerException("parameter value is null.");
		}


		if (expression == null || "".equals(expression)) {
			throw new RuntimeException("expression is null or empty.");
		}

		Object result = JavaScriptUtil.evaluate(expression, "_this", bean);

		// A non-Boolean result, including null, throws rather than counting as a failure.
		if (!(result instanceof Boolean)) {
			throw new RuntimeException("expression returnType must be boolean value.");
		}
		return (Boolean) result;
	}


}
