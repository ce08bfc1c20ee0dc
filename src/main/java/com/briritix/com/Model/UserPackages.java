/*
 * Holds one package the user owns: its id, its name and the classes it grants. The class list is
 * stored and returned as the same list, with no copy.
 */
package com.briritix.com.Model;

import java.util.ArrayList;

public class UserPackages {
    String package_id;
    String package_name;
    ArrayList<PackageClassModel> user_class_list;

    public UserPackages(String package_id, String package_name, ArrayList<PackageClassModel> user_class_list) {
        this.package_id = package_id;
        this.package_name = package_name;
        this.user_class_list = user_class_list;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public ArrayList<PackageClassModel> getUser_class_list() {
        return user_class_list;
    }
}
