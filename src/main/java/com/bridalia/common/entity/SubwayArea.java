package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * A business area or subway line (or one of its districts or stations) in the area filter.
 */
public class SubwayArea implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
