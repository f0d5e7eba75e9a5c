/*
 * Entry point whose getBuilder returns a new TIValidatorFactoryBuilder on each call; its build()
 * gives the ValidatorFactory that hands out Validator instances.
 */
package net.sf.lorvomex.validation.spec;

import net.sf.lorvomex.validation.core.TIValidatorFactoryBuilder;

/**
 * ValidatorFactoryBuilderはValidatorのインスタンスを生成するファクトリを<br>
 * 生成します。
 * 
 */
public class Validation {

	/**
	 * ValidationFactoryBuilderのインスタンスを返します。
	 */
	public static ValidatorFactoryBuilder getBuilder(){
		return new TIValidatorFactoryBuilder();
	}
	
}
