/*
 * Marks a method, field or annotation type for a byte-length check done by ByteLengthConstraint,
 * with the bounds and metadata kept at runtime so they can be read reflectively.
 */
package net.sf.lorvomex.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.lorvomex.validation.constraint.ByteLengthConstraint;
import net.sf.lorvomex.validation.spec.ConstraintValidator;

/**
 * <p>バイト長で文字列の最大長、最小長をチェックするアノテーションです。</P>
 * @see ByteLengthConstraint
 *
 */
@Documented
@ConstraintValidator(ByteLengthConstraint.class)
@Target({ElementType.METHOD,ElementType.FIELD,ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ByteLength {
	int index() default -1;

	String name() default "";

	String[] groups() default {};

	String message() default "{net.sf.lorvomex.validation.ByteLength}";

	// This lower bound is inclusive. A null value counts as length 0, so the default of 0 lets
	// null pass.
	int min() default 0;

	int max() default Integer.MAX_VALUE;
}
