package net.sf.lorvomex.validation.spec;

import java.util.Locale;

/**
 * メッセージの編集を行うクラスの定義を行い、 <code>{#0}</code>のような設定を置換する編集機構を提供します。
 * <p>
 * メッセージ内の<code>{name}</code>をアノテーションの設定値で置換します。
 * 
 *
 */
public interface MessageEditor {

	/**
	 * メッセージの編集を行います。
	 * @param message
	 * @param constraintdescriptor
	 * @param parameter
	 * @return 編集後のメッセージ
	 */
	String bind(String message, ConstraintDescriptor constraintdescriptor, Object parameter);
	
	/**
	 * メッセージの編集を行います。
	 * @param message
	 * @param constraintdescriptor
	 * @param parameter
	 * @param locale
	 * @return 編集後のメッセージ
	 */
	String bind(String message, ConstraintDescriptor constraintdescriptor, Object parameter, Locale locale);
	
}
