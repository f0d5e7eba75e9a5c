/*
 * Expands {key} placeholders in validation messages. Each bind call returns null or empty text
 * unchanged; other text goes to replace, which finds each placeholder and asks resolveParameter
 * for its value. resolveParameter tries three sources in turn: the validated object for "#" or
 * "#n" keys, the descriptor's parameters, and then the resource bundle. The bundle is loaded once
 * by the constructors through BundleLoaderImpl. Values taken from parameters or the bundle are
 * expanded again, and keys that no source resolves stay as {key}. The four-argument bind does not
 * read its locale argument, so the bundle chosen at construction is always the one used.
 */
package net.sf.lorvomex.validation.message;

import java.lang.reflect.Array;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.lorvomex.validation.spec.ConstraintDescriptor;
import net.sf.lorvomex.validation.spec.MessageEditor;

/**
 * エラーメッセージの編集クラスの実装クラスです。 <br>
 * 
 *
 */
public class MessageEditorImpl implements MessageEditor {

	private static final String BIND_SYMBOL = "#";

	/**
	 * Matches braces around letters, digits, '_', '#' and '.', such as "{min}", "{#1}" or
	 * "{msg.key}", and group 1 is the key without braces. Braces holding spaces or other
	 * characters are left as literal text.
	 */
	private static final Pattern messagePattern = Pattern
			.compile("\\{([a-zA-Z_0-9#.]+)\\}");

	private static final String DEFAULT_MESSAGE_BUNDLE_NAME = "ValidationMessages";

	/**
	 * Set once by initialize. BundleLoaderImpl.load either returns a bundle or throws, so a
	 * constructor that returns normally has always set this field.
	 */
	private ResourceBundle messageBundle;

	private Locale locale;

	private String messageBundleName;

	public String bind(String message, ConstraintDescriptor constraintdescriptor, Object obj) {

		if (message == null || message.length() == 0) {
			return message;
		}

		return messageBind(message, constraintdescriptor, obj);
	}

	public String bind(String message, ConstraintDescriptor constraintdescriptor, Object obj,
			Locale ignore) {
		
		if (message == null || message.length() == 0) {
			return message;
		}

		return messageBind(message, constraintdescriptor, obj);
	}

	/**
	 * デフォルトコンストラクタ
	 */
	public MessageEditorImpl(){
		// Uses the default locale with the bundle base name "ValidationMessages".
		locale = Locale.getDefault();
		messageBundleName = DEFAULT_MESSAGE_BUNDLE_NAME;
		initialize();
	}

	public MessageEditorImpl(Locale locale){
		if(locale == null){
			this.locale = Locale.getDefault();
		}else{
			this.locale = locale;
		}
		this.messageBundleName = DEFAULT_MESSAGE_BUNDLE_NAME;
		initialize();
	}

	public MessageEditorImpl(Locale locale, String baseMessageBundleName){
		if(locale == null){
			this.locale = Locale.getDefault();
		}else{
			this.locale = locale;
		}
		
		// The name is checked before anything is loaded: a null name throws NullPointerException
		// and an empty name throws RuntimeException.
		if(baseMessageBundleName == null){
			throw new NullPointerException("Resource bundle file name is null.");
		}else if(baseMessageBundleName.length() == 0){
			throw new RuntimeException("Resource bundle file name is empty.");
		}
		this.messageBundleName = baseMessageBundleName;
		initialize();
	}
	
	public MessageEditorImpl(String baseMessageBundleName){
		locale = Locale.getDefault();
		if(baseMessageBundleName == null){
			throw new NullPointerException("Resource bundle file name is null.");
		}else if(baseMessageBundleName.length() == 0){
			throw new RuntimeException("Resource bundle file name is empty.");
		}
		this.messageBundleName = baseMessageBundleName;
		initialize();
	}
	
	/**
	 * Must run after locale and messageBundleName are set, because it reads them through the
	 * getters.
	 */
	private void initialize(){
		BundleLoader bl = new BundleLoaderImpl();
		messageBundle =  bl.load(getMessageBundleName(), getLocale());
	}
	
	private String messageBind(String message, ConstraintDescriptor cd,
			Object obj) {
		return replace(message, cd.getParameters(), obj);
	}

	private String replace(String message, Map<String, Object> parameters, Object obj) {

		// quoteReplacement makes '$' and '\' in resolved values copy literally instead of acting
		// as group references. For example, "{min} chars" with parameter min=3 becomes "3 chars".
		Matcher matcher = messagePattern.matcher(message);
		StringBuffer sb = new StringBuffer();

		while (matcher.find()) {
			matcher.appendReplacement(sb, Matcher.quoteReplacement(this.resolveParameter(matcher.group(1), parameters, obj)));
		}
		matcher.appendTail(sb);

		return sb.toString();
	}

