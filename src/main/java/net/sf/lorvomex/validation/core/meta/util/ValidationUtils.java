/*
 * Static helpers for reading constraint metadata. They check whether a class can be loaded, read a
 * field or call a no-argument method past access checks, and tell constraint annotations apart by
 * their meta-annotations. Reflection failures surface as the unchecked ValidationException.
 */
package net.sf.lorvomex.validation.core.meta.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.sf.lorvomex.validation.config.BeanValueParameter;
import net.sf.lorvomex.validation.spec.ConstraintValidator;
import net.sf.lorvomex.validation.spec.ValidationException;
import net.sf.lorvomex.validation.util.ReflectionUtils;

/**
 * バリデーションのメタ情報を扱うユーティリティです。
 *
 */
public class ValidationUtils {

	/**
	 * @param className クラス名
	 * @return クラスが読み込めればtrue
	 */
	public static boolean isPresent(String className) {
		try {
			// initialize is false, so the class's static initializers do not run. The lookup uses
			// this class's loader, so a class visible only to another loader reports false.
			Class.forName(className, false, ValidationUtils.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * フィールドの値を取得します。privateなフィールドも取得できます。
	 */
	public static Object getFieldValue(Field f, Object bean) {
		try {
			// setAccessible lets private fields be read; for a static field the bean argument is
			// ignored.
			f.setAccessible(true);
			return f.get(bean);
		} catch (IllegalAccessException e) {
			throw new ValidationException("Unable to read field: " + f, e);
		}
	}

	/**
	 * 引数なしのメソッドを実行し、その戻り値を取得します。privateなメソッドも実行できます。
	 */
	public static Object getMethodValue(Method m, Object bean) {
		// Method.invoke accepts null args for a method with no parameters. A method that needs
		// arguments makes invoke throw IllegalArgumentException, which is not wrapped.
		return ReflectionUtils.invokeMethod(m, bean, null);
	}

	/**
	 * アノテーションの型に{@link ConstraintValidator}が付与されていればtrueを返します。
	 */
	public static boolean isConstraintAnnotation(Annotation annotation) {
		// This checks the annotation's type: @NotEmpty counts because NotEmpty is declared with
		// @ConstraintValidator(NotEmptyConstraint.class).
		return annotation.annotationType().isAnnotationPresent(ConstraintValidator.class);
	}

	/**
	 * アノテーションの型に{@link BeanValueParameter}が付与されていればtrueを返します。
	 */
	public static boolean isBeanValueParameterAnnotation(Annotation annotation) {
		return annotation.annotationType().isAnnotationPresent(BeanValueParameter.class);
	}
}
