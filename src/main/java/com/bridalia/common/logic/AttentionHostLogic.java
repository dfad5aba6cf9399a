/*
 * Sends a follow or unfollow request for a host id through Operator, choosing the call by type.
 */
package com.bridalia.common.logic;

import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;

import java.util.HashMap;

public class AttentionHostLogic {

	public static void sendAttention(String id, int type, OperatorCallback callback) {

		Operator operator = new Operator();
		// Only TYPE_ATTENTION (1) sends the id in a parameter map with mode 1; TYPE_UNATTENTION
		// and any other value put the id in the path with mode 3.
		if (type == TYPE_ATTENTION) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", id);

			operator.operator("/follows/hosts", map, null, null, 1, callback);
		} else {
			operator.operator("/follows/hosts/" + id, null, null, null, 3, callback);
		}
	}

	public static final int TYPE_ATTENTION = 1;
	public static final int TYPE_UNATTENTION = 2;

}
