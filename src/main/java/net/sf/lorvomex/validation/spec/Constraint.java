package net.sf.lorvomex.validation.spec;

import java.lang.annotation.Annotation;

/**
 * <p>アノテーションによるバリデータを定義します。
 * 
 * 
 * @param <A>アノテーション
 */
public interface Constraint<A extends Annotation> {

	/**
	 * アノテーションからこのバリデータの初期化を行います。
	 * @param annotation アノテーション
	 */
	void initialize(A annotation);
	
	/**
	 *　バリデーションを実行し結果をコンテキストに設定します。
	 * @param value　バリデーション対象値
	 * @param context　バリデーションコンテキスト　 
	 * @return　バリデーションに成功した場合はtrue、それ以外はfalse
	 */
	boolean isValid(Object value, ConstraintContext context);

}
