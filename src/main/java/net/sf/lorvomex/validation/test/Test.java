/*
 * Console driver that builds a Validator through Validation, validates a new TestBeanSub and
 * prints each violation's message.
 */
package net.sf.lorvomex.validation.test;

import java.util.Iterator;
import java.util.Set;

import net.sf.lorvomex.validation.spec.ConstraintViolation;
import net.sf.lorvomex.validation.spec.Validation;
import net.sf.lorvomex.validation.spec.Validator;

public class Test {
	public static void main(String[] args) {
		Validator v = Validation.getBuilder().build().getValidator();
		// Violations come back as a Set, so the printing order is the Set's iteration order.
		Set<ConstraintViolation<TestBeanSub>> s = v.validate(new TestBeanSub());
		Iterator<ConstraintViolation<TestBeanSub>> iterator = s.iterator();
		while(iterator.hasNext()){
			ConstraintViolation<TestBeanSub> constraintViolation = iterator.next();
			System.out.println(constraintViolation.getMessage());
		}		
	}
	
}
