/*
 * Tests the validator that the default builder from Validation produces. Each test declares small
 * annotated beans, validates them, and compares the bound message texts against expected lists, or
 * else the violations' ids, beans and invalid values. The message texts come through the messages
 * helper from ConstraintsTest. Every expected list is ordered, so the tests depend on the returned
 * set iterating in a fixed order. All tests but testFactorySettings share the field v, which
 * builds its own factory so that its settings stay apart from v.
 */
package net.sf.lorvomex.validation.core;

import static net.sf.lorvomex.validation.core.ConstraintsTest.messages;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

import net.sf.lorvomex.validation.ByteLength;
import net.sf.lorvomex.validation.NotEmpty;
import net.sf.lorvomex.validation.Number;
import net.sf.lorvomex.validation.RequireDigit;
import net.sf.lorvomex.validation.config.BeanValueParameter;
import net.sf.lorvomex.validation.config.ConstraintID;
import net.sf.lorvomex.validation.message.MessageEditorImpl;
import net.sf.lorvomex.validation.spec.Constraint;
import net.sf.lorvomex.validation.spec.ConstraintContext;
import net.sf.lorvomex.validation.spec.ConstraintFactory;
import net.sf.lorvomex.validation.spec.ConstraintValidator;
import net.sf.lorvomex.validation.spec.ConstraintViolation;
import net.sf.lorvomex.validation.spec.Valid;
import net.sf.lorvomex.validation.spec.Validation;
import net.sf.lorvomex.validation.spec.ValidationException;
import net.sf.lorvomex.validation.spec.Validator;
import net.sf.lorvomex.validation.test.OverRide;

/**
 * How the validator walks a bean, binds messages and uses what is set on the factory.
 */
public class TIValidatorTest extends TestCase {

	/**
	 * JUnit 3 makes a fresh test instance for each test method, so each test gets a newly built
	 * validator with the builder's default settings.
	 */
	Validator v = Validation.getBuilder().build().getValidator();

	/**
	 * Both fields are empty, so NotEmpty fails on each; only the group selection decides which
	 * failures are reported.
	 */
	public static class GroupBean {
		@ConstraintID(name = "default") @NotEmpty String byDefault = "";
		@ConstraintID(name = "a") @NotEmpty(groups = {"a", "b"}) String inA = "";
	}

	public void testGroups() {
		// With no group named, only byDefault is checked, since its constraint declares no groups;
		// inA is skipped because it lists only "a" and "b".
		assertEquals(Arrays.asList("defaultを入力してください。"), messages(v.validate(new GroupBean())));
		assertEquals(Arrays.asList("aを入力してください。"), messages(v.validate(new GroupBean(), "b")));
		// Naming "default" and "a" together selects both fields, giving two violations.
		assertEquals(2, v.validate(new GroupBean(), "default", "a").size());
	}

	interface Named {
		/**
		 * The constraint sits on the interface method, and Child's implementation returns "", so
		 * it fails through the interface declaration.
		 */
		@ConstraintID(name = "interface") @NotEmpty String getName();
	}

	public static class Parent {
		@ConstraintID(name = "parent") @NotEmpty String parent = "";
	}

	public static class Child extends Parent implements Named {
		public String getName() {
			return "";
		}

		/**
		 * A non-public getter with no backing field is still validated; it returns "x", which
		 * fails Number.
		 */
		@ConstraintID(name = "getter") @Number String getAge() {
			return "x";
		}
	}

	/**
	 * The bean's own getter comes first, then the superclass, then the interface.
	 */
	public void testSuperclassInterfaceAndGetter() {
		Set<ConstraintViolation<Child>> s = v.validate(new Child());
		List<ConstraintViolation<Child>> l = new ArrayList<ConstraintViolation<Child>>(s);
		assertEquals(Arrays.asList("getterは数値で入力してください。", "parentを入力してください。", "interfaceを入力してください。"), messages(s));
		// getBeanClass gives the type that declared the constraint, not the validated bean's
		// class, which is Child in all three cases.
		assertEquals(Child.class, l.get(0).getBeanClass());
		assertEquals(Parent.class, l.get(1).getBeanClass());
		assertEquals(Named.class, l.get(2).getBeanClass());
	}

