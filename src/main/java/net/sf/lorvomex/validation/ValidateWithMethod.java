/*
 * Declares a constraint annotation checked by ValidateWithMethodConstraint, which calls the named
 * no-argument method on the value itself. The tests show that a private isOk method is reached and
 * a false result is a violation. A null value passes by default, and an unknown method name raises
 * an exception.
 */
package net.sf.lorvomex.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.lorvomex.validation.constraint.ValidateWithMethodConstraint;
import net.sf.lorvomex.validation.spec.ConstraintValidator;

/**
 * <p>値の持つメソッドで値をチェックするアノテーションです。</P>
 * @see ValidateWithMethodConstraint
 *
 */
@Documented
@ConstraintValidator(ValidateWithMethodConstraint.class)
@Target({ElementType.METHOD,ElementType.FIELD,ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidateWithMethod {
	int index() default -1;

	String name() default "";

	String[] groups() default {};

	String message() default "{net.sf.lorvomex.validation.ValidateWithMethod}";

	/**
	 * 値のクラスに定義された、引数なしでbooleanを返すメソッドの名前です。
	 */
	String methodName();

	/**
	 * nullを許容する場合はtrueです。
	 */
	boolean nullability() default true;
}
