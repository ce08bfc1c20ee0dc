/*
 * Holds one class within a package: its id, its name and a subject string.
 */
package com.briritix.com.Model;

public class PackageClassModel {
    String class_id;
    String class_name;
    /**
     * The subject is set to an empty string when this is built from the user-packages reply.
     */
    String subject;

    public PackageClassModel(String class_id, String class_name, String subject) {
        this.class_id = class_id;
        this.class_name = class_name;
        this.subject = subject;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    /** The name the spinners and lists show. */
    @Override
    public String toString() {
        return class_name;
    }
}
