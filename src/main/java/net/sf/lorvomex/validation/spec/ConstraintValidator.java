package net.sf.lorvomex.validation.spec;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * アノテーションがどのクラスに対応するかを定義します。
 * <p>
 * 例
 * <code>
 * @ConstraintValidator(HogeHogeValidator.class)
 * public @interface HogeHoe{
 * }
 * 
 * public class HogeHogeValidator implements Constraint<HogeHoe>{
 * }
 * </code>
 * <p>
 * 上記のように<code>ConstraintValidator</code>を設定するコトで
 * アノテーションからバリデータを特定します。
 * <code>ConstraintValidator</code>を定義しない場合、ジェネリクスの型から
 * バリデータを特定しますが、配列を型として持つバリデータの場合特定ができません
 * 
 *
 */
@Documented
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConstraintValidator {

	/**
	 * <code>Constraint</code>を実装したクラスを設定します。<p>
	 */
	Class<? extends Constraint<?>> value();
}
