/*
 * Validates one bean per constraint annotation and compares the resulting messages with an
 * expected list. Members without a ConstraintID are used only where no message is expected. The
 * last test checks that a bad script and a missing method end validation with an exception instead
 * of a violation.
 */
package net.sf.lorvomex.validation.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

import net.sf.lorvomex.validation.ByteLength;
import net.sf.lorvomex.validation.InString;
import net.sf.lorvomex.validation.NotEmpty;
import net.sf.lorvomex.validation.Number;
import net.sf.lorvomex.validation.RequireDigit;
import net.sf.lorvomex.validation.ValidateWithJavaScript;
import net.sf.lorvomex.validation.ValidateWithMethod;
import net.sf.lorvomex.validation.config.ConstraintID;
import net.sf.lorvomex.validation.spec.ConstraintViolation;
import net.sf.lorvomex.validation.spec.Validation;
import net.sf.lorvomex.validation.spec.Validator;

/**
 * Each constraint annotation through the validator: a failing member and a passing one.
 */
public class ConstraintsTest extends TestCase {

	Validator v = Validation.getBuilder().build().getValidator();

	/**
	 * Keeps the set's iteration order. Because the result is compared with a List, each test
	 * depends on violations coming out in member declaration order.
	 */
	static List<String> messages(Set<? extends ConstraintViolation<?>> s) {
		List<String> l = new ArrayList<String>();
		for (ConstraintViolation<?> cv : s) {
			l.add(cv.getMessage());
		}
		return l;
	}

	public static class ByteLengthBean {
		/**
		 * "abcd" is four ASCII characters, over max 3; "abc" is three and lies within 2 to 3.
		 */
		@ConstraintID(name = "ng") @ByteLength(min = 2, max = 3) String ng = "abcd";
		@ConstraintID(name = "ok") @ByteLength(min = 2, max = 3) String ok = "abc";
	}

	public void testByteLength() {
		assertEquals(Arrays.asList("ngは2バイト以上3バイト以下で入力してください。"), messages(v.validate(new ByteLengthBean())));
	}

	public static class NotEmptyBean {
		@ConstraintID(name = "ng") @NotEmpty String ng = "";
		/**
		 * A null field also fails NotEmpty, which has no nullability switch.
		 */
		@ConstraintID(name = "null") @NotEmpty String nullValue;
		@ConstraintID(name = "ok") @NotEmpty String ok = "a";
	}

	public void testNotEmpty() {
		assertEquals(Arrays.asList("ngを入力してください。", "nullを入力してください。"), messages(v.validate(new NotEmptyBean())));
	}

	public static class NumberBean {
		/**
		 * "1x" is not numeric, while "1.5" passes, so decimals are accepted; the null field passes
		 * through the default nullability of true.
		 */
		@ConstraintID(name = "ng") @Number String ng = "1x";
		@ConstraintID(name = "ok") @Number String ok = "1.5";
		@ConstraintID(name = "null") @Number String nullValue;
	}

	public void testNumber() {
		assertEquals(Arrays.asList("ngは数値で入力してください。"), messages(v.validate(new NumberBean())));
	}

	public static class RequireDigitBean {
		@ConstraintID(name = "ng") @RequireDigit String ng = "abc";
		@ConstraintID(name = "ok") @RequireDigit String ok = "a1";
		@ConstraintID(name = "nullable") @RequireDigit String nullable;
		/**
		 * With nullability false a null fails, and the Integer 1 fails because
		 * RequireDigitConstraint rejects any non-String.
		 */
		@ConstraintID(name = "notnull") @RequireDigit(nullability = false) String notNull;
		@ConstraintID(name = "integer") @RequireDigit Integer integer = 1;
	}

	public void testRequireDigit() {
		assertEquals(Arrays.asList("ngには数字を含めてください。", "notnullには数字を含めてください。", "integerには数字を含めてください。"),
				messages(v.validate(new RequireDigitBean())));
	}

	public static class InStringBean {
		/**
		 * "y" lacks "x" and fails the first InString but contains "y", giving one message for ng.
		 * "xy" contains both, and single's "y" lacks "z".
		 */
		@ConstraintID(name = "ng") @InString.List({@InString("x"), @InString("y")}) String ng = "y";
		@ConstraintID(name = "ok") @InString.List({@InString("x"), @InString("y")}) String ok = "xy";
		@ConstraintID(name = "single") @InString("z") String single = "y";
	}

	/**
	 * Only the first failing constraint of a member is reported.
	 */
	public void testInString() {
		assertEquals(Arrays.asList("ngには「x」を含めてください。", "singleには「z」を含めてください。"), messages(v.validate(new InStringBean())));
	}

	public static class Item {
		/**
		 * isOk is private, and the test shows ValidateWithMethod still reaches it.
		 */
		private final boolean ok;

		Item(boolean ok) {
			this.ok = ok;
		}

		private boolean isOk() {
			return ok;
		}
	}

	public static class MethodBean {
		@ConstraintID(name = "ng") @ValidateWithMethod(methodName = "isOk") Item ng = new Item(false);
		@ConstraintID(name = "ok") @ValidateWithMethod(methodName = "isOk") Item ok = new Item(true);
		/**
		 * No ConstraintID and a null value; it passes through the default nullability, so no
		 * message is expected for it.
		 */
		@ValidateWithMethod(methodName = "isOk") Item nullValue;
	}

	public void testValidateWithMethod() {
		assertEquals(Arrays.asList("ngはisOkのチェックを満たしていません。"), messages(v.validate(new MethodBean())));
	}

	public static class ScriptBean {
		/**
		 * _this is bound to the string, whose length is 3 for "abc" and 4 for "abcd", so only ng
		 * fails.
		 */
		@ConstraintID(name = "ng") @ValidateWithJavaScript(expression = "_this.length > 3") String ng = "abc";
		@ConstraintID(name = "ok") @ValidateWithJavaScript(expression = "_this.length > 3") String ok = "abcd";
	}

	public void testValidateWithJavaScript() {
		assertEquals(Arrays.asList("ngは条件「_this.length > 3」を満たしていません。"), messages(v.validate(new ScriptBean())));
	}

	public static class BadScriptBean {
		/**
		 * In JavaScript, "a" + 1 gives the string "a1", not a boolean.
		 */
		@ValidateWithJavaScript(expression = "_this + 1") String value = "a";
	}

	public static class MissingMethodBean {
		/**
		 * Item declares no method named isMissing.
		 */
		@ValidateWithMethod(methodName = "isMissing") Item value = new Item(true);
	}

	/**
	 * A script that gives no boolean and a method that is missing are errors, not violations.
	 */
	public void testScriptAndMethodErrors() {
		try {
			v.validate(new BadScriptBean());
			fail();
		} catch (RuntimeException e) {
			// The exception leaves validate with this exact message, and no violation set is
			// returned.
			assertEquals("expression returnType must be boolean value.", e.getMessage());
		}
		try {
			v.validate(new MissingMethodBean());
			fail();
		} catch (RuntimeException e) {
			// The cause is NoSuchMethodException, raised for the unknown method name.
			assertTrue(e.getCause() instanceof NoSuchMethodException);
		}
	}
}
