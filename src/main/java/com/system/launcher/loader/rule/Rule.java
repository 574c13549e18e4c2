/*
 * Pairs a test on a load Condition with the action run when it matches.
 */
package com.system.launcher.loader.rule;

/**
 * 该类定义了匹配条件与加载规则
 */

public abstract class Rule {

	public Rule() {
		// do nothing
	}
	
	public abstract boolean matched(Condition loadCondition);
	public abstract void applyRule();

}
