package net.sf.lorvomex.validation.spec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ValidatorはこのAnnotationの設定を確認しフィールドの配下に対して再帰的にバリデーション<br>
 * を行う。<br>
 * もし、配下の階層に対しValidatorを適用するときは、Valid Annotationを使ってバリデーションの<br>
 * 対象を明示する必要があります。
 * 
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Valid {

}
