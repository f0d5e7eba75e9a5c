package net.sf.lorvomex.validation.spec;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.Set;

/**
 * バリデータのメタ情報を定義します。
 * 
 *
 */
public interface ConstraintDescriptor {

	/**
	 * バリデータのアノテーションを返却します。
	 * @return バリデータのアノテーション
	 */
	Annotation getAnnotation();
	
	/**
	 * バリデータのグループを取得します。
	 */
	Set<String> getGroups();

	/**
	 * バリデータとなるクラスを取得します。
	 * @return バリデータとなるクラス
	 */
	Class<? extends Constraint<?>> getConstraintClass();

	/**
	 * バリデータの設定をMap形式で返却します。
	 * @return バリデーターの設定
	 */
	Map<String, Object> getParameters();

	/**
	 * このバリデータに関連する<code>ConstraintDescriptor</code>を返却します。
	 * @return 関連付けが存在する場合はセット、存在しない場合は空のセット
	 */
	Set<ConstraintDescriptor> getComposingConstraints();

}
