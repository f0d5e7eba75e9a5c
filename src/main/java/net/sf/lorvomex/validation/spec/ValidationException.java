package net.sf.lorvomex.validation.spec;

/**
 * <p>バリデーションの準備、実行中に発生した例外です。</p>
 *
 */
public class ValidationException extends RuntimeException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param message メッセージ
	 * @param cause 原因となった例外
	 */
	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
