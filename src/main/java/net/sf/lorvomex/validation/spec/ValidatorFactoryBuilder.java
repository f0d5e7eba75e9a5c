package net.sf.lorvomex.validation.spec;

/**
 * <code>Validator</code>を生成するクラスを作成するクラスです。
 * 
 *
 */
public interface ValidatorFactoryBuilder {

	/**
	 * <code>Validator</code>を生成するバリデーションファクトリを返却します。
	 * @return バリデーションファクトリ
	 */
	ValidatorFactory build();
}
