/*
 * Checked exception that carries only an error message string.
 */
package com.lanverio.agent.sdk;

public class AgentException extends Exception {
	private static final long serialVersionUID = -6354290586436682642L;
	
	public AgentException(String errMessage) {
		super(errMessage);
	}

}
