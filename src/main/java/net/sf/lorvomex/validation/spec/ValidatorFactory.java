package net.sf.lorvomex.validation.spec;

/**
 * <p>Validatorのインスタンスを返すインスタンスを定義します。</p>
 * <p>このクラスは同期化されているので、スレッド間での共有が可能です。</p>
 * <p>
 * 作成したバリデーターをDIコンテナから利用する場合、<br>
 * ConstraintFactoryをDIコンテナに登録し、DIコンテナの<br>
 * ConstraintFactoryをValidatorFactory.getVaidator()で<br>
 * 注入してください。<br>
 * </p>
 * 
 */
public interface ValidatorFactory {

	/**
	 * <p>Validatorのインスタンスを返却します。</p>
	 * @return　Validatorのインスタンス
	 */
	Validator getValidator();
}