	/**
	 * 値を解決します。
	 * <p>
	 * 値の解決順序
	 * <ul>
	 * <li>#記号にマッチすれば、バリデーション対象値を取得</li>
	 * <li>パラメータ名にマッチすれば、バリデータのパラメータ値を取得</li>
	 * <li>メッセージファイルから値を取得</li>
	 * </ul>
	 * 
	 * @param value
	 * @param parameters
	 * @param arg
	 * @return 解決した値、解決できない場合は<code>{value}</code>
	 */
	private String resolveParameter(String value, Map<String, Object> parameters, Object arg) {

		// "#" keys bind to the validated object only when checkParameterKey accepts them. A key
		// such as "#x", or "#5" on a shorter array, falls through to the parameters and the
		// bundle.
		if (this.checkParameterKey(value, arg) && arg != null) {

			return getBindValue(value, arg);
		}

		Object tmp = parameters.get(value);
		if (tmp != null) {
			// A parameter value may itself contain placeholders, and these are expanded with the
			// same parameters and object.
			return replace(tmp.toString(), parameters, arg);
		}

		StringBuffer buffer = new StringBuffer();
		String s = null;
		try{
			// A key missing from the bundle throws MissingResourceException, which is caught so
			// the key is left as "{value}".
			s = messageBundle != null ? messageBundle.getString(value):null;
		}catch(MissingResourceException e){
			//Nothing to do.
		}
		
		if (s != null) {
			buffer.append(replace(s, parameters, arg));
		} else {
			buffer.append("{").append(value).append("}");
		}

		return buffer.toString();
	}

	private int getBindIndex(String key) {
		if (BIND_SYMBOL.equals(key)) {
			return 0;
		} else {
			// Only reached after checkParameterKey has accepted the key. For example, "#2" gives
			// 2.
			return Integer.parseInt(key.substring(1));
		}
	}

	private String getBindValue(String key, Object obj) {
		// For arrays the key selects an element. Any other object binds its whole toString(), and
		// checkParameterKey accepts only "#" and "#0" for such objects.
		Class<?> clazz = obj.getClass();
		if (clazz.isArray()) {
			int index = getBindIndex(key);
			Object o = Array.get(obj, index);
			if (o != null) {
				return o.toString();
			} else {
				// A null element is not resolved and stays in the text as "{key}".
				return "{" + key + "}";
			}
		} else {
			return obj.toString();
		}
	}

	/**
	 * キーが "#" または "#n" 形式で、対象値から値を取得できるかを判定します。
	 */
	private boolean checkParameterKey(String key, Object paramObj) {
		if(paramObj == null){
			return false;
		}
		
		if (!key.startsWith(BIND_SYMBOL)) {
			return false;
		}
		if (key.length() > 1) {
			String tmp = key.substring(1);
			int i = 0;
			try {
				// A non-numeric suffix such as "#a" is rejected here.
				i = Integer.parseInt(tmp);
			} catch (NumberFormatException e) {
				return false;
			}

			// "#0" is accepted for any non-array value. An array needs to be long enough, e.g. "#2"
			// needs length 3 or more and "#0" needs length 1 or more.
			if (i == 0 && !paramObj.getClass().isArray()) {
				return true;
			} else {
				if (paramObj.getClass().isArray()) {
					if (Array.getLength(paramObj) > i) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		} else {
			// "#" binds index 0 of an array, so an empty array is not accepted.
			return !paramObj.getClass().isArray() || Array.getLength(paramObj) > 0;
		}
	}

	public Locale getLocale() {
		return locale;
	}

	public String getMessageBundleName() {
		return messageBundleName;
	}

	interface BundleLoader{
		/**
		 * Load Resource Bundle.
		 * @param baseName Base name of the resource bundle, a fully qualified class name
		 * @param locale Locale which the resource bundle be loaded.
		 * @return Loaded Resource Bundle.
		 */
		public ResourceBundle load(String baseName, Locale locale);
	}
	
	static class BundleLoaderImpl implements BundleLoader{

		public ResourceBundle load(String baseName, Locale locale) {
			ResourceBundle rb = null;

			// The context class loader is tried first and this class's own loader second; the
			// first bundle found is returned.
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			if (classLoader != null) {
				rb = loadBundle(classLoader, baseName, locale);
				if (rb != null) {
					return rb;
				}
			}

			classLoader = this.getClass().getClassLoader();
			if (classLoader != null) {
				rb = loadBundle(classLoader, baseName, locale);
				if (rb != null) {
					return rb;
				}
			}

			// Reached only when neither loader finds the bundle; the exception carries an empty
			// key.
			throw new MissingResourceException(new StringBuilder(
					"Not found resource file  [").append(baseName).append(
					".properties].").toString(), baseName, "");
		}
		
		/**
		 * Turns a missing bundle into null so that load can go on to the next class loader.
		 */
		private ResourceBundle loadBundle(ClassLoader classLoader, String baseName, Locale locale){
			ResourceBundle rb = null;
			try {
				rb = ResourceBundle.getBundle(baseName, locale, classLoader);
			} catch (MissingResourceException ignore) {
				//nothing to do
			}

			return rb;
		}
	}
}
