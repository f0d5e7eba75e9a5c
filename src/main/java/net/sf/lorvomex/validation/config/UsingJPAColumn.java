package net.sf.lorvomex.validation.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 指定したクラスがJPAのEntityの場合は使用してください。
 * </p>
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public  @interface UsingJPAColumn {

	/**
	 * <p>
	 * これをつければ特定のメンバのみをJPAで定義されたカラムのチェックを行います。
	 * </p>
	 */
	String[] usingPropertyNames() default {};
}
