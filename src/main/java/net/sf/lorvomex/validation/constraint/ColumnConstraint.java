/*
 * Checks a value against a JPA Column: initialize copies nullable() and length() into fields, and
 * isValid then applies them to each value. A null passes only when nullable is true. A String
 * passes when its length is at most length, and any other non-null type passes.
 */
package net.sf.lorvomex.validation.constraint;

import javax.persistence.Column;

import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;

/**
 * <p>JPAの{@link Column}の定義でチェックするバリデータです。</p>
 * <p>UsingJPAColumnを付与したクラスのメンバに対して利用されます。</p>
 *
 */
public final class ColumnConstraint implements Constraint<Column> {

	private boolean nullable;

	private int length;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(Column constraintAnnotation) {
		nullable = constraintAnnotation.nullable();
		length = constraintAnnotation.length();
	}


	/**
	 * {@inheritDoc}
	 *
	 * @param value バリデートを行いたいオブジェクトです。
	 * @param context 制約発生の場所、メッセージ、属性等が定義された情報を保持します。
	 * @return <p>処理結果です。</p>
	 * <li>true バリデート成功</li>
	 * <li>false バリデート失敗。nullable()がfalseでnullの場合、またはlength()より長い文字列の場合です。</li>
	 */
	@Override
	public boolean isValid(Object value, ConstraintContext context) {
		if (value == null) {
			return nullable;
		}
		if (value instanceof String) {
			// Column's length defaults to 255, so with no length set a 256-character string fails;
			// length counts chars, not bytes.
			return ((String) value).length() <= length;
		}
		return true;
	}


}
