/*
 * Describes the constraints of one class as a tree. It holds class-level constraint descriptions,
 * field and property descriptions, and links to the descriptions of the superclass and each
 * interface, so a walk over it covers the whole hierarchy. All lists start empty and mutable, and
 * their getters return the live lists.
 */
package net.sf.lorvomex.validation.core.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>クラスの制約の記述です。スーパークラスとインタフェースの記述を持ちます。</p>
 *
 */
public class ConstraintClassDesc implements ObjectId {

	/**
	 * クラスに定義された制約です。
	 */
	private List<ConstraintAttributeDesc> attribute = new ArrayList<ConstraintAttributeDesc>();

	private List<ConstraintFieldDesc> field = new ArrayList<ConstraintFieldDesc>();

	private List<ConstraintPropertyDesc> property = new ArrayList<ConstraintPropertyDesc>();

	private String name;

	private String id;

	/**
	 * 記述の対象のクラスです。
	 */
	private Class<?> constraintClass;

	/**
	 * 制約の名前とそのグループです。
	 */
	private Map<String, Set<String>> groupseaquence;

	/**
	 * Stays null unless set, so code walking the tree upward has to stop on null.
	 */
	private ConstraintClassDesc superclass;

	/**
	 * One entry per described interface; it stays empty when none are added.
	 */
	private List<ConstraintClassDesc> interfaces = new ArrayList<ConstraintClassDesc>();

	public List<ConstraintAttributeDesc> getAttribute() {
		return attribute;
	}

	public void setAttribute(List<ConstraintAttributeDesc> attribute) {
		this.attribute = attribute;
	}

	public List<ConstraintFieldDesc> getField() {
		return field;
	}

	public void setField(List<ConstraintFieldDesc> field) {
		this.field = field;
	}

	public List<ConstraintPropertyDesc> getProperty() {
		return property;
	}

	public void setProperty(List<ConstraintPropertyDesc> property) {
		this.property = property;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Class<?> getConstraintClass() {
		return constraintClass;
	}

	public void setConstraintClass(Class<?> constraintClass) {
		this.constraintClass = constraintClass;
	}

	public void setGroupseaquence(Map<String, Set<String>> groupseaquence) {
		this.groupseaquence = groupseaquence;
	}

	public ConstraintClassDesc getSuperclass() {
		return superclass;
	}

	public void setSuperclass(ConstraintClassDesc superclass) {
		this.superclass = superclass;
	}

	public List<ConstraintClassDesc> getInterfaces() {
		return interfaces;
	}

	public void setInterfaces(List<ConstraintClassDesc> interfaces) {
		this.interfaces = interfaces;
	}
}
