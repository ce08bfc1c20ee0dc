/*
 * Holds one purchasable package. Every value, including the amount, the three device prices and
 * total_days, is kept as a string exactly as passed in, and the package also holds its list of
 * classes. toString gives the package name so adapters can display it directly.
 */
package com.briritix.com.Model;

import java.util.ArrayList;

public class PackagesListModel {
    String package_id;
    String medium;
    String board_name;
    String package_name;
    String description;
    String total_days;
    /**
     * The amount and the three prices have no numeric form here, so parse them before comparing or
     * adding.
     */
    String amount;
    String is_online;
    String sd_card_prize;
    String tab7_prize;
    String tab10_prize;
    ArrayList<PackageClassModel> package_class_list;

    public PackagesListModel(String package_id, String medium, String board_name, String package_name, String description, String total_days, String amount, String is_online, String sd_card_prize, String tab7_prize, String tab10_prize, ArrayList<PackageClassModel> package_class_list) {
        this.package_id = package_id;
        this.medium = medium;
        this.board_name = board_name;
        this.package_name = package_name;
        this.description = description;
        this.total_days = total_days;
        this.amount = amount;
        this.is_online = is_online;
        this.sd_card_prize = sd_card_prize;
        this.tab7_prize = tab7_prize;
        this.tab10_prize = tab10_prize;
        this.package_class_list = package_class_list;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getSd_card_prize() {
        return sd_card_prize;
    }

    public String getTab7_prize() {
        return tab7_prize;
    }

    public String getTab10_prize() {
        return tab10_prize;
    }

    /**
     * Returns the stored list itself, so edits made through it change this package.
     */
    public ArrayList<PackageClassModel> getPackage_class_list() {
        return package_class_list;
    }

    /** The name the spinners and lists show. */
    @Override
    public String toString() {
        return package_name;
    }
}