	public static class Inner {
		@ConstraintID(name = "inner") @NotEmpty String value = "";
	}

	public static class Outer {
		@Valid Inner inner = new Inner();
		/**
		 * This member is null, so the walk does not enter it and only the non-null inner adds a
		 * violation.
		 */
		@Valid Inner none;
	}

	public void testValidMember() {
		Outer outer = new Outer();
		Set<ConstraintViolation<Outer>> s = v.validate(outer);
		assertEquals(Arrays.asList("innerを入力してください。"), messages(s));
		// The cast reaches getId, which the ConstraintViolation interface lacks; the id joins the
		// leaf's declaring class name and the field name with "#".
		TIConstraintViolation<Outer> cv = (TIConstraintViolation<Outer>) s.iterator().next();
		assertSame(outer, cv.getRootBean());
		assertSame(outer.inner, cv.getLeafBean());
		assertEquals(Inner.class.getName() + "#value", cv.getId());
	}

	public static class GraphBean {
		/**
		 * Traced: "a" fails at index 1; for the map only the value "b" is checked, at index 0; "c"
		 * fails at index 2; the ok list passes.
		 */
		@RequireDigit List<String> list = Arrays.asList("1", "a");
		@RequireDigit Map<String, String> map = Collections.singletonMap("1", "b");
		@RequireDigit String[] array = {"1", "2", "c"};
		@RequireDigit List<String> ok = Arrays.asList("1", "2");
		@NotEmpty List<String> none;
	}

	/**
	 * Each element is checked (map values, not keys); the id names the failing element. A null
	 * collection is checked as one null element.
	 */
	public void testElements() {
		List<String> ids = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		for (ConstraintViolation<GraphBean> cv : v.validate(new GraphBean())) {
			ids.add(((TIConstraintViolation<GraphBean>) cv).getId());
			values.add(cv.getInvalidValue());
		}
		String id = GraphBean.class.getName() + "#";
		// The failing element's index follows the field name in braces, as in list{1}.
		assertEquals(Arrays.asList(id + "list{1}", id + "map{0}", id + "array{2}", id + "none{0}"), ids);
		assertEquals(Arrays.asList("a", "b", "c", null), values);
	}

	public static class ComposedBean {
		@ConstraintID(name = "c") @OverRide String value = "";
	}

	public void testComposedAnnotation() {
		assertEquals(Arrays.asList("cには数字を含めてください。"), messages(v.validate(new ComposedBean())));
		// With no group, the composed OverRide yields the digit message; group "test" yields the
		// not-empty message instead.
		assertEquals(Arrays.asList("cを入力してください。"), messages(v.validate(new ComposedBean(), "test")));
	}

	/**
	 * BeanValueParameter makes the constraint receive the whole bean rather than the field value,
	 * which is what lets SameConstraint compare two fields.
	 */
	@BeanValueParameter
	@ConstraintValidator(SameConstraint.class)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Same {
		String name() default "";

		String message() default "{name}が一致しません。";
	}

	public static class SameConstraint implements Constraint<Same> {
		public void initialize(Same annotation) {
		}

		public boolean isValid(Object value, ConstraintContext context) {
			// This cast holds only because of BeanValueParameter; the value is the Password bean
			// itself.
			Password p = (Password) value;
			// Here "a" does not equal "b", so it fails and {name} binds to the ConstraintID name.
			return p.password.equals(p.confirm);
		}
	}

	public static class Password {
		String password = "a";
		@ConstraintID(name = "確認") @Same String confirm = "b";
	}

	public void testBeanValueParameter() {
		assertEquals(Arrays.asList("確認が一致しません。"), messages(v.validate(new Password())));
	}

	public static class MessageBean {
		@ConstraintID(name = "N")
		@ByteLength(max = 3, message = "{name}:{min}-{max}:{#}:{net.sf.lorvomex.validation.NotEmpty}:{unknown}")
		String value = "abcd";
	}

	public void testMessageBinding() {
		// Trace: "abcd" is 4 bytes, over max 3. {name} becomes N, {min} becomes 0, {max} becomes
		// 3, and {#} becomes the value. The NotEmpty key is looked up and bound again with N,
		// while {unknown} stays as written.
		assertEquals(Arrays.asList("N:0-3:abcd:Nを入力してください。:{unknown}"), messages(v.validate(new MessageBean())));
	}

