/*
 * Declares a constraint annotation checked by ValidateWithJavaScriptConstraint, which evaluates
 * expression() as script with the value bound as _this. In the tests, "_this.length > 3" fails for
 * "abc" and passes for "abcd". An expression that yields no boolean raises an exception rather
 * than a violation.
 */
package net.sf.lorvomex.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.lorvomex.validation.constraint.ValidateWithJavaScriptConstraint;
import net.sf.lorvomex.validation.spec.ConstraintValidator;

/**
 * <p>JavaScriptの式で値をチェックするアノテーションです。<br>値は式の中で_thisとして参照できます。</P>
 * @see ValidateWithJavaScriptConstraint
 *
 */
@Documented
@ConstraintValidator(ValidateWithJavaScriptConstraint.class)
@Target({ElementType.METHOD,ElementType.FIELD,ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidateWithJavaScript {
	int index() default -1;

	String name() default "";

	String[] groups() default {};

	String message() default "{net.sf.lorvomex.validation.ValidateWithJavaScript}";

	/**
	 * booleanを返すJavaScriptの式です。
	 */
	String expression();

	/**
	 * nullを許容する場合はtrueです。
	 */
	boolean nullability() default true;
}
