/*
 * Drives the public validator to check how class annotations change what gets validated. NotVaild
 * suppresses checks on a class, on its subclasses, and on a cascaded member of that type.
 * UsingJPAColumn turns the Column settings of listed members into checks. A class loaded again
 * under the same name by another loader is also shown to be validated from its own annotations.
 */
package net.sf.lorvomex.validation.core;

import static net.sf.lorvomex.validation.core.ConstraintsTest.messages;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.persistence.Column;

import junit.framework.TestCase;

import net.sf.lorvomex.validation.NotEmpty;
import net.sf.lorvomex.validation.config.ConstraintID;
import net.sf.lorvomex.validation.config.NotVaild;
import net.sf.lorvomex.validation.config.UsingJPAColumn;
import net.sf.lorvomex.validation.spec.Valid;
import net.sf.lorvomex.validation.spec.Validation;
import net.sf.lorvomex.validation.spec.Validator;

/**
 * The class annotations that ConstraintDescBuilder reads: NotVaild and UsingJPAColumn.
 */
public class ConstraintDescBuilderTest extends TestCase {

	/**
	 * JUnit 3 creates one test instance per test method, so each test gets its own validator built
	 * through the default Validation builder chain.
	 */
	Validator v = Validation.getBuilder().build().getValidator();

	public static class Checked {
		/**
		 * The empty string fails NotEmpty, and the ConstraintID name "checked" is the name that
		 * appears in the expected message.
		 */
		@ConstraintID(name = "checked") @NotEmpty String value = "";
	}

	/**
	 * Skipped inherits the failing value field and adds its own failing field; the test expects
	 * neither to be reported.
	 */
	@NotVaild
	public static class Skipped extends Checked {
		@NotEmpty String own = "";
	}

	/**
	 * Base lists itself in value(), and the test expects its unannotated subclass Sub to be
	 * skipped as well.
	 */
	@NotVaild(Base.class)
	public static class Base {
	}

	public static class Sub extends Base {
		@NotEmpty String own = "";
	}

	public static class Holder {
		/**
		 * A cascaded member whose type carries NotVaild; the test expects nothing to be reported
		 * for it.
		 */
		@Valid Skipped skipped = new Skipped();
	}

	/**
	 * Neither a NotVaild class nor its parent, a subclass of a class listed in value(), or a
	 * Valid member of a NotVaild type gives a violation.
	 */
	public void testNotVaild() {
		assertEquals(Arrays.asList("checkedを入力してください。"), messages(v.validate(new Checked())));
		assertTrue(v.validate(new Skipped()).isEmpty());
		assertTrue(v.validate(new Sub()).isEmpty());
		assertTrue(v.validate(new Holder()).isEmpty());
	}

	/**
	 * A class of the same name from another class loader, as after a redeployment, gets its own
	 * description.
	 */
	public void testSameNameFromOtherLoader() throws Exception {
		assertEquals(1, v.validate(new Checked()).size());
		// The loader defines only Checked itself, from the same class file bytes, and delegates
		// every other name. The result is a second Class object with the same name but a different
		// loader.
		Class<?> c = new ClassLoader(getClass().getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.equals(Checked.class.getName())) {
					return super.loadClass(name, resolve);
				}
				// The resource is found through the parent loader, since
				// ClassLoader.getResourceAsStream asks the parent first.
				try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
					byte[] b = in.readAllBytes();
					return defineClass(name, b, 0, b.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}.loadClass(Checked.class.getName());
		// The same message is expected as for the first Checked, so the second class is described
		// from its own annotations.
		assertEquals(Arrays.asList("checkedを入力してください。"), messages(v.validate(c.getDeclaredConstructor().newInstance())));
	}

	@UsingJPAColumn(usingPropertyNames = {"code", "title"})
	public static class Entity {
		// Null against nullable = false fails. The message shows length 255, the Column default,
		// because length was not set here.
		@ConstraintID(name = "コード") @Column(nullable = false) String code;
		@ConstraintID(name = "題名") @Column(length = 5) String title = "123456";
		// Same value and length as title, but shortTitle is not in usingPropertyNames, so the test
		// expects no message for it.
		@ConstraintID(name = "短い") @Column(length = 5) String shortTitle = "123456";
	}

	public static class NotEntity {
		@Column(nullable = false) String code;
		/**
		 * Without UsingJPAColumn on the class, the same Column settings are not checked at all.
		 */
		@Column(length = 5) String title = "123456";
	}

	public void testUsingJPAColumn() {
		assertEquals(Arrays.asList("コードはカラムの定義（長さ255）に合いません。", "題名はカラムの定義（長さ5）に合いません。"),
				messages(v.validate(new Entity())));
		assertTrue(v.validate(new NotEntity()).isEmpty());
	}
}
