package net.sf.lorvomex.validation.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <P>エラーメッセージをバインドする際に、バインド対象を特定するためのIDを定義します。</P>
 * <p>エラーが発生したパラメータの名前をメッセージに含めたい等の用途で利用する事が出来ます。</p>
 *
 */
@Target({ElementType.METHOD,ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public  @interface ConstraintID {
	
	/**
	 * <p>
	 * バインド対象を特定するためのIDです。
	 * もちろんユニークなIDである必要があります。
	 * </p>
	 *
	 * @return id
	 */
	String id() default "";


	/**
	 * <p>IDと同じです。</p>
	 */
	String name() default "";


	/**
	 * <p>IDと同じです。</p>
	 */
	int index() default -1;
}
