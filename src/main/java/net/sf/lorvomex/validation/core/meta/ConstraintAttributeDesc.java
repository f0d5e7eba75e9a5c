/*
 * Describes one constraint annotation found on a member or class: the annotation, the Constraint
 * class that checks it, its index and groups, its element values for messages, and flags for
 * bean-level checks and the JPA column case. It implements ConstraintDescriptor, the type that
 * TIConstraintViolation holds.
 */
package net.sf.lorvomex.validation.core.meta;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintDescriptor;

/**
 * <p>メンバまたはクラスに定義された1つの制約アノテーションの記述です。</p>
 * <p>IDと名前はアノテーションの型の名前です。</p>
 *
 */
public class ConstraintAttributeDesc implements ConstraintDescriptor, ConstraintIndexable {

	private Annotation annotation;

	private Class<? extends Constraint<?>> constraintClass;

	/**
	 * -1 until set, matching the default index() of the annotations.
	 */
	private int index = -1;

	private Set<String> groups;

	/**
	 * アノテーションの設定値です。メッセージのバインドに利用します。
	 */
	private Map<String, Object> parameters;

	/**
	 * 値ではなくBeanをバリデータに渡す場合はtrueです。
	 */
	private boolean beanValueParameter;

	/**
	 * クラスに定義されたUsingJPAColumnの記述であればtrueです。
	 */
	private boolean usingJPAColumn;

	public String getId() {
		return annotation.annotationType().getName();
	}

	public String getName() {
		return getId();
	}

	public Annotation getAnnotation() {
		return annotation;
	}

	public void setAnnotation(Annotation annotation) {
		this.annotation = annotation;
	}

	public Class<? extends Constraint<?>> getConstraintClass() {
		return constraintClass;
	}

	public void setConstraintClass(Class<? extends Constraint<?>> constraintClass) {
		this.constraintClass = constraintClass;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Set<String> getGroups() {
		return groups;
	}

	public void setGroups(Set<String> groups) {
		this.groups = groups;
	}

	/**
	 * @return グループが定義されていればtrue
	 */
	public boolean isGroups() {
		// A null set and an empty set both count as no groups.
		return groups != null && !groups.isEmpty();
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	public boolean isBeanValueParameter() {
		return beanValueParameter;
	}

	public void setBeanValueParameter(boolean beanValueParameter) {
		this.beanValueParameter = beanValueParameter;
	}

	public void setUsingJPAColumn(boolean usingJPAColumn) {
		this.usingJPAColumn = usingJPAColumn;
	}

	/**
	 * {@inheritDoc}
	 */
	public Set<ConstraintDescriptor> getComposingConstraints() {
		// Always empty, since a descriptor here stands for a single annotation; the returned set
		// cannot be modified.
		return Collections.emptySet();
	}
}
