/*
 * Empty subclass of TestBean; ValidatorTest expects it to produce the same messages.
 */
package net.sf.lorvomex.validation.test;

public class TestBeanSub extends TestBean{

}
