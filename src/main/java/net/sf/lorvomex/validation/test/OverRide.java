/*
 * Test annotation for fields and methods that carries NotEmpty in group "test" and RequireDigit
 * with nullability false as runtime meta-annotations.
 */
package net.sf.lorvomex.validation.test;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.lorvomex.validation.NotEmpty;
import net.sf.lorvomex.validation.RequireDigit;

@NotEmpty(groups="test")
@RequireDigit(nullability=false)
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OverRide {

}
