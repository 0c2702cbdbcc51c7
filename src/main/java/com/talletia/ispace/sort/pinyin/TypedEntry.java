/*
 * RuleEntry tied to a FileTypeUtils owner; the private constructor permits creation only inside
 * this class.
 */
package com.talletia.ispace.sort.pinyin;

class TypedEntry extends RuleEntry {

	static final int STATE_IDLE = 0;
	static final int STATE_RUNNING = 1;
	static final int STATE_DONE = 2;

	final FileTypeUtils  owner;

	private TypedEntry(FileTypeUtils owner) {
		super();
		this.owner = owner;
	}
}
