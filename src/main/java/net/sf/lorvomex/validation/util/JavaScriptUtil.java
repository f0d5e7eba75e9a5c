/*
 * Gives static expression evaluation through one shared instance, setting a descriptor keyed "js"
 * and named "JavaScript" and calling initialize in the static block, then delegating to the
 * inherited eval.
 */
package net.sf.lorvomex.validation.util;

import java.util.Map;

public class JavaScriptUtil extends AbstractScriptUtil {

	private static JavaScriptUtil instance = new JavaScriptUtil();
	
	static {
		sd = new JavaScript();
		
		initialize();
	}
	
	static class JavaScript implements ScriptDescriptor {
		public String getKey() {
			return "js";
		}

		public String getName() {
			return "JavaScript";
		}
	}
	
	public static Object evaluate(String expression, Map<String, ?> values) {

		// Recreates the shared instance if it is null, though the field initializer normally sets
		// it first.
		if (instance == null) {
			instance = new JavaScriptUtil();
		}

		return instance.eval(expression, values);
	}

	public static Object evaluate(String expression, String key, Object bean) {

		if (instance == null) {
			instance = new JavaScriptUtil();
		}

		return instance.eval(expression, key, bean);
	}
}
