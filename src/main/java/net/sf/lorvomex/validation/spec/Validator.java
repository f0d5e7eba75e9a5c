package net.sf.lorvomex.validation.spec;

import java.io.Serializable;
import java.util.Set;

/**
 * バリデーションを実施します。<br>
 * このクラスは同期化されているのでスレッド間で共有が可能です。
 *
 */
public interface Validator extends Serializable{

	/**
	 * バリデーターを実行します。
	 * @param object バリデーション対象オブジェクト
	 * @param groups  対象のグループ
	 * @return バリデーション対象オブジェクトのバリデーションエラー一覧
	 */
	<T> Set<ConstraintViolation<T>> validate(T object, String ... groups);
}
