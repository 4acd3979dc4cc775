package net.lorrivel;

/**
 * 功能开关
 */
public final class FeatureSwitch {

	/**
	 * 功能是否启用，默认启用
	 */
    public static final boolean enabled =  Boolean
		    .parseBoolean("true");
}
