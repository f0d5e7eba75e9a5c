/*
 * Shared metadata for a constrained field or property. It holds the member's id, name and index,
 * whether Valid cascades into it, whether its type is checked element by element, its declared
 * type, and the list of constraint descriptions on it. Subclasses add the reflected member and
 * their type code.
 */
package net.sf.lorvomex.validation.core.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>制約を定義されたメンバ（フィールド、プロパティ）の記述です。</p>
 *
 */
public abstract class AbstractConstraintMemberDesc implements ConstraintDesc, ConstraintIndexable {

	private String id;

	/**
	 * ConstraintIDで定義された名前です。
	 */
	private String name;

	/**
	 * ConstraintIDで定義されたインデックスです。
	 */
	private int index = -1;

	/**
	 * Validアノテーションが定義されていればtrueです。
	 */
	private boolean valid;

	/**
	 * 要素ごとにチェックする型（Collection、Map、配列）であればtrueです。
	 */
	private boolean graph;

	/**
	 * メンバの宣言された型です。
	 */
	private Class<?> attType;

	/**
	 * Starts empty and mutable. getAttribute returns the live list, so callers can append
	 * descriptions directly, and setAttribute replaces the list.
	 */
	private List<ConstraintAttributeDesc> attribute = new ArrayList<ConstraintAttributeDesc>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isGraph() {
		return graph;
	}

	public void setGraph(boolean graph) {
		this.graph = graph;
	}

	public Class<?> getAttType() {
		return attType;
	}

	public void setAttType(Class<?> attType) {
		this.attType = attType;
	}

	public List<ConstraintAttributeDesc> getAttribute() {
		return attribute;
	}

	public void setAttribute(List<ConstraintAttributeDesc> attribute) {
		this.attribute = attribute;
	}
}
