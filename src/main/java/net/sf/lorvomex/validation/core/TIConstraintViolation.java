/*
 * Holds the details of one violation; the constructor sets every field and only getters follow, so
 * nothing here changes a violation after it is created. rootBean is typed by T, while leafBean,
 * the holder of the invalid value, is a plain Object because it may be of any type.
 */
package net.sf.lorvomex.validation.core;

import java.util.Set;

import net.sf.lorvomex.validation.spec.ConstraintDescriptor;
import net.sf.lorvomex.validation.spec.ConstraintViolation;

/**
 * <p>バリデーションエラーの実装です。</p>
 *
 * @param <T> バリデーション対象のBeanの型
 */
public class TIConstraintViolation<T> implements ConstraintViolation<T> {

	private String message;

	private T rootBean;

	/**
	 * エラーのあった値を持つオブジェクトです。
	 */
	private Object leafBean;

	private Class<?> beanClass;

	/**
	 * エラーのあったメンバのIDです。要素のエラーでは<code>id{要素番号}</code>になります。
	 */
	private String id;

	private Object invalidValue;

	private Set<String> groups;

	private ConstraintDescriptor constraintDescriptor;

	/**
	 * Arguments are stored as given, so groups and constraintDescriptor are kept by reference, and
	 * later changes to the passed set show through getGroups.
	 */
	public TIConstraintViolation(String message, T rootBean, Object leafBean, Class<?> beanClass, String id, Object invalidValue,
			Set<String> groups, ConstraintDescriptor constraintDescriptor) {
		this.message = message;
		this.rootBean = rootBean;
		this.leafBean = leafBean;
		this.beanClass = beanClass;
		this.id = id;
		this.invalidValue = invalidValue;
		this.groups = groups;
		this.constraintDescriptor = constraintDescriptor;
	}

	public String getMessage() {
		return message;
	}

	public T getRootBean() {
		return rootBean;
	}

	public Object getLeafBean() {
		return leafBean;
	}

	public Class<?> getBeanClass() {
		return beanClass;
	}

	public String getId() {
		return id;
	}

	public Object getInvalidValue() {
		return invalidValue;
	}

	public Set<String> getGroups() {
		return groups;
	}

	public ConstraintDescriptor getConstraintDescriptor() {
		return constraintDescriptor;
	}
}
