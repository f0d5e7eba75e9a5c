/*
 * Validates a bean by walking the constraint descriptors that ConstraintDescBuilder builds for its
 * class and gathering violations into an insertion-ordered set. validate settles the groups. valid
 * checks the bean's fields and then its properties, hands non-null member values whose descriptor
 * reports isValid to innervalid, and then climbs to the superclass and each interface through
 * travarseVaild. innervalid and innerTravarseVaild apply the same walk to a nested object while
 * keeping the outer bean as root. vaild and innervaild run the constraints of one member, using
 * the factory and message editor given to the constructor.
 */
package net.sf.lorvomex.validation.core;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.lorvomex.validation.core.meta.AbstractConstraintMemberDesc;
import net.sf.lorvomex.validation.core.meta.ConstraintAttributeDesc;
import net.sf.lorvomex.validation.core.meta.ConstraintClassDesc;
import net.sf.lorvomex.validation.core.meta.ConstraintDescBuilder;
import net.sf.lorvomex.validation.core.meta.ConstraintFieldDesc;
import net.sf.lorvomex.validation.core.meta.ConstraintPropertyDesc;
import net.sf.lorvomex.validation.core.meta.ConstraintType;
import net.sf.lorvomex.validation.core.meta.util.ValidationUtils;
import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;
import net.sf.lorvomex.validation.spec.ConstraintFactory;
import net.sf.lorvomex.validation.spec.ConstraintViolation;
import net.sf.lorvomex.validation.spec.MessageEditor;
import net.sf.lorvomex.validation.spec.Validator;
import net.sf.lorvomex.validation.util.ReflectionUtils;

/**
 *
 *
 * バリデータに対する規約の実装です。
 *
 */
public class TIValidator implements Validator {


	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	private TIValidator() {
	};

	/**
	 * メッセージを解決するクラスです。
	 */
	private MessageEditor messageresolver;
	
	/**
	 * 制約クラスのインスタンスを取得するクラスです。
	 */
	private ConstraintFactory constraintfactory;