	public static class ErrorConstraint implements Constraint<ErrorAdded> {
		private String error;

		public void initialize(ErrorAdded annotation) {
			error = annotation.error();
		}

		public boolean isValid(Object value, ConstraintContext context) {
			// An empty error attribute disables the default message, so that violation carries a
			// null message.
			if (error.length() == 0) {
				context.disableDefaultError();
			} else {
				context.addError(error);
			}
			// It always fails, so every field annotated with ErrorAdded produces exactly one
			// violation.
			return false;
		}
	}

	@ConstraintValidator(ErrorConstraint.class)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ErrorAdded {
		String name() default "";

		String error() default "";

		String message() default "default";
	}

	public static class ErrorBean {
		/**
		 * Trace: "{name}は{#}です" binds to E and to "x". The second field has no error text, so its
		 * message is null.
		 */
		@ConstraintID(name = "E", index = 1) @ErrorAdded(error = "{name}は{#}です") String added = "x";
		@ErrorAdded String disabled = "y";
	}

	/**
	 * An added error replaces the annotation's message; a disabled default leaves none.
	 */
	public void testAddError() {
		assertEquals(Arrays.asList("Eはxです", null), messages(v.validate(new ErrorBean())));
	}

	public static class ArrayValueBean {
		/**
		 * Each list element is checked on its own, so the value here is the String[] and {#0} and
		 * {#1} index into it. "a" binds, but the null at 1 leaves {#1} as written.
		 */
		@ErrorAdded(error = "{#0}:{#1}") List<String[]> nullElement = Collections.singletonList(new String[] {"a", null});
		/**
		 * With an empty array, even plain {#} stays unbound.
		 */
		@ErrorAdded(error = "{#}:{#0}") List<String[]> empty = Collections.singletonList(new String[0]);
	}

	/**
	 * A '#' key for a null element or past the end of an array stays in the text.
	 */
	public void testArrayValueBinding() {
		assertEquals(Arrays.asList("a:{#1}", "{#}:{#0}"), messages(v.validate(new ArrayValueBean())));
	}

	public static class NoDefaultConstructor implements Constraint<Broken> {
		/**
		 * Its only constructor takes a String, so reflective no-argument creation fails; the
		 * validator wraps that NoSuchMethodException in a ValidationException.
		 */
		public NoDefaultConstructor(String s) {
		}

		public void initialize(Broken annotation) {
		}

		public boolean isValid(Object value, ConstraintContext context) {
			return true;
		}
	}

	@ConstraintValidator(NoDefaultConstructor.class)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Broken {
	}

	public static class BrokenBean {
		@Broken String value;
	}

	public void testErrors() {
		try {
			v.validate(new BrokenBean());
			fail();
		} catch (ValidationException e) {
			assertTrue(e.getCause() instanceof NoSuchMethodException);
		}
		try {
			// A null bean is rejected with IllegalArgumentException.
			v.validate(null);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * A user's ConstraintFactory creates the constraints and a MessageEditorImpl with another
	 * bundle binds the messages.
	 */
	public void testFactorySettings() {
		final List<Class<?>> created = new ArrayList<Class<?>>();
		// The cast reaches the setters that TIValidatorFactory has and the built type does not
		// show.
		TIValidatorFactory factory = (TIValidatorFactory) Validation.getBuilder().build();
		factory.setConstraintFactory(new ConstraintFactory() {
			public <T extends Constraint<?>> T getInstance(Class<T> key) {
				created.add(key);
				try {
					// Constraints still need a no-argument constructor here; reflective failures
					// surface as IllegalStateException.
					return key.getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		// With Locale.ROOT and the "TestMessages" bundle, the NotEmpty message for byDefault
		// becomes "default is empty".
		factory.setMessageEditor(new MessageEditorImpl(Locale.ROOT, "TestMessages"));
		assertEquals(Arrays.asList("default is empty"), messages(factory.getValidator().validate(new GroupBean())));
		// The record proves that the built-in NotEmptyConstraint was obtained through the user's
		// factory.
		assertTrue(created.contains(net.sf.lorvomex.validation.constraint.NotEmptyConstraint.class));
	}
}
