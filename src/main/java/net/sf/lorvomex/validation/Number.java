/*
 * Declares a constraint annotation checked by NumberConstraint that requires a string to be
 * numeric. nullability() defaults to true, and the tests expect "1x" to fail while "1.5" and a
 * null field pass.
 */
package net.sf.lorvomex.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.lorvomex.validation.constraint.NumberConstraint;
import net.sf.lorvomex.validation.spec.ConstraintValidator;

/**
 * <p>文字列が数値であることをチェックするアノテーションです。</P>
 * @see NumberConstraint
 *
 */
@Documented
@ConstraintValidator(NumberConstraint.class)
@Target({ElementType.METHOD,ElementType.FIELD,ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Number {
	int index() default -1;

	String name() default "";

	String[] groups() default {};

	String message() default "{net.sf.lorvomex.validation.Number}";

	/**
	 * nullを許容する場合はtrueです。
	 */
	boolean nullability() default true;
}
