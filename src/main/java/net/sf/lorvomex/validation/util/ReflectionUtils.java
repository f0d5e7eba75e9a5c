/*
 * Reflection helpers. They find a method up the superclass chain and invoke a method past access
 * checks, turning failures into ValidationException. They also classify types that are validated
 * element by element.
 */
package net.sf.lorvomex.validation.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

import net.sf.lorvomex.validation.spec.ValidationException;

/**
 * リフレクションに関するユーティリティです。
 *
 */
public class ReflectionUtils {

	/**
	 * クラスとそのスーパークラスから順にメソッドを探します。
	 *
	 * @param c 探索を開始するクラス
	 * @param name メソッド名
	 * @param parameterTypes 引数の型、引数なしの場合はnull
	 * @return 見つかったメソッド、見つからない場合はnull
	 */
	public static Method getMethodRecursive(Class<?> c, String name, Class<?>[] parameterTypes) {
		// Each class is asked only for methods it declares, so private ones are found. The first
		// class that declares the name and parameters wins, so a subclass override hides the
		// superclass one. Interfaces are never searched; for an interface c the loop stops after
		// c, because its superclass is null.
		for (Class<?> target = c; target != null; target = target.getSuperclass()) {
			try {
				// getDeclaredMethod treats a null parameterTypes as no parameters.
				return target.getDeclaredMethod(name, parameterTypes);
			} catch (NoSuchMethodException e) {
				// スーパークラスを探す。
			}
		}
		return null;
	}

	/**
	 * メソッドを実行します。privateなメソッドも実行できます。
	 *
	 * @param m メソッド
	 * @param target 実行対象のインスタンス
	 * @param args 引数、引数なしの場合はnull
	 * @return メソッドの戻り値
	 */
	public static Object invokeMethod(Method m, Object target, Object[] args) {
		try {
			m.setAccessible(true);
			return m.invoke(target, args);
		} catch (IllegalAccessException e) {
			throw new ValidationException("Unable to invoke method: " + m, e);
		} catch (InvocationTargetException e) {
			// The exception thrown inside the method becomes the cause, in place of the
			// InvocationTargetException wrapper.
			throw new ValidationException("Unable to invoke method: " + m, e.getCause());
		}
	}

	/**
	 * CollectionまたはMapの型であればtrueを返します。
	 */
	public static boolean isCollectionClass(Class<?> c) {
		// Map is not a Collection, so it needs its own test; isAssignableFrom also accepts
		// subtypes such as ArrayList or HashMap.
		return Collection.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c);
	}

	/**
	 * 配列の型であればtrueを返します。
	 */
	public static boolean isArray(Class<?> c) {
		return c.isArray();
	}

	/**
	 * 要素ごとにバリデーションを行う型（Collection、Map、配列）であればtrueを返します。
	 */
	public static boolean isGraph(Class<?> c) {
		return isCollectionClass(c) || isArray(c);
	}
}
