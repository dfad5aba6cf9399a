/*
 * Receives an Operator request's outcome: a result list, or an error signal.
 */
package com.bridalia.common.gson;

import java.util.List;

public interface OperatorCallback {
	
	public    void success(List  t);
	public    void failed();
	public    void error();

}
