/*
 * JUnit 3 tests that validate a TestBean and a TestBeanSub, then compare the collected messages
 * with EXPECTED as an ordered list. Both tests expect identical lists, so validating the subclass
 * must report the fields it inherits exactly as the parent does. Because the comparison is on a
 * list, the tests also depend on the Set returned by validate iterating in the same order as
 * EXPECTED.
 */
package net.sf.lorvomex.validation.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

import net.sf.lorvomex.validation.spec.ConstraintViolation;
import net.sf.lorvomex.validation.spec.Validation;
import net.sf.lorvomex.validation.spec.Validator;

public class ValidatorTest extends TestCase {
	/**
	 * JUnit 3 creates a new TestCase instance for each test method, so each test builds its own
	 * Validator.
	 */
	Validator v = Validation.getBuilder().build().getValidator();

	private static final List<String> EXPECTED = Arrays.asList(
			"マップのほうには数字を含めてください。",
			"文字のほうには数字を含めてください。",
			"VAILDのなかのほうになる");
	
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/**
	 * Prints messages and checks them in index order: xx, test, then sb.a.
	 */
	public void testTest() {
		Set<ConstraintViolation<TestBean>> s = v.validate(new TestBean());
		Iterator iterator = s.iterator();
		List<String> messages = new ArrayList<String>();
		while(iterator.hasNext()){
			ConstraintViolation<TestBean> constraintViolation = (ConstraintViolation) iterator.next();
			System.out.println(constraintViolation.getMessage());
			// Calls getMessage a second time instead of reusing the printed string, so the message
			// is resolved again for the list.
			messages.add(constraintViolation.getMessage());
		}
		// Fails if the message text or the violation order differs from EXPECTED.
		assertEquals(EXPECTED, messages);
	}
		
	public void testTest2() {		
		Set<ConstraintViolation<TestBeanSub>> s = v.validate(new TestBeanSub());
		Iterator iterator = s.iterator();
		List<String> messages = new ArrayList<String>();
		while(iterator.hasNext()){
			ConstraintViolation<TestBeanSub> constraintViolation = (ConstraintViolation) iterator.next();
			System.out.println(constraintViolation.getMessage());
			messages.add(constraintViolation.getMessage());
		}
		assertEquals(EXPECTED, messages);
	}
	
}
