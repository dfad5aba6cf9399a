package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * Host of an event in an EventBean. Gson bean; no field of it is read yet.
 */
public class HostBean implements Serializable {
}
