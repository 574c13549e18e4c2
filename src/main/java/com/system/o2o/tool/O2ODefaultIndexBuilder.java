/*
 * Declares one public method, writeIndexFile, whose body performs no action.
 */
package com.system.o2o.tool;

public class O2ODefaultIndexBuilder {
	
	public void writeIndexFile() {
	}
}
