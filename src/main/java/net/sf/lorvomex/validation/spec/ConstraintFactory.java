package net.sf.lorvomex.validation.spec;

/**
 * 　バリデータを生成します。<br />
 * 　バリデーターを利用する側で<br />
 * 　実装し、インスタンスを生成して下さい。<br />
 * 　DIコンテナを利用する場合、この実装クラスもDIで装着し<br />
 * 　自動生成されるインスタンスの設定は全てDIに委任すると<br />
 * 　DIコンテナの機能をフルに生かすことができます。<br />
 * 　
 *
 */
public interface ConstraintFactory {

	/**
	 * バリデーターのインスタンスを生成します。<br />
	 * @param key バリデーターのクラス
	 * @return バリデーターのインスタンス
	 */
	<T extends Constraint<?>> T getInstance(Class<T> key);
}
