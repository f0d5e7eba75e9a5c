package net.sf.lorvomex.validation.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 指定したクラスはバリデータで処理しません。<br>
 * 指定したクラス内で継承等した親がいた場合もバリデータでの処理対象外になります。
 * </p>
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public  @interface NotVaild {

	/**
	 * <p>
	 *  指定したクラスを継承しているクラスについてもバリデータでの処理対象外になります。
	 * </p>
	 */
	Class<?>[] value() default {};
}
