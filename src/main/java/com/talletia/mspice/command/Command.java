/*
 * Abstract command bound to a receiver; subclasses take parameters, build a request string,
 * execute it and support interruption.
 */
package com.talletia.mspice.command;

public abstract class Command{
	protected CommandReceiver cmdReceiver;
	
	public Command (CommandReceiver cmdReceiver){
		this.cmdReceiver = cmdReceiver;
	}
	
	public abstract void setParams(Object params);
	 
	public abstract String build();
	
	public abstract void execute();
	
	public abstract void interrupt();

	public abstract String getCmdKey();
}
