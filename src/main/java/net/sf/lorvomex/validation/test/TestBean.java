/*
 * Test bean holding a String and a Map, both annotated with OverRide, plus a nested SimpleBean
 * marked Valid so that its field is validated as well.
 */
package net.sf.lorvomex.validation.test;

import java.util.HashMap;
import java.util.Map;

import net.sf.lorvomex.validation.config.ConstraintID;
import net.sf.lorvomex.validation.spec.Valid;

public class TestBean {
	
	@OverRide
	@ConstraintID(name="文字のほう", index=-3)
	private String test;
	
	@ConstraintID(name="マップのほう")
	@OverRide
	private Map<String, String> xx;

	@Valid
	@ConstraintID(name="VAILDのほう", index=-4)
	private SimpleBean sb = new SimpleBean();
	
	/**
	 * The map holds only letters, which matches ValidatorTest expecting a require-digit message
	 * for it.
	 */
	public TestBean(){
		xx = new HashMap<String, String>();
		xx.put("a", "a");
		xx.put("b", "b");
		xx.put("c", "c");
		
	}
}
