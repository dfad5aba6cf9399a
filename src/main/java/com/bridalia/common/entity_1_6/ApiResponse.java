package com.bridalia.common.entity_1_6;

import java.io.Serializable;

/**
 * Base of the Gson reply entities: the status (0 for success) and message of the reply.
 */
public class ApiResponse implements Serializable {
	private int status;
	private String msg;
}
