/*
 * Declares a constraint annotation whose check is done by InStringConstraint, linked through the
 * ConstraintValidator meta-annotation; it requires a string value to contain value(). Runtime
 * retention lets reflection read it. The nested List lets one field or method carry several of
 * them.
 */
package net.sf.lorvomex.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.lorvomex.validation.constraint.InStringConstraint;
import net.sf.lorvomex.validation.spec.ConstraintValidator;

/**
 * <p>文字列に指定した文字列が含まれることをチェックするアノテーションです。</P>
 * @see InStringConstraint
 *
 */
@Documented
@ConstraintValidator(InStringConstraint.class)
@Target({ElementType.METHOD,ElementType.FIELD,ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface InString {
	int index() default -1;

	String name() default "";

	String[] groups() default {};

	String message() default "{net.sf.lorvomex.validation.InString}";

	/**
	 * 含まれるべき文字列です。
	 */
	String value();

	/**
	 * <p>複数の{@link InString}を1つのメンバに定義します。</p>
	 */
	@Target({ElementType.METHOD,ElementType.FIELD})
	@Retention(RetentionPolicy.RUNTIME)
	@interface List {
		// Each element is a full InString with its own value and message. In the tests, a value of
		// "y" checked against x and y gives one violation, for x only.
		InString[] value();
	}
}
