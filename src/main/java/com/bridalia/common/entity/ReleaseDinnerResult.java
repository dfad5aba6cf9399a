package com.bridalia.common.entity;

/**
 * Gson form of the reply to a change of a dinner being published: the dinner as now stored.
 */
public class ReleaseDinnerResult {
    private ReleaseDinnerInfo event;

    public ReleaseDinnerInfo getEvent() {
        return event;
    }
}
