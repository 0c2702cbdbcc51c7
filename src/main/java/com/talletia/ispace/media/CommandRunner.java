/*
 * Starts the wrapped command on a fresh background thread each time execute is called.
 */
package com.talletia.ispace.media;

import com.talletia.ispace.media.cmd.BaseCmd;

public class CommandRunner {
	
	private BaseCmd command;
	
	public CommandRunner(BaseCmd cmd) {
		command = cmd;
	}
	
	public void execute() {
		new Thread(command).start();
	}

}
