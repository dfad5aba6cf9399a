/*
 * Carries action, policy, sign and version values alongside ApiResponse's; all four have setters,
 * but only sign has a getter in this class.
 */
package com.bridalia.common.entity_1_6;

public class Signature extends ApiResponse {

	private String action;
	private String policy;
	private String sign;
	private String version;
	
	public String getSign() {
		return sign;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setPolicy(String policy) {
		this.policy = policy;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
}
