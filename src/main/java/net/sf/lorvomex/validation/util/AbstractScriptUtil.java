/*
 * Evaluates script expressions with a javax.script engine chosen once by a subclass. The subclass
 * sets sd and calls initialize from its static initializer. eval then binds the given names into
 * fresh Bindings and runs the expression, wrapping script errors in ValidationException.
 */
package net.sf.lorvomex.validation.util;

import java.util.Collections;
import java.util.Map;

import javax.script.Bindings;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import net.sf.lorvomex.validation.spec.ValidationException;

/**
 * <p>javax.scriptのエンジンで式を評価するユーティリティの基底クラスです。</p>
 * <p>サブクラスはstatic初期化で{@link #sd}を設定し、{@link #initialize()}を呼び出してください。</p>
 *
 */
public abstract class AbstractScriptUtil {

	/**
	 * 利用するスクリプトエンジンの定義です。
	 */
	protected static ScriptDescriptor sd;

	/**
	 * Static on this base class, so it and sd are shared by every subclass; the most recent
	 * initialize decides the engine for all of them.
	 */
	private static ScriptEngine engine;

	/**
	 * スクリプトエンジンを特定する名前です。
	 */
	protected interface ScriptDescriptor {
		/**
		 * @return エンジンの短い名前
		 */
		String getKey();

		/**
		 * @return エンジンの名前
		 */
		String getName();
	}

	/**
	 * {@link #sd}の名前、見つからなければキーでスクリプトエンジンを取得します。
	 */
	protected static void initialize() {
		ScriptEngineManager manager = new ScriptEngineManager();
		engine = manager.getEngineByName(sd.getName());
		// getEngineByName returns null when no engine has that name, so the short key is tried
		// next. If both miss, engine stays null and eval throws IllegalStateException.
		if (engine == null) {
			engine = manager.getEngineByName(sd.getKey());
		}
	}

	/**
	 * 値をバインドして式を評価します。
	 *
	 * @param expression 式
	 * @param values 式の中で参照する名前と値
	 * @return 評価結果
	 */
	protected Object eval(String expression, Map<String, ?> values) {
		if (engine == null) {
			throw new IllegalStateException("script engine is not found: " + sd.getName());
		}
		// New bindings are made for each call, so values bound for one evaluation are not visible
		// to the next.
		Bindings bindings = engine.createBindings();
		bindings.putAll(values);
		try {
			return engine.eval(expression, bindings);
		} catch (ScriptException e) {
			throw new ValidationException("Unable to evaluate expression: " + expression, e);
		}
	}

	/**
	 * 1つの値をバインドして式を評価します。
	 */
	protected Object eval(String expression, String key, Object value) {
		// Collections.singletonMap builds the one-entry map, for a single name such as _this.
		return eval(expression, Collections.singletonMap(key, value));
	}
}
