package net.sf.lorvomex.validation.spec;

/**
 * バリデーション実行中のコンテキストです。<br />
 * 
 */
public interface ConstraintContext {

	/**
	 * デフォルトアノテーションのエラーの無効化<br>
	 * 
	 */
	void disableDefaultError();
	
	/**
	 * デフォルトのエラーメッセージを返却します。
	 */
	 public String getDefaultErrorMessage();
    
    /**
     * エラーの追加。<br />
     * @param message エラーメッセージ
     */
	void addError(String message);
	
	/**
	 * エラーの追加。<br />
	 * @param message
	 * @param subProperty
	 */
	void addError(String message, String subProperty);
	
}
