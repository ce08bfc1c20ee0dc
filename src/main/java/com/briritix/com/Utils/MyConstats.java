package com.briritix.com.Utils;

public class MyConstats {
    /**
     * Base address of the API server; every request appends its path to it. It points at the
     * stand-in server on this machine, and a start or a test may point it at another port.
     */
    public static String server_url_api = "http://127.0.0.1:8080/api/";

    public static final String GET = "GET";
    public static final String POST = "POST";

    public static final int Standard = 1;
    public static final int GetPackage = 2;
    public static final int User_Packages = 3;
    public static final int Subjects = 4;
    public static final int GetBookmarkSubject = 5;
    public static final int GetBookmarkVideos = 6;
    public static final int RemoveBookmarkVideos = 7;
    public static final int SetBookMark = 8;

    public static final String Subject_List_Fragment = "Subject List Fragment ";
    public static final String Notes_List_fragment_screen = "Notes List Fragment";
    public static final String Notes_fragment_screen = "Notes Fragment";
}
