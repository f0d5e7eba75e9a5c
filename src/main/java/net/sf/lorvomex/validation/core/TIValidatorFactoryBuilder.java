/*
 * Creates a new TIValidatorFactory on every build call, so settings made on one factory do not
 * reach factories from later builds.
 */
package net.sf.lorvomex.validation.core;

import net.sf.lorvomex.validation.spec.ValidatorFactory;
import net.sf.lorvomex.validation.spec.ValidatorFactoryBuilder;

/**
 * <code>TIValidatorFactory</code>を生成します。
 *
 */
public class TIValidatorFactoryBuilder implements ValidatorFactoryBuilder {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ValidatorFactory build() {
		return new TIValidatorFactory();
	}
}
