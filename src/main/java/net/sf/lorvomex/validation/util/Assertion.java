/*
 * Rejects a value unless it is a non-null String, throwing NullPointerException for null and
 * IllegalArgumentException otherwise.
 */
package net.sf.lorvomex.validation.util;

public class Assertion {

	public static void isStringType(Object value) {
	    if(value == null) {
	        throw new NullPointerException("Expected value is not null");
	    }
	    
	    if(!(value instanceof String)) {
	        throw new IllegalArgumentException("Expected String type");
	    }		
	}
}
