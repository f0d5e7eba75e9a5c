package net.sf.lorvomex.validation.spec;

import java.util.Set;

/**
 * ConstraintViolation
 * 
 * 
 * @param <T>
 */
public interface ConstraintViolation<T> {

	/**
	 * このBeanバリデーションエラーのエラーメッセージを取得します。<br>
	 * エラーメッセージはバリデータのメタデータに設定されているエラーメッセージのキーや変数
	 * をメッセージダイアログ、エラーメッセージ、ログメッセージなどの実際の表示情報に即時に置換します。<br>
	 * そのため、このメソッドのコールに対して冪等性を持ちません。
	 *  
	 * @return バリデーションエラーのメッセージ
	 */
	String getMessage();

	/**
	 * このBeanバリデーションのエラーがあったバリデーション対象のBeanを返します。
	 * @return Beanのインスタンス
	 */
	Object getRootBean();

	/**
	 * このメソッドはJSR-303様式での提供となります。<br>
	 * Beanの型を返却します。
	 * @see {@link #getRootBean()}
	 * @return Beanの型
	 */
	Class<?> getBeanClass();

	/**
	 * バリデーションをした際の対象値を返却します。<br>
	 * @return 対象値
	 */
	Object getInvalidValue();

	/**
	 * 関連するグループを返却します。<br>
	 * @return グループの一覧
	 */
	Set<String> getGroups();
	
	/**
	 * アノテーションを表現する<code>ConstraintDescriptor</code>を取得します。
	 * @return アノテーションのディスクリプタ
	 */
	ConstraintDescriptor getConstraintDescriptor();
	
}
