/*
 * Builds TIValidator instances from two collaborators. One is a MessageEditor, created lazily as
 * MessageEditorImpl on the first getValidator call if none was set. The other is a
 * ConstraintFactory that defaults to reflective no-argument construction. Call the setters before
 * getValidator, because each validator receives the references held at that moment and later
 * setter calls reach only later validators.
 */
package net.sf.lorvomex.validation.core;

import net.sf.lorvomex.validation.message.MessageEditorImpl;
import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintFactory;
import net.sf.lorvomex.validation.spec.MessageEditor;
import net.sf.lorvomex.validation.spec.ValidationException;
import net.sf.lorvomex.validation.spec.Validator;
import net.sf.lorvomex.validation.spec.ValidatorFactory;

/**
 * <p><code>TIValidator</code>のインスタンスを返します。</p>
 * <p>
 * 設定しない場合、メッセージは<code>MessageEditorImpl</code>で編集し、
 * バリデータは引数なしのコンストラクタで生成します。
 * </p>
 *
 */
public class TIValidatorFactory implements ValidatorFactory {

	/**
	 * メッセージを解決するクラスです。
	 */
	private MessageEditor messageEditor;

	/**
	 * 制約クラスのインスタンスを取得するクラスです。
	 */
	private ConstraintFactory constraintFactory = new DefaultConstraintFactory();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Validator getValidator() {
		// The default is made once and then reused by every later validator from this factory;
		// setting null makes the next call create a new one.
		if (messageEditor == null) {
			messageEditor = new MessageEditorImpl();
		}
		return new TIValidator(messageEditor, constraintFactory);
	}

	/**
	 * DIコンテナ等で生成したConstraintFactoryを注入します。
	 */
	public void setConstraintFactory(ConstraintFactory constraintFactory) {
		this.constraintFactory = constraintFactory;
	}

	/**
	 * ロケールやメッセージファイルを変えたMessageEditor等を注入します。
	 */
	public void setMessageEditor(MessageEditor messageEditor) {
		this.messageEditor = messageEditor;
	}

	/**
	 * バリデータを引数なしのコンストラクタで生成します。
	 */
	static class DefaultConstraintFactory implements ConstraintFactory {
		public <T extends Constraint<?>> T getInstance(Class<T> key) {
			try {
				// getDeclaredConstructor also finds a private constructor, but newInstance then
				// fails unless access is allowed. That failure, a missing no-argument constructor,
				// or an exception thrown by the constructor are all ReflectiveOperationExceptions
				// and become a ValidationException.
				return key.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new ValidationException("Unable to create constraint: " + key, e);
			}
		}
	}
}
