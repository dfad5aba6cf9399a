/*
 * Sends a follow or unfollow request for an event id through Operator, using the /follows/events
 * endpoints and picking the call by type.
 */
package com.bridalia.common.logic;

import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;

import java.util.HashMap;
import java.util.Map;

public class FavoriteLogic {

	public static void sendFavorites(String id, int type, OperatorCallback callback ) {
		Operator operator = new Operator();
		// Type 1 sends the id as an "id" parameter with mode 1; every other type, including 2,
		// appends it to the path and uses mode 3.
		if (TYPE_ATTENTION == type) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("id", id);
			operator.operator("/follows/events", param, null, null, 1, callback);
		} else {
			operator.operator("/follows/events/" + id, null, null, null, 3, callback);
		}
	}

	public static final int TYPE_ATTENTION = 1;
	public static final int TYPE_UNATTENTION = 2;
}
