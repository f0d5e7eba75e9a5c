package net.sf.lorvomex.validation.test;

import java.util.Iterator;
import java.util.Set;

import junit.framework.TestCase;

import net.sf.lorvomex.validation.spec.ConstraintViolation;
import net.sf.lorvomex.validation.spec.Validation;
import net.sf.lorvomex.validation.spec.Validator;

public class ValidatorTest extends TestCase {
	/**
	 * Built per test instance, and JUnit creates a new instance for each test method.
	 */
	Validator v = Validation.getBuilder().build().getValidator();
	
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/**
	 * Only prints messages. Nothing is asserted, so this fails only if validation throws.
	 */
	public void testTest() {
		Set<ConstraintViolation<TestBean>> s = v.validate(new TestBean());
		Iterator iterator = s.iterator();
		while(iterator.hasNext()){
			ConstraintViolation<TestBean> constraintViolation = (ConstraintViolation) iterator.next();
			System.out.println(constraintViolation.getMessage());
		}
	}
		
	/**
	 * Same as testTest, but validates the subclass.
	 */
	public void testTest2() {		
		Set<ConstraintViolation<TestBeanSub>> s = v.validate(new TestBeanSub());
		Iterator iterator = s.iterator();
		while(iterator.hasNext()){
			ConstraintViolation<TestBeanSub> constraintViolation = (ConstraintViolation) iterator.next();
			System.out.println(constraintViolation.getMessage());
		}
	}
	
}