	/**
	 * Sets the message editor used to build every violation message and the factory asked for each
	 * constraint instance. The private no-argument constructor leaves both null.
	 */
	TIValidator(MessageEditor messageresolver,ConstraintFactory constraintfactory) {
		this.messageresolver = messageresolver;
		this.constraintfactory = constraintfactory;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T> Set<ConstraintViolation<T>> validate(T bean, String... groups) {

		// With no groups given, only constraints listing the group default are checked, so
		// validate(bean) and validate(bean, (String[]) null) behave alike.
		if (groups == null || groups.length == 0) {
			return this.valid(bean, "default");
		}

		return this.valid(bean, groups);
	}


	/**
	 * A null bean throws IllegalArgumentException. Otherwise members are checked in descriptor
	 * order, fields before properties, and the LinkedHashSet keeps violations in that order.
	 */
	private <T> Set<ConstraintViolation<T>> valid(T bean, String... groups) {
		if (bean == null) {
			throw new IllegalArgumentException("bean object is null.");
		}

		Set<ConstraintViolation<T>> set = new LinkedHashSet<ConstraintViolation<T>>();

		ConstraintClassDesc ccd = ConstraintDescBuilder.getDesc(bean.getClass());

		List<ConstraintFieldDesc> fieldlist = ccd.getField();
		for (int i = 0; i < fieldlist.size(); i++) {
			ConstraintFieldDesc cfd = fieldlist.get(i);
			vaild(bean, cfd, ccd, set, groups);
			// A member whose descriptor reports isValid is read and, when non-null, checked as a
			// nested object against the descriptor of its getAttType class, not the value's
			// runtime class.
			if (cfd.isValid()) {
				Object innerbean = ValidationUtils.getFieldValue(cfd.getField(), bean);
				if (innerbean != null) {
					//Bean or Array or List or Map or Set
					innervalid(bean, innerbean, set, cfd.getAttType(), groups);
				}

			}
		}

		List<ConstraintPropertyDesc> propertylist = ccd.getProperty();
		for (int i = 0; i < propertylist.size(); i++) {
			ConstraintPropertyDesc cpd = propertylist.get(i);
			vaild(bean, cpd, ccd, set, groups);
			if (cpd.isValid()) {
				Object innerbean = ValidationUtils.getMethodValue(cpd.getMethod(), bean);
				if (innerbean != null) {
					//Bean or Array or List or Map or Set
					innervalid(bean, innerbean, set, cpd.getAttType(), groups);
				}
			}
		}
		// Ancestors are visited after the bean's own members: the superclass chain first, then
		// each interface in list order, each adding to the same set.
		if (ccd.getSuperclass() != null) {
			set = travarseVaild(bean, set, ccd.getSuperclass(), groups);
		}


		List<ConstraintClassDesc> l = ccd.getInterfaces();
		// A null or empty interface list ends the walk with the set as it stands.
		if (l == null || l.size() == 0) {
			return set;
		}

		for (int i = 0; i < l.size(); i++) {
			set = travarseVaild(bean, set, l.get(i), groups);
		}

		return set;
	}


	/**
	 * Nested counterpart of valid: beans stays the root recorded in violations while values are
	 * read from innerbean. It does not descend further into innerbean's members, so nesting is
	 * followed only one level deep.
	 */
	private <T> Set<ConstraintViolation<T>> innervalid(T beans, Object innerbean, Set<ConstraintViolation<T>> set, Class<?> type, String... groups) {
		if (innerbean == null) {
			throw new IllegalArgumentException("bean object is null.");
		}

		ConstraintClassDesc ccd = ConstraintDescBuilder.getDesc(type);
		List<ConstraintFieldDesc> list = ccd.getField();
		for (int i = 0; i < list.size(); i++) {
			ConstraintFieldDesc cfd = list.get(i);
			innervaild(beans, innerbean, cfd, ccd, set, groups);

		}

		List<ConstraintPropertyDesc> list2 = ccd.getProperty();
		for (int i = 0; i < list2.size(); i++) {
			ConstraintPropertyDesc cpd = list2.get(i);
			innervaild(beans, innerbean, cpd, ccd, set, groups);
		}
		if (ccd.getSuperclass() != null) {
			set = innerTravarseVaild(beans, innerbean, set, ccd.getSuperclass(), groups);
		}


		List<ConstraintClassDesc> l = ccd.getInterfaces();
		if (l == null || l.size() == 0) {
			return set;
		}

		for (int i = 0; i < l.size(); i++) {
			set = innerTravarseVaild(beans, innerbean, set, l.get(i), groups);
		}
		return set;
	}



	/**
	 * Walks an ancestor of the nested type the same way, recursing up its superclass and then its
	 * interfaces. A null set is replaced with an empty one before use.
	 */
	private <T> Set<ConstraintViolation<T>> innerTravarseVaild(T beans, Object bean, Set<ConstraintViolation<T>> set, ConstraintClassDesc c, String... groups) {
		if (set == null) {
			set = new LinkedHashSet<ConstraintViolation<T>>();
		}
		ConstraintClassDesc ccd = ConstraintDescBuilder.getDesc(c.getConstraintClass());

		List<ConstraintFieldDesc> list = ccd.getField();

		for (int i = 0; i < list.size(); i++) {
			ConstraintFieldDesc cfd = list.get(i);
			innervaild(beans, bean, cfd, ccd, set, groups);
		}

		List<ConstraintPropertyDesc> list2 = ccd.getProperty();
		for (int i = 0; i < list2.size(); i++) {
			ConstraintPropertyDesc cpd = list2.get(i);
			innervaild(beans, bean, cpd, ccd, set, groups);
		}

		if (ccd.getSuperclass() != null) {
			set = innerTravarseVaild(beans, bean, set, ccd.getSuperclass(), groups);
		}
		List<ConstraintClassDesc> l = ccd.getInterfaces();
		if (l == null || l.size() == 0) {
			return set;
		}

		for (int i = 0; i < l.size(); i++) {
			set = innerTravarseVaild(beans, bean, set, l.get(i), groups);
		}

		return set;
	}




	/**
	 * Ancestor counterpart of valid, recursing through superclasses and interfaces. Values are
	 * read from the root bean, and nested values of ancestor members also reach innervalid.
	 */
	private <T> Set<ConstraintViolation<T>> travarseVaild(T bean, Set<ConstraintViolation<T>> set, ConstraintClassDesc c, String... groups) {
		if (set == null) {
			set = new LinkedHashSet<ConstraintViolation<T>>();
		}
		ConstraintClassDesc ccd = ConstraintDescBuilder.getDesc(c.getConstraintClass());

		List<ConstraintFieldDesc> list = ccd.getField();

		for (int i = 0; i < list.size(); i++) {
			ConstraintFieldDesc cfd = list.get(i);
			vaild(bean, cfd, ccd, set, groups);
			if (cfd.isValid()) {
				Object innerbean = ValidationUtils.getFieldValue(cfd.getField(), bean);
				if (innerbean != null) {
					//Bean or Array or List or Map or Set
					innervalid(bean, innerbean, set, cfd.getAttType(), groups);
				}

			}
		}


		List<ConstraintPropertyDesc> list2 = ccd.getProperty();
		for (int i = 0; i < list2.size(); i++) {
			ConstraintPropertyDesc cpd = list2.get(i);
			vaild(bean, cpd, ccd, set, groups);
			if (cpd.isValid()) {
				Object innerbean = ValidationUtils.getMethodValue(cpd.getMethod(), bean);
				if (innerbean != null) {
					//Bean or Array or List or Map or Set
					innervalid(bean, innerbean, set, cpd.getAttType(), groups);
				}
			}
		}

		if (ccd.getSuperclass() != null) {
			set = travarseVaild(bean, set, ccd.getSuperclass(), groups);
		}
		List<ConstraintClassDesc> l = ccd.getInterfaces();
		if (l == null || l.size() == 0) {
			return set;
		}

		for (int i = 0; i < l.size(); i++) {
			set = travarseVaild(bean, set, l.get(i), groups);
		}

		return set;
	}

	/**
	 * Checks the in-group constraints of one member against the root bean and stops at the first
	 * failure, so one call adds at most one violation. Results go only into set, and the method
	 * always returns null.
	 */
	@SuppressWarnings("unchecked")
	private <T> ConstraintViolation<T> vaild(T bean, AbstractConstraintMemberDesc cfd, ConstraintClassDesc ccd, Set<ConstraintViolation<T>> set, String... groups) {

		List<ConstraintAttributeDesc> list = cfd.getAttribute();

		// The requested groups are turned into a map for each member, and a constraint runs when
		// any of its own groups is among them.
		Map<String, String> m = createGroupMap(groups);

		boolean isGraph = cfd.isGraph();

		for (int i = 0; i < list.size(); i++) {
			ConstraintAttributeDesc cad = list.get(i);
			if (!isInGroup(cad.getGroups(), m)) {
				continue;
			}
			// The factory is asked, and initialize runs again, for every constraint on every
			// check, so a bad annotation setting throws during validation.
			Constraint<?> cont = getConstraint(cad.getAnnotation(), cad);
			Object o = null;
			// A field is read directly; any other type is read through the property method.
			if (cfd.getType() == ConstraintType.FIELD) {
				o = ValidationUtils.getFieldValue(((ConstraintFieldDesc) cfd).getField(), bean);
			} else {
				//Method
				o = ValidationUtils.getMethodValue(((ConstraintPropertyDesc) cfd).getMethod(), bean);
			}
			// When the attribute descriptor reports isBeanValueParameter, the member value just
			// read is replaced by the owning bean, and the validator receives that object instead.
			if (cad.isBeanValueParameter()) {
				o = bean;
			}

			// One context, holding the message template and the bean, serves every element of a
			// graph member.
			ConstraintContext context = getConstraintContext(cad, bean);

			// For a graph member, each element is checked and the violation id gets the element
			// index in braces. For example, member id items failing at the third element gives
			// items{2}. Map entries are checked by value.
			if (isGraph) {
				Iterator<?> ite = this.createIterator(cfd.getAttType(), o);
				int j = 0;
				while (ite.hasNext()) {
					Object io = ite.next();
					if(io instanceof Map.Entry){
						io = ((Map.Entry)io).getValue();
					}
					if (!cont.isValid(io, context)) {
						String message = messageresolver.bind(context.getDefaultErrorMessage(), cad, io);
						TIConstraintViolation<T> failingConstraintViolation = new TIConstraintViolation<T>(message, bean, io, ccd.getConstraintClass(), new StringBuilder(String.valueOf(cfd.getId())).append("{").append(j).append("}")
								.toString(), io, cad.getGroups(), cad);
						set.add(failingConstraintViolation);
						// Returning here drops the member's remaining elements and constraints
						// once one element fails.
						return null;
					}
					j++;
				}
				continue;
			}

			// A non-graph member is checked once as a whole, and its violation carries the plain
			// member id.
			if (!cont.isValid(o, context)) {
				String message = messageresolver.bind(context.getDefaultErrorMessage(), cad, o);
				TIConstraintViolation<T> failingConstraintViolation = new TIConstraintViolation<T>(message, bean, o, ccd.getConstraintClass(), cfd.getId(), o, cad.getGroups(), cad);
				set.add(failingConstraintViolation);
				return null;
			}

		}

		return null;
	}

	/**
	 * Same per-member loop as vaild, but values come from the nested object bean while beans is
	 * passed as the root. Where vaild passes the checked value as the third constructor argument,
	 * this passes the nested object.
	 */
	@SuppressWarnings("unchecked")
	private <T>
			ConstraintViolation<T> innervaild(T beans, Object bean, AbstractConstraintMemberDesc cfd, ConstraintClassDesc ccd, Set<ConstraintViolation<T>> set, String... groups) {

		List<ConstraintAttributeDesc> list = cfd.getAttribute();
		Map<String, String> m = createGroupMap(groups);

		boolean isGraph = cfd.isGraph();

		for (int i = 0; i < list.size(); i++) {
			ConstraintAttributeDesc cad = list.get(i);
			if (!isInGroup(cad.getGroups(), m)) {
				continue;
			}
			Constraint<?> cont = getConstraint(cad.getAnnotation(), cad);
			Object o = null;
			if (cfd.getType() == ConstraintType.FIELD) {
				o = ValidationUtils.getFieldValue(((ConstraintFieldDesc) cfd).getField(), bean);
			} else {
				//Method
				o = ValidationUtils.getMethodValue(((ConstraintPropertyDesc) cfd).getMethod(), bean);
			}
			if (cad.isBeanValueParameter()) {
				o = bean;
			}

			ConstraintContext context = getConstraintContext(cad, bean);

			if (isGraph) {
				Iterator<?> ite = this.createIterator(cfd.getAttType(), o);
				int j = 0;
				while (ite.hasNext()) {
					Object io = ite.next();
					if(io instanceof Map.Entry){
						io = ((Map.Entry)io).getValue();
					}
					if (!cont.isValid(io, context)) {
						String message = messageresolver.bind(context.getDefaultErrorMessage(), cad, io);
						TIConstraintViolation<T> failingConstraintViolation = new TIConstraintViolation<T>(message, beans, bean, ccd.getConstraintClass(), new StringBuilder(String.valueOf(cfd.getId())).append("{").append(j).append("}")
								.toString(), io, cad.getGroups(), cad);
						set.add(failingConstraintViolation);
						return null;
					}
					j++;
				}
				continue;
			}

			if (!cont.isValid(o, context)) {
				String message = messageresolver.bind(context.getDefaultErrorMessage(), cad, o);
				TIConstraintViolation<T> failingConstraintViolation = new TIConstraintViolation<T>(message, beans, bean, ccd.getConstraintClass(), cfd.getId(), o, cad.getGroups(), cad);
				set.add(failingConstraintViolation);
				return null;
			}

		}

		return null;
	}


	/**
	 * In the collection branch, a value that is not Iterable is cast to Map. A primitive array
	 * becomes a one-element list holding the array itself. A null collection, map or array yields
	 * one null element. Any other type yields the value alone.
	 */
	private <T> Iterator<?> createIterator(Class<?> type, Object value) {

		Iterator<?> iter = null;
		if (ReflectionUtils.isCollectionClass(type)) {
			if (value instanceof Iterable) {
				Iterable<?> elements = (Iterable<?>) value;
				iter = elements.iterator();
			} else if (value != null) {
				Map<?, ?> map = (Map<?, ?>) value;
				iter = map.entrySet().iterator();
			} else {
				iter = Arrays.asList(value).iterator();
			}
		} else if (ReflectionUtils.isArray(type)) {
			// Object配列は要素ごとに走査する
			List<?> arrayList = value instanceof Object[] ? Arrays.asList((Object[]) value) : Arrays.asList(value);
			iter = arrayList.iterator();
		} else {
			// Types that are neither collections nor arrays wrap the single value, so the loop
			// runs once, even for null.
			List<Object> list = new ArrayList<Object>();
			list.add(value);
			iter = list.iterator();
		}

		return iter;
	}

	/**
	 * 制約のグループに対して処理対象のグループが含まれるかチェックします。
	 *
	 * @param s 制約に定義されたグループです。
	 * @param m 処理対象のグループです。
	 * @return true 処理対象のグループが含まれる。
	 */
	private boolean isInGroup(Set<String> s, Map<String, String> m) {
		// An empty constraint group set never matches, and one shared name is enough. For example,
		// constraint groups default and admin match a request for admin alone.
		Iterator<String> iterator = s.iterator();

		while (iterator.hasNext()) {
			String string = iterator.next();
			if (m.containsKey(string)) {
				return true;
			}
		}

		return false;
	}


	/**
	 * Only the keys are consulted, so repeated group names collapse into one entry, and null or
	 * empty input gives an empty map that no constraint matches.
	 */
	private Map<String, String> createGroupMap(String... groups) {

		Map<String, String> m = new HashMap<String, String>();
		if (groups == null || groups.length == 0) {
			return m;
		}
		for (String group : groups) {

			m.put(group, group);
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	private <A extends Annotation> Constraint getConstraint(A annotation, ConstraintAttributeDesc cad) {

		// The unchecked cast assumes the attribute's constraint class accepts this annotation
		// type.
		Constraint<A> constraint = (Constraint<A>) constraintfactory.getInstance(cad.getConstraintClass());
		// Initialization failures propagate. For example, ByteLength with min 5 and max 3 throws.
		constraint.initialize(annotation);
		return constraint;
	}


	/**
	 * 制約情報を保持します。
	 *
	 * @param cad
	 *            <p>
	 *            制約定義情報です。
	 *            </p>
	 * @param bean 対象のBeanです。
	 * @return <p>ConstraintContext</p>
	 */
	private ConstraintContext getConstraintContext(ConstraintAttributeDesc cad, Object bean) {
		// The annotation's message attribute, e.g. "{net.sf.lorvomex.validation.ByteLength}",
		// becomes the default error message later passed to the message editor.
		return new TIConstraintContext((String) cad.getParameters().get("message"), cad.getConstraintClass(), bean);
	}


}
