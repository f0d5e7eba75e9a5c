/*
 * Declares a constraint annotation checked by NotEmptyConstraint that rejects empty strings. It
 * has no nullability switch, and the tests expect both an empty string and a null field to be
 * reported.
 */
package net.sf.lorvomex.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.lorvomex.validation.constraint.NotEmptyConstraint;
import net.sf.lorvomex.validation.spec.ConstraintValidator;

/**
 * <p>文字列が空でないことをチェックするアノテーションです。</P>
 * @see NotEmptyConstraint
 *
 */
@Documented
@ConstraintValidator(NotEmptyConstraint.class)
@Target({ElementType.METHOD,ElementType.FIELD,ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface NotEmpty {
	int index() default -1;

	String name() default "";

	String[] groups() default {};

	String message() default "{net.sf.lorvomex.validation.NotEmpty}";
}
