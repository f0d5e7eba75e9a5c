/*
 * Validates an object by looking up a method of the configured name on its class through
 * ReflectionUtils and invoking it, taking the returned boolean as the verdict. initialize copies
 * the method name and nullability flag, and isValid needs both to be set. Null handling follows
 * nullability: null passes when it is set and throws otherwise.
 */
package net.sf.lorvomex.validation.constraint;

import java.lang.reflect.Method;

import net.sf.lorvomex.validation.ValidateWithMethod;
import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;
import net.sf.lorvomex.validation.util.ReflectionUtils;

/**
 * ＪＡＶＡで評価バリデータです。
 *
 */

public final class ValidateWithMethodConstraint implements Constraint<ValidateWithMethod> {

	private String methodName;
	
	private boolean nullability;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(ValidateWithMethod constraintAnnotation) {
		methodName = constraintAnnotation.methodName();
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
			throw new NullPointerException("parameter value is null.");
		}


		if (methodName == null || "".equals(methodName)) {
			throw new RuntimeException(new NoSuchMethodException("method name is null or empty."));
		}

		// A missing method, or one whose declared return type is not primitive boolean, is
		// rejected before it is invoked. A method returning the wrapper Boolean counts as the
		// wrong type here.
		Method m = ReflectionUtils.getMethodRecursive(bean.getClass(), methodName, null);
		if (m == null) {
			throw new RuntimeException(new NoSuchMethodException(methodName + " is missing."));
		} else if (m.getReturnType() != boolean.class) {
			throw new RuntimeException(new NoSuchMethodException(methodName + " returnType must be boolean value."));
		}

		Object result = ReflectionUtils.invokeMethod(m, bean, null);

		// The returned Object is checked again before unboxing, so a null or other non-Boolean
		// result throws instead of causing a cast failure.
		if (!(result instanceof Boolean)) {
			throw new RuntimeException(methodName + "returnType must be boolean value.");
		}
		return (Boolean) result;
	}


}
