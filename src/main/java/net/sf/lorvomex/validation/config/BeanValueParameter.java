package net.sf.lorvomex.validation.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>制約アノテーションに付与すると、バリデータ呼び出し時に
 * メンバの値ではなく対象Beanそのものを渡す為のアノテーションです。</P>
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanValueParameter {
}
