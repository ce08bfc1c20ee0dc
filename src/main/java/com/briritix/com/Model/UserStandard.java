/*
 * Holds one standard's id and name as strings. toString gives the name, so an adapter can show it
 * directly.
 */
package com.briritix.com.Model;

public class UserStandard {
    String standard_id;
    String standard_name;

    public UserStandard(String standard_id, String standard_name) {
        this.standard_id = standard_id;
        this.standard_name = standard_name;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public String getStandard_name() {
        return standard_name;
    }

    /** The name the spinners and lists show. */
    @Override
    public String toString() {
        return standard_name;
    }
}
